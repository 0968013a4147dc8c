/*
 * Plays the first level until its lines run out. It then checks that level 2 has begun, is named
 * Dead Weight and is stored for the player, and that the empty-cell tally scored.
 */
package com.caltalor.relapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltalor.framework.common.level.LevelManager;
import com.caltalor.framework.score.ScoreCounter;

public class LevelCompleteTest {

	@Test
	public void whenTheLinesRunOutTheNextLevelStartsAndIsSaved() {
		Host.start();
		Host.play();
		Host.skipToTheLastLine();
		Host.waitUntil("level complete", () -> GameState.instance.isState(GameState.LEVEL_COMPLETE));
		// getPlayers is checked for null first; the stored level is polled until the save has
		// happened.
		Host.waitUntil("the player's level is saved", () -> ScoreStore.instance.getPlayers() != null
				&& ((Player) ScoreStore.instance.getPlayers().elementAt(0)).getLevel() == 2);

		assertEquals(2, GameState.instance.getLevel());
		assertTrue(GameState.instance.isState(GameState.LEVEL_STARTED));
		assertEquals("Dead Weight", LevelManager.INSTANCE.getCurrentLevelName());
		// the bonus tally for the empty cells
		assertTrue(ScoreCounter.instance.currentScore() > 0);
	}
}
