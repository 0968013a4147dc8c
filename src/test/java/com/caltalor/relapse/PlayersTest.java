package com.caltalor.relapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.caltalor.relapse.screens.KeyboardScreen;
import com.caltalor.relapse.screens.MainMenuScreen;
import com.caltalor.relapse.screens.ManagePlayersScreen;
import com.caltalor.relapse.screens.PlayerListScreen;

public class PlayersTest {

	/**
	 * The keyboard's letter rows, top to bottom.
	 */
	static final String[] ROWS = { "qwertyuiop", "asdfghjkl", ".zxcvbnm-" };

	// taps the keys of the on-screen keyboard, shift before a capital
	static void type(String text) {
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == ' ') {
				Host.tap(100, 145);
				continue;
			}
			if (Character.isUpperCase(ch)) {
				// Shift is at (33, 145) and applies to the next key.
				Host.tap(33, 145);
			}
			for (int row = 0; row < ROWS.length; row++) {
				int key = ROWS[row].indexOf(Character.toLowerCase(ch));
				if (key != -1) {
					// Keys are 17 pixels wide and tall. Row 0 starts at x 18, the other rows at x
					// 27, all from y 86, with +8 for the centre: 'q' is at (26, 94).
					Host.tap((row == 0 ? 18 : 27) + key * 17 + 8, 86 + row * 17 + 8);
				}
			}
		}
	}

	// picks item n of the list on show
	static void pick(int n) {
		// Moves down n times from the first item, taking the highlight to start at item 0.
		for (int i = 0; i < n; i++) {
			Host.key(Canvas.DOWN);
		}
		Host.key(Canvas.FIRE);
	}

	// the keyboard's backspace, OK and Cancel keys
	static void backspace(int times) {
		for (int i = 0; i < times; i++) {
			Host.tap(169, 145);
		}
	}

	static void ok() {
		Host.tap(176, 72);
		// Waits for Manage Players, so it only suits a keyboard opened from there.
		Host.waitFor(ManagePlayersScreen.class);
	}

	// paints the keyboard in full, as when it is shown again, and looks at the 'q' key
	static boolean keysDrawn(KeyboardScreen keyboard) throws Exception {
		// paint is reached by reflection and must be declared on KeyboardScreen itself.
		Method paint = KeyboardScreen.class.getDeclaredMethod("paint", Graphics.class);
		paint.setAccessible(true);
		Image image = Image.createImage(208, 176);
		paint.invoke(keyboard, image.getGraphics());
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 26, 94, 1, 1);
		// Any colour but white at the centre of the 'q' key counts as drawn.
		return (rgb[0] & 0xFFFFFF) != 0xFFFFFF;
	}

	static void openManagePlayers() {
		Host.start();
		Host.waitFor(MainMenuScreen.class);
		Host.command(Commands.managePlayersCommand);
		Host.waitFor(ManagePlayersScreen.class);
	}

	@Test
	public void playersAreTypedChangedDeletedAndEditedAndKeptInTheStore() throws Exception {
		openManagePlayers();

		// Change Player on a fresh install lists the default player
		pick(3);
		Host.waitFor(PlayerListScreen.class);
		pick(0);
		Host.waitFor(ManagePlayersScreen.class);
		assertEquals("Caltalor", PlayerManager.instance.getCurrentPlayerName());

		// the first new player replaces the default player
		pick(0);
		KeyboardScreen keyboard = Host.waitFor(KeyboardScreen.class);
		// The first paint's result is ignored, and the second full paint must still draw the keys.
		keysDrawn(keyboard);
		assertTrue(keysDrawn(keyboard));
		type("Ann Lee");
		assertEquals("Ann Lee", keyboard.getText());
		ok();
		assertEquals("Ann Lee", PlayerManager.instance.getCurrentPlayerName());
		assertNull(PlayerManager.instance.findPlayer("Caltalor"));

		// the next one becomes current too; 20 characters at most; Cancel
		pick(0);
		Host.waitFor(KeyboardScreen.class);
		type("Bob");
		ok();
		assertEquals("Bob", PlayerManager.instance.getCurrentPlayerName());
		pick(0);
		keyboard = Host.waitFor(KeyboardScreen.class);
		// 24 letters are typed and only 20 are kept.
		type("bbbbbbbbbbbbbbbbbbbbbbbb");
		assertEquals(20, keyboard.getText().length());
		// (31, 72) is the Cancel key.
		Host.tap(31, 72);
		Host.waitFor(ManagePlayersScreen.class);
		// Cancel adds nobody, leaving Ann Lee and Bob.
		assertEquals(2, PlayerManager.instance.getPlayers().size());

		// a name already taken is not added twice
		pick(0);
		Host.waitFor(KeyboardScreen.class);
		type("Bob");
		ok();
		assertEquals(2, PlayerManager.instance.getPlayers().size());
		// nor by renaming another player
		pick(1);
		Host.waitFor(PlayerListScreen.class);
		// Bob is the second player, and three backspaces clear his name.
		pick(1);
		Host.waitFor(KeyboardScreen.class);
		backspace(3);
		type("Ann Lee");
		ok();
		assertNotNull(PlayerManager.instance.findPlayer("Bob"));

		// the current player is not deleted
		pick(2);
		Host.waitFor(PlayerListScreen.class);
		pick(1);
		Host.waitFor(ManagePlayersScreen.class);
		assertNotNull(PlayerManager.instance.findPlayer("Bob"));

		// Change Player, then delete the other one
		pick(3);
		Host.waitFor(PlayerListScreen.class);
		pick(0);
		Host.waitFor(ManagePlayersScreen.class);
		assertEquals("Ann Lee", PlayerManager.instance.getCurrentPlayerName());
		pick(2);
		Host.waitFor(PlayerListScreen.class);
		pick(1);
		Host.waitFor(ManagePlayersScreen.class);
		assertNull(PlayerManager.instance.findPlayer("Bob"));

		// Edit Player with a single player goes straight to the keyboard, filled in
		pick(1);
		keyboard = Host.waitFor(KeyboardScreen.class);
		// Three backspaces leave "Ann " from "Ann Lee".
		backspace(3);
		type("Kim");
		assertEquals("Ann Kim", keyboard.getText());
		ok();

		// what the next start reads back
		Vector stored = ScoreStore.instance.getPlayers();
		assertEquals(1, stored.size());
		assertEquals("Ann Kim", ((Player) stored.elementAt(0)).getName());
		assertTrue(((Player) stored.elementAt(0)).isCurrent());

		// a tap on the back arrow of a long list picks no player under it
		for (int i = 1; i <= 9; i++) {
			// Nine more make ten players, enough for the list to show a back arrow.
			PlayerManager.instance.addPlayer("p" + i);
		}
		pick(2);
		Host.waitFor(PlayerListScreen.class);
		// once it is painted
		Host.onEventThread(() -> {});
		// (15, 160) is the back arrow. Ten players afterwards shows that nobody was deleted.
		Host.tap(15, 160);
		Host.waitFor(MainMenuScreen.class);
		assertEquals(10, PlayerManager.instance.getPlayers().size());
	}
}
