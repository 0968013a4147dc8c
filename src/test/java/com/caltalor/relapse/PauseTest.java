package com.caltalor.relapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltalor.relapse.screens.MainMenuScreen;

public class PauseTest {

	@Test
	public void pauseStopsTheRacksResumeGoesOnAndQuitEndsTheGame() throws InterruptedException {
		Host.start();
		Host.play();
		Host.command(Commands.pauseCommand);
		Host.waitUntil("paused", () -> GameState.instance.isState(2));
		assertTrue(StickerPanel.instance.hasImage());
		int lines = GameState.instance.getRemainingMoves();
		// longer than a rack takes on Medium
		Thread.sleep(6000);
		assertEquals(lines, GameState.instance.getRemainingMoves());

		Host.command(Commands.resumeCommand);
		Host.waitUntil("a rack pushes up", () -> GameState.instance.getRemainingMoves() < lines);

		Host.command(Commands.pauseCommand);
		Host.waitUntil("paused", () -> GameState.instance.isState(2));
		Host.command(Commands.quitCommand);
		Host.waitFor(MainMenuScreen.class);
		assertTrue(GameState.instance.isState(5));
	}
}
