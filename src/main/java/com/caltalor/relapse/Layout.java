/*
 * Static, changeable positions, sizes and colours for the board panel, its border and the sticker
 * area.
 */
package com.caltalor.relapse;

import com.caltalor.framework.graphics.Color;

public class Layout {
    
    public static int cellWidth = 10;
    public static int cellHeight = 10;
    public static int panelX = 6;
    public static int panelY = 4;
    public static int panelWidth = 142;
    public static int panelHeight = 145;
    public static int borderWidth = 2;
    /**
     * Copied when the class loads; later changes to panelX or panelWidth do not move the sticker.
     */
    public static int stickerX = panelX;
    public static int stickerWidth = panelWidth;
    public static int borderHeight = 2;
    public static Color primaryColor = Color.white;
    public static Color secondaryColor = Color.yellow;
    public static Color textColor = Color.red;
}
