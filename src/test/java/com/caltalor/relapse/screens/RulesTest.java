package com.caltalor.relapse.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.caltalor.relapse.Commands;
import com.caltalor.relapse.Host;

public class RulesTest {

	// what the screen shows
	static int[] pixels(TextScreen screen) {
		Image image = Image.createImage(208, 176);
		Host.onEventThread(() -> screen.paint(image.getGraphics()));
		int[] rgb = new int[208 * 176];
		image.getRGB(rgb, 0, 208, 0, 0, 208, 176);
		return rgb;
	}

	@Test
	public void theRulesScrollWithKeysAndArrowsAndGoBack() {
		Host.start();
		Host.waitFor(MainMenuScreen.class);
		Host.command(Commands.rulesCommand);
		RulesScreen rules = Host.waitFor(RulesScreen.class);
		int[] top = pixels(rules);

		Host.key(Canvas.DOWN);
		assertFalse(Arrays.equals(top, pixels(rules)));
		Host.key(Canvas.UP);
		assertArrayEquals(top, pixels(rules));
		// the down arrow, then the up arrow
		Host.tap(190, 160);
		assertFalse(Arrays.equals(top, pixels(rules)));
		Host.tap(175, 160);
		assertArrayEquals(top, pixels(rules));

		Host.key(Canvas.FIRE);
		Host.waitFor(MainMenuScreen.class);
		Host.command(Commands.rulesCommand);
		Host.waitFor(RulesScreen.class);
		Host.tap(100, 80);
		Host.waitFor(MainMenuScreen.class);
	}
}
