/*
 * Holds the playing field as a list of columns, each a SpriteManager stacking block sprites, and
 * drives it through one shared instance. reset builds the columns from LevelManager rows. paint
 * draws them, records the tallest stack in peak, tints a bar by that height and pays a clear bonus
 * when the board is empty. activate turns a press into a grid, runs a pipeline and scores the
 * result. settle slides non-empty columns toward the middle and reorders the list. dropPieces
 * raises every column by one block.
 */
package com.caltalor.framework.graphics.block;

import com.caltalor.framework.common.ObjectList;
import com.caltalor.framework.common.Point;
import com.caltalor.framework.common.level.LevelManager;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.sprite.AnimatedSprite;
import com.caltalor.framework.graphics.sprite.ColoredSprite;
import com.caltalor.framework.graphics.sprite.RackManager;
import com.caltalor.framework.graphics.sprite.SpriteManager;
import com.caltalor.framework.score.ResultsOverlay;
import com.caltalor.framework.score.ScoreCounter;
import com.caltalor.relapse.GameState;
import com.caltalor.relapse.Grid;
import com.caltalor.relapse.Layout;
import com.caltalor.relapse.Pipeline;
import com.caltalor.relapse.PlayerManager;
import com.caltalor.relapse.StickerPanel;

import javax.microedition.lcdui.Graphics;

public class BlockBoard
{
	public static BlockBoard instance = new BlockBoard();

	/**
	 * Cleared by dropPieces and clear, set once the bonus is paid, so an empty board pays out only
	 * once.
	 */
	private boolean bonusShown;
	
	public ObjectList columns;
	/**
	 * Height of the tallest column seen in the last paint.
	 */
	public int peak = 0;
	/**
	 * Computed once at class load from the level current then; reset does not update it. A width
	 * of 8 gives 3, so columns 0–3 form the left half and 4–7 the right.
	 */
	public int middleColumn = LevelManager.INSTANCE.getLevelWidth(GameState.instance.getLevel()) / 2 - 1;
        public int baseY;
        private int lowThreshold;
        private int highThreshold;
	
	public boolean forceRedraw;
	public boolean finished;
	
	public boolean drawBackground = true;
	
	public void reset(int level)
	{
		columns = new ObjectList();
		peak = 0;
		
		load(level);
                // Target 10 with 10-pixel blocks gives 149 - 100 - 2 = 47.
                baseY = 149 - (GameState.instance.getTarget() * BlockImages.blockHeight) - 2;
                
                // Thresholds drop as difficulty rises: difficulty 2 gives 8 and 10, so a peak of
                // 8–9 uses the secondary color and 10 or more the text color.
                lowThreshold = 10 - PlayerManager.instance.getCurrentPlayer().getDifficulty();
                highThreshold = 12 - PlayerManager.instance.getCurrentPlayer().getDifficulty();
        }
	
	public void load(int level)
	{
		this.peak = 0;
		this.populate(level);
	}
	
	public void updatePeak(int current)
	{
		if (this.peak < current)
		{
			this.peak = current;
		}
	}
	
	public void paint(Graphics g)
	{
		// Recomputed from zero each paint, so removals can lower it.
		this.peak = 0;
		
		int max = this.columns.size();
		SpriteManager spriteManager = null;
		
		// Left half is painted from the middle out to column 0, then the right half from middle +
		// 1 to the end.
		for (int i = this.middleColumn; i >= 0; --i)
		{
			spriteManager = (SpriteManager)this.columns.get(i);
			spriteManager.setForceRedraw(this.forceRedraw);
			
			spriteManager.paintAll(g);
			this.updatePeak(spriteManager.size());
		}
		
		for (int i = this.middleColumn + 1; i < max; ++i)
		{
			spriteManager = (SpriteManager)this.columns.get(i);
			spriteManager.setForceRedraw(this.forceRedraw);
			
			spriteManager.paintAll(g);
			this.updatePeak(spriteManager.size());
		}
		
                Color backgroundColor = Layout.primaryColor;
                
                if( peak >= lowThreshold && peak < highThreshold ){
                    backgroundColor = Layout.secondaryColor;
                }

                if( peak >= highThreshold ){
                    backgroundColor = Layout.textColor;
                }

                // The bar is drawn after the columns, so it covers them where they overlap.
                if( drawBackground == true ) {                        
                    g.setColor(backgroundColor.toRgb());
                    g.fillRect(Layout.stickerX, baseY, Layout.stickerWidth, Layout.borderHeight);
                }
                
		RackManager.instance.paint(g);
		
		// A peak of 0 means every column painted empty.
		if (this.peak == 0 && !bonusShown) {
		    
		    int bonus = LevelManager.INSTANCE.nextClearBonus();
                    
		    ScoreCounter.instance.addScore(bonus);
                    ResultsOverlay.instance.requestRedraw();
		    StickerPanel.instance.setSticker("bonus-sticker.png", String.valueOf(bonus), 30);
		    
		    bonusShown = true;
		}
	}
	
