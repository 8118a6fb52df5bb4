package ValleVia;

import java.util.TimerTask;

/**
 * The game's clock, scheduled by GameCanvas.resetGame: each tick adds a point while the game
 * runs, steps the ready countdown and paints one frame.
 */
final class ScoreTimerTask extends TimerTask {
	private final GameCanvas canvas;

	ScoreTimerTask(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public void run() {
		if (GameCanvas.running && GameCanvas.state == GameCanvas.stateGame) {
			GameCanvas.score++;
		}
		this.canvas.updateCountdown();
		this.canvas.refreshScreen();
	}
}
