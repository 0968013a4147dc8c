/*
 * Reads and writes the score held on the current player from PlayerManager, and formats the
 * current and best scores as zero-padded text. The best score is the larger of the current score
 * and the top stored high score.
 */
package com.caltalor.framework.score;

import com.caltalor.relapse.PlayerManager;

/**
 * Class to compute scoring values and keep track of player score.
 */
public class ScoreCounter {
    public static ScoreCounter instance = new ScoreCounter();
    
    private ScoreCounter() {        
    }

    public long currentScore() {
        return PlayerManager.instance.getCurrentPlayer().getScore();
    }

    public long bestScore() {
        long topScore = HighScores.instance.topScore();
        long curScore = PlayerManager.instance.getCurrentPlayer().getScore();

        if (curScore > topScore) {
            return curScore;
        } else {
            return topScore;
        }
    }

    public String currentScoreText() {
        String base      = String.valueOf(currentScore());
        int len          = base.length();
        // Pads to six characters with leading zeros, e.g. 1234 becomes "001234"; with six or more
        // digits the count is zero or negative, so the loop adds nothing and the text is not cut.
        int backpadding  = 6 - len;

        StringBuffer paddingBuff = new StringBuffer();

        for (int i = 0; i < backpadding; i++) {
            paddingBuff.append("0");
        }
        paddingBuff.append(base);

        return paddingBuff.toString();
    }

    public String bestScoreText() {
        String base      = String.valueOf(bestScore());
        int len          = base.length();
        int backpadding  = 6 - len;

        StringBuffer paddingBuff = new StringBuffer();

        for (int i = 0; i < backpadding; i++) {
            paddingBuff.append("0");
        }
        paddingBuff.append(base);

        return paddingBuff.toString();
    }

    public void addScore (long score) {
        setScore(this.currentScore() + score);
    }

    public void setScore(long score) {
        PlayerManager.instance.getCurrentPlayer().setScore(score);
    }
}
