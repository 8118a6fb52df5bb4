package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import ValleVia.GameCanvas;
import ValleVia.ImageScaler;
import ValleVia.ScreenSize;

/**
 * The parachutist that the player steers up and down. GameCanvas sets upPressed or
 * downPressed while a key is held, and sets step back to 0 on release.
 */
public final class Hero {
	private static final int maxStep = 6;
	public Sprite sprite;
	public int x;
	public int y;
	public int step;
	private final GameCanvas canvas;
	private Image image;

	public Hero(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public void loadImages() {
		try {
			this.image = ImageScaler.scale(
					Image.createImage("/res/item/gameActor/parachuteBoy.png"),
					(int) (0.14166666666666666 * ScreenSize.width),
					(int) (0.1875 * this.canvas.screenHeight));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void createSprites() {
		this.sprite = new Sprite(this.image);
	}

	/**
	 * On the left of the screen, halfway down it, at rest.
	 */
	public void reset() {
		this.x = ScreenSize.width / 10;
		this.y = (this.canvas.screenHeight - this.sprite.getHeight()) / 2;
		this.step = 0;
		this.sprite.setPosition(this.x, this.y);
	}

	/**
	 * One running frame: the speed grows while a direction is held, and the hero stays on the
	 * screen.
	 */
	public void update() {
		if ((GameCanvas.upPressed || GameCanvas.downPressed) && this.step < maxStep) {
			this.step++;
		}
		if (GameCanvas.upPressed) {
			this.y -= this.step;
		}
		if (GameCanvas.downPressed) {
			this.y += this.step;
		}
		this.y = Math.max(0, Math.min(this.y, this.canvas.screenHeight - this.sprite.getHeight()));
		this.sprite.setPosition(this.x, this.y);
	}

	public void paint(Graphics g) {
		this.sprite.paint(g);
	}
}
