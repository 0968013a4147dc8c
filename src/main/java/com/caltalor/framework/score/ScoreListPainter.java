/*
 * Draws the high score list as a three-column table of rank, score and name inside the graphics
 * clip area, with scrolling. Each paint rebuilds a table model from the HighScores entries,
 * wrapping long names onto extra rows. It then draws rows from the scroll offset until the next
 * row would not fit. When a score to highlight is given, the first paint moves the scroll offset
 * to the first row holding that score and draws that score in white. After that, scrollUp and
 * scrollDown move the list one row at a time.
 */
package com.caltalor.framework.score;

import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.TextAligner;
import com.caltalor.framework.graphics.WrappedText;
import com.caltalor.framework.graphics.table.ColumnLayout;
import com.caltalor.framework.graphics.table.FixedColumnLayout;
import com.caltalor.framework.graphics.table.TableModel;
import com.caltalor.framework.graphics.table.VectorTableModel;
import com.caltalor.relapse.GameOptions;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

public class ScoreListPainter {
    private int rankWidth;
    private int scoreWidth;
    private int spaceWidth;
    private int tableWidth;

    private int scrollOffset;

    public boolean overflowed;
    private HighScores scores;

    private long highlightScore;
    private boolean highlightPending;

    /**
     * A highlight score of -1 means no row is searched for; the column widths are measured in the
     * default font from sample rank and score strings.
     */
    public ScoreListPainter(HighScores scores, long highlightScore) {
        this.highlightScore = highlightScore;
        if (highlightScore != -1) {
            this.highlightPending = true;
        }
        this.scores   = scores;
        rankWidth     = GameOptions.instance.getDefaultFont().stringWidth("10.");
        scoreWidth    = GameOptions.instance.getDefaultFont().stringWidth("4444444");
        spaceWidth    = GameOptions.instance.getDefaultFont().stringWidth(" ");
    }

    public void scrollUp() {
        if (scrollOffset != 0) {
            scrollOffset--;
        }
    }

    public void scrollDown() {
        // Moves down only when the last paint stopped for lack of room.
        if (overflowed) {
            scrollOffset++;
        }
    }


    public boolean canScrollUp() {
        return scrollOffset > 0;
    }

    public boolean isOverflowed() {
        return this.overflowed;
    }

    public void paint(Graphics graphics) {
        int rowY = graphics.getClipY();

        overflowed = false;


        // render description
        graphics.setColor(Color.yellow.toRgb());
        graphics.setFont(GameOptions.instance.getDefaultFont());

        // This is the width left for the name column after the rank, the score and two spaces.
        // fillRows wraps names to this width, so it must be set before fillRows runs.
        tableWidth = graphics.getClipWidth() - (rankWidth + (spaceWidth * 2) + scoreWidth);

        int column1 = graphics.getClipX();
        int column2 = column1 + rankWidth + spaceWidth;
        int column3 = column2 + scoreWidth + spaceWidth;
        ColumnLayout layout = new FixedColumnLayout(new int[] {column1, column2, column3});
        TableModel model = new VectorTableModel(layout);


        // fill the rows
        fillRows(model);  

        // render the rows. 
        int rowCount = model.getRowCount();
        for (int i = scrollOffset; i < rowCount; i++) {
            String rank   = (String)model.getValueAt(i, 0);
            String score  = (String)model.getValueAt(i, 1);
            String name   = (String)model.getValueAt(i, 2);

            // if it hasn't yet been highlighted then we need to scroll to it instead of drawing.
            if (highlightPending) {
                // Rows before the matching score, including wrapped name rows with an empty score,
                // are skipped and the offset is moved past them, so later paints start with the
                // highlighted row at the top.
                if ((score.length() == 0) || (Integer.parseInt(score) != highlightScore)) {
                    scrollOffset++;
                    continue;
                } else {
                    highlightPending = false;
                }
            }
            

            // render rank
            int rankX = layout.getColumnX(0);

            // set rank width to the maximum value just in case of overflows
            int oldClipWidth = graphics.getClipWidth();
            // Narrows the clip to the rank column width so a wide rank cannot draw into the score
            // column; the old width is restored right after.
            graphics.setClip(graphics.getClipX(), graphics.getClipY(), rankWidth, graphics.getClipHeight());

            graphics.setColor(Color.red.toRgb());
            TextAligner.drawAligned(rank, graphics, rankX, rowY, Graphics.TOP, 0);

             
            graphics.setClip(graphics.getClipX(), graphics.getClipY(), oldClipWidth, graphics.getClipHeight());
            
            // render score
            int scoreX = layout.getColumnX(1);
            // Score and name are white on each row whose score equals the highlight score, and
            // yellow otherwise.
            if ((score.length() > 0) && (Integer.parseInt(score) == highlightScore)) {
                graphics.setColor(Color.white.toRgb());
            } else {
                graphics.setColor(Color.yellow.toRgb());
            }
            TextAligner.drawAligned(score, graphics, scoreX, rowY, Graphics.TOP, 0);

            // render name
            int nameX = layout.getColumnX(2);
            if ((score.length() > 0) && (Integer.parseInt(score) == highlightScore)) {
                graphics.setColor(Color.white.toRgb());
            } else {
                graphics.setColor(Color.yellow.toRgb());
            }
            
            TextAligner.drawAligned(name, graphics, nameX, rowY, Graphics.TOP, 0);

            // go to the next line
            rowY += GameOptions.instance.getDefaultFont().getHeight();

            // make sure we are within the viewport
            if (rowY + GameOptions.instance.getDefaultFont().getHeight() > graphics.getClipY() + graphics.getClipHeight()) {
                // Reached when another row would pass the clip bottom; e.g. with clip top 0,
                // height 100 and font height 12, rows are drawn at 0 through 84, then 96 plus 12
                // exceeds 100.
                overflowed = true;
                break;
            }
        }        

        // the highlighted score is not in the table: show the table from the top
        if (highlightPending) {
            // Clearing the flag before the repeat paint means the second call draws from the top
            // and does not recurse again.
            highlightPending = false;
            scrollOffset = 0;
            paint(graphics);
        }
    }

    protected void fillRows(TableModel model) {
        // read values
        Enumeration enumer = scores.enumerate();
        // Ranks count entries, not table rows, so wrapped continuation rows get blank rank and
        // score cells.
        int rowCount = 1;
        
        // add one or more rows for each entry
        while (enumer.hasMoreElements()) {
            ScoreEntry entry = (ScoreEntry)enumer.nextElement();
            String entryText = entry.getLabel();
            Long scoreValue = entry.getValue();

            
            // add a row to the table for this entry            
            String[] row = new String[3];
            row[0] = String.valueOf(rowCount++);
            row[1] = scoreValue.toString();

            // we may need to wrap name cell into multiple rows if it's too long            
            String lines[] = new String[1];
            lines[0] = entryText;
            WrappedText wrapped = new WrappedText(lines, tableWidth);

            if (wrapped.getLineCount() > 1) {
                // the first row should already have an entry
                row[2] = wrapped.getLine(0);
                model.addRow(row);

                // insert additional rows
                for (int i = 1; i < wrapped.getLineCount(); i++) {
                    String[] additionalRow = new String[3];
                    additionalRow[0] = "";
                    additionalRow[1] = "";
                    additionalRow[2] = wrapped.getLine(i);                    
                    model.addRow(additionalRow);
                }
            } else {
                row[2] = wrapped.getLine(0);
                model.addRow(row);
            }
        }
    }
}
