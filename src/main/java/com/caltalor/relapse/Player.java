/*
 * Holds one player's name, level, difficulty, score multiplier, font size, score and current flag.
 * PlayerManager fills it in and ScoreStore persists it.
 */
package com.caltalor.relapse;

/**
 * contain player information 
 * 
 */
public class Player {
	// information about the player
	private int level;
	private int difficulty;
	private int scoreMultiplier;
	private String name;
	private int fontSize;
	/**
	 * GameOver zeroes this once a game's result has been recorded.
	 */
	private long score;

	/**
	 * loadPlayers makes the stored player with this flag set the current one.
	 */
	private boolean current;

	public Player(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public int getScoreMultiplier() {
		return scoreMultiplier;
	}

	public void setScoreMultiplier(int scoreMultiplier) {
		this.scoreMultiplier = scoreMultiplier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public boolean isCurrent() {
		return current;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public long getScore() {
		return score;
	}

}
