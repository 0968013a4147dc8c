/*
 * Drives the options screen with keys and a tap to check three things: difficulty and font size
 * cycle, the choices reach LevelManager and GameOptions, and they are written to the first player
 * in ScoreStore.
 */
package com.caltalor.relapse.screens;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.Test;

import com.caltalor.framework.common.level.LevelManager;
import com.caltalor.relapse.Commands;
import com.caltalor.relapse.GameOptions;
import com.caltalor.relapse.Host;
import com.caltalor.relapse.Player;
import com.caltalor.relapse.PlayerManager;
import com.caltalor.relapse.ScoreStore;

public class OptionsTest {

	@Test
	public void difficultyLevelAndFontSizeCycleAndAreSavedToThePlayer() {
		Host.start();
		Host.waitFor(MainMenuScreen.class);
		// levels reached so far: three
		PlayerManager.instance.getCurrentPlayer().setLevel(3);
		Host.command(Commands.gameOptionsCommand);
		Host.waitFor(OptionsScreen.class);

		// Medium to Xtreme
		Host.key(Canvas.FIRE);
		// Once Xtreme is chosen, level 1 is set up with a 200 delay and an 11 limit.
		assertEquals(200, LevelManager.INSTANCE.getDelay(1));
		assertEquals(11, LevelManager.INSTANCE.getLevelLimit(1));
		// the third level wraps to the first
		Host.key(Canvas.DOWN);
		Host.key(Canvas.FIRE);
		// Medium to Large
		Host.key(Canvas.DOWN);
		Host.key(Canvas.FIRE);
		assertEquals(Font.SIZE_LARGE, GameOptions.instance.getDefaultFont().getSize());

		// The player read back from the store rather than the current one, so these checks show
		// the options were saved.
		Player stored = (Player) ScoreStore.instance.getPlayers().elementAt(0);
		assertEquals(2, stored.getDifficulty());
		// Level 1 here is the result of the wrap above, not the 3 set before opening the screen.
		assertEquals(1, stored.getLevel());
		assertEquals(2, stored.getFontSize());

		// the back arrow
		Host.tap(10, 160);
		Host.waitFor(MainMenuScreen.class);
	}
}
