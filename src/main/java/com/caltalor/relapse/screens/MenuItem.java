package com.caltalor.relapse.screens;

import com.caltalor.framework.common.Rect;

/**
 * an item of a ScrollableListScreen: its text and, for an option, the choices
 * it cycles through.
 */
public class MenuItem {
	private String text;
	private String title;
	private String[] choices;
	private int choiceIndex;

	// set by the list screen each time it paints the item
	public boolean displayed;
	public Rect bounds;

	public MenuItem(String text) {
		this(text, text, null, 0);
	}

	public MenuItem(String text, String title, String[] choices, int choiceIndex) {
		this.text = text;
		this.title = title;
		this.choices = choices;
		this.choiceIndex = choiceIndex;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String[] getChoices() {
		return choices;
	}

	public int getChoiceIndex() {
		return choiceIndex;
	}

	/*
	 * past the last choice it wraps to the first one
	 */
	public void setChoiceIndex(int choiceIndex) {
		this.choiceIndex = choiceIndex < choices.length ? choiceIndex : 0;
	}
}
