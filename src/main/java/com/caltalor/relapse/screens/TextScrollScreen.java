/*
 * Adds scrollable text and up and down arrow buttons to a titled background screen. The text is
 * laid out on the first paint, sized to the clip at that time. Each paint then applies the stored
 * scroll position and draws each arrow as enabled, pressed or disabled, depending on whether the
 * layout can scroll that way. Keys and taps scroll the layout directly, and a tap outside both
 * arrows sends the main-menu command. Key and pointer handling rely on paint having run, since the
 * layout is created there.
 */
package com.caltalor.relapse.screens;

import com.caltalor.framework.common.Rect;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.ScrollableText;
import com.caltalor.framework.graphics.TextRenderer;
import com.caltalor.framework.util.DisplayManager;
import com.caltalor.relapse.Commands;
import com.caltalor.relapse.GameOptions;
import com.caltalor.relapse.GameController;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextScrollScreen extends TextScreen {
    
    private String[] lines;
    private ScrollableText textLayout;
    private TextRenderer scroller;
    private int scrollPosition;
    private Image downArrow;
    private Image downArrowDisabled;
    private Image downArrowPressed;
    private Image upArrow;
    private Image upArrowDisabled;
    private Image upArrowPressed;

    private Rect upButtonArea;
    private Rect downButtonArea;
    
    private boolean upPressed;
    private boolean downPressed;

    public TextScrollScreen(String title, String[] lines, String backgroundFilename, boolean hasBackArrow) {
    	super(title, backgroundFilename, hasBackArrow);
        this.lines = lines;
        scrollPosition = 0;

        // These checks run in the constructor, where the image fields are not yet set, so each
        // image loads once per instance.
        if (downArrow == null) {
            downArrow = DisplayManager.loadImage("down-arrow-enabled.png");
            downArrowPressed = DisplayManager.loadImage("down-arrow-enabled-pressed.png");
            // Hit areas match where paint draws the arrows. Edges are inclusive, so the up button
            // covers x 168 to 184 and the down button 185 to 202, with no overlap.
            downButtonArea = new Rect(185,151,202,168);
        }
        if (downArrowDisabled == null) {
            downArrowDisabled = DisplayManager.loadImage("down-arrow-disabled.png");
        }

        if (upArrow == null) {
            upArrow = DisplayManager.loadImage("up-arrow-enabled.png");
            upArrowPressed = DisplayManager.loadImage("up-arrow-enabled-pressed.png");
            upButtonArea = new Rect(168,151,184,168);
        }
        if (upArrowDisabled == null) {
            upArrowDisabled = DisplayManager.loadImage("up-arrow-disabled.png");
        }


    }
    
    /**
     * Takes effect on the next paint, where it is passed to the renderer's setAlignment.
     */
    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }
    
    protected void paint(Graphics g) {
        super.paint(g);

        if ( textLayout == null ) {
            // Layout happens once, at the clip size of the first paint. Later paints reuse it even
            // if the clip changes.
            textLayout = new ScrollableText(lines, g.getClipWidth(), g.getClipHeight());
            scroller = new TextRenderer(textLayout);
        }

        g.setFont(GameOptions.instance.getDefaultFont());
        g.setColor(Color.yellow.toRgb());
        // The stored position is applied again on every paint.
        scroller.setAlignment(scrollPosition);
        scroller.paint(g);


        // draw arrow buttons
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        // The arrows are drawn with the clip widened to the whole canvas, and the earlier clip is
        // put back afterwards.
        g.setClip(0,0,getWidth(), getHeight());

        // The up arrow shows its pressed image only while upPressed is set during a tap. It shows
        // its disabled image whenever the layout cannot scroll up.
        if ( textLayout.canScrollUp() ) {
            if ( upPressed ) {
                g.drawImage(upArrowPressed, 168, 151, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(upArrow, 168, 151, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            g.drawImage(upArrowDisabled, 168, 151, Graphics.TOP | Graphics.LEFT);
        }


        if ( textLayout.canScrollDown() ) {
            if ( downPressed ) {
                g.drawImage(downArrowPressed, 185, 151, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(downArrow, 185, 151, Graphics.TOP | Graphics.LEFT);
            }
        } else {
        	g.drawImage(downArrowDisabled, 185, 151, Graphics.TOP | Graphics.LEFT);            
        }
        g.setClip(cx, cy, cw, ch);
    }    

    protected void keyPressed(int key) {
        // Only UP and DOWN scroll. Every key, handled or not, ends with a repaint.
        switch( getGameAction(key) ) {
            case UP: {
                textLayout.scrollUp();
                break;
            }
            case DOWN: {
                textLayout.scrollDown();
                break;
            }
            
        }
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        // A tap outside both arrow areas, including anywhere on the text, sends the main-menu
        // command.
        if (x >= upButtonArea.getLeft() && x <= upButtonArea.getRight() &&
                y >= upButtonArea.getTop() && y <= upButtonArea.getBottom()) {
            textLayout.scrollUp();
            upPressed = true;
        } else if ( x >= downButtonArea.getLeft() && x <= downButtonArea.getRight() &&
                y >= downButtonArea.getTop() && y <= downButtonArea.getBottom() ) {
            textLayout.scrollDown();
            downPressed = true;
        } else {
        	GameController.instance.commandAction(Commands.mainMenuCommand, this);
        }
        // The pressed arrow is painted right away. After a 200 ms sleep both flags are cleared,
        // and a second forced repaint shows the normal arrows again.
        repaint();
        serviceRepaints();
        
        try {Thread.sleep(200);} catch (InterruptedException ex) {}

        upPressed = false;
        downPressed = false;
    	
        repaint();
        serviceRepaints();

    }

}
