package ValleVia;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the device starts. The game screen and the main menu share one GameCanvas.
 */
public class ApplicationMidlet extends MIDlet {
	GameCanvas canvas;

	protected void startApp() {
		if (this.canvas == null) {
			this.canvas = new GameCanvas(this);
			this.canvas.resetGame();
			startMenuScreen();
		} else {
			Display.getDisplay(this).setCurrent(this.canvas);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * Shows the main menu, which GameCanvas draws while state is stateMenu.
	 */
	final void startMenuScreen() {
		GameCanvas.state = GameCanvas.stateMenu;
		Display.getDisplay(this).setCurrent(this.canvas);
	}
}
