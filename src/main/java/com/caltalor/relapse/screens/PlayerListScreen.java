/*
 * Lists every stored player by name and acts on the one picked according to the mode given at
 * construction. Mode 0 asks the controller for the edit command; modes 1 and 2 delete the player
 * or make it current, then return to Manage Players.
 */
package com.caltalor.relapse.screens;

import java.util.Vector;

import com.caltalor.relapse.Commands;
import com.caltalor.relapse.GameController;
import com.caltalor.relapse.Player;
import com.caltalor.relapse.PlayerManager;

/**
 * lists the players' names; the one picked is edited (mode 0), deleted
 * (mode 1) or made the current player (mode 2).
 */
public class PlayerListScreen extends ScrollableListScreen {

	private GameController controller;
	private int mode;
	/**
	 * Null until an item is picked; it is read back through getSelectedName.
	 */
	private String selectedName;

	public PlayerListScreen(GameController controller, String title, int mode) {
		super(title, "menu-frame.png", true);
		this.controller = controller;
		this.mode = mode;

		Vector players = PlayerManager.instance.getPlayers();
		// There is one item per player, in store order; with no players the list is empty.
		MenuItem[] items = new MenuItem[players.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = new MenuItem(((Player) players.elementAt(i)).getName());
		}
		setItems(items);
	}

	public String getSelectedName() {
		return selectedName;
	}

	public void changeOption(int index, String text, int choiceIndex, String title) {
		// The name is set first, so it is already in place when the controller handles the command
		// sent below.
		selectedName = text;
		if (mode == 0) {
			controller.commandAction(Commands.editPlayerCommand, this);
			return;
		}
		if (mode == 1) {
			PlayerManager.instance.deletePlayer(text);
		} else {
			PlayerManager.instance.setCurrentPlayer(text);
		}
		controller.commandAction(Commands.managePlayersCommand, this);
	}
}
