package ValleVia;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Display;

import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the game once per test JVM in MicroEmulator's headless host, as the device starts it,
 * and reads what the device shows: each painted frame and each message, such as a URL request.
 */
final class Phone {
	static final int width = 240;
	static final int height = 320;
	static final List<String> messages = new CopyOnWriteArrayList<>();
	static GameCanvas canvas;
	private static volatile int[] screen = new int[width * height];

	static GameCanvas start() throws Exception {
		if (canvas != null) {
			return canvas;
		}
		Message.addListener((level, title, text, thrown) -> messages.add(text));
		Headless.main(new String[] {"--resizableDevice", "" + width, "" + height, "--rms", "memory",
				"--appclassloader", "system", "ValleVia.ApplicationMidlet"});
		Field context = Common.class.getDeclaredField("emulatorContext");
		context.setAccessible(true);
		((EmulatorContext) context.get(MIDletBridge.getMicroEmulator())).getDisplayComponent()
				.addDisplayRepaintListener(image -> {
					int[] pixels = new int[width * height];
					image.getRGB(pixels, 0, width, 0, 0, width, height);
					screen = pixels;
				});
		for (int i = 0; i < 100 && canvas == null; i++) {
			Thread.sleep(50);
			Object current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			if (current instanceof GameCanvas) {
				canvas = (GameCanvas) current;
			}
		}
		return canvas;
	}

	/** Whether the last painted frame holds the flat colour of the placeholder art at path. */
	static boolean shows(String path) {
		try {
			return showsColour(ImageIO.read(Phone.class.getResource(path)).getRGB(0, 0));
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	static boolean showsColour(int rgb) {
		for (int pixel : screen) {
			if ((pixel & 0xFFFFFF) == (rgb & 0xFFFFFF)) {
				return true;
			}
		}
		return false;
	}

	/** Paints frames, as extra timer ticks would, until the condition holds or frames run out. */
	static boolean within(int frames, BooleanSupplier condition) {
		for (int i = 0; i < frames && !condition.getAsBoolean(); i++) {
			canvas.refreshScreen();
		}
		return condition.getAsBoolean();
	}

	static void frames(int frames) {
		within(frames, () -> false);
	}

	/** From the game or the menu: Back, then Play in the menu. The help image shows. */
	static void newGame() {
		if (GameCanvas.state == GameCanvas.stateGame) {
			canvas.keyPressed(-7);
		}
		canvas.keyPressed(-1);
		canvas.keyPressed(-5);
		frames(1);
	}

	/** A new game, past the help and the ready countdown, which only the timer counts. */
	static void play() throws Exception {
		newGame();
		canvas.keyPressed(-5);
		for (int i = 0; i < 60 && !GameCanvas.running; i++) {
			Thread.sleep(50);
		}
		assertTrue("the game runs after the ready countdown", GameCanvas.running);
	}
}
