/*
 * Collects the connected region of grid cells that the rule's container accepts, starting from one
 * cell. process expects the row, column and Grid in its object array, asks the rule for a fresh
 * container built from the starting cell's content, then recursively visits the four neighbours
 * and returns the container's array. setRule must be called before process.
 */
package com.caltalor.relapse.action;

import com.caltalor.relapse.Container;
import com.caltalor.relapse.Grid;
import com.caltalor.relapse.Pipeline;

public class FloodFillAction implements Pipeline {
	private Container rule = null;

	public Object[] process(Object[] objects) {
		int row = (Integer) objects[0];
		int col = (Integer) objects[1];
		Grid grid = (Grid) objects[2];

		Container results = rule.filter(new Object[]{grid.getCells()[row][col]});

		floodFill(row, col, grid, results);
		return results.toArray();
	}

	/**
	 * Rejected cells are marked too, so each cell is tested at most once per fill. Marks are not
	 * cleared here.
	 */
	protected void floodFill(int row, int col, Grid grid, Container results) {
		if(grid.isMarked(row, col) || grid.getCells()[row][col] == null) {
			return;
		}
		Object sprite = grid.getCells()[row][col];
		if(results.contains(sprite)) {
			results.add(sprite);
			grid.mark(row, col);
			if (row > 0) {
				floodFill(row - 1, col, grid, results);
			}
			if (row < grid.getCells().length - 1) {
				floodFill(row + 1, col, grid, results);
			}
			if (col > 0) {
				floodFill(row, col - 1, grid, results);
			}
			if (col < grid.getCells()[0].length - 1) {
				floodFill(row, col + 1, grid, results);
			}
		} else {
			grid.mark(row, col);
		}
	}

	public Container getContainer() {
		return rule;
	}

	public void setRule(Container rule) {
		this.rule = rule;
	}
}
