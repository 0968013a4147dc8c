/*
 * Paints the score, level, moves remaining and best score into four fixed value slots, but only
 * after requestRedraw has set the pending flag. Each paint draws once and clears the flag, so
 * later paint calls draw nothing until the next request. The values are read from ScoreCounter and
 * GameState at paint time.
 */
package com.caltalor.framework.score;

import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.TextAligner;
import com.caltalor.relapse.GameState;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Overlay object that displays the game status on top of the current frame.
 */
public class ResultsOverlay {
    public static ResultsOverlay instance = new ResultsOverlay();

    private boolean redrawPending = false;

    public void requestRedraw() {
        redrawPending = true;
    }

    public boolean isRedrawPending() {
        return redrawPending;
    }

    public void paint(Graphics graphics) {
        if (redrawPending) {
            // Clear the value areas
            graphics.setColor(Color.lightBlue.toRgb());
            // Each slot is a 36 by 8 box at x 160, spaced 24 pixels apart from y 24, filled light
            // blue so that shorter new text leaves no old digits behind.
            graphics.fillRect(160, 24, 36, 8);
            graphics.fillRect(160, 48, 36, 8);
            graphics.fillRect(160, 72, 36, 8);
            graphics.fillRect(160, 96, 36, 8);
            // render score
            graphics.setColor(Color.black.toRgb());
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            TextAligner.drawAligned(ScoreCounter.instance.currentScoreText(), graphics, 160, 24, Graphics.TOP | Graphics.LEFT, 0);

            // render level
            TextAligner.drawAligned(String.valueOf(GameState.instance.getLevel()), graphics, 160, 48, Graphics.TOP | Graphics.LEFT, 0);

            // render moves remaining
            TextAligner.drawAligned(String.valueOf(GameState.instance.getRemainingMoves()), graphics, 160, 72, Graphics.TOP | Graphics.LEFT, 0);

            // render best score
            TextAligner.drawAligned(ScoreCounter.instance.bestScoreText(), graphics, 160, 96, Graphics.TOP | Graphics.LEFT, 0);

            // Reset only after all four values are drawn, so the same values are not redrawn on
            // every paint call.
            redrawPending = false;
        }

        // Nothing to do if there's no update.
    }
}
