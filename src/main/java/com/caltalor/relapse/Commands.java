/*
 * Holds the shared Command objects that screens add and listeners compare by identity, as
 * GameCanvas does with ==. Each field is created once in the interface, so a check such as c ==
 * Commands.pauseCommand only matches this exact instance. Labels are what the device shows in its
 * command menu.
 */
package com.caltalor.relapse;

import javax.microedition.lcdui.Command;

public interface Commands {
	    /**
	     * The EXIT type lets the device put this command wherever it places exit actions.
	     */
	    public final Command exitCommand = new Command("Exit", Command.EXIT, 0);

	    public final Command aboutCommand = new Command("About", Command.SCREEN, 0);
	    public final Command quitCommand = new Command("Quit", Command.SCREEN, 0);
	    public final Command pauseCommand = new Command("Pause", Command.SCREEN, 0);
	    public final Command resumeCommand = new Command("Resume", Command.SCREEN, 0);
	    
	    public final Command highScoreTableCommand = new Command("High Score Table", Command.SCREEN, 0);

	    public final Command gameOptionsCommand = new Command("Game Options", Command.SCREEN, 0);

	    /**
	     * Play, Rules and High Scores have priority 2. In LCDUI a lower number ranks higher, so
	     * the priority 0 commands come ahead of these.
	     */
	    public final Command playCommand = new Command("Play", Command.SCREEN, 2);
	    public final Command rulesCommand = new Command("Rules", Command.SCREEN, 2);
	    public final Command highScoresCommand = new Command("High Scores", Command.SCREEN, 2);

	    // command to take us back to our main menu screen
	    public final Command mainMenuCommand = new Command("Main Menu", Command.SCREEN, 0);
	    
	    public final Command managePlayersCommand = new Command("Manage Players", Command.SCREEN, 0);
	    public final Command newPlayerCommand = new Command("New Player", Command.SCREEN, 0);
	    public final Command editPlayerMenuCommand =  new Command("Edit Player Menu", Command.SCREEN, 0);
	    public final Command editPlayerCommand =  new Command("Edit Player", Command.SCREEN, 0);
	    public final Command deletePlayerMenuCommand =  new Command("Delete Player Menu", Command.SCREEN, 0);
	    public final Command changePlayerMenuCommand =  new Command("Change Player Menu", Command.SCREEN, 0);
	    
	    /**
	     * Save and Cancel share priority 2, below the priority 0 commands.
	     */
	    public final Command saveCommand =  new Command("Save", Command.SCREEN, 2);
	    public final Command cancelCommand =  new Command("Cancel", Command.SCREEN, 2);
}
