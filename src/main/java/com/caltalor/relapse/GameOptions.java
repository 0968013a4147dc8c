package com.caltalor.relapse;

import javax.microedition.lcdui.Font;

import com.caltalor.framework.common.level.LevelManager;

/**
 * allows the user to change aspects of the game like difficulty levels and
 * font size
 * 
 */
public class GameOptions {

	public static GameOptions instance = new GameOptions();
	// the available names
	private String[] difficultyNames = { "Easy", "Medium", "Xtreme" };
	// the indexes of current settings... these are used by the current player
	private int difficulty = 1;
	
	private String[] sizeNames = { "Small", "Medium", "Large" };

	// these are the defaults which other classes can use... they can't be
	// changed by the player.
	private final int smallIndex = 0;
	/**
	 * These are compile-time constants, so they can be case labels in setFontSize; the same
	 * indexes address sizeNames.
	 */
	private final int mediumIndex = 1;
	private final int largeIndex = 2;

	/*
	 * game options contains the information which the players playing the game
	 * select, so basically ... these are constants until a player selects
	 * something different.
	 */
	private int fontSize = Font.SIZE_MEDIUM;

	public GameOptions() {
		
	}

	public String[] getDifficultyNames() {
		return difficultyNames;
	}

	public String[] getSizeNames() {
		return sizeNames;
	}

	/**
	 * Copies the first count level names. A count above the number of names throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String[] getLevelNames(int count) { 
		
		String[] names = LevelManager.INSTANCE.getLevelNames();
		String[] abbrevNames = new String[count];
		
		for(int i=0; i < count; i++) {
			abbrevNames[i] = names[i];
		}
			
		return abbrevNames;
	}

	public int getDifficulty() {
		return difficulty;
	}

	/**
	 * Default size and default difficulty are both the middle index, 1.
	 */
	public int getDefaultSize() {
		return mediumIndex;
	}

	public int getDefaultDifficulty() {
		return mediumIndex;
	}

	/**
	 * Maps a size index to a MIDP font size; any other index leaves the current size unchanged.
	 */
	public void setFontSize(int index) {
		switch (index) {
		case largeIndex:
			fontSize = Font.SIZE_LARGE;
			break;

		case mediumIndex:
			fontSize = Font.SIZE_MEDIUM;
			break;

		case smallIndex:
			fontSize = Font.SIZE_SMALL;
			break;
		}
	}
	
	/*
	 * returns the default font
	 */
	public Font getDefaultFont() {
		return getFont(Font.STYLE_PLAIN);
	}
	
	/*
	 * returns the font for game text
	 * using the given style
	 */
	public Font getFont(int style) {
		return Font.getFont(Font.FACE_PROPORTIONAL, style, fontSize);
	}
}
