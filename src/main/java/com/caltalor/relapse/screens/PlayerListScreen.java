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

	private GameController midlet;
	private int mode;
	private String selectedName;

	public PlayerListScreen(GameController midlet, String title, int mode) {
		super(title, "menu-frame.png", true);
		this.midlet = midlet;
		this.mode = mode;

		Vector players = PlayerManager.instance.getPlayers();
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
		selectedName = text;
		if (mode == 0) {
			midlet.commandAction(Commands.editPlayerCommand, this);
			return;
		}
		if (mode == 1) {
			PlayerManager.instance.deletePlayer(text);
		} else {
			PlayerManager.instance.setCurrentPlayer(text);
		}
		midlet.commandAction(Commands.managePlayersCommand, this);
	}
}
