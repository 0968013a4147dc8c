/*
 * Turns a pick in a seven-item menu into a controller command. The list screen calls changeOption
 * with the picked item's index, and that index selects the command at the same position in
 * commands.
 */
package com.caltalor.relapse.screens;

import javax.microedition.lcdui.Command;

import com.caltalor.relapse.Commands;
import com.caltalor.relapse.GameController;

/**
 * the main menu: each item hands its command to the game controller
 */
public class MainMenuScreen extends ScrollableListScreen {

	private GameController controller;
	/**
	 * This array stays parallel to the items passed to super: index 0 is Play and index 6 is Exit,
	 * so adding or reordering an item means doing the same here.
	 */
	private Command[] commands = { Commands.playCommand, Commands.rulesCommand,
			Commands.highScoresCommand, Commands.gameOptionsCommand,
			Commands.managePlayersCommand, Commands.aboutCommand,
			Commands.exitCommand };

	public MainMenuScreen(GameController controller) {
		super("Relapse", new MenuItem[] { new MenuItem("Play"),
				new MenuItem("Rules"), new MenuItem("High Scores"),
				new MenuItem("Game Options"), new MenuItem("Manage Players"),
				new MenuItem("About"), new MenuItem("Exit") },
				"menu-frame.png", false);
		this.controller = controller;
	}

	public void changeOption(int index, String text, int choiceIndex, String title) {
		controller.commandAction(commands[index], this);
	}
}
