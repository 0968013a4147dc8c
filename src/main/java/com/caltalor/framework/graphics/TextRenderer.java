/*
 * Paints the visible slice of a WrappedText, lines top through bottom - 1, one default-font height
 * apart, starting one pixel below the clip's top. Each line goes through TextAligner with the
 * stored alignment, which stays 0 (left) until set.
 */
package com.caltalor.framework.graphics;

import com.caltalor.relapse.GameOptions;

import javax.microedition.lcdui.Graphics;

/**
 * <p>
 * A class for rendering wrapped text.
 * </p>
 *
 */
public class TextRenderer {

	private WrappedText text;
	private int alignment;
	
	public TextRenderer(WrappedText text) {
		this.text = text;
	}
	
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
	
	public void paint(Graphics g){
            int top = g.getClipY() + 1;
		for (int i = text.getTop(); i < text.getBottom(); i++) {
                    String line = text.getLine(i);
			
                    // A lone newline entry marks a paragraph break, which only advances the pen by
                    // one line.
                    if (line.equals("\n")) {
                        top += GameOptions.instance.getDefaultFont().getHeight();
                    }
                    else {
                        TextAligner.drawAligned(line, g, g.getClipX(), top, Graphics.TOP | Graphics.LEFT, alignment);
                        top += GameOptions.instance.getDefaultFont().getHeight();
                    }
		}
	}
}
