/*
 * Shows an informational alert with an icon and empty title and text, then names the screen shown
 * beforehand as the next one to display.
 */
package com.caltalor.relapse.screens;

import com.caltalor.framework.util.AbstractAlert;
import com.caltalor.framework.util.DisplayManager;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

public class AboutAlert extends AbstractAlert {

    private static String aboutIconPath = "about.png";
    private Displayable previousScreen;

    public AboutAlert( Displayable previousScreen ) {
        super("");
        this.previousScreen = previousScreen;
        setType(AlertType.INFO);
        setString("");
        // The timeout is in milliseconds, so the alert stays up for ten seconds.
        setTimeout(10000);
        super.setImage(DisplayManager.loadImage(aboutIconPath));
    }

    public Displayable getNextDisplayable() {
        return previousScreen;
    }
}
