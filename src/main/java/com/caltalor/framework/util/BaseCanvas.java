package com.caltalor.framework.util;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * generic canvas which keeps the MIDlet and its display
 * 
 */
public class BaseCanvas extends Canvas {

	private MIDlet midlet;
	private Display display;

	/**
	 * The Display is looked up once from the given MIDlet and kept alongside it.
	 */
	public BaseCanvas(MIDlet midlet) {
		this.midlet = midlet;
		display = Display.getDisplay(midlet);

	}

	/**
	 * Paints nothing; subclasses override this to draw their content.
	 */
	public void paint(Graphics g) {
		/*
		 * the default canvas has nothing to paint, subclasses implement the
		 * painting
		 */
	}

}
