/*
 * Starts a game already on the last level and cuts its lines short so it completes. The score must
 * then reach the high scores screen highlighted, be reset in the counter and be written to the
 * record store.
 */
package com.caltalor.relapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltalor.framework.common.level.LevelManager;
import com.caltalor.framework.score.HighScores;
import com.caltalor.framework.score.ScoreCounter;
import com.caltalor.framework.score.ScoreEntry;
import com.caltalor.relapse.screens.HighScoresScreen;

public class GameCompleteTest {

	@Test
	public void theLastLevelEndsTheGameAndAQualifyingScoreEntersTheHighScores() {
		Host.start();
		// The level is set before Play, so the game begins on the last level and completing it
		// ends the game.
		PlayerManager.instance.getCurrentPlayer().setLevel(LevelManager.INSTANCE.getLevelCount());
		Host.play();
		Host.skipToTheLastLine();
		Host.waitUntil("game complete", () -> GameState.instance.isState(GameState.GAME_COMPLETED));
		HighScoresScreen screen = Host.waitFor(HighScoresScreen.class);

		ScoreEntry top = (ScoreEntry) HighScores.instance.enumerate().nextElement();
		assertEquals("Caltalor", top.getLabel());
		assertTrue(top.getValue() > 0);
		assertEquals(top.getValue().longValue(), screen.highlightedScore);
		assertEquals(0, ScoreCounter.instance.currentScore());
		// kept in the record store
		HighScores stored = new HighScores();
		// A fresh HighScores filled from the store shows that the entry was saved, not only held
		// in memory.
		ScoreStore.instance.loadHighScores(stored);
		assertEquals(top.getValue().longValue(), stored.topScore());
	}
}
