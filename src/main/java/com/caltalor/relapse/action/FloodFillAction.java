package com.caltalor.relapse.action;

import com.caltalor.framework.graphics.sprite.AnimatedSprite;
import com.caltalor.relapse.Container;
import com.caltalor.relapse.Grid;
import com.caltalor.relapse.Pipeline;

public class FloodFillAction implements Pipeline {
	private Container rule = null;

	public Object[] process(Object[] objects) {
		int x = (Integer) objects[0];
		int y = (Integer) objects[1];
		Grid grid = (Grid) objects[2];
		AnimatedSprite f = (AnimatedSprite) grid.getCells()[x][y];

		Container results = rule.filter(new Object[]{f});

		floodFill(x, y, grid, results);
		return results.toArray();
	}

	protected void floodFill(int x, int y, Grid grid, Container results) {
		if(grid.isMarked(x, y) || grid.getCells()[x][y] == null) {
			return;
		}
		AnimatedSprite f = (AnimatedSprite) grid.getCells()[x][y];
		if(results.contains(f)) {
			results.add(f);
			grid.mark(x, y);
			if (x > 0) {
				floodFill(x - 1, y, grid, results);
			}
			if (x < grid.getCells().length - 1) {
				floodFill(x + 1, y, grid, results);
			}
			if (y > 0) {
				floodFill(x, y - 1, grid, results);
			}
			if (y < grid.getCells()[0].length - 1) {
				floodFill(x, y + 1, grid, results);
			}
		} else {
			grid.mark(x, y);
		}
	}

	public Container getContainer() {
		return rule;
	}

	public void setRule(Container rule) {
		this.rule = rule;
	}
}
