package com.caltalor.framework.graphics;

import com.caltalor.relapse.GameOptions;

/**
 * <p>
 * A class to handle scrolling of long text.
 * </p>
 *
 */
public class ScrollableText extends WrappedText {

	private int visibleLines;
	
	/**
	 * <p>Constructs a ScrollableText from the given array of lines, using the
	 * given maximum line width.</p>
	 * 
	 * @param   lines           the lines of text
	 * @param   width           the maximum line width
	 * @param   visibleHeight   the height available for the visible lines
	 */
	public ScrollableText(String[] lines, int width, int visibleHeight) {
		
            super(lines, width);
		
            // Counts only whole rows of the default font, because integer division drops a partial
            // row. A height of 50 with a 12-pixel font gives 4 lines.
            visibleLines = visibleHeight / GameOptions.instance.getDefaultFont().getHeight();
		// bottom is exclusive, so text shorter than the window shows every line and has nothing to
		// scroll.
		if( super.getLineCount() < visibleLines ){
                    super.setBottom(super.getLineCount());
		}
		else {
                    super.setBottom(visibleLines);
		}
	}
	
        /**
         * Scroll the text down by one line
         */
	public void scrollDown() {
		
		int top = super.getTop();
		int bottom = super.getBottom();
		
		if (super.getLines() != null) {
                    
                    // top and bottom move together, so the window keeps its size. bottom never
                    // goes past the line count.
                    if (bottom < super.getLineCount()) {
                        top++;
                        super.setTop(top);
			bottom++;
			super.setBottom(bottom);
                    }
		}
	}

	/**
         * Scroll the text up by one line
         */
	public void scrollUp() {
		
		int top = super.getTop();
		int bottom = super.getBottom();
		
		if (super.getLines() != null) {
                    
                    // Scrolling stops once top reaches 0. bottom drops by the same amount to keep
                    // the window size.
                    if (top > 0) {
                        top--;
                        super.setTop(top);
			bottom--;
			super.setBottom(bottom);
                    }
		}
	}
	
	/**
         * Returns true if there are more lines to be scrolled upward, false
         * otherwise.
         */
	public boolean canScrollUp() {
            // Both this check and canScrollDown return false whenever all lines fit in the window.
            return( super.getLineCount() > visibleLines &&
                    super.getTop() > 0 );
	}
	
	/**
         * Returns true if there are more lines to be scrolled downward, false
         * otherwise.
         */
	public boolean canScrollDown() {
            return( super.getLineCount() > visibleLines &&
                    super.getBottom() < super.getLineCount() );
	}
}
