/*
 * Starts the MIDlet and checks that the logo comes first, then the main menu with four levels
 * loaded and the default player current, and that a second startApp keeps the same GameController.
 */
package com.caltalor.relapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.caltalor.framework.common.level.LevelManager;
import com.caltalor.relapse.screens.LogoAlert;
import com.caltalor.relapse.screens.MainMenuScreen;

public class StartTest {

	@Test
	public void startShowsTheLogoThenTheMainMenu() throws Exception {
		Host.start();
		assertTrue(Host.current() instanceof LogoAlert);
		// Taken while the logo shows, to compare after the restart.
		GameController controller = GameController.instance;
		Host.waitFor(MainMenuScreen.class);
		assertEquals(4, LevelManager.INSTANCE.getLevelCount());
		assertEquals("Caltalor", PlayerManager.instance.getCurrentPlayerName());
		// the host starts the MIDlet again when it resumes: still one controller
		MIDletBridge.getMIDletAccess().startApp();
		assertSame(controller, GameController.instance);
	}
}
