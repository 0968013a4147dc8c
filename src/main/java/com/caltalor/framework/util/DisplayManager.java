/*
 * Puts screens on the MIDlet's display and attaches one shared command listener to each shown
 * screen that is not an alert. show sends AbstractAlert instances through showAlert with the
 * alert's own next screen, so the alert and its follow-up are set in one call. Canvases are
 * repainted at once, and the class can also end the MIDlet and load images from the /images/
 * resource folder.
 */
package com.caltalor.framework.util;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * show alerts and canvases
 * 
 */
public class DisplayManager {

	private final Display display;
	private final CommandListener commandListener;
	private final MIDlet midlet;

	public DisplayManager(MIDlet midlet, CommandListener commandListener) {
		this.midlet = midlet;
		this.display = Display.getDisplay(midlet);
		this.commandListener = commandListener;
	}

	public void showAlert(Alert alert, Displayable nextDisplayable) {
		if (nextDisplayable != null) {
			// The listener goes on the screen that follows the alert, because alerts here never
			// get one.
			display.setCurrent(alert, nextDisplayable);
			nextDisplayable.setCommandListener(commandListener);
		} else {
			display.setCurrent(alert);
		}
	}

	public void show(Displayable d) {
		if (d instanceof AbstractAlert) {
			showAlert((Alert)d, ((AbstractAlert)d).getNextDisplayable());
		} else {
			display.setCurrent(d);
			// Repainting and servicing the repaint makes the canvas draw before show returns.
			if (d instanceof Canvas) {
				((Canvas) d).repaint();
				((Canvas) d).serviceRepaints();
			}

			// don't set a command listener if it's an alert.
			if (!(d instanceof Alert)) {
				d.setCommandListener(commandListener);
			}
		}
	}

	/*
	 * causes the app to exit
	 */
	public void destroy() {
		midlet.notifyDestroyed();
	}

	public static Image loadImage(String imageName) {
		Image image = null;
		try {
			image = Image.createImage("/images/" + imageName);
		} catch (IOException e) {
			// A missing or unreadable image gives null rather than an exception, so callers must
			// check for null.
			image = null;
		}
		return image;
	}

}
