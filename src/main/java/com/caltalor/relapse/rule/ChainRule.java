/*
 * Selects ColoredSprites of one color and scores chains of them. filter returns a new instance
 * keyed to the color of the first object, or null for other objects. contains accepts live,
 * visible, non-animating sprites of exactly that color, except black ones. add collects sprites,
 * and toArray releases the selection only when it holds at least three. getKey turns a chain
 * length into a score using the current player's multiplier.
 */
package com.caltalor.relapse.rule;

import com.caltalor.framework.common.ObjectList;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.sprite.ColoredSprite;
import com.caltalor.relapse.Container;
import com.caltalor.relapse.PlayerManager;

/**
 * Filters ColoredSprite objects by their color.
 */
public class ChainRule implements Container {
	Color tileType = null;
	ObjectList selected = new ObjectList();
	public ChainRule() {
	}

	public ChainRule(Color type) {
		tileType = type;
	}

	public Object[] toArray() {
		if(selected.size() >= 3) {
			Object[] results = new Object[selected.size()];
			for (int i = 0; i < selected.size(); ++i) {
				ColoredSprite cs = (ColoredSprite) selected.get(i);
				// Marking each sprite as animating here means contains rejects it in later
				// selections.
				cs.setAnimating(true);
				results[i] = cs;
			}
			return results;
		} else {
			return new Object[]{};
		}
	}

	public Container filter(Object[] objects) {
		ChainRule results = null;
		if(objects[0] instanceof ColoredSprite){
			Color type = ((ColoredSprite)objects[0]).getColor();
			results = new ChainRule(type);
		}
		return results;
	}

	public boolean contains(Object object) {
		if(object == null) {
			return false;
		}
		if(object instanceof ColoredSprite) {
			ColoredSprite cs = (ColoredSprite) object;
			// Colors are compared by reference, so matching relies on shared Color constants.
			if(cs.getColor() == Color.black) {
				// Don't want to animate black tiles
				return false;
			}
			if(cs.getColor() == tileType && cs.isAlive() && cs.visible && !cs.isAnimating()) {
				return true;
			}
		}
		return false;
	}

	public void add(Object object) {
		if(object instanceof ColoredSprite) {
			ColoredSprite cs = (ColoredSprite) object;
			selected.add(cs);
		}
	}

	public long getKey(int count) {
		// Calculate the score based on the chain.
		// First get the current player's score multiplier
		int multiplier = PlayerManager.instance.getCurrentPlayer().getScoreMultiplier();
		long score = 0;
		long chainUnit = 1;
		for(int i = 0; i < count; ++i) {
			score += chainUnit;
			// Worked example for count 7: tiles 0 to 4 add 1 each (5), then chainUnit becomes 3,
			// and tiles 5 and 6 add 3 each. That gives 11 before the multiplier. From i = 43 on,
			// the unit grows on every tile.
			if(i == 4 ||
				i == 9 ||
				i == 17 ||
				i == 27 ||
				i > 42) {
				// Longer chains earn more per tile
				chainUnit+= 2;
			}
		}
		return score * multiplier;
	}
}
