/*
 * Plays on the hardest difficulty with no input until the stack reaches the limit, then checks the
 * return to the main menu with no high score entered.
 */
package com.caltalor.relapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltalor.framework.graphics.block.BlockBoard;
import com.caltalor.framework.score.HighScores;
import com.caltalor.relapse.screens.MainMenuScreen;

public class GameOverTest {

	@Test
	public void aStackAtTheLimitEndsTheGameAndNoScoreGoesBackToTheMenu() {
		Host.start();
		// Xtreme: the fastest racks and the lowest limit
		PlayerManager.instance.getCurrentPlayer().setDifficulty(2);
		Host.play();
		// Difficulty 2 gives a limit of 11, and the board's peak must reach it for the game to
		// end.
		assertEquals(11, GameState.instance.getTarget());
		Host.waitUntil("game over", () -> GameState.instance.isState(GameState.GAME_OVER));
		assertTrue(BlockBoard.instance.peak >= 11);
		Host.waitFor(MainMenuScreen.class);
		assertEquals(0, HighScores.instance.topScore());
	}
}
