/*
 * Renames the default player through Edit Player and the on-screen keyboard, then checks the
 * record store: it still holds one player, now named Dee and marked current.
 */
package com.caltalor.relapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import com.caltalor.relapse.screens.KeyboardScreen;
import com.caltalor.relapse.screens.PlayerListScreen;

public class DefaultPlayerTest {

	@Test
	public void theDefaultPlayerRenamedIsTheCurrentPlayerAtTheNextStart() {
		PlayersTest.openManagePlayers();
		PlayersTest.pick(1);
		Host.waitFor(PlayerListScreen.class);
		PlayersTest.pick(0);
		KeyboardScreen keyboard = Host.waitFor(KeyboardScreen.class);
		assertEquals("Caltalor", keyboard.getText());
		// Eight backspaces clear the eight letters of Caltalor.
		PlayersTest.backspace(8);
		PlayersTest.type("Dee");
		PlayersTest.ok();

		Vector stored = ScoreStore.instance.getPlayers();
		assertEquals(1, stored.size());
		assertEquals("Dee", ((Player) stored.elementAt(0)).getName());
		assertTrue(((Player) stored.elementAt(0)).isCurrent());
	}
}
