/*
 * Base canvas for text screens. paint draws an optional background, a bold white title, and, when
 * enabled, a steel-blue bar with a back arrow. It then leaves the clip set to the content area for
 * subclasses that call super.paint first. Images load on first paint. A tap on the back arrow
 * sends the main menu command.
 */
package com.caltalor.relapse.screens;

import com.caltalor.framework.common.Rect;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.TextAligner;
import com.caltalor.framework.util.DisplayManager;
import com.caltalor.relapse.Commands;
import com.caltalor.relapse.GameController;
import com.caltalor.relapse.GameOptions;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextScreen extends Canvas {


	public TextScreen(String text, String backgroundImage, boolean hasBackArrow) {
		this.text = text;
		this.backgroundPath = backgroundImage;
		this.showBack = hasBackArrow;
	}

	protected void paint(Graphics g) {
		if(backgroundPath != null) {
			if (background == null) {
				background = DisplayManager.loadImage(backgroundPath);
			}
			// Centred horizontally on the clip width, and vertically on clipY/2 + clipHeight/2.
			g.drawImage(background, g.getClipWidth() / 2, (g.getClipY() / 2) + (g.getClipHeight() / 2), Graphics.HCENTER | Graphics.VCENTER);
		}
		if(backArrow == null) {
			backArrow = DisplayManager.loadImage("left-arrow-enabled.png");
		}

		if (text != null) {
			g.setFont(GameOptions.instance.getFont(Font.STYLE_BOLD));
			g.setColor(Color.white.toRgb());
			TextAligner.drawAligned(
				text,
				g,
				0,
				GameOptions.instance.getDefaultFont().getHeight() + 5,
				Graphics.BOTTOM | Graphics.LEFT,
				1);
		}
		if(showBack) {
			g.setColor(Color.steelBlue.toRgb());
			g.fillRect(6, 151, 196, 17);
			g.drawImage(backArrow, 6, 151, Graphics.LEFT | Graphics.TOP);
			// Inclusive hit box matching the arrow image drawn at (6,151).
			backArea = new Rect(6, 151, 23, 168);
		}

		// The content area starts at x 11, just below the title at font height + 6, and is 185
		// wide. Its height is 143, or 126 when the back bar takes 17 px.
		g.setClip(11, GameOptions.instance.getDefaultFont().getHeight() + 1+5,185, 143 - (showBack?17:0));
	}
	
	protected void pointerPressed(int x, int y) {
		// no back arrow to tap before the screen is painted
		if(showBack && backArea != null) {
			if (x >= backArea.getLeft() && x <= backArea.getRight() && y >= backArea.getTop() && y <= backArea.getBottom()) {
				GameController.instance.commandAction(Commands.mainMenuCommand, null);
			}
		}
	}

	private String text;
	private String backgroundPath;
	private Image background;
	private Image backArrow;
	private boolean showBack;
	private Rect backArea;
}
