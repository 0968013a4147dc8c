package com.caltalor.relapse;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.caltalor.framework.common.level.LevelManager;
import com.caltalor.framework.graphics.Color;
import com.caltalor.framework.graphics.block.BlockBoard;
import com.caltalor.framework.graphics.sprite.RackManager;
import com.caltalor.framework.score.ResultsOverlay;
import com.caltalor.framework.util.DisplayManager;

/**
 * main game canvas. Keeps track of all the information needed to move blocks
 * around in the game. Basically it modifies the 'Model' and requests for it to
 * be rendered.
 * 
 * Game states used here: 1 active, 2 paused, 4 game over, 5 end,
 * 6 level complete, 7 game complete, 8 pausing, 9 resuming.
 */
public class GameCanvas extends Canvas implements Runnable, CommandListener {

	public static final GameCanvas instance = new GameCanvas();
	// main game loop (updates the screen, board, etc...)
	Thread gameThread;

	// our framebuffers
	Graphics screenGraphics;
	/**
	 * Devices that double-buffer themselves are painted directly through the Graphics given to
	 * paint; others get an off-screen image the size of the canvas at construction.
	 */
	Image backBuffer = this.isDoubleBuffered() ? null : Image.createImage(this
			.getWidth(), this.getHeight());

	// basic drawing stuff we need
	private boolean backgroundDrawn;
	/**
	 * Written by paint on the UI thread and read by the game thread, so volatile lets each see the
	 * other's write. Game logic advances only after a frame was painted.
	 */
	private volatile boolean updateNeeded = true;
	public boolean needsRedraw;
	private boolean redrawBoard;
	/**
	 * adds the in-game commands and passes them on to the game controller
	 * 
	 */
	public GameCanvas() {
		this.addCommand(Commands.quitCommand);
		this.addCommand(Commands.pauseCommand);
		// Commands pressed on this canvas go to the game controller; DisplayManager.show replaces
		// this listener when the canvas is shown through it.
		this.setCommandListener(GameController.instance);
	}

