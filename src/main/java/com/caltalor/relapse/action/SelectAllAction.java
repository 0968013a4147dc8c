/*
 * Collects every cell anywhere on the grid that the rule's container accepts, whether or not it
 * touches the start cell. process reads the row, column and Grid from its array, builds the
 * container from the start cell's content through rule.filter, scans all cells and returns the
 * container's array. Unlike the flood fill, no cells are marked.
 */
package com.caltalor.relapse.action;

import com.caltalor.relapse.Container;
import com.caltalor.relapse.Grid;
import com.caltalor.relapse.Pipeline;

public class SelectAllAction implements Pipeline {
	private Container rule = null;

	public Object[] process(Object[] objects) {
		int row = (Integer) objects[0];
		int col = (Integer) objects[1];
		Grid grid = (Grid) objects[2];

		Container results = rule.filter(new Object[]{grid.getCells()[row][col]});

		selectAll(row, col, grid, results);
		return results.toArray();
	}

	protected void selectAll(int row, int col, Grid grid, Container results) {
		// The column count comes from row 0, so every row is assumed to be as wide as the first.
		for (int i = 0; i < grid.getCells().length; ++i) {
			// Go through each column and look for the object we are filtering on
			for (int j = 0; j < grid.getCells()[0].length; ++j) {
				if(grid.getCells()[i][j] != null) {
					Object sprite = grid.getCells()[i][j];
					if(results.contains(sprite)) {
						results.add(sprite);
					}
				}
			}
		}
	}

	public Container getContainer() {
		return rule;
	}

	public void setRule(Container rule) {
		this.rule = rule;
	}
}
