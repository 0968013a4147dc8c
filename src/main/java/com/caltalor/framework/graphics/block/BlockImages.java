/*
 * Cuts block artwork into per-tile images once, when the class initializes. A tile sheet named
 * after the block size is split into ten blockWidth × blockHeight tiles, indexed by sheet row and
 * column. A crumple sheet is split into four strips of three frames each. If loading or drawing
 * fails, only the message is printed: the images keep their initial contents, and a sheet field
 * may remain null.
 */
package com.caltalor.framework.graphics.block;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BlockImages
{
	// blockWidth and blockHeight have to match those of the tiles-*.png and blocks-crumple-*.png files
    public static int blockWidth = 10;
    /**
     * Declared above the images because static initializers run in textual order and every image
     * size reads these values. BlockBoard also uses them for spacing.
     */
    public static int blockHeight = 10;

	// 5 x 2
	public static Image tileRow2Col0 = Image.createImage(blockWidth, blockHeight);
	public static Image tileRow3Col0 = Image.createImage(blockWidth, blockHeight);
	public static Image tileRow0Col0 = Image.createImage(blockWidth, blockHeight);
	public static Image tileRow4Col0 = Image.createImage(blockWidth, blockHeight);
	public static Image tileRow1Col0 = Image.createImage(blockWidth, blockHeight);

	public static Image tileRow0Col1 = Image.createImage(blockWidth, blockHeight);
	public static Image tileRow1Col1 = Image.createImage(blockWidth, blockHeight);
	public static Image tileRow2Col1 = Image.createImage(blockWidth, blockHeight);
	public static Image tileRow3Col1 = Image.createImage(blockWidth, blockHeight);
	public static Image tileRow4Col1 = Image.createImage(blockWidth, blockHeight);

	// 3 x 4; we have 4 rows of 3 frames where each frame is blockWidth x blockHeight
	public static Image crumpleRow2 = Image.createImage(3 * blockWidth, blockHeight);
	public static Image crumpleRow3 = Image.createImage(3 * blockWidth, blockHeight);
	public static Image crumpleRow0 = Image.createImage(3 * blockWidth, blockHeight);
	public static Image crumpleRow1 = Image.createImage(3 * blockWidth, blockHeight);
	
	public static Image tileSheet;
	public static Image crumpleSheet;

	static
	{
		try
		{
			// With the current sizes this loads /images/tiles-10x10.png.
			tileSheet = Image.createImage("/images/tiles-" + blockWidth + "x" + blockHeight + ".png");

			// use tileSheet to populate the tile images
			tileRow0Col0.getGraphics().drawImage(tileSheet, -(0 * blockWidth), -(blockHeight * 0), Graphics.LEFT | Graphics.TOP);
			// Drawing the sheet at a negative offset puts the wanted tile at the image origin, and
			// the image's own size clips the rest; row 3, column 1 draws at (-10, -30).
			tileRow0Col1.getGraphics().drawImage(tileSheet, -(1 * blockWidth), -(blockHeight * 0), Graphics.LEFT | Graphics.TOP);

			tileRow1Col0.getGraphics().drawImage(tileSheet, -(0 * blockWidth), -(blockHeight * 1), Graphics.LEFT | Graphics.TOP);
			tileRow1Col1.getGraphics().drawImage(tileSheet, -(1 * blockWidth), -(blockHeight * 1), Graphics.LEFT | Graphics.TOP);

			tileRow2Col0.getGraphics().drawImage(tileSheet, -(0 * blockWidth), -(blockHeight * 2), Graphics.LEFT | Graphics.TOP);
			tileRow2Col1.getGraphics().drawImage(tileSheet, -(1 * blockWidth), -(blockHeight * 2), Graphics.LEFT | Graphics.TOP);

			tileRow3Col0.getGraphics().drawImage(tileSheet, -(0 * blockWidth), -(blockHeight * 3), Graphics.LEFT | Graphics.TOP);
			tileRow3Col1.getGraphics().drawImage(tileSheet, -(1 * blockWidth), -(blockHeight * 3), Graphics.LEFT | Graphics.TOP);

			tileRow4Col0.getGraphics().drawImage(tileSheet, -(0 * blockWidth), -(blockHeight * 4), Graphics.LEFT | Graphics.TOP);
			tileRow4Col1.getGraphics().drawImage(tileSheet, -(1 * blockWidth), -(blockHeight * 4), Graphics.LEFT | Graphics.TOP);
			
			crumpleSheet = Image.createImage("/images/blocks-crumple-" + blockWidth + "x" + blockHeight + ".png");

			// use crumpleSheet to populate the crumple images
			crumpleRow0.getGraphics().drawImage(crumpleSheet, 0, blockHeight * 0, Graphics.LEFT | Graphics.TOP);
			// Each strip is three frames wide and copies one sheet row; row 2 draws at y = -20.
			// Row 0's 0 offset equals -0.
			crumpleRow1.getGraphics().drawImage(crumpleSheet, 0, -(blockHeight * 1), Graphics.LEFT | Graphics.TOP);
			crumpleRow2.getGraphics().drawImage(crumpleSheet, 0, -(blockHeight * 2), Graphics.LEFT | Graphics.TOP);
			crumpleRow3.getGraphics().drawImage(crumpleSheet, 0, -(blockHeight * 3), Graphics.LEFT | Graphics.TOP);
		}
		catch (Exception ex)
		{
			// Nothing is rethrown, so class initialization still completes after a failure.
			System.out.println("caught an exception : " + ex.getMessage());
		}
	}
}
