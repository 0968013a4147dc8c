package com.caltalor.framework.util;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

/**
 * Subclasses carry the screen to show once the alert closes, so DisplayManager.show can chain both
 * in one call.
 */
public abstract class AbstractAlert extends Alert {

	public AbstractAlert(String title) {
		super(title);
	}

	/**
	 * This allows the 'show' method in DisplayManager to both show an alert
	 * and set the next displayable in one method call. DisplayManager.show
	 * uses instanceof to see if the given Displayable is really an instance
	 * of AbstractAlert, and if so, it calls its getNextDisplayable method.
	 */
	public abstract Displayable getNextDisplayable();
}
