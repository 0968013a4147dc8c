package com.caltalor.relapse;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * starts Relapse in MicroEmulator's headless host, inside the test's JVM, and
 * hands the game a user's taps, keys and commands the way the host does.
 */
public class Host {

	public static void start() {
		Headless.main(new String[] { "--appclassloader", "system", "-d", "relapse/device.xml",
				"com.caltalor.relapse.Relapse" });
		waitUntil("the MIDlet shows a screen", () -> current() != null);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current() {
		return display().getCurrent();
	}

	public static <T> T waitFor(Class<T> screen) {
		waitUntil(screen.getSimpleName() + " is shown", () -> screen.isInstance(current()));
		return screen.cast(current());
	}

	public static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
	}

	public static void key(int gameAction) {
		int keyCode = ((Canvas) current()).getKeyCode(gameAction);
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
	}

	public static void command(Command command) {
		display().commandAction(command, current());
	}

	public static void waitUntil(String what, BooleanSupplier condition) {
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
