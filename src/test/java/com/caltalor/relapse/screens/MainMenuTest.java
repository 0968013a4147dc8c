package com.caltalor.relapse.screens;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.caltalor.relapse.Host;

public class MainMenuTest {

	@Test
	public void aTapOrFireOnAnItemOpensItsScreen() {
		Host.start();
		MainMenuScreen menu = Host.waitFor(MainMenuScreen.class);
		// Tap coordinates assume this width.
		assertEquals(208, menu.getWidth());
		// the items are laid out 18 px apart from y=39: Play, Rules, High Scores, ...
		Host.tap(100, 39 + 18 * 1);
		Host.waitFor(RulesScreen.class);
		Host.key(Canvas.FIRE);
		Host.waitFor(MainMenuScreen.class);
		// Rules stays selected on return, so two steps down reach Options.
		Host.key(Canvas.DOWN);
		Host.key(Canvas.DOWN);
		Host.key(Canvas.FIRE);
		Host.waitFor(OptionsScreen.class);
	}
}
