package com.caltalor.framework.graphics;

import com.caltalor.relapse.GameOptions;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * <p>
 * A class to handle wrapping of text.
 * </p>
 *
 */
public class WrappedText {

	private int top;
	private int bottom;
	private int width;
	private Font font;
	private String[] source;
	private Vector lines;
	
	/**
	 * <p>Constructs a WrappedText from the given array of lines, using the
	 * given maximum line width.  The default font from GameOptions is used as the font.</p>
	 * 
	 * @param   lines   the lines of text
	 * @param   width   the maximum line width
	 */
	public WrappedText(String[] lines, int width) {
		this(lines, width, null);
	}
	
	/**
	 * <p>Constructs a WrappedText from the given array of lines using the given
	 * maximum line width and the given font.  If the font is not provided the
	 * default font from GameOptions is used.</p>
	 * 
	 * @param   lines   the lines of text
	 * @param   width   the maximum line width
	 * @param   f       the font for the text
	 */
	public WrappedText(String[] lines, int width, Font f) {
		
		source = lines;
		this.width = width;
		this.font = f;
		
		if( this.font == null )
                    this.font = GameOptions.instance.getDefaultFont();
                
		// A null lines array throws NullPointerException here.
		this.lines = new Vector(source.length);
		
		wrap();
	}
	
	public Vector getLines() {
		return lines;
	}
	
	public String getLine(int index){
		return (String)lines.elementAt(index);
	}
	
	public int getLineCount() {
		return lines == null ? 0 : lines.size();
	}
	
	/**
	 * Splits each source entry on single spaces and fills lines greedily, keeping their measured
	 * width below width. A "\n" entry is copied as a blank-line marker. A word ending in "\n"
	 * closes its line and adds a marker. Each entry always ends by adding its last line, which may
	 * be empty.
	 */
	protected void wrap() {
		
		String line;
		StringBuffer newLine;
		String nextWord;
		int idx;
		boolean remaining;
		boolean endsLine;
		
		for (int i = 0; i < source.length; i++) {
			line = source[i];
			
			if (line.equals("\n")) {
				lines.addElement(line);
				continue;
			}
			
			newLine = new StringBuffer();
			remaining = true;
			while (remaining) {
				
				// Consecutive spaces produce empty words, and each one adds another space.
				idx = line.indexOf(" ");
				if (idx == -1) {
					
					nextWord = line;
					remaining = false;
				}
				else {
					
					nextWord = line.substring(0, idx);
					line = line.substring(idx + 1);
				}
				
				endsLine = false;
				if( nextWord.length() > 0 &&
                                    nextWord.charAt(nextWord.length()-1) == '\n' ){
                                    endsLine = true;
                                    nextWord = nextWord.substring(0, nextWord.length()-1);
				}
				
				// The test uses strict less-than and always counts a leading space. A single word
				// wider than width still gets a line of its own and is never split.
				if (font.stringWidth(newLine.toString() + " "
					+ nextWord) < width) {
					
					if (newLine.length() > 0)
						newLine.append(" ");
					newLine.append(nextWord);
				}
				else {
					
					lines.addElement(newLine.toString());
					newLine = new StringBuffer();
					newLine.append(nextWord);
				}

				if (endsLine) {
					lines.addElement(newLine.toString());
					lines.addElement("\n");						
					newLine = new StringBuffer();
				}
			}
			
			lines.addElement(newLine.toString());
		}
	}
        
        public int getTop(){
            return top;
        }
        
        public int getBottom(){
            return bottom;
        }
        
        /**
         * top and bottom bound the visible window, with bottom exclusive. Neither setter checks
         * its range.
         */
        public void setTop(int top){
            this.top = top;
            
            System.out.println("setTop : " + top);
        }
        
        public void setBottom(int bottom){
            this.bottom = bottom;
            
            System.out.println("setBottom : " + bottom);
        }
}
