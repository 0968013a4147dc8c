/*
 * Checks one session in three steps. Quit cancels the rack timer; pausing freezes the line count
 * and shows the sticker, and resume lets racks push up again. Quitting from pause ends the game
 * and returns to the menu.
 */
package com.caltalor.relapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;

import com.caltalor.framework.graphics.sprite.RackManager;
import com.caltalor.relapse.screens.MainMenuScreen;

public class PauseTest {

	@Test
	public void pauseStopsTheRacksResumeGoesOnAndQuitEndsTheGame() throws Exception {
		Host.start();
		Host.play();
		// Quit stops the racks' timer, so that it adds no blocks to the next game's racks
		Field field = RackManager.class.getDeclaredField("timer");
		field.setAccessible(true);
		Timer timer = (Timer) field.get(RackManager.instance);
		Host.command(Commands.quitCommand);
		Host.waitFor(MainMenuScreen.class);
		try {
			// java.util.Timer throws IllegalStateException when a cancelled timer is given a task,
			// so reaching fail means the timer still runs.
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("the quit game's rack timer runs on");
		} catch (IllegalStateException cancelled) {
		}

		// A second game; the pause checks run on it.
		Host.play();
		Host.command(Commands.pauseCommand);
		Host.waitUntil("paused", () -> GameState.instance.isState(GameState.PAUSED));
		assertTrue(StickerPanel.instance.hasImage());
		int lines = GameState.instance.getRemainingMoves();
		// longer than a rack takes on Medium
		Thread.sleep(6000);
		assertEquals(lines, GameState.instance.getRemainingMoves());

		Host.command(Commands.resumeCommand);
		// After resume the line count must drop again.
		Host.waitUntil("a rack pushes up", () -> GameState.instance.getRemainingMoves() < lines);

		Host.command(Commands.pauseCommand);
		Host.waitUntil("paused", () -> GameState.instance.isState(GameState.PAUSED));
		Host.command(Commands.quitCommand);
		Host.waitFor(MainMenuScreen.class);
		assertTrue(GameState.instance.isState(GameState.GAME_ENDED));
	}
}
