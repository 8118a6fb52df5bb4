/*
 * Runs in name order because all three tests share the emulator that Phone starts once: a_ sees
 * the first menu, b_ leaves a game on screen, and c_ ends the MIDlet, so it must come last.
 */
package ValleVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The start, the main menu and Exit, in this order, in one emulator. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	/**
	 * The yellow that MenuScreen fills behind the selected item: 246, 234, 46.
	 */
	private static final int highlight = 0xF6EA2E;

	@Test
	public void a_startShowsTheMenu() throws Exception {
		GameCanvas canvas = Phone.start();
		assertTrue("the music player was made, or the canvas would not exist", canvas != null);
		assertEquals(GameCanvas.stateMenu, GameCanvas.state);
		assertTrue(Phone.within(5, () -> Phone.showsColour(highlight)));
	}

	@Test
	public void b_keysMoveTheHighlightAndFireOrATapChooses() throws Exception {
		GameCanvas canvas = Phone.start();
		canvas.keyPressed(-2);
		canvas.keyPressed(-1);
		canvas.keyPressed(-5);
		assertEquals("Play starts a game", GameCanvas.stateGame, GameCanvas.state);
		assertTrue(Phone.within(5, () -> Phone.shows("/res/item/HelpMessage/message1.png")));

		canvas.keyPressed(-7);
		Phone.frames(1);
		// On 240 by 320, MenuScreen puts its items from 320/2 - 320/8 = 120 in rows 40 tall, so y
		// = 140 falls in row (140 - 120) / 40 = 0, Play.
		canvas.pointerPressed(Phone.width / 2, Phone.height / 2 - 20);
		assertEquals("a tap on Play starts a game", GameCanvas.stateGame, GameCanvas.state);
	}

	@Test
	public void c_exitEndsTheMidlet() throws Exception {
		GameCanvas canvas = Phone.start();
		Object midlet = MIDletBridge.getCurrentMIDlet();
		canvas.keyPressed(-7);
		Phone.frames(1);
		// Down moves the highlight to Exit, and fire chooses it.
		canvas.keyPressed(-2);
		canvas.keyPressed(-5);
		Thread.sleep(500);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		assertNotSame(canvas, Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent());
	}
}
