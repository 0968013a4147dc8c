package com.caltalor.relapse;

import javax.microedition.midlet.MIDlet;

/**
 * the MIDlet which starts Relapse and hands itself to the GameController
 */
public class Relapse extends MIDlet {

	protected void startApp() {
		// startApp is called again when the MIDlet resumes
		if (GameController.instance == null) {
			new GameController(this);
		}
	}

	protected void pauseApp() {
		GameController.instance.pause();
	}

	protected void destroyApp(boolean unconditional) {
	}
}
