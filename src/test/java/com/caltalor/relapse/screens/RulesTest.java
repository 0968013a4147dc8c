package com.caltalor.relapse.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.WrappedText;
import com.caltalor.relapse.Commands;
import com.caltalor.relapse.GameOptions;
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

	// whether text is drawn in the line from y down
	static boolean drawn(int[] rgb, int y, int height) {
		// Rows are 208 ints each, so row y starts at index y * 208.
		for (int i = y * 208; i < (y + height) * 208; i++) {
			// getRGB returns ARGB, so the alpha byte is masked off before comparing.
			if ((rgb[i] & 0xFFFFFF) == Color.yellow.toRgb()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theRulesScrollWithKeysAndArrowsAndGoBack() {
		Host.start();
		Host.waitFor(MainMenuScreen.class);
		Host.command(Commands.rulesCommand);
		RulesScreen rules = Host.waitFor(RulesScreen.class);
		int[] top = pixels(rules);
		// the last of the lines that fit the 126 px below the title is drawn too
		int h = GameOptions.instance.getDefaultFont().getHeight();
		// The title line plus 7 px sits above the text; with h = 14, 126 / 14 = 9 lines fit and
		// the last starts at 14 + 7 + 8 * 14 = 133.
		int lastLine = h + 7 + (126 / h - 1) * h;
		assertTrue(drawn(top, lastLine, h));

		Host.key(Canvas.DOWN);
		// Down must change the picture and Up must restore it exactly.
		assertFalse(Arrays.equals(top, pixels(rules)));
		Host.key(Canvas.UP);
		assertArrayEquals(top, pixels(rules));
		// the down arrow, then the up arrow
		Host.tap(190, 160);
		assertFalse(Arrays.equals(top, pixels(rules)));
		Host.tap(175, 160);
		assertArrayEquals(top, pixels(rules));
		// scrolled to the end, the last line of the text is on the last line of the screen
		for (int i = 0; i < 150; i++) {
			Host.key(Canvas.DOWN);
		}
		assertTrue(drawn(pixels(rules), lastLine, h));

		// a word that ends its line breaks it, also where it starts a new line
		Font font = GameOptions.instance.getDefaultFont();
		WrappedText text = new WrappedText(new String[] { "aaaa bbbb\n cccc" }, font.stringWidth("aaaa bbbb"));
		assertEquals("bbbb", text.getLine(1));
		assertEquals("\n", text.getLine(2));
		assertEquals("cccc", text.getLine(3));
		// a text screen with no background takes a tap before it is painted, and paints, back arrow and all
		TextScreen screen = new TextScreen("About", null, true);
		screen.pointerPressed(10, 160);
		screen.paint(Image.createImage(208, 176).getGraphics());

		Host.key(Canvas.FIRE);
		Host.waitFor(MainMenuScreen.class);
		Host.command(Commands.rulesCommand);
		Host.waitFor(RulesScreen.class);
		Host.tap(100, 80);
		Host.waitFor(MainMenuScreen.class);
	}
}
