package ValleVia;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The device's full-screen canvas size, measured once when the class is first used. GameCanvas
 * treats any other size as a turned screen.
 */
public final class ScreenSize {
	public static int width;
	public static int height;

	static {
		Canvas probe = new Canvas() {
			protected void paint(Graphics g) {
			}
		};
		probe.setFullScreenMode(true);
		width = probe.getWidth();
		height = probe.getHeight();
	}
}
