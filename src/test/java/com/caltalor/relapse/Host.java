package com.caltalor.relapse;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.caltalor.relapse.screens.MainMenuScreen;

/**
 * starts Relapse in MicroEmulator's headless host, inside the test's JVM, and
 * hands the game a user's taps, keys and commands the way the host does.
 */
public class Host {

	public static void start() {
		// "--appclassloader system" loads the MIDlet with the test's own class loader, so the
		// tests see the same static instances the game uses.
		Headless.main(new String[] { "--appclassloader", "system", "-d", "relapse/device.xml",
				"com.caltalor.relapse.Relapse" });
		// Returns as soon as any screen is shown, which StartTest finds to be the logo.
		waitUntil("the MIDlet shows a screen", () -> current() != null);
	}

	/*
	 * starts the game with Play on the main menu
	 */
	public static void play() {
		waitFor(MainMenuScreen.class);
		command(Commands.playCommand);
		waitFor(GameCanvas.class);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	/*
	 * lets one rack push up, then counts the lines down to the last but one
	 */
	public static void skipToTheLastLine() {
		// Waiting for one push proves the racks are running. Moves are then added until 2 lines
		// remain, and the game pushes the rest.
		int lines = GameState.instance.getRemainingMoves();
		waitUntil("a rack pushes up", () -> GameState.instance.getRemainingMoves() < lines);
		while (GameState.instance.getRemainingMoves() > 2) {
			GameState.instance.addMove();
		}
	}

	public static <T> T waitFor(Class<T> screen) {
		// Polls until a screen of that class is current; the cast reads current again.
		waitUntil(screen.getSimpleName() + " is shown", () -> screen.isInstance(current()));
		return screen.cast(current());
	}

	public static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		// An empty run on the event thread waits until the posted pointer events have been
		// handled.
		onEventThread(() -> {});
	}

	public static void key(int gameAction) {
		int keyCode = ((Canvas) current()).getKeyCode(gameAction);
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		onEventThread(() -> {});
	}

	public static void command(Command command) {
		Displayable screen = current();
		// The screen is taken now, so the command goes to the screen shown when it was sent.
		onEventThread(() -> display().commandAction(command, screen));
	}

	/*
	 * runs on the host's event thread after the events already posted, as the
	 * host hands on input, and waits until it has run
	 */
	public static void onEventThread(Runnable runnable) {
		// An array lets the lambda set the flag.
		boolean[] done = { false };
		display().getDisplay().callSerially(() -> {
			try {
				runnable.run();
			} finally {
				done[0] = true;
			}
		});
		waitUntil("the host's event thread gets there", () -> done[0]);
	}

	public static void waitUntil(String what, BooleanSupplier condition) {
		// Gives up after 120 seconds, polling every 20 ms.
		long deadline = System.currentTimeMillis() + 120000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting until " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
