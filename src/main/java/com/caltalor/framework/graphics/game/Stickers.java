/*
 * Loads the four status-screen images (level complete, game over, game complete, paused) once,
 * when the class is first used, into shared static fields. If any load throws, the message is
 * printed, and that image and every one loaded after it in the order below stay null.
 */
package com.caltalor.framework.graphics.game;

import javax.microedition.lcdui.Image;

public class Stickers {

    public static Image levelCompleteSticker;
    public static Image gameOverSticker;
    public static Image gameCompleteSticker;
    public static Image pausedSticker;

    static {
        try{
            levelCompleteSticker = Image.createImage("/images/level-complete-sticker.png");
            gameOverSticker = Image.createImage("/images/game-over-sticker.png");
            gameCompleteSticker = Image.createImage("/images/game-complete-sticker.png");
            pausedSticker = Image.createImage("/images/paused-sticker.png");
        }
        catch(Exception e)
        {
            System.out.println("caught an exception : "+e.getMessage());
        }
    }

}
