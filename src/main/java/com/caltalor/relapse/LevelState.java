/*
 * Runs the end-of-level sequence that GameCanvas drives once per frame while the game is level
 * complete, game complete or game over. update moves a small state machine from idle to a
 * three-second sticker, then a bonus phase that reveals one sprite per call above the board
 * columns, then a wipe, then an end step that starts the next level or ends the game and saves the
 * player. render draws what the current step needs, and reset returns to idle.
 */
package com.caltalor.relapse;

import javax.microedition.lcdui.Graphics;

import com.caltalor.framework.common.Rect;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.block.BlockBoard;
import com.caltalor.framework.graphics.game.Stickers;
import com.caltalor.framework.graphics.sprite.ColoredSprite;
import com.caltalor.framework.graphics.sprite.RackManager;
import com.caltalor.framework.graphics.sprite.SpriteFactory;
import com.caltalor.framework.graphics.wipe.Wipe;
import com.caltalor.framework.graphics.wipe.WipeFactory;
import com.caltalor.framework.score.ResultsOverlay;
import com.caltalor.framework.score.ScoreCounter;

public class LevelState {

	private static final int STATE_IDLE = 0,
	        	STATE_ACTIVE  = 1,
	        	STATE_COMPLETE = 2,
	        	STATE_WIPE = 3,
	        	STATE_END = 4;
	 
	private int startX;
	
	// effects
	Wipe wipe;
	 
	/**
	 * Set when the sticker time runs out, so render clears the sticker area and shows the bonus
	 * sticker once.
	 */
	boolean showBonus = false;
	 
	// game state information
	int state = STATE_IDLE;
	/**
	 * Bonus points counted in this sequence, shown as the sticker text.
	 */
	int score = 0;
	/**
	 * GameCanvas reads this after each update to decide whether the board is force-redrawn.
	 */
	boolean animating;                                  
	protected ColoredSprite[] sprites;
	protected int spriteIndex = 0;
	long deadline;
	
	/**
	 * The point stickers are centered on: half the panel's right edge across, and midway between
	 * the board base and the panel bottom.
	 */
	private int centerX = ((Layout.panelX + Layout.panelWidth) / 2);
    private int centerY =  BlockBoard.instance.baseY + ((Layout.panelY + Layout.panelHeight) - BlockBoard.instance.baseY) / 2;
    
    public static LevelState instance = new LevelState();
    
    /**
     * Each column score gives a height, and one sprite is made per unit, so the array length is
     * the sum. Sprites go row by row: for scores {2, 0, 1}, row 1 gives columns 0 and 2, then row
     * 2 gives column 0, three sprites in all.
     */
    private void buildSprites(int[] scores) {
    	 score = 0;
         int n = 0;
         int largest = 0;
         for (int i = 0; i < scores.length; i++) {
             n += scores[i];
             if (largest < scores[i]) largest = scores[i];
         }
         ColoredSprite[] sprites = new ColoredSprite[ n];
         n = 0;
         
         startX = Layout.panelX + Layout.borderWidth; 
         int startY = BlockBoard.instance.baseY + 2 - Layout.cellHeight;
         
         // fill the columns row by row until the highest column is reached
         int row = 1;
         for (int i = 0; i < scores.length; i++) {
             if (scores[ i] >= row) {
                 ColoredSprite sprite = SpriteFactory.createColoredSprite('I');
                 sprite.x = startX + i * Layout.cellWidth;
                 sprite.y = startY + row * Layout.cellHeight;
                 sprites[ n++] = sprite;
             }
             // Setting i to -1 restarts the scan at column 0 on the next row, until the tallest
             // column is covered.
             if (i == scores.length - 1 && row < largest) {
                 i = -1;
                 ++row;
             }
         }
         this.sprites = sprites;
    }
    
    private void clearSprites() {
    	sprites = null; 
    }
    
