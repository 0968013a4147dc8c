/*
 * Shows the current player's difficulty, level and font size as cycling options, and writes each
 * change straight back to that player and saves it through PlayerManager.
 */
package com.caltalor.relapse.screens;

import com.caltalor.relapse.GameOptions;
import com.caltalor.relapse.Player;
import com.caltalor.relapse.PlayerManager;

/**
 * the current player's difficulty, start level and font size
 */
public class OptionsScreen extends ScrollableListScreen {

	public OptionsScreen() {
		super("Game Options", "menu-frame.png", true);
		Player player = PlayerManager.instance.getCurrentPlayer();
		GameOptions options = GameOptions.instance;
		// The Level choices are 1-based levels, but the choice index is 0-based: a player on level
		// 3 starts at index 2, and changeOption adds the 1 back.
		setItems(new MenuItem[] {
				new MenuItem("Difficulty", "Difficulty", options.getDifficultyNames(), player.getDifficulty()),
				// the levels reached so far
				new MenuItem("Level", "Level", options.getLevelNames(player.getLevel()), player.getLevel() - 1),
				new MenuItem("Font Size", "Font Size", options.getSizeNames(), player.getFontSize()) });
	}

	public void changeOption(int index, String text, int choiceIndex, String title) {
		Player player = PlayerManager.instance.getCurrentPlayer();
		// Index is the item's position: 0 is difficulty, 1 is level, and anything else is font
		// size.
		if (index == 0) {
			player.setDifficulty(choiceIndex);
		} else if (index == 1) {
			player.setLevel(choiceIndex + 1);
		} else {
			player.setFontSize(choiceIndex);
			// The font size also goes to the shared GameOptions, not only to the player record.
			GameOptions.instance.setFontSize(choiceIndex);
		}
		PlayerManager.instance.savePlayer(player);
	}
}
