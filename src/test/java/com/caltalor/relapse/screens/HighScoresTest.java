/*
 * Drives the running game through Host to check three things: scores saved twice come back ordered
 * by score after a fresh load, the high scores screen scrolls and returns to the main menu on
 * fire, and a highlighted score not found in the table opens the screen unscrolled.
 */
package com.caltalor.relapse.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.caltalor.framework.score.HighScores;
import com.caltalor.framework.score.ScoreEntry;
import com.caltalor.relapse.Commands;
import com.caltalor.relapse.Host;
import com.caltalor.relapse.ScoreStore;

public class HighScoresTest {

	@Test
	public void theTableIsKeptScrollsAndGoesBack() {
		Host.start();
		Host.waitFor(MainMenuScreen.class);
		// two games save the table in the "HighScores" record store
		HighScores.instance.add(new ScoreEntry("Ann", new Long(300)));
		HighScores.instance.save();
		HighScores.instance.add(new ScoreEntry("Bob", new Long(500)));
		HighScores.instance.save();

		// read back as the next start does
		HighScores stored = new HighScores();
		ScoreStore.instance.loadHighScores(stored);
		Enumeration entries = stored.enumerate();
		// Bob's 500 comes first although it was added last, and the slot after Ann holds the label
		// "-".
		assertEquals("Bob", ((ScoreEntry) entries.nextElement()).getLabel());
		assertEquals("Ann", ((ScoreEntry) entries.nextElement()).getLabel());
		assertEquals("-", ((ScoreEntry) entries.nextElement()).getLabel());

		Host.command(Commands.highScoresCommand);
		HighScoresScreen screen = Host.waitFor(HighScoresScreen.class);
		// The unscrolled view, which DOWN must change and UP must restore exactly.
		int[] top = RulesTest.pixels(screen);
		Host.key(Canvas.DOWN);
		assertFalse(Arrays.equals(top, RulesTest.pixels(screen)));
		Host.key(Canvas.UP);
		assertArrayEquals(top, RulesTest.pixels(screen));
		Host.key(Canvas.FIRE);
		Host.waitFor(MainMenuScreen.class);

		// a highlighted score that is not in the table: the table from the top
		HighScoresScreen.instance.highlightedScore = 400;
		Host.command(Commands.highScoresCommand);
		Host.waitFor(HighScoresScreen.class);
		assertArrayEquals(top, RulesTest.pixels(screen));
	}
}
