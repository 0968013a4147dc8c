/*
 * Shows the game rules as scrolling text on the menu-frame background, starting from the top. The
 * UP and DOWN keys scroll through the parent's handler, and FIRE returns to the main menu. Stylus
 * presses and drags go to the superclass handlers, and each drag is followed by a repaint.
 */
package com.caltalor.relapse.screens;

import com.caltalor.relapse.Commands;
import com.caltalor.relapse.GameController;

import javax.microedition.lcdui.Graphics;

public class RulesScreen extends TextScrollScreen {

    public RulesScreen(GameController controller) {
        // Paragraphs alternate with single newline entries. The whole array goes to the parent,
        // which lays it out on its first paint.
        super("Rules", 
            new String[] {
"Relapse: The fastest Mobile puzzle game around, Relapse challenges not only the speed of your mind, but your clicking skills as well. Earn points by collapsing groups of adjacent color squares (three or more). Larger groups mean more points. To advance to the next level, prevent the lines from reaching the top until the 'Lines' counter reaches zero.",
"\n",
"Controls: Click with your stylus on a group of three more blocks or a bomb to make it explode.Sounds easy, right?  Well, you'll have to move fast!",
"\n",
"Playing Replase: The premise behind Relapse is simple. Click groups of three or more colored blocks to remove them from the screen.Blocks collapse down, possibly forming more groups for you to remove. At the bottom of the screen, new lines of blocks are generated. If you are able to prevent the lines from reaching the top of the screen before the 'Lines' counter reaches zero, you'll move to the next level. With each level, the speed of the lines being produced increases and the number of lines left goes up.Clear all the blocks before the next line is generated and you'll earn a bonus!",
"\n",
"Bombs:Colored bombs destroy all the squares that match the color of the bomb. These are definitely helpful in the higher levels.",
"\n",
"Themed Levels: Knowledge of the theme may help to anticipate the best strategy to take. But to make the most points may not be as simple a strategy as you may think.",
"\n",
"Black Blocks: These blocks can not be destroyed, and careful thought is needed to clear a level that has black blocks.",
"\n",
"Hints and Tips: Try to predict the way the blocks will collapse when you destroy a group and you may be able to work out a way to clear the screen, or at least prevent a tricky situation.",
"\n",
"Colored bombs count as a block in a grouping.  Make sure you actually click on the bomb if you want to use it. Clicking on a same color block in the group will cause you to lose the bomb.",
"\n",
"Removing large groups of colored blocks will earn you extra points.",
"\n",                
"When you reach the higher levels, you may not have too much time to plan a strategy. Sometimes it's better to just click as fast as you can!"
            },
            "menu-frame.png", true);            
        // Position zero is stored in the parent and passed to the renderer's alignment on each
        // paint.
        super.setScrollPosition(0);
    }

    protected void paint(Graphics g) {
    	super.paint(g);
        // don't call repaint
    }

    /**
     * Only UP, DOWN and FIRE are handled, and any other key just repaints. The raw key code is
     * passed to the parent, which maps it to a game action again and also repaints. So UP and DOWN
     * request two repaints.
     */
    protected void keyPressed(int key) {
        switch (getGameAction(key)) {
            case UP:
            case DOWN: {
                super.keyPressed(key);
                break;
            }

            case FIRE: {
                // FIRE goes back to the main menu through the controller's static instance.
                GameController.instance.commandAction(Commands.mainMenuCommand, this);
                break;
            }
        }
        repaint();
    }

    /**
     * In the parent, a tap on an arrow scrolls the text, and a tap anywhere else sends the
     * main-menu command.
     */
    protected void pointerPressed(int x, int y) {
    	super.pointerPressed(x, y);
    }

    /**
     * Drags go to the superclass handler, and the repaint shows any change it makes.
     */
    protected void pointerDragged(int x, int y) {
    	super.pointerDragged(x, y);
    	repaint();
    }

}
