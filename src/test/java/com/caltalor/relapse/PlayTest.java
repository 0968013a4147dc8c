/*
 * Plays the first level, waits for a rack that leaves a group of at least three touching blocks,
 * and taps it. The score must rise by exactly that group's chain score and the group must go.
 * largestGroup and collect find the group with a depth-first flood fill over the board grid.
 */
package com.caltalor.relapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import com.caltalor.framework.common.level.LevelManager;
import com.caltalor.framework.graphics.block.BlockBoard;
import com.caltalor.framework.graphics.sprite.BlockSprite;
import com.caltalor.framework.graphics.sprite.ColoredSprite;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.score.ScoreCounter;
import com.caltalor.relapse.rule.ChainRule;

public class PlayTest {

	@Test
	public void racksPushUpAndATapRemovesAGroupForItsChainScore() {
		Host.start();
		Host.play();
		assertEquals("Warm Up", LevelManager.INSTANCE.getCurrentLevelName());
		// The first level starts with 12 lines.
		assertEquals(12, GameState.instance.getRemainingMoves());

		Vector group = new Vector();
		// Each pass waits for one more rack, so the grid is read while the board stands still; it
		// stops once a group of three or more exists.
		while (group.size() < 3) {
			// right after a rack has pushed up the board stands still for a while
			int lines = GameState.instance.getRemainingMoves();
			Host.waitUntil("a rack pushes up", () -> GameState.instance.getRemainingMoves() == lines - 1);
			group = largestGroup(BlockBoard.instance.buildGrid());
		}
		long score = ScoreCounter.instance.currentScore();
		ColoredSprite tapped = (ColoredSprite) group.elementAt(0);
		Host.tap(tapped.x + 5, tapped.y + 5);

		// Host.tap returns after the event thread has handled the tap, so the score can be checked
		// at once.
		assertEquals(score + new ChainRule().getKey(group.size()), ScoreCounter.instance.currentScore());
		final Vector removed = group;
		// The blocks go later than the score is added, so their removal is waited for.
		Host.waitUntil("the group is gone", () -> {
			for (int i = 0; i < removed.size(); i++) {
				if (((ColoredSprite) removed.elementAt(i)).isAlive()) {
					return false;
				}
			}
			return true;
		});
		assertFalse(GameState.instance.isState(GameState.GAME_ENDED));
	}

	// the largest group of touching blocks of one colour, black left out, led by a block that is no bomb
	static Vector largestGroup(ColoredSprite[][] grid) {
		Vector best = new Vector();
		boolean[][] seen = new boolean[grid.length][grid[0].length];
		for (int r = 0; r < grid.length; r++) {
			for (int c = 0; c < grid[0].length; c++) {
				ColoredSprite s = grid[r][c];
				// Null cells are holes; black blocks cannot lead a group, and bombs cannot either,
				// since a tap on a bomb takes its whole colour rather than its group.
				if (s == null || seen[r][c] || s instanceof BlockSprite || s.getColor() == Color.black) {
					continue;
				}
				Vector group = new Vector();
				collect(grid, r, c, s.getColor(), seen, group);
				if (group.size() > best.size()) {
					best = group;
				}
			}
		}
		return best;
	}

	static void collect(ColoredSprite[][] grid, int r, int c, Color color, boolean[][] seen, Vector group) {
		// Stops off the grid, at cells already seen, at holes and at other colours; seen is shared
		// over the whole scan, so each cell joins at most one group, and a bomb of the same colour
		// can join.
		if (r < 0 || c < 0 || r >= grid.length || c >= grid[0].length || seen[r][c]
				|| grid[r][c] == null || grid[r][c].getColor() != color) {
			return;
		}
		seen[r][c] = true;
		group.addElement(grid[r][c]);
		// Only the four neighbours are visited, not diagonals; the recursion goes no deeper than
		// the group's size.
		collect(grid, r + 1, c, color, seen, group);
		collect(grid, r - 1, c, color, seen, group);
		collect(grid, r, c + 1, color, seen, group);
		collect(grid, r, c - 1, color, seen, group);
	}
}