    public void update() {
        // On game over the bonus is skipped: the state jumps to active with its deadline and a
        // wipe ready, and nextState later goes from active straight to the wipe.
        if (state == STATE_IDLE && GameState.instance.isState(GameState.GAME_OVER)) {
        	state = STATE_ACTIVE;
            this.deadline = System.currentTimeMillis() + 3000;
            RackManager.instance.endGame();
            showBonus = false;
            wipe =  WipeFactory.instance.createWipe(new Rect(Layout.panelX, Layout.panelY, Layout.panelX + Layout.panelWidth + 5, Layout.panelY + Layout.panelHeight + 5));
        }
    	
    	if (state == STATE_IDLE) {
            RackManager.instance.endGame();
            deadline = System.currentTimeMillis() + 3000;
            nextState(state);
        } else if (state == STATE_ACTIVE) {
            if (deadline < System.currentTimeMillis()) {
                nextState(state);
                // showBonus is set after the move, so the first render in the complete step starts
                // the bonus.
                showBonus = true;
            }
        } else if (state == STATE_COMPLETE) {
            animating = true;
            if (this.sprites == null) {
                buildSprites(BlockBoard.instance.columnScores());
            }
            // Each call reveals one more sprite. Once all are visible the wipe is created and the
            // step advances; with every column at zero the length is 0 and it advances at once.
            if (this.sprites.length == this.spriteIndex) {
                nextState(state);
                wipe =  WipeFactory.instance.createWipe(new Rect(Layout.panelX, Layout.panelY, Layout.panelX + Layout.panelWidth + 5, Layout.panelY + Layout.panelHeight + 5));
            } else {
                sprites[ spriteIndex].visible = true;
                spriteIndex++;
            }
        } else if (state == STATE_WIPE) {
            animating = false;
            wipe.advance();
            if (wipe.isDone()) {
            // Clearing the sticker panel stops its image from being drawn after the wipe.
            StickerPanel.instance.image = null;
            StickerPanel.instance.remainingTicks = 0;
              nextState(state);
            }
        } else if (state == STATE_END) {
           spriteIndex = 0;
           sprites = null;
           int level = GameState.instance.getLevel();
          if (GameState.instance.isState(GameState.LEVEL_COMPLETE)) {
            // The incremented level is what gets saved on the player below. For game complete or
            // game over the saved level is unchanged.
            GameState.instance.startLevel(++level);
            
          } else if (GameState.instance.isState(GameState.GAME_COMPLETED) || GameState.instance.isState(GameState.GAME_OVER)){
              GameState.instance.setState(GameState.GAME_ENDED);
          }
          PlayerManager.instance.getCurrentPlayer().setLevel(level);
          PlayerManager.instance.savePlayer(PlayerManager.instance.getCurrentPlayer());
          nextState(state);
        }
    }
    
    /*
     * programmatically set the next state
     */
    private int nextState(int currentState) {
    	// special state for game over
    	if (GameState.instance.isState(GameState.GAME_OVER) && currentState == STATE_ACTIVE) {
    		return this.state = STATE_WIPE;
    	} 
    	// simple state transitions
        else if (currentState == STATE_IDLE) {
            return this.state = STATE_ACTIVE;
        } else if (currentState == STATE_ACTIVE) {
            return this.state = STATE_COMPLETE;
        } else if (currentState == STATE_COMPLETE) {
            return this.state = STATE_WIPE;
        } else if (currentState == STATE_WIPE) {
            return this.state = STATE_END;
        } else if (currentState == STATE_END) {
            return this.state = STATE_IDLE;
        } else {
            return this.state = STATE_END;
        }
    }
    
    public void render(Graphics g) {
        if (state == STATE_ACTIVE) {
            // draw text
            if (GameState.instance.isState(GameState.LEVEL_COMPLETE)) {
           	   // Each sticker is centered by offsetting half its width and height from centerX and
           	   // centerY.
           	   g.drawImage(Stickers.levelCompleteSticker, centerX - Stickers.levelCompleteSticker.getWidth()/2, centerY - Stickers.levelCompleteSticker.getHeight()/2,
                          Graphics.TOP | Graphics.LEFT); 
            } else if (GameState.instance.isState(GameState.GAME_COMPLETED)) {
            	g.drawImage(Stickers.gameCompleteSticker, centerX - Stickers.gameCompleteSticker.getWidth()/2, centerY - Stickers.gameCompleteSticker.getHeight()/2,
                        Graphics.TOP | Graphics.LEFT);
            } else if (GameState.instance.isState(GameState.GAME_OVER)) {
            	g.drawImage(Stickers.gameOverSticker, centerX - Stickers.gameOverSticker.getWidth()/2, centerY - Stickers.gameOverSticker.getHeight()/2,
                        Graphics.TOP | Graphics.LEFT);
            }
            
        } else if (state == STATE_COMPLETE) {
            if (showBonus) {
            	int oldColor = g.getColor();
            	g.setColor(Color.black.toRgb());
            	// The black fill covers the level-complete sticker before the board is repainted.
            	g.fillRect(centerX - Stickers.levelCompleteSticker.getWidth()/2, centerY - Stickers.levelCompleteSticker.getHeight()/2, 
            			Stickers.levelCompleteSticker.getWidth(), Stickers.levelCompleteSticker.getHeight());
            	g.setColor(oldColor);
            	BlockBoard.instance.forceRedraw = true;
                BlockBoard.instance.paint(g);
                showBonus = false;
                StickerPanel.instance.setSticker("bonus-sticker.png", "Bonus", 1000);
            }
            
            // Every render call while the latest sprite is visible adds 10 times the player's
            // difficulty; at difficulty 2 that is 20 per call.
            if (sprites != null && sprites[spriteIndex - 1] != null && sprites[spriteIndex - 1].visible) {
                sprites[ spriteIndex - 1].paint(g);
                int points = 10 * PlayerManager.instance.getCurrentPlayer().getDifficulty();
                score += points;
                ScoreCounter.instance.addScore(points);
                ResultsOverlay.instance.requestRedraw();
         	   StickerPanel.instance.text = String.valueOf(score);
         	   StickerPanel.instance.paint(g);
            }
            
        } else if (state == STATE_WIPE) {
            // Turning off the board background keeps it from painting over the wipe.
            BlockBoard.instance.drawBackground = false;
            wipe.render(g);
        }
    }
    
    /*
     * start from the beginning
     */
    public boolean reset() {
    	state = STATE_IDLE;
    	wipe = null;
    	clearSprites();
    	score = 0;
    	deadline = 0;
    	animating = true;
		return true;
	}
    
}
