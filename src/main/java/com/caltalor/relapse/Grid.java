package com.caltalor.relapse;

/**
 * grid of objects which keeps a visited flag for each cell
 * 
 */
public class Grid {

	private Object[][] cells;
	private int rows, cols;
	private boolean[][] visited;

	/**
	 * Every row is taken to be as long as the first, and an empty array throws on items[0]. The
	 * caller's array is kept as given, and all visited flags start false.
	 */
	public Grid(Object[][] items) {
		cells = items;

		rows = items.length;
		cols = items[0].length;
		visited = new boolean[rows][cols];

	}

	/*
	 * returns the Object array which this Grid currently represents.
	 */
	public Object[][] getCells() {
		return cells;
	}

	public void mark(int row, int col) {
		visited[row][col] = true;
	}

	public boolean isMarked(int row, int col) {
		return visited[row][col];
	}
}
