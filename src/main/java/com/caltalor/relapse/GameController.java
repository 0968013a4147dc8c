/*
 * Starts the game and routes menu and game commands to the right screen. The constructor registers
 * itself as the static instance and as the command listener of a new DisplayManager. It then
 * applies the current player's font size, loads high scores and parses the bundled level config,
 * and only then shows the logo alert. commandAction compares each incoming Command by identity
 * against the shared constants: pause, resume and quit go on to GameCanvas.instance, while menu
 * commands build or reuse screens. The name entry and player list screens are kept in fields so a
 * later save or edit command can read what the earlier screen collected.
 */
package com.caltalor.relapse;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import com.caltalor.framework.common.level.LevelParser;
import com.caltalor.framework.score.HighScores;
import com.caltalor.framework.util.BaseCanvas;
import com.caltalor.framework.util.DisplayManager;
import com.caltalor.relapse.screens.AboutAlert;
import com.caltalor.relapse.screens.HighScoresScreen;
import com.caltalor.relapse.screens.KeyboardScreen;
import com.caltalor.relapse.screens.LogoAlert;
import com.caltalor.relapse.screens.MainMenuScreen;
import com.caltalor.relapse.screens.ManagePlayersScreen;
import com.caltalor.relapse.screens.OptionsScreen;
import com.caltalor.relapse.screens.PlayerListScreen;
import com.caltalor.relapse.screens.RulesScreen;

public class GameController implements CommandListener, Commands{
    
    /**
     * Assigned in the constructor, so it is null until a controller has been built.
     */
    public static GameController instance;
    private DisplayManager displayManager;
    private static BaseCanvas resources;
    /**
     * Holds the most recent name entry screen; saveCommand reads its text and prefill flag, so a
     * new or edit command must have run before save.
     */
    private KeyboardScreen playerNameScreen;
    private RulesScreen rulesScreen;
    private MainMenuScreen mainMenuScreen;
    /**
     * Set by the edit, delete and change player menu commands; editPlayerCommand reads the
     * selected name from it.
     */
    private PlayerListScreen playerListScreen;
    private MIDlet midlet;
	
    public GameController(MIDlet midlet){
        this.midlet = midlet;
        instance = this;
        this.displayManager = new DisplayManager(midlet, this);
        resources = new BaseCanvas(midlet);
        
        // Needs PlayerManager to already have a current player, because its font size is read
        // straight away.
        GameOptions.instance.setFontSize(PlayerManager.instance.getCurrentPlayer().getFontSize());
        HighScores.instance.load();
        
        // A failed read or XML error is only logged, and startup still goes on to the menu.
        try {
            InputStream in = getClass().getResourceAsStream("/relapse-config.xml");
            InputStreamReader reader = new InputStreamReader(in);
            LevelParser levelParser = new LevelParser(reader);
            levelParser.parse();
            in.close();
        }
        catch (IOException ioe) {
            System.err.println("game controller failed to read config file : relapse-config.xml");
        }
        catch (org.xmlpull.v1.XmlPullParserException xe) {
            System.err.println("xml error when reading config file : relapse-config.xml["+xe.getMessage()+"]");
        }

        mainMenuScreen = new MainMenuScreen(this);
        displayManager.show(new LogoAlert(mainMenuScreen));
    }
    
    /**
     * Commands are matched by reference, so only the exact shared Command objects reach a branch;
     * any other command falls through and does nothing.
     */
    public void commandAction(Command command, Displayable d) {
        if (command == exitCommand) {
            displayManager.destroy();
        } else if (command == Commands.quitCommand) {
            GameCanvas.instance.commandAction(command, d);
        }
        else if (command == pauseCommand) {
            GameCanvas.instance.commandAction(command, d);
            // The game canvas handles the pause first, then the MIDlet tells the platform it has
            // entered the paused state.
            midlet.notifyPaused();
        }
        else if (command == resumeCommand) {
            GameCanvas.instance.commandAction(command, d);
        }
        else if (command == playCommand) {
            GameCanvas.instance.startGame(PlayerManager.instance.getCurrentPlayer().getLevel());
            displayManager.show(GameCanvas.instance);
        }
        else if (command == rulesCommand) {
            // Built once and reused, unlike the options, manage players and about screens, which
            // are created anew on each visit.
            if (rulesScreen == null) {
                rulesScreen = new RulesScreen(this);
            }
            displayManager.show(rulesScreen);
        }
        else if (command == highScoresCommand) {
            // Scores are reloaded before each display so entries saved since the last visit
            // appear.
            HighScoresScreen.instance.loadScores();
            displayManager.show(HighScoresScreen.instance);
        }
        else if (command == gameOptionsCommand) {
            displayManager.show(new OptionsScreen());
        }
        else if (command == newPlayerCommand) {
            // prefill false marks this as a new player, so saveCommand adds instead of renaming.
            playerNameScreen = new KeyboardScreen(this, "Enter player name", false);
            displayManager.show(playerNameScreen);
        }
        else if (command == editPlayerCommand) {
            // The name selected in the earlier player list becomes both the initial text and the
            // old name used when renaming.
            playerNameScreen = new KeyboardScreen(this, playerListScreen.getSelectedName(), true);
            displayManager.show(playerNameScreen);
        }
        else if (command == editPlayerMenuCommand) {
            // With exactly one player and no default player, the list is skipped and that player's
            // name opens for editing at once.
            if (PlayerManager.instance.getPlayers().size() == 1 && PlayerManager.instance.hasNoDefaultPlayer()) {
                playerNameScreen = new KeyboardScreen(this, PlayerManager.instance.getCurrentPlayerName(), true);
                displayManager.show(playerNameScreen);
            }
            else {
                // The three player list screens differ only in their title and the mode number 0,
                // 1 or 2.
                playerListScreen = new PlayerListScreen(this, "Edit Player", 0);
                displayManager.show(playerListScreen);
            }
        }
        else if (command == deletePlayerMenuCommand) {
            playerListScreen = new PlayerListScreen(this, "Delete Player", 1);
            displayManager.show(playerListScreen);
        }
        else if (command == changePlayerMenuCommand) {
            playerListScreen = new PlayerListScreen(this, "Change Player", 2);
            displayManager.show(playerListScreen);
        }
        else if (command == managePlayersCommand) {
            displayManager.show(new ManagePlayersScreen(this));
        }
        else if (command == mainMenuCommand) {
            displayManager.show(mainMenuScreen);
        }
        else if (command == aboutCommand) {
            displayManager.show(new AboutAlert(mainMenuScreen));
        }
        else if (command == saveCommand) {
            // Example: after newPlayerCommand and typing "Ann", prefill is false and Ann is added;
            // after editing "Ann" into "Anna", initialText "Ann" is renamed to "Anna".
            String playerName  = playerNameScreen.getText();
            if (playerNameScreen.prefill == false) {
                PlayerManager.instance.addPlayer(playerName);
            }
            else {
                String oldPlayerName = playerNameScreen.initialText;
                PlayerManager.instance.renamePlayer(oldPlayerName, playerName);
            }
            // Save and cancel both return to a freshly built manage players screen.
            displayManager.show(new ManagePlayersScreen(this));
        }
        else if (command == cancelCommand) {
            displayManager.show(new ManagePlayersScreen(this));
        }
    }
    
    /**
     * Goes through setState, so GameState.updateState also runs and can replace PAUSING with a
     * game over or completion state.
     */
    public void pause() {
        System.out.println("** PAUSED **");
        GameState.instance.setState(GameState.PAUSING);
    }
}
