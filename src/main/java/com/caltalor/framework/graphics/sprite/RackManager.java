/*
 * A single shared instance reveals a row of rack sprites one at a time on a background Timer and
 * paints the revealed ones. start loads a row from LevelManager for GameState's current level and
 * moves, places the sprites, and schedules a task. Each time the task runs at an interval of
 * startDelay, it makes the next sprite visible. Once every sprite is shown, it sets finished.
 * takeRacks hands the array over and resets the drawing flags. endGame stops the timer and clears
 * everything so a later start begins fresh.
 */
package com.caltalor.framework.graphics.sprite;

import com.caltalor.framework.common.level.LevelManager;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.block.BlockImages;
import com.caltalor.relapse.GameState;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

public class RackManager {


    private boolean finished;
    /**
     * The timer thread writes this and the paint thread reads it, hence volatile.
     */
    volatile int spawnedCount = 0;
    /**
     * Starts at -1 so the first paint after endGame is never skipped.
     */
    int lastDrawnCount = -1;
    private boolean backgroundDrawn;
    private long startDelay;
    public boolean forceRedraw;


    Timer timer = null;
    AnimatedSprite[] racks = null;
    int baseY = 0;
    public boolean stopRequested = false;
    static public RackManager instance = new RackManager();

    private RackManager()
    {

    }

    public void reset()
    {
        // Places the rack on a fixed row. Each sprite sits one block width further right, starting
        // 8 pixels in. For example, with a block width of 16, index 3 goes to x = 56. All sprites
        // start hidden and still.
        baseY = 157;

        if(racks != null) {
            for(int i=0; i< racks.length; i++) {
                racks[i].visible = false;
                racks[i].x = (i * BlockImages.blockWidth)+ 8;
                racks[i].y = baseY;
                racks[i].originX = 0;
                racks[i].originY = 0;
            }
        }
    }

    public void loadLevel() {
        spawnedCount = 0;
        racks = LevelManager.INSTANCE.createRow(GameState.instance.getLevel(), GameState.instance.getMoves());
        reset();
    }

    public boolean isFinished()
    {
        return finished;
    }
    public AnimatedSprite[] takeRacks()
    {
        // backgroundDrawn is cleared so the next paint blacks out the rack strip.
        backgroundDrawn = false;
        finished = false;
        forceRedraw = false;
        return racks;
    }

    public void start(long startDelay)
    {
        System.out.println("RackManager start called");
        this.startDelay = startDelay;
        spawnedCount = 0;
        backgroundDrawn = true;
        // loadLevel resets spawnedCount again and replaces the racks array before any timer task
        // can run.
        loadLevel();
        if(timer != null)
        {
            timer.cancel();
        }
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // Lets endGame stop the task from inside the timer thread. The flag is cleared so
                // a later start or resume is not stopped at once.
                if(stopRequested)
                {
                    cancel();
                    stopRequested = false;
                    return;
                }

                if(racks == null || spawnedCount >= racks.length)
                {
                    // Sets finished on every remaining tick after the last sprite is shown, until
                    // the timer is cancelled.
                    setFinished(true);
                    return;
                }
                racks[spawnedCount].visible = true;
                spawnedCount++;

            }
        }, startDelay, startDelay);
    }

    public void resume()
    {
        System.out.println("RackManager resume called");
        // Resuming keeps spawnedCount, so reveals continue from where they stopped, using the
        // startDelay from the last start. forceRedraw repaints the sprites already shown.
        forceRedraw = true;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                if(stopRequested)
                {
                    cancel();
                    stopRequested = false;
                    return;
                }

                if(racks == null || spawnedCount >= racks.length)
                {
                    setFinished(true);
                    return;
                }
                racks[spawnedCount].visible = true;
                spawnedCount++;

            }
        }, startDelay, startDelay);
    }

    private boolean setFinished(boolean finished)
    {
        this.finished = finished;
        return finished;
    }

    public boolean cancelTimer()
    {
        System.out.println("Cancel called on RackManager");
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
        return true;
    }

    public void paint(Graphics g)
    {
        int counter=0;

        // Skips painting when no new sprite has appeared since the last paint, unless a redraw is
        // forced.
        if(lastDrawnCount == spawnedCount && !forceRedraw) return;

        if(!backgroundDrawn)
        {
            g.setColor(Color.black.toRgb());
            // Blacks out the strip behind the rack once after each takeRacks.
            g.fillRect(6,155, 142,14);
            backgroundDrawn = true;
        }

        // Paints only the sprites revealed so far, in order.
        while(counter < spawnedCount)
        {
            racks[counter].setForceRedraw(this.forceRedraw);
            racks[counter].paint(g);
            counter++;
        }

        lastDrawnCount = spawnedCount;
    }

    public void endGame()
    {
        // Sets the stop flag before cancelling, so a task that is already running returns without
        // revealing another sprite.
        stopRequested = true;
        System.out.println("RackManager endGame called");
        cancelTimer();
        racks = null;
        spawnedCount = 0;
        backgroundDrawn = true;
        finished = false;
        lastDrawnCount = -1;
    }
}
