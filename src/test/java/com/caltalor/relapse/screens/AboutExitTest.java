/*
 * Checks that About shows its alert and then returns to the main menu by itself, and that Exit
 * destroys the MIDlet.
 */
package com.caltalor.relapse.screens;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.caltalor.relapse.Commands;
import com.caltalor.relapse.Host;
import com.caltalor.relapse.Relapse;

public class AboutExitTest {

	@Test
	public void aboutShowsItsAlertThenTheMenuAndExitDestroysTheMIDlet() {
		Host.start();
		Host.waitFor(MainMenuScreen.class);
		Host.command(Commands.aboutCommand);
		Host.waitFor(AboutAlert.class);
		Host.waitFor(MainMenuScreen.class);

		Host.command(Commands.exitCommand);
		// The MIDlet counts as destroyed once the host no longer holds a Relapse as its current
		// MIDlet.
		Host.waitUntil("the MIDlet is destroyed", () -> !(MIDletBridge.getCurrentMIDlet() instanceof Relapse));
	}
}
