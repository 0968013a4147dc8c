/*
 * Shows a timed sticker image with an optional caption centred on the board panel, falling back to
 * a blank sticker. setSticker loads the image and sets how many paint calls it lasts. Each paint
 * that draws it counts one down; once the count reaches zero, paint draws the blank image instead
 * and drops the sticker, so hasImage turns false.
 */
package com.caltalor.relapse;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.util.DisplayManager;

public class StickerPanel {
    
    public static StickerPanel instance = new StickerPanel();
    public Image image;
    public Image blankImage;
    public String text;
    public int remainingTicks;
    public boolean showBlank = true;
    
    public StickerPanel() {
        blankImage = DisplayManager.loadImage("blank-sticker.png");
    }
    
    /**
     * A null image from loadImage makes paint show the blank sticker at once.
     */
    public void setSticker(String image, String text, int remainingTicks) {
        this.image = DisplayManager.loadImage(image);
        this.text = text;
        this.remainingTicks = remainingTicks;
    }
    
    public void paint(Graphics graphics) {
        if (remainingTicks > 0 && image != null) {
            graphics.drawImage(image, Layout.panelX + Layout.panelWidth/2, Layout.panelY + Layout.panelHeight/2, Graphics.HCENTER|Graphics.VCENTER);
            if (text != null) {
                graphics.setColor(Color.white.toRgb());
                Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
                graphics.setFont(f);
                // Centres the caption on the panel centre, x 6 + 71 and y 4 + 72, minus half the
                // text width and height.
                graphics.drawString(text, Layout.panelX + Layout.panelWidth/2 - f.stringWidth(text)/2, Layout.panelY + Layout.panelHeight/2 - f.getHeight()/2, Graphics.TOP|Graphics.LEFT);
            }
            remainingTicks = remainingTicks - 1;
        }
        else if (showBlank == true) {
            graphics.drawImage(blankImage, Layout.panelX + Layout.panelWidth/2, Layout.panelY + Layout.panelHeight/2, Graphics.HCENTER|Graphics.VCENTER);
            image = null;
        }
    }
    
    public boolean hasImage(){
        if (this.image != null) return true;
        return false;
    }
}
