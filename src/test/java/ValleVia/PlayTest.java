/*
 * Plays the start map through the shared emulator, reading the private hero by reflection to check
 * steering. It then waits, frame by frame with Phone.within, for candy, a hazard's blast and the
 * map's end.
 */
package ValleVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

import unnamed.Hero;
import unnamed.LevelThree;

/** The play itself on the start map: steering, candy, a hazard and the end of the map. */
public class PlayTest {
	private static final String blast = "/res/item/gameActor/blast.png";
	private GameCanvas canvas;
	private Hero hero;

	@Before
	public void start() throws Exception {
		this.canvas = Phone.start();
		Field field = GameCanvas.class.getDeclaredField("hero");
		field.setAccessible(true);
		this.hero = (Hero) field.get(this.canvas);
	}

	@Test
	public void theHeroMovesWhileAKeyIsHeldAndItsStepIsZeroAfterRelease() throws Exception {
		Phone.play();
		int y = this.hero.y;
		this.canvas.keyPressed(GameCanvas.KEY_NUM2);
		// Hero.update adds one to step per running frame, up to 6, so these five frames alone move
		// the hero 1+2+3+4+5 = 15 pixels up, unless it meets the top.
		Phone.frames(5);
		assertTrue(this.hero.y < y);
		assertTrue(this.hero.step > 0);
		this.canvas.keyReleased(GameCanvas.KEY_NUM2);
		// Release sets step to 0 at once, and with neither direction held, update leaves y alone.
		assertEquals(0, this.hero.step);
		y = this.hero.y;
		Phone.frames(3);
		assertEquals(y, this.hero.y);
	}

	@Test
	public void candyShowsItsAnimationAndTheRunGoesOn() throws Exception {
		Phone.play();
		// Cleared first, so the wait below needs a fresh hit.
		this.canvas.dangerHitTop = false;
		assertTrue(Phone.within(150, () -> this.canvas.dangerHitTop));
		assertTrue(Phone.shows("/res/item/gameActor/candy.png"));
		Phone.frames(30);
		assertTrue(GameCanvas.running);
		assertFalse(Phone.shows(blast));
	}

	@Test
	public void aHazardShowsTheBlastThenGameOverThenTheScoreScreenAndSavesTheBest()
			throws Exception {
		Phone.play();
		// a few timer ticks, so that the score beats the empty best score
		Thread.sleep(300);
		this.canvas.keyPressed(GameCanvas.KEY_NUM8);
		assertTrue(Phone.within(150, () -> Phone.shows(blast)));
		assertTrue(Phone.within(40, () -> Phone.shows("/res/item/Decorator/gameover.png")));
		assertFalse(GameCanvas.running);
		assertTrue(Phone.within(60, () -> Phone.shows("/res/item/gameActor/score.png")));
		assertEquals("" + GameCanvas.score, PreferenceStore.load("MAXscore"));
	}

	@Test
	public void theEndOfTheMapShowsLevelFinishThenNextLevelThenTheNextMapRuns() throws Exception {
		Phone.play();
		assertTrue(Phone.within(1000, () -> Phone.shows("/res/item/Decorator/Levelfinish.png")));
		// Scene stops the game while levelClear or levelComplete is set.
		assertTrue(Phone.within(2, () -> !GameCanvas.running));
		// Scene shows each level image for levelImageFrames, 20 frames, before it switches, so 25
		// frames is enough for each step.
		assertTrue(Phone.within(25, () -> Phone.shows("/res/item/Decorator/NextLevel.png")));
		assertTrue(Phone.within(25, () -> GameCanvas.running));
		Field map = GameCanvas.class.getDeclaredField("levelMap");
		map.setAccessible(true);
		// After the start map, the next map to scroll is LevelThree's.
		assertEquals(LevelThree.map, map.get(this.canvas));
		assertTrue(Phone.within(5, () -> Phone.shows("/res/item/gameActor/parachuteBoy.png")));
	}
}
