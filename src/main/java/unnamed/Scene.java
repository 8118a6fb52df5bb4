package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import ValleVia.GameCanvas;
import ValleVia.ImageScaler;
import ValleVia.ScreenSize;

/**
 * The scrolling backdrop, painted first in every frame of the game screen, and the end of a
 * level: once GameCanvas sets levelClear at a map's end, the game stops for the level-finish
 * image, then the next-level image, and then the next map scrolls from its start.
 */
public final class Scene {
	/** Pixels the backdrop moves left per running frame; GameCanvas sets 4 while the game runs. */
	public static int speed;
	private static final int levelImageFrames = 20;
	private final GameCanvas canvas;
	private Sprite[] backdrop;
	private int backdropX;
	private int levelFrames;

	public Scene(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public void initSprites() {
		try {
			Image image = ImageScaler.scale(
					Image.createImage("/res/item/Decorator/background.png"),
					ScreenSize.width, this.canvas.screenHeight);
			this.backdrop = new Sprite[] {new Sprite(image), new Sprite(image)};
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void initPositions() {
		this.backdropX = 0;
	}

	public void resetPositions() {
		initPositions();
	}

	public void resetState() {
		speed = 0;
		this.levelFrames = 0;
	}

	public void paint(Graphics g) {
		int width = this.backdrop[0].getWidth();
		if (GameCanvas.running) {
			this.backdropX -= speed;
			if (this.backdropX <= -width) {
				this.backdropX += width;
			}
		}
		this.backdrop[0].setPosition(this.backdropX, 0);
		this.backdrop[1].setPosition(this.backdropX + width, 0);
		this.backdrop[0].paint(g);
		this.backdrop[1].paint(g);

		if (GameCanvas.levelClear || GameCanvas.levelComplete) {
			GameCanvas.running = false;
			this.levelFrames++;
			if (this.levelFrames == levelImageFrames) {
				this.levelFrames = 0;
				if (GameCanvas.levelClear) {
					GameCanvas.levelClear = false;
					GameCanvas.levelComplete = true;
					this.canvas.resetScroll();
				} else {
					GameCanvas.levelComplete = false;
					GameCanvas.running = true;
				}
			}
		}
	}
}
