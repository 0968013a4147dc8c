/*
 * Keeps the players loaded from ScoreStore and tracks which one is playing. A built-in player
 * named "Caltalor" is the fallback in getCurrentPlayer when no other player is current. Adding or
 * renaming a player turns that default into a real player or replaces it. Changes are written back
 * through ScoreStore, and switching players applies their font size to GameOptions.
 */
package com.caltalor.relapse;

import java.util.Vector;

public class PlayerManager {
	// the players in the game
	private Player currentPlayer;
	private Player defaultPlayer;
	private Vector players;

	/**
	 * The constructor loads players, so ScoreStore and GameOptions are used as soon as this
	 * singleton is first touched.
	 */
	public static PlayerManager instance = new PlayerManager();

	private PlayerManager() {
		loadPlayers();
	}

	public String getCurrentPlayerName() {
		return currentPlayer != null ? currentPlayer.getName()
				: defaultPlayer.getName();
	}

	public Player getCurrentPlayer() {
		return currentPlayer != null ? currentPlayer : defaultPlayer;
	}

	/**
	 * Linear search by exact name; returns the first match or null.
	 */
	public Player findPlayer(String name) {
		for (int i = 0; i < players.size(); i++) {
			Player player = (Player) players.elementAt(i);
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	/*
	 * returns the Vector of Players. The vector has already been initialized
	 * during construction of the PlayerManager
	 */
	public Vector getPlayers() {
		return players;
	}

	public boolean hasNoDefaultPlayer() {
		return defaultPlayer == null;
	}

	/**
	 * The old current player is unmarked and saved before the new one is marked, so the stored
	 * flag moves from one to the other.
	 */
	public void setCurrentPlayer(String name) {
		Player player = findPlayer(name);
		if (player != null) {
			getCurrentPlayer().setCurrent(false);
			savePlayer(getCurrentPlayer());

			player.setCurrent(true);
			savePlayer(player);

			this.currentPlayer = player;
			GameOptions.instance.setFontSize(currentPlayer.getFontSize());
		}
	}

	public void deletePlayer(String name) {
		Player player = findPlayer(name);
		removePlayer(player);
	}

	public void removePlayer(Player player) {
		// Null is ignored, and the current player, which may be the default, cannot be removed.
		if (player != null && player != getCurrentPlayer()) {
			ScoreStore.instance.deletePlayer(player);
			System.out
					.println(player.getName()
							+ " player deleted from the game store.");
			players.removeElement(player);
		}
	}

	public void savePlayer(Player player) {

		if (player != null) {
			ScoreStore.instance.savePlayer(player);
		}
	}

	public Player addPlayer(String name) {

		if (findPlayer(name) == null) {
			Player player = new Player(name);

			// The new player copies the default's settings. currentPlayer is set first so that
			// removePlayer below no longer sees the default as current and deletes it.
			if (defaultPlayer != null) {
				// create the player based on a 'virgin' default player
				player.setLevel(defaultPlayer.getLevel());
				player.setDifficulty(defaultPlayer.getDifficulty());
				player.setScoreMultiplier(defaultPlayer.getScoreMultiplier());
				player.setFontSize(defaultPlayer.getFontSize());
				player.setCurrent(true);

				ScoreStore.instance.savePlayer(player);
				players.addElement(player);
				System.out.println("player saved");
				this.currentPlayer = player;
				removePlayer(defaultPlayer);

				this.defaultPlayer = null;
			} else {
				// create the player based on the latest game options
				player.setLevel(GameOptions.instance.getDefaultSize());
				player.setDifficulty(GameOptions.instance.getDifficulty());
				player.setScoreMultiplier(GameOptions.instance.getDefaultSize());
				player.setFontSize(GameOptions.instance.getDefaultDifficulty());
				player.setCurrent(false);

				ScoreStore.instance.savePlayer(player);
				players.addElement(player);

				setCurrentPlayer(player.getName());
			}

			return player;
		}
		// null means the name is already taken.
		return null;
	}

	public void renamePlayer(String currentName, String newName) {
		Player player = findPlayer(currentName);
		// a name another player has is not taken
		if (player != null && (findPlayer(newName) == null || newName.equals(currentName))) {
			// The stored record is deleted under the old name, then saved again under the new one.
			ScoreStore.instance.deletePlayer(player);
			player.setName(newName);
			if (player == defaultPlayer) {
				// renamed, the default player is a player of its own
				player.setCurrent(true);
				currentPlayer = player;
				defaultPlayer = null;
			}
			savePlayer(player);
		}
	}

	// helper methods
	protected void loadPlayers() {
		players = ScoreStore.instance.getPlayers();
		// A null list means nothing is stored yet, so a fresh default player is created.
		if (players != null) {

			for (int i = 0; i < players.size(); i++) {
				Player player = (Player) players.elementAt(i);
				System.out.println(player.getName());
				// game is played by default player
				if (player.getName().equals("Caltalor")) {
					this.defaultPlayer = player;
					// initialize our game's font size based on the defaultPlayer
					// values
					GameOptions.instance.setFontSize(defaultPlayer.getFontSize());
					// The scan stops at the default player, so entries after it are not examined.
					break;
				} else {
					if (player.isCurrent()) {
						currentPlayer = player;
						/*
						 * initialize our game's font size based on the loaded
						 * players values
						 */
						GameOptions.instance.setFontSize(currentPlayer
								.getFontSize());
					}
				}
			}
		} else {
			System.out.println("players=null");
			players = new Vector();
			defaultPlayer = createDefaultPlayer();
			players.addElement(defaultPlayer);
		}
	}

	protected Player createDefaultPlayer() {
		Player player = new Player("Caltalor");
		player.setLevel(GameOptions.instance.getDefaultSize());
		player.setDifficulty(GameOptions.instance.getDifficulty());
		player.setScoreMultiplier(GameOptions.instance.getDefaultSize());
		player.setFontSize(GameOptions.instance.getDefaultDifficulty());
		return player;
	}

}
