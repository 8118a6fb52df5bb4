package ValleVia;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The main menu. GameCanvas paints it and hands it the keys and taps while state is stateMenu.
 */
final class MenuScreen {
	/**
	 * Read by GameCanvas after game over and never set: once set, GameCanvas would go from the
	 * game-over image straight to the menu and skip the score screen, where the best score is
	 * saved.
	 */
	static MenuScreen instance;
	private static final String[] items = {"Play", "Exit"};
	private static final int itemPlay = 0;
	private final ApplicationMidlet midlet;
	private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	private int selectedItem = itemPlay;
	private int width;
	private int height;
	private int itemTop;
	private int itemHeight;

	MenuScreen(ApplicationMidlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Lays the items out for a screen whose shorter side is min and longer side max.
	 */
	void setScreenSize(int min, int max) {
		this.width = min;
		this.height = max;
		this.itemHeight = max / 8;
		this.itemTop = max / 2 - this.itemHeight;
	}

	void paint(Graphics g) {
		g.setColor(0, 0, 64);
		g.fillRect(0, 0, this.width, this.height);
		g.setFont(this.font);
		for (int i = 0; i < items.length; i++) {
			int top = this.itemTop + i * this.itemHeight;
			if (i == this.selectedItem) {
				g.setColor(246, 234, 46);
				g.fillRect(this.width / 4, top, this.width / 2, this.itemHeight - 4);
				g.setColor(0, 0, 0);
			} else {
				g.setColor(255, 255, 255);
			}
			g.drawString(items[i], this.width / 2,
					top + (this.itemHeight - this.font.getHeight()) / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	void keyPressed(int keyCode) {
		switch (keyCode) {
		case -1:
			if (this.selectedItem > 0) {
				this.selectedItem -= 1;
			}
			break;
		case -2:
			if (this.selectedItem < items.length - 1) {
				this.selectedItem += 1;
			}
			break;
		case -5:
			choose(this.selectedItem);
			break;
		}
	}

	void pointerPressed(int x, int y) {
		if (y >= this.itemTop && y < this.itemTop + items.length * this.itemHeight) {
			this.selectedItem = (y - this.itemTop) / this.itemHeight;
			choose(this.selectedItem);
		}
	}

	private void choose(int item) {
		if (item == itemPlay) {
			this.midlet.canvas.resetGame();
		} else {
			this.midlet.destroyApp(true);
			this.midlet.notifyDestroyed();
		}
	}
}
