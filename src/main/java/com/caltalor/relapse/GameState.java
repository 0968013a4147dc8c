/*
 * Tracks progress through the current level and decides when a level or the game ends. startLevel
 * reads the row count, level height, stack limit and rack delay from LevelManager, resets the
 * board and starts the RackManager timer. Each update after pieces drop counts a move, reloads the
 * rack and reruns updateState, which chooses the next state from the stack peak and the move
 * count. Finishing or ending states cancel the rack timer.
 */
package com.caltalor.relapse;

import com.caltalor.framework.common.level.LevelManager;
import com.caltalor.framework.graphics.block.BlockBoard;
import com.caltalor.framework.graphics.sprite.AnimatedSprite;
import com.caltalor.framework.graphics.sprite.RackManager;
import com.caltalor.framework.score.ResultsOverlay;

public class GameState {
    
    /**
     * Built when the class loads, and the field initializers below call LevelManager, so it must
     * be able to load the current level by then.
     */
    public static GameState instance = new GameState();
    
    public static final int LEVEL_STARTED = 1;
    public static final int PAUSED = 2;
    public static final int PAUSING = 8;
    public static final int LEVEL_NOT_STARTED = 0;
    public static final int GAME_OVER = 4;
    public static final int GAME_ENDED = 5;
    public static final int LEVEL_COMPLETE = 6;
    public static final int GAME_COMPLETED = 7;
    public static final int RESUMING = 9;
    
    private int state = LEVEL_NOT_STARTED;
    private int level = LevelManager.INSTANCE.loadCurrentLevel();
    private long rackDelay = LevelManager.INSTANCE.getDelay(level);
    /**
     * moves starts at the row count, not zero: with a row count of 3 and a level height of 20,
     * getRemainingMoves begins at 17.
     */
    private int moves = LevelManager.INSTANCE.getRowCount();
    private int totalMoves = LevelManager.INSTANCE.getLevelHeight(level);
    private int target = LevelManager.INSTANCE.getLevelLimit(level);
    
    public void startLevel(int level) {
        moves = LevelManager.INSTANCE.getRowCount();
        this.level = level;
        this.target = LevelManager.INSTANCE.getLevelLimit(this.level);
        LevelManager.INSTANCE.setCurrentLevel(level);
        GameCanvas.instance.needsRedraw = true;
        
        BlockBoard.instance.reset(this.level);
        BlockBoard.instance.drawBackground = true;

        totalMoves = LevelManager.INSTANCE.getLevelHeight(level);

        this.rackDelay = LevelManager.INSTANCE.getDelay(this.level);
        ResultsOverlay.instance.requestRedraw();
        
        // The state becomes LEVEL_STARTED and any earlier stop request is cleared before the rack
        // timer starts.
        state = GameState.LEVEL_STARTED;
        RackManager.instance.stopRequested = false;
        RackManager.instance.start(rackDelay);
    }
    
    public void addMove() {
        moves++;
        ResultsOverlay.instance.requestRedraw();
    }
    
    public int getMoves() {
        return moves;
    }
    
    public void update(AnimatedSprite[] sprites) {
        //apply board pieces and calculate move

        BlockBoard.instance.dropPieces(sprites);
        addMove();
        RackManager.instance.loadLevel();
        updateState();

        if (isState(LEVEL_STARTED)){
            // The delay is read again after every move, and the timer is restarted only when the
            // value has changed.
            long updatedRackDelay = LevelManager.INSTANCE.getDelay(level);
            if (updatedRackDelay != rackDelay){
                RackManager.instance.cancelTimer();
                RackManager.instance.start(updatedRackDelay);
                rackDelay = updatedRackDelay;
            }
        }

        if (isState(LEVEL_COMPLETE) || isState(GAME_COMPLETED) || isState(GAME_ENDED) || isState(GAME_OVER)) {
            RackManager.instance.cancelTimer();
        }
    }
    
    public int getLevel() {
        return level;
    }
    
    public void updateState() {
        // A full stack takes priority: reaching the target is game over even on the final move of
        // the last level.
        if (isStackAtLimit()) {
            state = GameState.GAME_OVER;
        }
        else {
            if (isLastMove()) {
                if (isLastLevel()) {
                    state = GameState.GAME_COMPLETED;
                }
                else {
                    state = GameState.LEVEL_COMPLETE;
                }
            }
            else {
                // PAUSING is not handled here, so it stays set until another state is given.
                if (state == GameState.PAUSED) {
                    RackManager.instance.cancelTimer();
                }
                if (state == GameState.RESUMING){
                    GameCanvas.instance.restartGame();
                    RackManager.instance.resume();
                    state = GameState.LEVEL_STARTED;
                }
            }
        }
    }

    public boolean isLastLevel(){
        // True only when the level number equals the level count, e.g. level 10 of 10.
        return LevelManager.INSTANCE.getLevelCount() == level;
    }
    
    public boolean isStackAtLimit() {
        // Exact equality, so the game ends only on the move where the peak equals the target.
        return BlockBoard.instance.peak == target;
    }
    
    public int getRemainingMoves(){
       return totalMoves - moves;
    }

    public boolean isLastMove() {
        // With a height of 20, the move that brings moves to 19 ends the level, since update
        // counts the move before calling updateState.
        return moves == totalMoves - 1;
    }
    
    public int getTarget() {
        return target;
    }
    
    public void setState(int state) {
        this.state = state;
        // the end of a game is not worked out again from the moves
        if (state != GAME_ENDED) {
            updateState();
        }
    }
    
    public boolean isState(int state) {
        if (this.state == state) {
            return true;
        }
        return false;
    }
    
    /**
     * Sets GAME_ENDED directly, so no stack or move checks run.
     */
    public void reset() {
        moves = 0;
        state = GAME_ENDED;
    }
}