	/**
	 * pieces needs at least one entry per column; piece i joins column i after that column's
	 * sprites move up one block.
	 */
	public synchronized void dropPieces(AnimatedSprite[] pieces)
	{
		bonusShown = false;
		
		int max = this.columns.size();
		
		for (int i = 0; i < max; ++i)
		{
			SpriteManager spriteManager = (SpriteManager)this.columns.get(i);
			spriteManager.shiftAll(new Point(0, -BlockImages.blockHeight));
			
			pieces[i].originX = 0;
			pieces[i].originY = 5;
			// With 10-pixel blocks this raises the piece by 18 pixels.
			pieces[i].y = pieces[i].y + (-8 -BlockImages.blockHeight);
			
			spriteManager.add(pieces[i]);
		}
	}
	
	/**
	 * Only the first column with a sprite at the press point is processed; the loop stops there
	 * even if the pipeline returns null.
	 */
	public synchronized void activate(int pressX, int pressY)
	{
		int max = this.columns.size();
		SpriteManager spriteManager = null;
		AnimatedSprite sprite = null;
		
		for (int i = 0; i < max; ++i)
		{
			spriteManager = (SpriteManager)this.columns.get(i);
			sprite = spriteManager.spriteAt(pressX, pressY);
			
			if (sprite != null)
			{
				// convert to a Grid
				Grid grid = new Grid(this.buildGrid());
				
				Pipeline pipeline = BlockActions.actionFor(sprite);
				
				// Stacks sit at the bottom of the 14-row grid, so hit index j in a column of n
				// sprites is row 14 - n + j; n = 3 and j = 0 give row 11, matching buildGrid.
				int row = 14 - spriteManager.size() + spriteManager.getHitIndex();
				Object[] results = pipeline.process(new Object[] {new Integer(row), new Integer(i), grid});
				
				if (results != null)
				{
					// The score comes from the container's key for the number of results.
					long sum = pipeline.getContainer().getKey(results.length);
					ScoreCounter.instance.addScore(sum);
                                        ResultsOverlay.instance.requestRedraw();
                                }
				
				break;
			}
		}
	}
	
	public synchronized void settle()
	{
		int max = this.columns.size();
		SpriteManager spriteManager = null;
		int offsetX = 0;
		int emptyLeft = 0;
		int emptyRight = 0;
		
		for (int i = this.middleColumn; i >= 0; --i)
		{
			spriteManager = (SpriteManager)this.columns.get(i);

			if (spriteManager.isEmpty())
			{
				// Empty left columns are parked at once at x = 0, 10, 20... Each non-empty one
				// moves right one block per empty column nearer the middle. With middle 3 and
				// column 2 empty, column 1 targets 8 + 10 + 10 = 28, column 2's old x.
				offsetX = emptyLeft * BlockImages.blockWidth;
				spriteManager.setTargetX(offsetX);
				spriteManager.setStartX(offsetX);
				emptyLeft += 1;
			}
			else
			{
				offsetX = 8 + i * BlockImages.blockWidth + emptyLeft * BlockImages.blockWidth;
				spriteManager.setTargetX(offsetX);
			}
		}
		
		for (int i = this.middleColumn + 1; i < max; ++i)
		{
			spriteManager = (SpriteManager)this.columns.get(i);
			if (spriteManager.isEmpty())
			{
				offsetX = emptyRight * BlockImages.blockWidth;
				// Empty right columns park from (max - 1) * blockWidth leftward; non-empty ones
				// move left one block per empty column nearer the middle.
				int target = (max - 1) * BlockImages.blockWidth - offsetX;
				spriteManager.setTargetX(target);
				spriteManager.setStartX(target);
				emptyRight += 1;
			}
			else
			{
				offsetX = 8 + i * BlockImages.blockWidth - (BlockImages.blockWidth * emptyRight);
				spriteManager.setTargetX(offsetX);
			}
		}
		// Placeholder objects give the list max slots, so each manager can be stored at its target
		// column index.
		ObjectList newColumns = new ObjectList();
		for (int i = 0; i < max; ++i)
		{
			newColumns.add(new Object());
		}
		
		for (int i = 0; i < max; ++i)
		{
			spriteManager = (SpriteManager)this.columns.get(i);
			newColumns.set(spriteManager, spriteManager.getTargetColumn());
		}
		
		this.columns = newColumns;
		
		for (int i = 0; i < max; ++i)
		{
			spriteManager = (SpriteManager)this.columns.get(i);
			if (spriteManager != null && !spriteManager.isEmpty())
			{
				// Speed 5 animates each non-empty column toward its new target.
				spriteManager.setSpeed(5);
				spriteManager.layoutAndUpdate();
			}
		}
	}
	
