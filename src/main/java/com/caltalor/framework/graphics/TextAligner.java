/*
 * Draws a string at x, left-, center- or right-aligned across the clip width for alignment 0, 1 or
 * 2; any other value draws nothing.
 */
package com.caltalor.framework.graphics;

import javax.microedition.lcdui.Graphics;

public class TextAligner {
	
	public static void drawAligned(String text, Graphics g, int x, int y,
		int anchor, int alignment) {
	
		switch (alignment) {
		
		case 0: // left
			g.drawString(text, x, y, anchor);
			break;
			
		case 1: // center
			// Clip width 100 and text width 40 give x + 30.
			int midX = g.getClipWidth() / 2;
			int halfStringWidth = g.getFont().stringWidth(text) / 2;
			g.drawString(text, x + midX - halfStringWidth, y, anchor);
			break;
			
		case 2: // right
			g.drawString(text, x + g.getClipWidth() - 
					g.getFont().stringWidth(text), y, anchor);
			break;
		}
	}
}