	/**
	 * A failure while starting the level is printed, and the game thread is started anyway.
	 */
	public void startGame(int level) {

		try {
			GameState.instance.startLevel(level);
			needsRedraw = true;
			backgroundDrawn = false;
			updateNeeded = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Starting main game thread");
		gameThread = new Thread(instance);
		gameThread.start();
	}

	/*
	 * starts the game thread again without changing the level.
	 */
	public void restartGame() {
		needsRedraw = true;
		backgroundDrawn = false;
		updateNeeded = true;
		redrawBoard = true;
		ResultsOverlay.instance.requestRedraw();
		gameThread = new Thread(instance);
		gameThread.start();
	}

	/**
	 * One logic update per painted frame, then repaint and wait for paint. The loop ends on
	 * PAUSED, which ends the thread, or on GAME_ENDED. Only an ended game is finished and its
	 * result command handed to the controller.
	 */
	public void run() {
		try {

			while (!GameState.instance.isState(GameState.GAME_ENDED)) {
				if (updateNeeded) {
					if (GameState.instance.isState(GameState.PAUSED)) {
						break;
					}

					if (GameState.instance.isState(GameState.LEVEL_COMPLETE)
							|| GameState.instance
									.isState(GameState.GAME_COMPLETED)
							|| GameState.instance
									.isState(GameState.GAME_OVER)) {
						System.out
								.println("LevelState update called");
						LevelState.instance.update();
						// While the end-of-level effects animate, the board is fully redrawn every
						// frame.
						redrawBoard = LevelState.instance.animating;

					}
					
					/*
					 * if racks are done 'falling' and the game state is
					 * active... then get another set of racks
					 */
					if (RackManager.instance.isFinished() && GameState.instance.isState(GameState.LEVEL_STARTED)) {
						GameState.instance.update(RackManager.instance
								.takeRacks());
						redrawBoard = true;
					}

					BlockBoard.instance.settle();
					// Cleared until paint sets it again, so logic runs at most once per frame.
					updateNeeded = false;
				}
				/*
				 * if we are in a pausing state, set it to actually be paused
				 * after the last frame render.
				 */
				if (GameState.instance.isState(GameState.PAUSING)) {
					StickerPanel.instance.setSticker("paused-sticker.png", null, 1);
					GameState.instance.setState(GameState.PAUSED);
				}
				this.repaint();
				this.serviceRepaints();
			}
			
			if(GameState.instance.isState(GameState.GAME_ENDED)) {
				// finish the game and hand the result command to the controller
				System.out.println("********** End State ***************");
				GameOver.instance.finishGame();
				Command resultCommand = GameOver.instance.getResultCommand();
				GameController.instance.commandAction(resultCommand, this);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("relapse caught an exception : "
					+ ex.getMessage());
		}

	}

	public void pointerPressed(int x, int y) {
		if (GameState.instance.isState(GameState.LEVEL_STARTED) && !RackManager.instance.isFinished()) {
			BlockBoard.instance.activate(x, y);
		}
	}

	/**
	 * Draw order matters: frame, title, results, sticker, board, then the level-state stickers on
	 * top of the board.
	 */
	public void paint(Graphics g) {
		screenGraphics = backBuffer == null ? g : backBuffer.getGraphics();
		if (!backgroundDrawn) {
			screenGraphics.drawImage(DisplayManager.loadImage("frame.png"), 0, 0, Graphics.TOP|Graphics.LEFT);
			backgroundDrawn = true;
		} 
		
		if(needsRedraw) {
			g.setColor(Color.yellow.toRgb());
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			// Centres the name on x = (panelX + panelWidth)/2, one pixel below the panel top. For
			// example, panelX 10, panelWidth 200 and a 40-pixel name give x = 105 - 20 = 85.
			g.drawString(LevelManager.INSTANCE.getCurrentLevelName().toUpperCase(), (Layout.panelX + Layout.panelWidth)/2 - GameOptions.instance.getDefaultFont().stringWidth(LevelManager.INSTANCE.getCurrentLevelName())/2, Layout.panelY + 1, Graphics.TOP | Graphics.LEFT);
			needsRedraw = false;
		} 
		if (ResultsOverlay.instance.isRedrawPending()) {
			ResultsOverlay.instance.paint(screenGraphics);
		}

		if (StickerPanel.instance.hasImage()) {
			StickerPanel.instance.paint(screenGraphics);
		}

		if(!GameState.instance.isState(GameState.GAME_ENDED)) {
			BlockBoard.instance.forceRedraw = redrawBoard;
			BlockBoard.instance.paint(screenGraphics);
		}

		/*
		 * will render stickers after board is painted
		 */
		if (GameState.instance.isState(GameState.LEVEL_COMPLETE)
				|| GameState.instance.isState(GameState.GAME_COMPLETED)
				|| GameState.instance.isState(GameState.GAME_OVER)) {
			LevelState.instance.render(screenGraphics);
		}

		// Resetting here lets the board fully redraw only on frames that asked for it and releases
		// the next logic update.
		redrawBoard = false;
		updateNeeded = true;
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command c, Displayable d) {
		System.out.println("Command Action called");

		// quit command (main menu)
		if (c == Commands.quitCommand) {
			// A running thread sees GAME_ENDED and finishes the game. A paused game's thread has
			// already exited, so the commands are swapped back and a new thread is started just to
			// see GAME_ENDED and finish.
			GameState.instance.setState(GameState.GAME_ENDED);
			// a paused game has no thread left to end it
			if (!gameThread.isAlive()) {
				GameCanvas.instance.removeCommand(Commands.resumeCommand);
				GameCanvas.instance.addCommand(Commands.pauseCommand);
				restartGame();
			}
		}

		// pause command
		if (c == Commands.pauseCommand
				&& GameState.instance.isState(GameState.LEVEL_STARTED)) { // pause
			System.out.println("pause");
			GameState.instance.setState(GameState.PAUSING);
			GameCanvas.instance.removeCommand(Commands.pauseCommand);
			GameCanvas.instance.addCommand(Commands.resumeCommand);
		}
		// resume command
		if (c == Commands.resumeCommand) {
			System.out.println("resume");
			// Only the state changes here; the pause command takes resume's place.
			GameState.instance.setState(GameState.RESUMING);

			// add pause command
			GameCanvas.instance.removeCommand(Commands.resumeCommand);
			GameCanvas.instance.addCommand(Commands.pauseCommand);

		}
	}
	
}
