/*
 * Draws an on-screen keyboard image and turns stylus taps into a line of text of at most 20
 * characters. The constructor maps each entry of keyChars to a hit rectangle through layoutKeys.
 * pointerPressed finds the rectangle under the tap and then edits the buffer, toggles shift or
 * sends cancel or save to the controller. It then repaints twice with a pause between, so the key
 * briefly shows its pressed look. The text buffer is created in the first paint, so getText and
 * pointerPressed rely on paint having run.
 */
package com.caltalor.relapse.screens;

import com.caltalor.framework.common.Rect;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.TextAligner;
import com.caltalor.framework.util.DisplayManager;
import com.caltalor.relapse.Commands;
import com.caltalor.relapse.GameOptions;
import com.caltalor.relapse.GameController;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class KeyboardScreen extends Canvas {

    private GameController controller;
    private Image keyboardImage;
    private Image keyboardPressedImage;
    private int keyWidth = 16;
    private int keyHeight = 16;
    private int keyGap = 1;
    /**
     * Top-left corner of the 'q' row. Each letter key is keyWidth wide, and the next key starts
     * keyWidth + keyGap = 17 pixels further right.
     */
    private int firstKeyX = 18;
    private int firstKeyY = 86;
    /**
     * The second and third rows start 9 pixels right of the first row (27 - 18), and each row is
     * 17 pixels below the one above (103 - 86, 120 - 103).
     */
    private int aKeyX = 27;
    private int aKeyY = 103;
    private int periodKeyX = 27;
    private int periodKeyY = 120;

    private int shiftX = 17;
    private int shiftY = 137;
    private int shiftWidth = 32;
    private int shiftHeight = 16;

    private int spaceX = 51;
    private int spaceY = 137;
    private int spaceWidth = 100;
    private int spaceHeight = 16;

    private int backspaceX = 153;
    private int backspaceY = 137;
    private int backspaceWidth = 32;
    private int backspaceHeight = 16;

    private int cancelX = 8;
    private int cancelY = 64;
    private int cancelWidth = 47;
    private int cancelHeight = 16;

    private int okX = 153;
    private int okY = 64;
    private int okWidth = 47;
    private int okHeight = 16;

    /**
     * Text panel that later paints clear to black. Its right edge is at x 199 (8 + 191).
     */
    private int padX = 8;
    private int padY = 8;
    private int panelWidth = 191;
    private int panelHeight = 51;
    
    /**
     * Text starts one pixel inside the panel's top-left corner.
     */
    private int textX = padX+1;
    private int textY = padY+1;

    /**
     * keyAreas[i] is the hit rectangle for keyChars[i], so both arrays must keep the same order
     * and length.
     */
    private Rect[] keyAreas;
    /**
     * Rectangle of the last tapped key, or null if the last tap hit no key. paint redraws only
     * this area.
     */
    private Rect pressedArea;
    /**
     * True only during the 200 ms flash in pointerPressed. It selects the pressed image for the
     * tapped key.
     */
    private boolean pressed;
    /**
     * One-shot shift: the shift key toggles it, and the next letter key clears it.
     */
    private boolean shiftOn = false;
    // '[' shift, ']' backspace, '$' space, '!' cancel, '\u00A3' ok
    private char[] keyChars = new char[] {
        'q','w','e','r','t','y','u','i','o','p',
        'a','s','d','f','g','h','j','k','l',
        '.','z','x','c','v','b','n','m',
        '-','[',']','$','!','\u00A3'};
    /**
     * Null until the first paint creates it.
     */
    private StringBuffer text;
    /**
     * When true, initialText is copied into the buffer for editing. When false, it is only drawn
     * as a bold prompt during the first paint.
     */
    public boolean prefill;
    public String initialText;
    
    /**
     * Key rectangles are built here so taps can be tested. Images and the text buffer wait until
     * the first paint.
     */
    public KeyboardScreen(GameController controller, String initialText, boolean prefill) {
        keyAreas = new Rect[keyChars.length];

        this.controller = controller;
        this.initialText = initialText;
        this.prefill = prefill;
        layoutKeys();
    }

    public String getText() {
        return text.toString();
    }
    
    protected void paint(Graphics g) {
        // Both images load once, on the first paint.
        if (keyboardImage == null) {
            keyboardImage = DisplayManager.loadImage("keyboard.png");
            keyboardPressedImage = DisplayManager.loadImage("keyboard-pressed.png");
        }
        // Centres the image horizontally in the clip, and vertically at clipY/2 + clipHeight/2.
        // For example, a clip starting at y 0 and 208 high puts the centre at y 104.
        g.drawImage(keyboardImage,
                g.getClipWidth()/2, 
                g.getClipY()/2+g.getClipHeight()/2, 
                Graphics.VCENTER | Graphics.HCENTER); 

        // First paint only: creates the buffer, then either draws initialText as a one-time prompt
        // or preloads it. Later paints fill the panel with black, which wipes the prompt.
        if (text == null) {
            text = new StringBuffer();
            if ( initialText != null ) {
                if ( !prefill ) {
                    g.setFont(GameOptions.instance.getFont(Font.STYLE_BOLD));
                    g.setColor(Color.white.toRgb());
                    TextAligner.drawAligned(
                        initialText, g, textX, 
                        textY+GameOptions.instance.getDefaultFont().getHeight(), 
                        Graphics.LEFT | Graphics.BOTTOM, 0);
                } else {
                    text.append(initialText);
                }
            }
        } else {
            // Clearing the panel stops shorter text, such as after a backspace, from leaving old
            // glyphs behind.
            g.setColor(Color.black.toRgb());
            g.fillRect(padX, padY, panelWidth, panelHeight);
        }

        g.setColor(Color.white.toRgb());
        // Clips to the tapped key and redraws a whole keyboard image at 0,0, so only that key
        // switches between its pressed and normal looks. The earlier clip is saved and put back
        // afterwards.
        if ( pressedArea != null ) {
            int cx = g.getClipX();
            int cy = g.getClipY();
            int cw = g.getClipWidth();
            int ch = g.getClipHeight();
            g.setClip(
                pressedArea.getLeft(), pressedArea.getTop(),
                pressedArea.getWidth(), pressedArea.getHeight());
            if ( pressed ) {
                if ( pressedArea != null ) {
                    g.drawImage(keyboardPressedImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                }
            } else {
                if ( pressedArea != null ) {
                    g.drawImage(keyboardImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                }               
            }
            g.setClip(cx,cy,cw,ch);
        }

        if (shiftOn) {
            Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(smallFont);
            TextAligner.drawAligned(
                "caps", g, textX, padY+panelHeight, 
                Graphics.LEFT | Graphics.BOTTOM, 0);
        }

        // Shown only when the buffer is exactly full. Its left edge is the panel's right edge
        // minus the string width, so the text ends at x 199.
        if (text.length() == 20) {
            String s = "max 20 chars";
            Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(smallFont);
            TextAligner.drawAligned(
                s, g, padX+panelWidth-smallFont.stringWidth(s), padY+panelHeight, 
                Graphics.LEFT | Graphics.BOTTOM, 0);
        }

        // The text's bottom sits one default-font height below textY, which places the line inside
        // the panel.
        g.setFont(GameOptions.instance.getFont(Font.STYLE_PLAIN));
        TextAligner.drawAligned(
            text.toString(), g, textX, 
            textY+GameOptions.instance.getDefaultFont().getHeight(), 
            Graphics.LEFT | Graphics.BOTTOM, 0);
    }

    /**
     * Hit tests include all four edges, and the loop stops at the first match in keyChars order.
     */
    public void pointerPressed(int px, int py) {
        pressedArea = null;
        // '\0' marks a tap outside every key. Nothing is edited, but the flash and repaints still
        // run.
        char ch = '\0';
        for (int i = 0; i < keyAreas.length; i++) {
            Rect area = keyAreas[i];
            if (px >= area.getLeft() && px <= area.getRight() &&
                    py >= area.getTop() && py <= area.getBottom()) {
                pressedArea = area;
                ch = keyChars[i];
                if (ch == '[') {
                    shiftOn = !shiftOn;

                } else if (ch == ']') {
                    // A backspace on an empty buffer is ignored.
                    if (text.length() != 0) {
                        text.setLength(text.length() - 1);
                    }
                } else if ( ch == '$' ) {
                    if (text.length() < 20)
                    text.append(' ');                    
                } else if ( ch == '!' ) {
                    // handled after the loop
                } else if ( ch == '\u00A3' ) {
                    // handled after the loop
                } else {
                    // Letters, '.' and '-' are added only while the buffer holds fewer than 20
                    // characters. Upper-casing leaves '.' and '-' unchanged, yet it still uses up
                    // the shift.
                    if (text.length() < 20) {
                        if (shiftOn) {
                            text.append(Character.toUpperCase(ch));
                            shiftOn = false;
                        } else {
                            text.append(ch);
                        }
                    }
                }
                break;
            }
        }

        // Cancel and OK pass this screen to the controller, which can read the text through
        // getText. The flash below still runs after the call returns.
        if ( ch == '!' ) {
            controller.commandAction(Commands.cancelCommand, this);
        } else if ( ch == '\u00A3' ) {
            controller.commandAction(Commands.saveCommand, this);
        }

        // serviceRepaints makes each paint finish before execution goes on. So the pressed look
        // stays on screen for the 200 ms sleep, and then the normal look is drawn.
        pressed = true;
        repaint();
        serviceRepaints();

        try {Thread.sleep(200);} catch (InterruptedException ex) {}

        pressed = false;
        repaint();
        serviceRepaints();

    }

    /**
     * Special keys get fixed rectangles from their own fields. Letter keys flow left to right, and
     * the position jumps to the next row's start at 'a' and at '.'.
     */
    protected void layoutKeys() {
        int x = firstKeyX;
        int y = firstKeyY;

        for (int i = 0; i < keyChars.length; i++) {
            char ch = keyChars[i];
            Rect area = null;
            if (ch == '[') {
                area = new Rect(
                        shiftX, shiftY,
                        shiftX + shiftWidth, shiftY + shiftHeight);
                keyAreas[i] = area;
            } else if (ch == ']') {
                area = new Rect(
                        backspaceX, backspaceY,
                        backspaceX + backspaceWidth, backspaceY + backspaceHeight);
                keyAreas[i] = area;
            } else if (ch == '$') {
                area = new Rect(
                        spaceX, spaceY,
                        spaceX + spaceWidth, spaceY + spaceHeight);
                keyAreas[i] = area;
            } else if (ch == '!') {
                area = new Rect(
                        cancelX, cancelY,
                        cancelX + cancelWidth, cancelY + cancelHeight);
                keyAreas[i] = area;
            } else if (ch == '\u00A3') {
                area = new Rect(
                        okX, okY,
                        okX + okWidth, okY + okHeight);
                keyAreas[i] = area;
            } else {
                // rows start at 'q', 'a' and '.'
                if (ch == 'a') {
                    x = aKeyX;
                    y = aKeyY;
                } else if (ch == '.') {
                    x = periodKeyX;
                    y = periodKeyY;
                }
                area = new Rect(
                        x, y, x + keyWidth, y + keyHeight);
                keyAreas[i] = area;
                x += keyWidth + keyGap;

            }
        }
    }
}
