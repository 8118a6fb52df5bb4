/*
 * Drives the game screen through the one emulator that Phone starts, so each test reaches a fresh
 * game with Phone.newGame or Phone.play from whatever state the previous test left. Checks read
 * the last painted frame. Phone.within paints extra frames itself, so most checks need not wait
 * for timer ticks; only the ready countdown and the score need real time, because ScoreTimerTask
 * advances them.
 */
package ValleVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The game screen around the play itself: help, ready, score, pause, ads, back, turned screen. */
public class GameTest {
	private static final String help = "/res/item/HelpMessage/message1.png";
	private static final String ready = "/res/item/Decorator/ready.png";
	private static final String pause = "/res/item/Decorator/pause.png";
	private GameCanvas canvas;

	@Before
	public void start() throws Exception {
		this.canvas = Phone.start();
	}

	@Test
	public void playStartsAtScoreZeroOnTheHelpWithBannersAndBack() {
		// Set high first, so the check below proves that a new game clears the score rather than
		// that it was already low.
		GameCanvas.score = 50;
		Phone.newGame();
		// a timer tick between the reset and the first frame may count one point
		assertTrue(GameCanvas.score <= 1);
		assertTrue(Phone.shows(help));
		assertTrue(Phone.shows("/res/add.png"));
		assertTrue(Phone.shows("/res/back.png"));
	}

	@Test
	public void aTapLeavesTheHelpAndTheReadyImageShowsUntilTheGameRuns() throws Exception {
		Phone.newGame();
		this.canvas.pointerPressed(Phone.width / 2, Phone.height / 2);
		assertTrue(Phone.within(2, () -> Phone.shows(ready) && !Phone.shows(help)));
		// The countdown is stepped only by timer ticks, so real time must pass before running
		// turns true.
		Thread.sleep(2000);
		assertTrue(GameCanvas.running);
		assertTrue(Phone.within(2, () -> !Phone.shows(ready)));
	}

	@Test
	public void theScoreGrowsWhileTheGameRuns() throws Exception {
		Phone.play();
		double score = GameCanvas.score;
		Thread.sleep(500);
		assertTrue(GameCanvas.score > score);
	}

	@Test
	public void aBannerSelectionPausesAndTheGameOrATapResumes() throws Exception {
		Phone.play();
		// Up, as in MenuScreen, selects a banner, which the test expects to stop the game and show
		// the pause image.
		this.canvas.keyPressed(-1);
		assertTrue(Phone.within(2, () -> Phone.shows(pause)));
		assertFalse(GameCanvas.running);
		this.canvas.keyPressed(-2);
		assertTrue(Phone.within(2, () -> GameCanvas.running && !Phone.shows(pause)));

		this.canvas.keyPressed(-2);
		assertTrue(Phone.within(2, () -> Phone.shows(pause)));
		this.canvas.pointerPressed(Phone.width / 2, Phone.height / 2);
		assertTrue(Phone.within(2, () -> GameCanvas.running && !Phone.shows(pause)));
	}

	@Test
	public void fireOrATapOnABannerOpensThatBannersAd() throws Exception {
		Phone.play();
		this.canvas.keyPressed(-1);
		this.canvas.keyPressed(-5);
		// Five pixels above the bottom edge lies inside the bottom banner.
		this.canvas.pointerPressed(Phone.width / 2, Phone.height - 5);
		Thread.sleep(500);
		String request = "MIDlet requests that the device handle the following URL: ";
		// Messages collect over the whole run, so these contains checks could match earlier tests;
		// the last assertion pins the newest message instead.
		assertTrue(Phone.messages.contains(request + Resources.topAdUrl));
		assertTrue(Phone.messages.contains(request + Resources.bottomAdUrl));
		this.canvas.keyPressed(-2);
		this.canvas.keyPressed(-2);
		this.canvas.keyPressed(-5);
		Thread.sleep(500);
		assertEquals(request + Resources.bottomAdUrl, Phone.messages.get(Phone.messages.size() - 1));
	}

	@Test
	public void backOrATapOnTheBackButtonReturnsToTheMenu() throws Exception {
		Phone.play();
		this.canvas.keyPressed(-7);
		assertEquals(GameCanvas.stateMenu, GameCanvas.state);
		Phone.newGame();
		// The bottom-right corner, where the test expects the back button.
		this.canvas.pointerPressed(Phone.width - 2, Phone.height - 2);
		assertEquals(GameCanvas.stateMenu, GameCanvas.state);
	}

	@Test
	public void aTurnedScreenShowsTheMessageAndIgnoresKeys() {
		Phone.newGame();
		// Swapped sides differ from ScreenSize's, so GameCanvas treats the screen as turned.
		this.canvas.sizeChanged(Phone.height, Phone.width);
		assertTrue(Phone.within(2, () -> Phone.showsColour(0x191919)));
		this.canvas.keyPressed(-7);
		assertEquals(GameCanvas.stateGame, GameCanvas.state);
		this.canvas.sizeChanged(Phone.width, Phone.height);
		this.canvas.keyPressed(-7);
		assertEquals(GameCanvas.stateMenu, GameCanvas.state);
	}
}
