/*
 * Ends a game and picks the next screen. finishGame resets the racks, game state, level sequence,
 * board and level manager. getResultCommand then records a qualifying score and returns the
 * command naming the next screen. GameCanvas calls them in that order once its loop sees the
 * game-ended state.
 */
package com.caltalor.relapse;

import javax.microedition.lcdui.Command;

import com.caltalor.framework.common.level.LevelManager;
import com.caltalor.framework.graphics.block.BlockBoard;
import com.caltalor.framework.graphics.sprite.RackManager;
import com.caltalor.framework.score.HighScores;
import com.caltalor.framework.score.ScoreEntry;
import com.caltalor.relapse.screens.HighScoresScreen;

/**
 * finishes a game and decides whether the player made it into the high
 * scores.
 * 
 */
public class GameOver {
	boolean finished = false;
	
	public static GameOver instance = new GameOver();
	
	public void finishGame() {
		RackManager.instance.endGame();
        GameState.instance.reset();
        LevelState.instance.reset();
        BlockBoard.instance.clear();
        LevelManager.INSTANCE.reset();
	}
	
	public Command getResultCommand() {
		/*
		 * if high score... highlight it and go to the high scores screen
		 */
		HighScoresScreen.instance.highlightedScore = -1;
		Command resultCommand = Commands.mainMenuCommand;
		// A zero score never enters the table, even if it would qualify.
		if(PlayerManager.instance.getCurrentPlayer().getScore() != 0 && HighScores.instance.qualifies(new Long(PlayerManager.instance.getCurrentPlayer().getScore()))) {
			HighScoresScreen.instance.highlightedScore = PlayerManager.instance.getCurrentPlayer().getScore();
			HighScores.instance.add(new ScoreEntry(PlayerManager.instance.getCurrentPlayerName(), new Long(PlayerManager.instance.getCurrentPlayer().getScore())));
			HighScores.instance.save();
			resultCommand = Commands.highScoresCommand;
		} 
		/*
		 * reset player score
		 */
		PlayerManager.instance.getCurrentPlayer().setScore(0);
		
		// The score was zeroed on both paths, so a second call records nothing.
		return resultCommand;
		
	}
}
