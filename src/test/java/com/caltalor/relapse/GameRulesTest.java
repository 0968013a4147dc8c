/*
 * Checks the game's rules directly against the framework classes, with the host started once for
 * the whole class. It covers taking groups and bombs, columns settling, the clear bonus, the
 * level-end tally, resumed racks, chain scores, the player record and the high score table.
 * Several tests replace BlockBoard.instance.columns or change the current player, and later tests
 * in the same JVM see that state.
 */
package com.caltalor.relapse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.caltalor.framework.common.ObjectList;
import com.caltalor.framework.graphics.block.BlockActions;
import com.caltalor.framework.graphics.block.BlockBoard;
import com.caltalor.framework.graphics.sprite.AnimatedSprite;
import com.caltalor.framework.graphics.sprite.ColoredSprite;
import com.caltalor.framework.graphics.sprite.RackManager;
import com.caltalor.framework.graphics.sprite.SpriteFactory;
import com.caltalor.framework.graphics.sprite.SpriteManager;
import com.caltalor.framework.score.HighScores;
import com.caltalor.framework.score.ScoreCounter;
import com.caltalor.framework.score.ScoreEntry;
import com.caltalor.relapse.rule.ChainRule;

public class GameRulesTest {

	@BeforeClass
	public static void start() {
		// the block images need the host's display
		Host.start();
	}