	/**
	 * Grid width comes from the current level rather than the column count. Row 0 is the top of a
	 * fixed 14-row grid, and empty cells stay null.
	 */
	public ColoredSprite[][] buildGrid()
	{
		int max = LevelManager.INSTANCE.getLevelWidth(GameState.instance.getLevel());
		int rows = 14;
		
		ColoredSprite[][] pieces = new ColoredSprite[rows][max];
		SpriteManager spriteManager = null;
		ObjectList list = null;
		Object obj = null;
		int size = 0;
		
		for (int i = 0; i < max; ++i)
		{
			spriteManager = (SpriteManager)this.columns.get(i);
			
			if (spriteManager != null)
			{
				list = spriteManager.getSprites();
				size = list.size();
				
				for (int j = 0; j < size; ++j)
				{
					obj = list.get(j);
					
					if (obj != null)
					{
						// A column of 3 fills rows 11–13; every non-null sprite must be a
						// ColoredSprite or the cast fails.
						pieces[rows - size + j][i] = (ColoredSprite)obj;
					}
				}
			}
		}
		
		return pieces;
	}
	
	public int[] columnScores()
	{
		int[] scores = new int[this.columns.size()];
		SpriteManager spriteManager = null;
		for (int i = 0; i < this.columns.size(); ++i)
		{
			spriteManager = (SpriteManager)this.columns.get(i);
			// Goes negative when a column stands taller than the target.
			scores[i] = GameState.instance.getTarget() - spriteManager.size();
		}
		return scores;
	}
	
	protected void populate(int level)
	{
		// One manager per column is created on the first row with speed 0, so the initial layout
		// does not animate.
		SpriteManager[] table = new SpriteManager[LevelManager.INSTANCE.getLevelWidth(level)];
		
		for (int j = 0; j < LevelManager.INSTANCE.getRowCount(); ++j)
		{
			AnimatedSprite[] row = LevelManager.INSTANCE.createRow(level, j);
			
			for (int i = 0; i < row.length; ++i)
			{
				row[i].x = 8 + i * BlockImages.blockWidth;
				// Rows stack so the last one's top is at 149 - blockHeight; with 5 rows of 10
				// pixels, row 0 sits at 99 and row 4 at 139.
				row[i].y = 149 - LevelManager.INSTANCE.getRowCount() * BlockImages.blockHeight + j * BlockImages.blockHeight;
				
				row[i].originY = 5;
				
				if (table[i] == null)
				{
					table[i] = new SpriteManager();
					table[i].setSpeed(0);
					
					table[i].setStartX(8 + i * BlockImages.blockWidth);
					table[i].setTargetX(8 + i * BlockImages.blockWidth);
				}
				
				table[i].add(row[i]);
			}
		}
		
		for (int i = 0; i < table.length; ++i)
		{
			columns.add(table[i]);
		}
	}

	/**
	 * Empties the board without repopulating it; always returns true.
	 */
	public boolean clear() {
		
		bonusShown = false;
		forceRedraw = false;
		
		columns = new ObjectList();
		
		finished = false;
		
		return true;
	}
}
