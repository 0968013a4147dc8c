/*
 * The Manage Players menu, which forwards the picked item to the controller as the command at the
 * same index, so the four menu items and the four commands must stay in step.
 */
package com.caltalor.relapse.screens;

import javax.microedition.lcdui.Command;

import com.caltalor.relapse.Commands;
import com.caltalor.relapse.GameController;

/**
 * the players menu: new, edit, delete and change player
 */
public class ManagePlayersScreen extends ScrollableListScreen {

	private GameController controller;
	private Command[] commands = { Commands.newPlayerCommand,
			Commands.editPlayerMenuCommand, Commands.deletePlayerMenuCommand,
			Commands.changePlayerMenuCommand };

	public ManagePlayersScreen(GameController controller) {
		super("Manage Players", new MenuItem[] { new MenuItem("New Player"),
				new MenuItem("Edit Player"), new MenuItem("Delete Player"),
				new MenuItem("Change Player") }, "menu-frame.png", true);
		this.controller = controller;
	}

	public void changeOption(int index, String text, int choiceIndex, String title) {
		// For example, index 1 (Edit Player) sends editPlayerMenuCommand, and the controller
		// chooses the screen that follows.
		controller.commandAction(commands[index], this);
	}
}
