/*
 * Holds one RGB color as three bytes and packs it into a 0xRRGGBB int for Graphics.setColor. The
 * public static fields are shared named colors, and defaultText refers to the same object as
 * darkGray.
 */
package com.caltalor.framework.graphics;

public class Color
{
	public static Color black = new Color(0x00, 0x00, 0x00);
	public static Color white = new Color(0xFF, 0xFF, 0xFF);
	public static Color blue = new Color(0x00, 0x00, 0xFF);
	public static Color red = new Color(0xFF, 0x00, 0x00);
	public static Color green = new Color(0x00, 0xFF, 0x00);
	public static Color yellow = new Color(0xFF, 0xFF, 0x00);
	public static Color purple = new Color(0x80, 0x00, 0x80);
	public static Color lightBlue = new Color(0xCC, 0xCC, 0xFF);
	
	public static Color darkGray = new Color(0x33, 0x33, 0x33);
	
	public static Color skyBlue = new Color(0x66, 0x99, 0xFF);
	public static Color steelBlue = new Color(0xA1, 0xC0, 0xEB);
	
	public static Color defaultText = darkGray;
	
	private byte redValue;
	private byte greenValue;
	private byte blueValue;
	
	public Color(int red, int green, int blue)
	{
		// Masking keeps only the low eight bits, so out-of-range arguments wrap: 0x1FF and -1 both
		// store 0xFF.
		this.redValue = (byte)(red & 0xFF);
		this.greenValue = (byte)(green & 0xFF);
		this.blueValue = (byte)(blue & 0xFF);
	}

	public int toRgb()
	{
		int rgb = 0;
		
		// The & 0xFF undoes byte sign extension, without which 0xFF would read as -1 and set every
		// high bit; (0xFF, 0x80, 0x00) packs to 0xFF8000.
		rgb |= (redValue & 0xFF) << 16;
		rgb |= (greenValue & 0xFF) << 8;
		rgb |= (blueValue & 0xFF);
		
		return rgb;
	}
}
