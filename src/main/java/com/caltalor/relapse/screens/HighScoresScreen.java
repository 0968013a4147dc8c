/*
 * Shows the high-score list through a ScoreListPainter, with up and down arrows for scrolling. UP
 * and DOWN keys scroll, and FIRE returns to the main menu. Taps on an arrow scroll and show its
 * pressed image briefly, and taps anywhere else return to the main menu. loadScores must run
 * before the screen is painted or scrolled, since scoreBoard starts out null.
 */
package com.caltalor.relapse.screens;

import com.caltalor.framework.common.Rect;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.score.HighScores;
import com.caltalor.framework.score.ScoreListPainter;
import com.caltalor.framework.util.DisplayManager;
import com.caltalor.relapse.Commands;
import com.caltalor.relapse.GameController;
import com.caltalor.relapse.GameOptions;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HighScoresScreen extends TextScreen {
	private ScoreListPainter scoreBoard;

	/**
	 * Shared instance, created when the class loads.
	 */
	static public HighScoresScreen instance = new HighScoresScreen();
    /**
     * A value of -1 means no highlight. It is read only in loadScores, so set it before calling
     * that.
     */
    public long highlightedScore = -1;

	/** No Args Ctor
	 * 
	 */
	public HighScoresScreen() {
		super("High Scores", "menu-frame.png", true);

		// These fields have no initialisers and are still null here, so each image is loaded once
		// per instance.
		if(downImage == null) {
			downImage = DisplayManager.loadImage("down-arrow-enabled.png");
			downPressedImage = DisplayManager.loadImage("down-arrow-enabled-pressed.png");
			// Hit box with inclusive edges, matching where paint draws the down arrow at
			// (185,151).
			downArea = new Rect(185,151,202,168);
		}
		if(downDisabledImage == null) {
			downDisabledImage = DisplayManager.loadImage("down-arrow-disabled.png");
		}
		if(upImage == null) {
			upImage = DisplayManager.loadImage("up-arrow-enabled.png");
			upPressedImage = DisplayManager.loadImage("up-arrow-enabled-pressed.png");
			upArea = new Rect(168,151,184,168);
		}
		if(upDisabledImage == null) {
			upDisabledImage = DisplayManager.loadImage("up-arrow-disabled.png");
		}
	}

	public void scrollUp() {
		scoreBoard.scrollUp();
	}

	public void scrollDown() {
		scoreBoard.scrollDown();
	}

	public void loadScores() {
		// Builds a new painter on each call, so the scroll position restarts and the current
		// HighScores contents are read.
		scoreBoard = new ScoreListPainter(HighScores.instance, highlightedScore);
	}
    
	protected void keyPressed(int keyCode) {
		switch(getGameAction(keyCode)) {		    
		    case UP :
		    	scrollUp();
		        break;
		    case DOWN :
		    	scrollDown();
		        break;
		    case FIRE :
		    	// Clears the highlight so the next visit shows none unless one is set again.
		    	highlightedScore = -1;
		    	GameController.instance.commandAction(Commands.mainMenuCommand, this);
		    	break;
		}
		repaint();
	}	

	/**
	 * super.pointerPressed is not called, so a tap on TextScreen's back arrow falls into the final
	 * branch, which also goes to the main menu.
	 */
	protected void pointerPressed(int x, int y) {
		if (x >= upArea.getLeft() &&
			x <= upArea.getRight() &&
			y >= upArea.getTop() &&
			y <= upArea.getBottom()) {
			scrollUp();
			upHeld = true;
		} else if (x >= downArea.getLeft() &&
			x <= downArea.getRight() &&
			y >= downArea.getTop() &&
			y <= downArea.getBottom()) {
			scrollDown();
			downHeld = true;
		} else {
			highlightedScore = -1;
			GameController.instance.commandAction(Commands.mainMenuCommand, null);
		}
		// Forces the pressed arrow to draw at once and holds it for 200 ms, blocking the thread
		// that delivered the event. The flags are then cleared and the screen redrawn normally.
		repaint();
		serviceRepaints();
		try {
			Thread.sleep(200);
		} catch (InterruptedException ex) {
		}
		upHeld = false;
		downHeld = false;
		repaint();
		serviceRepaints();
	}

	protected void paint(Graphics g) {
		super.paint(g);
		g.setColor(Color.yellow.toRgb());
		g.setFont(GameOptions.instance.getDefaultFont());
		// Shifts the top of the clip that TextScreen.paint left down by half a font height. The
		// height is unchanged.
		g.setClip(g.getClipX(),
			g.getClipY() + GameOptions.instance.getDefaultFont().getHeight() / 2,
			g.getClipWidth(), g.getClipHeight());
		scoreBoard.paint(g);

		// The list clip is saved so the arrows, which lie outside it, can be drawn with a
		// full-screen clip. The list clip is restored afterwards.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.setClip(0,0,getWidth(),getHeight());
		if(scoreBoard.canScrollUp()) {
			if (upHeld) {
				g.drawImage(upPressedImage, 168, 151, Graphics.LEFT | Graphics.TOP);
			} else {
				g.drawImage(upImage, 168, 151, Graphics.LEFT | Graphics.TOP);
			}
		} else {
			g.drawImage(upDisabledImage, 168, 151, Graphics.LEFT | Graphics.TOP);
		}

		// The down arrow is enabled while the painter reports overflow.
		if(scoreBoard.isOverflowed()) {
			if (downHeld) {
				g.drawImage(downPressedImage, 185, 151, Graphics.LEFT | Graphics.TOP);
			} else {
				g.drawImage(downImage, 185, 151, Graphics.LEFT | Graphics.TOP);
			}
		} else {
			g.drawImage(downDisabledImage, 185, 151, Graphics.LEFT | Graphics.TOP);
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	protected void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		repaint();
	}
	/**
	 * Per-instance images and hit areas for the scroll arrows, plus flags that select the pressed
	 * image during the tap feedback.
	 */
	private Image downImage;
	private Image downDisabledImage;
	private Image downPressedImage;
	private Image upImage;
	private Image upDisabledImage;
	private Image upPressedImage;
	private Rect upArea;
	private Rect downArea;
	private boolean upHeld;
	private boolean downHeld;
}
