/*
 * Splash alert showing the logo image with an empty title and text, as an INFO alert with a 3000
 * ms timeout. getNextDisplayable returns the displayable given to the constructor.
 */
package com.caltalor.relapse.screens;

import com.caltalor.framework.util.AbstractAlert;
import com.caltalor.framework.util.DisplayManager;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

public class LogoAlert extends AbstractAlert {	
	private static String logoPath = "relapse-logo.png";

	public LogoAlert(Displayable previous) {
		super("");
		this.previous = previous;
		setType(AlertType.INFO);
		setString("");
		setTimeout(3000);
		super.setImage(DisplayManager.loadImage(LogoAlert.logoPath));
	}

	public Displayable getNextDisplayable() {
		return previous;
	}

	private Displayable previous;
}