	// a grid of blocks by letter: R G B Y, D black, r g b y bombs
	static ColoredSprite[][] grid(String... rows) {
		// The width comes from the first row, so every row must be as long as it; lowercase
		// letters make bomb sprites and any other letter makes a plain coloured sprite.
		ColoredSprite[][] cells = new ColoredSprite[rows.length][rows[0].length()];
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < rows[r].length(); c++) {
				char id = rows[r].charAt(c);
				cells[r][c] = Character.isLowerCase(id) ? SpriteFactory.createBlockSprite(id)
						: SpriteFactory.createColoredSprite(id);
			}
		}
		return cells;
	}

	// the blocks a tap at row, col takes
	static Object[] tap(ColoredSprite[][] cells, int row, int col) {
		// The action chosen for the tapped sprite gets the row, the column and the grid, and
		// returns the blocks it takes; taken blocks start animating, which the tests check.
		return BlockActions.actionFor(cells[row][col]).process(
				new Object[] { new Integer(row), new Integer(col), new Grid(cells) });
	}

	@Test
	public void aTapTakesTheTouchingBlocksOfItsColourFromThree() {
		// R at 0,0 touches R at 1,0, which touches R at 1,1, so three are taken; the R at 0,2
		// touches only G and B.
		ColoredSprite[][] cells = grid("RGR", "RRB", "BGG");
		Object[] taken = tap(cells, 0, 0);
		assertEquals(3, taken.length);
		assertTrue(cells[1][1].isAnimating());
		// a block of the colour that does not touch the group stays
		assertFalse(cells[0][2].isAnimating());

		// two touching blocks stay
		assertEquals(0, tap(cells, 2, 1).length);
		assertFalse(cells[2][2].isAnimating());
	}

	@Test
	public void blackBlocksNeverGo() {
		// An all-black grid: even six touching blocks give nothing.
		ColoredSprite[][] cells = grid("DDD", "DDD");
		assertEquals(0, tap(cells, 0, 0).length);
		assertFalse(cells[0][1].isAnimating());
	}

	@Test
	public void aBombTakesEveryBlockOfItsColour() {
		// The bomb at 2,0 takes the R blocks at 0,0, 0,2 and 2,2 plus itself, four in all,
		// although none of them touch; the G at 0,1 stays.
		ColoredSprite[][] cells = grid("RGR", "BGY", "rYR");
		Object[] taken = tap(cells, 2, 0);
		assertEquals(4, taken.length);
		assertTrue(cells[0][2].isAnimating() && cells[2][2].isAnimating());
		assertFalse(cells[0][1].isAnimating());
	}

	@Test
	public void columnsFallAndCloseUpTowardsTheMiddle() {
		// Fourteen columns of two green blocks, 10 pixels apart from x 8, except columns 2 and 10,
		// which stay empty; the lower block of column 0 is then marked dead so that the upper one
		// must fall.
		SpriteManager[] columns = new SpriteManager[14];
		BlockBoard.instance.columns = new ObjectList();
		for (int i = 0; i < columns.length; i++) {
			columns[i] = new SpriteManager();
			for (int j = 0; j < 2 && i != 2 && i != 10; j++) {
				ColoredSprite block = SpriteFactory.createColoredSprite('G');
				block.x = 8 + i * 10;
				block.y = 129 + j * 10;
				block.originY = 5;
				columns[i].add(block);
			}
			BlockBoard.instance.columns.add(columns[i]);
		}
		AnimatedSprite upper = (AnimatedSprite) columns[0].getSprites().get(0);
		((AnimatedSprite) columns[0].getSprites().get(1)).alive = false;
		for (int n = 0; n < 10; n++) {
			BlockBoard.instance.settle();
		}
		// empty columns go to the edges, the others close up to the middle
		assertSame(columns[2], BlockBoard.instance.columns.get(0));
		assertSame(columns[0], BlockBoard.instance.columns.get(1));
		assertSame(columns[10], BlockBoard.instance.columns.get(13));
		assertSame(columns[11], BlockBoard.instance.columns.get(10));
		// The upper block began in column 0 at x 8; that column now sits at index 1, so its x is 8
		// + 1 * 10 = 18.
		assertEquals(18, upper.x);
		// and the block above the one taken falls to the bottom row
		assertEquals(1, columns[0].size());
		// 129 + 10 is the lower row's y, which the upper block reaches once the dead block under
		// it is gone.
		assertEquals(139, upper.y);
	}

	@Test
	public void anEmptyBoardGivesTheClearBonusOnce() {
		// Fourteen empty columns make an empty board.
		BlockBoard.instance.columns = new ObjectList();
		for (int i = 0; i < 14; i++) {
			BlockBoard.instance.columns.add(new SpriteManager());
		}
		long score = ScoreCounter.instance.currentScore();
		Graphics g = Image.createImage(208, 176).getGraphics();
		// The bonus is added while painting; the second paint shows it is given once, so the score
		// rises by 50, not 100.
		BlockBoard.instance.paint(g);
		assertEquals(score + 50, ScoreCounter.instance.currentScore());
		BlockBoard.instance.paint(g);
		assertEquals(score + 50, ScoreCounter.instance.currentScore());
	}

	/**
	 * The timeout makes a tally that never ends fail the test instead of hanging it.
	 */
	@Test(timeout = 20000)
	public void aLevelEndingWithEveryColumnAtTheLimitTalliesNoEmptyCells() {
		BlockBoard.instance.columns = new ObjectList();
		for (int i = 0; i < 14; i++) {
			SpriteManager column = new SpriteManager();
			// Every column is filled to the target height, so no cell is left empty.
			for (int j = 0; j < GameState.instance.getTarget(); j++) {
				column.add(SpriteFactory.createColoredSprite('G'));
			}
			BlockBoard.instance.columns.add(column);
		}
		// the tally of the empty cells
		LevelState.instance.state = 2;
		// State 2 is set directly so that update runs the tally at once; with no empty cell, no
		// tally sprites are made.
		LevelState.instance.update();
		assertEquals(0, LevelState.instance.sprites.length);
	}

	@Test
	public void resumedRacksAreDrawnAgainWhenAllHaveCome() throws Exception {
		// A rack of 10 is waited for until all of it has come, then its timer is stopped so
		// nothing moves while the frames are painted.
		RackManager.instance.start(10);
		Host.waitUntil("the whole rack has come", () -> RackManager.instance.isFinished());
		RackManager.instance.cancelTimer();
		RackManager.instance.paint(Image.createImage(208, 176).getGraphics());

		// resumed, the racks are drawn again over a fresh frame
		RackManager.instance.resume();
		Image frame = Image.createImage(208, 176);
		RackManager.instance.paint(frame.getGraphics());
		RackManager.instance.cancelTimer();
		int[] rgb = new int[1];
		// Pixel 12,161 of a new, white frame must be painted over; not white means the racks were
		// drawn again after resume.
		frame.getRGB(rgb, 0, 1, 12, 161, 1, 1);
		assertNotEquals(0xFFFFFF, rgb[0] & 0xFFFFFF);
	}

	@Test
	public void longerChainsScoreMorePerBlockTimesThePlayersMultiplier() {
		ChainRule rule = new ChainRule();
		// Worked values: 3 blocks score 3, 6 blocks score 5 + 3 = 8, and 11 blocks score 5 + 15 +
		// 5 = 25.
		assertEquals(3, rule.getKey(3));
		assertEquals(5 + 3, rule.getKey(6));
		assertEquals(5 + 5 * 3 + 5, rule.getKey(11));
		// With a multiplier of 2, 6 blocks give 16, twice the 8 above; the multiplier stays set on
		// the shared current player.
		PlayerManager.instance.getCurrentPlayer().setScoreMultiplier(2);
		assertEquals(16, rule.getKey(6));
	}

	@Test
	public void aPlayerRecordReadsBackWithEveryField() {
		// Every field gets a value, then the player is written to the record format and read back.
		Player player = new Player("Ann");
		player.setLevel(3);
		player.setScoreMultiplier(1);
		player.setDifficulty(2);
		player.setFontSize(0);
		player.setCurrent(true);
		Player read = ScoreStore.instance.readPlayerRecord(ScoreStore.instance.makePlayerRecord(player));
		assertEquals("Ann", read.getName());
		assertEquals(3, read.getLevel());
		assertEquals(1, read.getScoreMultiplier());
		assertEquals(2, read.getDifficulty());
		assertEquals(0, read.getFontSize());
		assertTrue(read.isCurrent());
	}

	@Test
	public void highScoresKeepTheTwentyBestInOrder() {
		// 25 entries worth 10 to 250 are added; only the best twenty, 250 down to 60, are kept
		// highest first, so 50 no longer qualifies and 70 does.
		HighScores scores = new HighScores();
		for (int i = 1; i <= 25; i++) {
			scores.add(new ScoreEntry("p" + i, new Long(i * 10)));
		}
		Enumeration entries = scores.enumerate();
		for (int i = 25; i > 5; i--) {
			assertEquals(i * 10, ((ScoreEntry) entries.nextElement()).getValue().longValue());
		}
		assertFalse(entries.hasMoreElements());
		assertFalse(scores.qualifies(new Long(50)));
		assertTrue(scores.qualifies(new Long(70)));
	}
}
