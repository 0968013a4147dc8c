package com.caltalor.relapse.action;

import com.caltalor.framework.graphics.sprite.AnimatedSprite;
import com.caltalor.relapse.Container;
import com.caltalor.relapse.Grid;
import com.caltalor.relapse.Pipeline;

public class SelectAllAction implements Pipeline {
	private Container rule = null;

	public Object[] process(Object[] objects) {
		int x = (Integer) objects[0];
		int y = (Integer) objects[1];
		Grid grid = (Grid) objects[2];
		AnimatedSprite f = (AnimatedSprite) grid.getCells()[x][y];

		Container results = rule.filter(new Object[]{f});

		selectAll(x, y, grid, results);
		return results.toArray();
	}

	protected void selectAll(int x, int y, Grid grid, Container results) {
		for (int i = 0; i < grid.getCells().length; ++i) {
			// Go through each column and look for the object we are filtering on
			for (int j = 0; j < grid.getCells()[0].length; ++j) {
				if(grid.getCells()[i][j] != null) {
					AnimatedSprite f = (AnimatedSprite) grid.getCells()[i][j];
					if(results.contains(f)) {
						results.add(f);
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
