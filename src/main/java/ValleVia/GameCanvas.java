/*
 * Runs the play screen of a side-scrolling game and hands painting and input to menuScreen
 * whenever the static state equals stateMenu. The constructor scales its images to the ScreenSize
 * dimensions, cuts the sheets into sprites and prepares a looping music player. resetGame must run
 * before play, since it loads the start map, starts the timer task and restores every counter and
 * flag. While state equals stateGame and running is true, each paint walks a 9-by-105 grid of tile
 * codes three times: tiles and flying obstacles behind the hero, then the hero's move, then hit
 * boxes and front tiles. It also shifts the map left. A collision starts a blast countdown that
 * leads to the game-over and best-score screens, and the key and pointer handlers set the static
 * direction, pause and banner-focus flags that paint and other classes read.
 */
package ValleVia;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.Hero;
import unnamed.LevelOne;
import unnamed.LevelThree;
import unnamed.LevelTwo;
import unnamed.Scene;
import unnamed.StartLevel;

/**
 * Game screen. While state equals stateGame this canvas scrolls the level map, draws the hero and
 * obstacles, and checks collisions. While state equals stateMenu, painting and input go to
 * menuScreen. Many flags are static and are read or written by other classes.
 */
public final class GameCanvas extends Canvas {
	/**
	 * Grid of tile codes, read as levelMap[row][column]; resetGame sets the start map and paint
	 * swaps in another map when levelNumber is 1, 2 or 3.
	 */
	private int[][] levelMap;
	private static Player music;
	private int frameCounter;
	/**
	 * Counts frames in which a running grid pass ended at or left of x 10; paint picks the next
	 * map from it and pointerPressed uses it to decide which taps resume from a pause.
	 */
	private int levelNumber;
	/**
	 * 0 makes paint draw the on-screen up and down buttons; key code -5 on the play area sets 1
	 * and the first tap in the play area sets 0.
	 */
	private int phase;
	/**
	 * Frames since a collision; paint sets levelOver when it reaches 25.
	 */
	private int hitCounter = 0;
	private static int pressCount;
	/**
	 * Either 0 or 1: set to 1 by a collision and during the ready countdown, back to 0 when the
	 * countdown ends or on certain taps; pointerPressed picks its speaker branch from it.
	 */
	private static int musicOn = 0;
	private int rowIndex;
	private int columnIndex;
	/**
	 * Calls of updateCountdown made while showReady is true; at 15 the game starts running.
	 */
	private int countdown;
	/**
	 * Frames of the game-over image, counted up to 20 before gameOverFrames starts counting.
	 */
	private static int gameOverImageFrames;
	private static int gameOverFrames;
	private boolean collided;
	private boolean showScore;
	private boolean atStart;
	/**
	 * Drawing cursor for the grid passes: scrollX starts each pass at scrollOffset and grows by
	 * one tile width per column, scrollY by one tile height per row.
	 */
	private int scrollX;
	private int scrollY;
	private MenuScreen menuScreen;
	/**
	 * Set when the hero touches the hit box of a code 4 cell (top) or code 6 cell (bottom);
	 * nothing in this class clears them.
	 */
	public boolean dangerHitTop;
	public boolean dangerHitBottom;
	/**
	 * x of column 0; each grid pass that still ends right of x 10 lowers it by 1, so the map moves
	 * up to 3 px left per running frame.
	 */
	private int scrollOffset;
	public static boolean levelClear;
	public static boolean levelComplete;
	private static boolean gameOver;
	private Hero hero;
	private Image blastImage;
	private Image helicopter1Image;
	private Image helicopter2Image;
	private Image bird1Image;
	private Image bird2Image;
	private Image bird3Image;
	private Image helicopterImage;
	private Image candyImage;
	private Image parachuteImage;
	private Image levelFinishImage;
	private Image nextLevelImage;
	private Image scoreImage;
	private Image helpImage;
	private Image gameOverImage;
	private Image speakerImage;
	Sprite helicopter1Sprite;
	Sprite helicopter2Sprite;
	Sprite blastSprite;
	Sprite bird1Sprite;
	Sprite bird2Sprite;
	Sprite bird3Sprite;
	Sprite helicopterSprite;
	private Sprite tileSprite;
	Sprite candySprite;
	private Sprite parachuteSprite;
	private Sprite speakerSprite;
	public static boolean upPressed;
	public static boolean downPressed;
	private Image upImage;
	private Image tileImage;
	private Image downImage;
	private Image planeBlastImage;
	private Font scoreFont;
	private Timer gameTimer;
	private Image actorImage;
	public int screenHeight;
	private int screenWidth;
	/**
	 * Index 0 lets the top banner take focus, index 1 the bottom one; the constructor turns them
	 * into minIndex and maxIndex.
	 */
	private boolean[] bannerEnabled;
	public static int stateGame;
	public static int stateMenu;
	public static int state;
	/**
	 * selectedItem value for the play area; 0 stands for the top banner and baseIndex + 1 for the
	 * bottom banner.
	 */
	private int baseIndex;
	private ApplicationMidlet midlet;
	private static Image readyImage;
	private static Image pauseImage;
	private int minIndex;
	private int maxIndex;
	/**
	 * Pushes both banners this many pixels past the screen edges.
	 */
	private static int topMargin;
	private Scene scene;
	private Sprite actorSprite;
	public Sprite planeBlastSprite;
	public static boolean levelOver;
	public static boolean running;
	public static double score;
	private static double bestScore;
	private String bestScoreText = "";
	private boolean started = false;
	private boolean ready = false;
	/**
	 * Cleared by sizeChanged when the size differs from ScreenSize; while false, paint draws only
	 * a warning and key input is dropped.
	 */
	private boolean orientationOk = true;
	/**
	 * Focus for key codes -5, -2 and -1, kept between minIndex and maxIndex; paint highlights the
	 * banner it points at.
	 */
	private int selectedItem = 1;
	private int minSize = 0;
	private int maxSize = 0;
	/**
	 * While true and levelOver is false, paint shows the ready image; updateCountdown counts it
	 * down.
	 */
	private boolean showReady;
	/**
	 * While set and levelOver is false, paint stops the game and shows the pause image; opening an
	 * ad or moving focus onto a banner sets it.
	 */
	public static boolean adShowing;

	static {
		// The two values only need to differ; paint and the input handlers compare state with them
		// to choose between the game and menuScreen.
		stateGame = 1;
		stateMenu = 3;
		state = stateGame;
		topMargin = 0;
	}

	protected final void sizeChanged(int width, int height) {

		// Orientation counts as correct only when the reported size matches ScreenSize exactly, so
		// the same two values swapped on a non-square screen turn it off.
		if (width == (ScreenSize.width) && height == (ScreenSize.height)) {
			this.orientationOk = true;
		} else {
			this.orientationOk = false;
		}
	}

	GameCanvas(ApplicationMidlet midlet) {

		this.scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		this.bannerEnabled = new boolean[]{true, true};
		this.baseIndex = 1;

		setFullScreenMode(true);

		this.midlet = midlet;
		
		this.screenHeight = (ScreenSize.height);
		this.screenWidth = (ScreenSize.width);

		// Example: a 240 by 320 screen gets topMargin 15, a 360 by 640 screen gets 0.
		if (this.screenHeight <= 320) {
			topMargin = 15;
		} else {
			topMargin = 0;
		}

		// minSize is the shorter side and maxSize the longer, handed to menuScreen after the
		// images load; 240 by 320 gives 240 and 320.
		if (this.screenWidth < this.screenHeight) {
			this.minSize = this.screenWidth;
			this.maxSize = this.screenHeight;
		} else {
			this.minSize = this.screenHeight;
			this.maxSize = this.screenWidth;
		}

		// With both banners enabled and baseIndex 1, minIndex is 0 and maxIndex is 2, so focus
		// cycles through top banner, play area and bottom banner.
		if (this.bannerEnabled[0]) {
			this.minIndex = 0;
		} else {
			this.minIndex = 1;
		}

		if (this.bannerEnabled[1]) {
			this.maxIndex = (this.baseIndex + 1);
		} else {
			this.maxIndex = this.baseIndex;
		}

		this.midlet = midlet;
		new StartupLoader(this, midlet);
		this.scene = new Scene(this);
		this.menuScreen = new MenuScreen(this.midlet);
		this.hero = new Hero(this);

		try {
			// Sizes are fractions of the screen: on a 240 by 320 screen the dialog images below
			// are 0.3125 * 320 = 100 px high, and the actor image that paint uses for hit tests is
			// 0.03125 * 320 = 10 px high.
			this.actorImage = ImageScaler.scale(
							Image.createImage("/res/item/gameActor/single.png"),
							(int) (0.04166666666666666 * this.screenWidth),
							(int) (0.03125 * this.screenHeight));
			this.helpImage = ImageScaler.scale(
							Image.createImage("/res/item/HelpMessage/message1.png"),
							this.screenWidth, this.screenHeight);
			ImageScaler.scale(Image.createImage("/res/add.png"), this.screenWidth, 50);
			this.gameOverImage = ImageScaler
					.scale(Image.createImage("/res/item/Decorator/gameover.png"),
							(int) (0.8333333 * this.screenWidth),
							(int) (0.3125 * this.screenHeight));
			this.parachuteImage = ImageScaler
					.scale(Image.createImage("/res/item/gameActor/parachuteBoy.png"),
							(int) (0.14166666666666666 * this.screenWidth),
							(int) (0.1875 * this.screenHeight));
			this.readyImage = ImageScaler
					.scale(Image.createImage("/res/item/Decorator/ready.png"),
							(int) (0.8333333 * this.screenWidth),
							(int) (0.3125 * this.screenHeight));
			ImageScaler.scale(
							Image.createImage("/res/item/Decorator/lifelost.png"),
							(int) (0.8333333 * this.screenWidth),
							(int) (0.3125 * this.screenHeight));
			this.pauseImage = ImageScaler
					.scale(Image.createImage("/res/item/Decorator/pause.png"),
							(int) (0.8333333 * this.screenWidth),
							(int) (0.3125 * this.screenHeight));
			this.scoreImage = ImageScaler.scale(
							Image.createImage("/res/item/gameActor/score.png"),
							this.screenWidth, this.screenHeight);
			this.levelFinishImage = ImageScaler
					.scale(Image.createImage("/res/item/Decorator/Levelfinish.png"),
							(int) (0.8333333 * this.screenWidth),
							(int) (0.3125 * this.screenHeight));
			this.upImage = ImageScaler.scale(
							Image.createImage("/res/item/Decorator/up.png"),
							(int) (0.1375 * this.screenWidth),
							(int) (0.1156 * this.screenHeight));
			this.downImage = ImageScaler.scale(
							Image.createImage("/res/item/Decorator/down.png"),
							(int) (0.1375 * this.screenWidth),
							(int) (0.1156 * this.screenHeight));
			this.nextLevelImage = ImageScaler
					.scale(Image.createImage("/res/item/Decorator/NextLevel.png"),
							(int) (0.8333333 * this.screenWidth),
							(int) (0.3125 * this.screenHeight));
		} catch (Exception ex) {

		}

		this.menuScreen.setScreenSize(this.minSize, this.maxSize);
		
		// The load methods fill the image fields that the Sprite constructors below read, so they
		// must run first; hero.loadImages likewise comes before hero.createSprites.
		loadCandyImage();
		this.hero.loadImages();
		loadTileImage();
		loadBird1Image();
		loadBird2Image();
		loadBird3Image();
		loadBlastImage();
		loadHelicopterImage();
		loadSpeakerImage();
		loadHelicopter1Image();
		loadHelicopter2Image();
		loadPlaneBlastImage();
		// If the sound resource cannot be opened, music stays null and only the stack trace is
		// printed.
		try {
			music = Manager.createPlayer(getClass()
							.getResourceAsStream("/sound/backgroundMusic.wav"),
							"audio/x-wav");
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
		// -1 makes the player loop forever. realize and prefetch acquire the resources now, so a
		// later start does not have to. Without a player the game runs silent.
		if (music != null) {
			music.setLoopCount(-1);
			try {
				music.realize();
			} catch (MediaException ex) {
				ex.printStackTrace();
			}
			try {
				music.prefetch();
			} catch (MediaException ex) {
				ex.printStackTrace();
			}
		}

		// Each sheet was scaled to a whole number of equal frames, so dividing its width by the
		// frame count gives one frame: 8 for tiles, 5 for candy and blast, 4 for the plane blast,
		// and 2 for the speaker, birds and helicopters.
		this.tileSprite = new Sprite(this.tileImage,
						this.tileImage.getWidth() / 8,
						this.tileImage.getHeight());
		this.actorSprite = new Sprite(this.actorImage);
		this.candySprite = new Sprite(this.candyImage,
						this.candyImage.getWidth() / 5,
						this.candyImage.getHeight());
		this.parachuteSprite = new Sprite(this.parachuteImage);
		this.speakerSprite = new Sprite(this.speakerImage,
						this.speakerImage.getWidth() / 2,
						this.speakerImage.getHeight());
		this.bird1Sprite = new Sprite(this.bird1Image,
						this.bird1Image.getWidth() / 2,
						this.bird1Image.getHeight());
		this.bird2Sprite = new Sprite(this.bird2Image,
						this.bird2Image.getWidth() / 2,
						this.bird2Image.getHeight());
		this.bird3Sprite = new Sprite(this.bird3Image,
						this.bird3Image.getWidth() / 2,
						this.bird3Image.getHeight());
		this.helicopterSprite = new Sprite(this.helicopterImage,
						this.helicopterImage.getWidth() / 2,
						this.helicopterImage.getHeight());
		this.blastSprite = new Sprite(this.blastImage,
						this.blastImage.getWidth() / 5,
						this.blastImage.getHeight());
		this.helicopter1Sprite = new Sprite(this.helicopter1Image,
						this.helicopter1Image.getWidth() / 2,
						this.helicopter1Image.getHeight());
		this.helicopter2Sprite = new Sprite(this.helicopter2Image,
						this.helicopter2Image.getWidth() / 2,
						this.helicopter2Image.getHeight());

		this.planeBlastSprite = new Sprite(this.planeBlastImage,
						this.planeBlastImage.getWidth() / 4,
						this.planeBlastImage.getHeight());

		// These come last because they work with the sprites built above; the hero and scene
		// received this canvas when they were created.
		this.hero.createSprites();
		this.scene.initSprites();
		this.scene.initPositions();
		this.orientationOk = true;
	}

	/**
	 * Puts every flag, sprite and counter back to the state before the first level and loads the
	 * start map. It leaves state at stateGame, showing the help image until the first tap or fire
	 * key.
	 */
	final void resetGame() {
		
		// running is set here, but the next stateGame paint sees atStart, clears running again and
		// shows the help image.
		running = true;
		this.showReady = true;
		adShowing = false;
		// Only the first column of the first pass starts here; every pass afterwards leaves
		// scrollY one tile height above screenHeight / 3, and later columns start from there.
		this.scrollY = (this.screenHeight / 3);
		gameOverFrames = 0;
		gameOverImageFrames = 0;
		this.hitCounter = 0;
		musicOn = 0;
		gameOver = false;
		this.atStart = true;
		upPressed = false;
		downPressed = false;
		this.showScore = true;
		levelOver = false;
		// Sprites hidden by a collision become visible again; an invisible Sprite is neither
		// painted nor counted by collidesWith.
		this.speakerSprite.setVisible(true);
		score = 0.0D;
		this.tileSprite.setVisible(true);
		this.bird1Sprite.setVisible(true);
		this.bird2Sprite.setVisible(true);
		this.parachuteSprite.setVisible(true);
		this.helicopterSprite.setVisible(true);
		this.helicopter1Sprite.setVisible(true);
		this.helicopter2Sprite.setVisible(true);
		this.collided = false;
		this.scene.resetState();
		this.scene.resetPositions();
		this.countdown = 0;
		this.levelNumber = 0;
		levelClear = false;
		levelComplete = false;
		this.frameCounter = 0;
		this.phase = 0;

		this.hero.reset();

		// Scrolling restarts with column 0 at x 0.
		this.scrollOffset = 0;

		this.selectedItem = 1;
		state = stateGame;
		// The timer is made only once, so later resets do not add a second task; the task first
		// runs after 100 ms and then every 90 ms.
		if (this.gameTimer == null) {
			this.gameTimer = new Timer();
			this.gameTimer.schedule(new ScoreTimerTask(this), 100, 90);
		}

		this.levelMap = StartLevel.map;

		// An empty stored value means no best score yet; if parsing fails, bestScore keeps
		// whatever it held before.
		this.bestScoreText = PreferenceStore.load("MAXscore");
		if (this.bestScoreText.length() == 0) {
			bestScore = 0;
		} else {
			// the best score is stored as a double string, e.g. "12.0"
			try {
				bestScore = Double.parseDouble(this.bestScoreText);
			} catch (Exception ex) {
			}

		}

	}

	/**
	 * Pauses the game whenever the canvas is hidden and moves focus back to the play area, value
	 * 1, equal to baseIndex; showNotify sets running again on return.
	 */
	protected final void hideNotify() {
		super.hideNotify();
		running = false;
		this.selectedItem = 1;
	}

	protected final void showNotify() {
		super.showNotify();
		running = true;
		this.selectedItem = 1;
	}

	
	/**
	 * The width is halved, cast and doubled so the sheet splits into two equal frames: 0.1458 *
	 * 240 / 2 gives 17, so a 240-px-wide screen gets a 34-px sheet of two 17-px frames.
	 */
	private void loadBird1Image() {
		try {
			int width = (int) (this.screenWidth * 0.14583333333333334D / 2.0D);
			int sheetWidth = width * 2;
			int height = (int) (this.screenHeight * 0.1D / 2.0D);
			this.bird1Image = ImageScaler.scale(
							Image.createImage("/res/item/gameActor/bird1.png"),
							sheetWidth, height);
		} catch (Exception e) {
		}
	}
	/**
	 * Four frames, each about 0.4167 of the screen width, and 0.3125 of its height, which is 100
	 * px on a 320-px-high screen.
	 */
	private void loadPlaneBlastImage() {
		try {
			int width = (int) (this.screenWidth * 0.4166666666666667D);
			int sheetWidth = width * 4;
			int height = (int) (this.screenHeight * 0.3125D);
			this.planeBlastImage = ImageScaler
					.scale(Image.createImage("/res/item/gameActor/planeblast.png"),
							sheetWidth, height);
		} catch (Exception ex) {
		}
	}

	/**
	 * Five frames of about a fifth of the screen width; the height is 0.15625 * 320 = 50 px on a
	 * 320-px-high screen.
	 */
	private void loadBlastImage() {
		try {
			int width = (int) (this.screenWidth * 0.20833333333333337D);
			int sheetWidth = width * 5;
			int height = (int) (this.screenHeight * 0.15625D);
			this.blastImage = ImageScaler
					.scale(Image.createImage("/res/item/gameActor/blast.png"),
							sheetWidth, height);
		} catch (Exception ex) {
			
		}
	}

	
	/**
	 * Same two-frame layout as bird1 with larger factors; the height is 0.115625 * 320 / 2, cut to
	 * 18 px on a 320-px-high screen.
	 */
	private void loadBird2Image() {
		try {
			int width = (int) (this.screenWidth * 0.16666666666666663D / 2.0D);
			int sheetWidth = width * 2;
			int height = (int) (this.screenHeight * 0.115625D / 2.0D);
			this.bird2Image = ImageScaler
					.scale(Image.createImage("/res/item/gameActor/bird2.png"),
							sheetWidth, height);
		} catch (Exception ex) {
		}
	}

	
	/**
	 * Same two-frame layout as bird1, with the smallest height factor of the three bird sheets.
	 */
	private void loadBird3Image() {
		try {
			int width = (int) (this.screenWidth * 0.14583333333333334D / 2.0D);
			int sheetWidth = width * 2;
			int height = (int) (this.screenHeight * 0.075D / 2.0D);
			this.bird3Image = ImageScaler
					.scale(Image.createImage("/res/item/gameActor/bird3.png"),
							sheetWidth, height);
		} catch (Exception ex) {
		}
	}

	
	/**
	 * Two frames; on a 240 by 320 screen each frame is 0.25 * 240 / 2 = 30 px wide, the sheet 60
	 * px, and 0.15625 * 320 = 50 px high.
	 */
	private void loadHelicopterImage() {
		try {
			int width = (int) (this.screenWidth * 0.25D / 2.0D);
			int sheetWidth = width * 2;
			int height = (int) (this.screenHeight * 0.15625D);
			this.helicopterImage = ImageScaler.scale(
							Image.createImage("/res/item/gameActor/helicopter.png"),
							sheetWidth, height);
		} catch (Exception ex) {
		}
	}

	
	private void loadHelicopter1Image() {
		try {
			int width = (int) (this.screenWidth * 0.25D / 2.0D);
			int sheetWidth = width * 2;
			int height = (int) (this.screenHeight * 0.15625D);
			this.helicopter1Image = ImageScaler.scale(
							Image.createImage("/res/item/gameActor/helicopter1.png"),
							sheetWidth, height);
		} catch (Exception ex) {
		}
	}

	private void loadHelicopter2Image() {
		try {
			int width = (int) (this.screenWidth * 0.25D / 2.0D);
			int sheetWidth = width * 2;
			int height = (int) (this.screenHeight * 0.15625D);
			this.helicopter2Image = ImageScaler.scale(
							Image.createImage("/res/item/gameActor/helicopter2.png"),
							sheetWidth, height);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Eight frames: 0.104166666666 * 240 is just under 25, so a frame is 24 px and the sheet 192
	 * px; the height is 0.078125 * 320 = 25 px.
	 */
	private void loadTileImage() {
		try {
			int width = (int) (this.screenWidth * 0.104166666666);
			int sheetWidth = width * 8;
			int height = (int) (this.screenHeight * 0.078125D);
			this.tileImage = ImageScaler
					.scale(Image.createImage("/res/item/gameActor/circle.png"),
							sheetWidth, height);
		} catch (Exception ex) {
			
		}
	}

	
	/**
	 * Five frames of 0.1875 of the width, 45 px each and a 225-px sheet at width 240, and 40 px
	 * high at height 320; paint steps through them with nextFrame.
	 */
	private void loadCandyImage() {
		try {
			int width = (int) (this.screenWidth * 0.1875D);
			int sheetWidth = width * 5;
			int height = (int) (this.screenHeight * 0.125D);
			
			this.candyImage = ImageScaler.scale(
							Image.createImage("/res/item/gameActor/candy.png"),
							sheetWidth, height);
			
		} catch (Exception ex) {
		}
	}

	
	/**
	 * Two frames; resetGame shows this sprite, a collision hides it, and pointerPressed tests taps
	 * against its position.
	 */
	private void loadSpeakerImage() {
		try {
			int width = (int) (this.screenWidth * 0.13333333333333333D);
			int sheetWidth = width * 2;
			int height = (int) (this.screenHeight * 0.05D);
			this.speakerImage = ImageScaler.scale(
							Image.createImage("/res/item/gameActor/Speaker.png"),
							sheetWidth, height);
		} catch (Exception ex) {
		}
	}

	
	/**
	 * Sets adShowing before handing the ad address to the platform; running is left alone here,
	 * but the next stateGame paint clears it while adShowing is set and levelOver is false.
	 */
	private void openBottomAd() {
		try {
			adShowing = true;
			this.midlet.platformRequest(Resources.bottomAdUrl);
		} catch (Exception ex) {
		}
	}

	private void openTopAd() {
		running = false;
		adShowing = true;
		try {
			this.midlet.platformRequest(Resources.topAdUrl);
		} catch (Exception ex) {
		}
	}

	
	public final void paint(Graphics g) {
		// While the orientation is wrong only the warning is drawn, sized by the canvas's live
		// dimensions, and running stays false so no game step runs.
		if (this.orientationOk == false) {
			running = false;

			int w = getWidth();
			int h = getHeight();

			g.setColor(25, 25, 25);
			g.fillRect(0, 0, w, h);

			g.setColor(255, 255, 255);
			// Each line is centred on w / 2.
			g.drawString("screen orientation change", w / 2, 55, Graphics.TOP | Graphics.HCENTER);
			g.drawString("is not supported", w / 2, 75, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Please switch back to", w / 2, 95, Graphics.TOP | Graphics.HCENTER);
			g.drawString("previous screen orientation", w / 2, 115, Graphics.TOP | Graphics.HCENTER);

			return;
		}
		

		// Every frame clears the ScreenSize area and resets the clip before any layer is drawn.
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
		
		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.setColor(255, 255, 255);
		if (state == stateGame) {
			
			// Drawn first so tiles, hero and overlays cover it.
			this.scene.paint(g);

			// The help image holds the game: running is cleared each frame until a tap or the -5
			// key clears atStart.
			if (this.atStart) {

				this.showReady = false;
				running = false;
				adShowing = false;

				g.drawImage(this.helpImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			}
			if ((this.showReady) && (!levelOver)) {

				g.drawImage(readyImage, this.screenWidth / 2,
						this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			}
			if ((adShowing) && (!levelOver)) {

				running = false;

				g.drawImage(pauseImage, this.screenWidth / 2,
						this.screenHeight / 2 - pauseImage.getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);
			}
			// Everything in this block happens once per paint, so the scroll speed depends on how
			// often paint runs.
			if (running) {

				Scene.speed = 4;

				
				this.frameCounter ++;
				
				if (this.phase == 0) {

					// The up button sits at the left and the down button at the right, both ending
					// at screenHeight - topBanner height + bannerOverlap; pointerPressed and
					// pointerReleased test the same rectangles.
					g.drawImage(this.upImage, 0, this.screenHeight
							- Resources.topBanner.getHeight()
							+ Resources.bannerOverlap - this.upImage.getHeight(),
							Graphics.TOP | Graphics.LEFT);

					g.drawImage(this.downImage, this.screenWidth
							- this.downImage.getWidth(),
							this.screenHeight - Resources.topBanner.getHeight()
									+ Resources.bannerOverlap - this.downImage.getHeight(),
							Graphics.TOP | Graphics.LEFT);
				}
				
				// First pass: codes 1, 3, 5 and 7 and the flying obstacles 9 to 14, all drawn
				// before the hero so it appears in front of them.
				this.scrollX = this.scrollOffset;
				
				// tiles and flying obstacles drawn behind the hero
				for (this.columnIndex = 0; this.columnIndex < 105; this.columnIndex++) {
					// levelMap is read as [rowIndex][columnIndex], so it needs at least 9 rows of
					// 105 entries each. rowIndex steps down by one tile height, and columnIndex
					// steps right by one tile width.
					for (this.rowIndex = 0; this.rowIndex < 9; this.rowIndex++) {

						
						// Code 1 puts the actor hit box screenWidth / 16 right of the cell, 15 px
						// at width 240, tests it against the hero, then paints tile frame 0 over
						// it.
						if (this.levelMap[this.rowIndex][this.columnIndex] == 1) {
							this.actorSprite.setPosition(this.scrollX
											+ this.screenWidth / 16,
									this.scrollY);

							this.actorSprite.setVisible(true);
							this.actorSprite.paint(g);
							if (this.hero.sprite
									.collidesWith(this.actorSprite, true)) {
								this.collided = true;
							}

							this.tileSprite.setFrame(0);
							this.tileSprite.setPosition(this.scrollX,
									this.scrollY);
							this.tileSprite.paint(g);
						}

						if (this.levelMap[this.rowIndex][this.columnIndex] == 3) {

							this.tileSprite.setFrame(2);
							this.tileSprite.setPosition(this.scrollX,
									this.scrollY);
							this.tileSprite.paint(g);
						}
						// Flying obstacles are drawn a quarter (codes 9, 10, 12, 13) or a fifth
						// (codes 11, 14) of the screen width above their cell, 60 or 48 px at
						// width 240. Only the helicopter codes test collisions, and a hit hides
						// that helicopter sprite, so collidesWith reports no further hits from it.
						if (this.levelMap[this.rowIndex][this.columnIndex] == 9) {

							this.helicopter1Sprite.setPosition(this.scrollX,
									this.scrollY - this.screenWidth / 4);
							this.helicopter1Sprite.paint(g);
							if (this.helicopter1Sprite.collidesWith(this.hero.sprite,
									true)) {
								this.helicopter1Sprite.setVisible(false);
								this.collided = true;
							}
						}
						if (this.levelMap[this.rowIndex][this.columnIndex] == 10) {
							this.bird1Sprite.setPosition(this.scrollX,
									this.scrollY - this.screenWidth / 4);
							this.bird1Sprite.paint(g);
						}
						if (this.levelMap[this.rowIndex][this.columnIndex] == 11) {
							this.bird2Sprite.setPosition(this.scrollX,
									this.scrollY - this.screenWidth / 5);
							this.bird2Sprite.paint(g);
						}
						if (this.levelMap[this.rowIndex][this.columnIndex] == 12) {
							this.helicopterSprite.setPosition(this.scrollX,
									this.scrollY - this.screenWidth / 4);
							this.helicopterSprite.paint(g);
							if (this.helicopterSprite.collidesWith(this.hero.sprite,
									true)) {
								this.helicopterSprite.setVisible(false);
								this.collided = true;
							}
						}
						if (this.levelMap[this.rowIndex][this.columnIndex] == 13) {
							this.helicopter2Sprite.setPosition(this.scrollX,
									this.scrollY - this.screenWidth / 4);
							this.helicopter2Sprite.paint(g);
							if (this.helicopter2Sprite.collidesWith(this.hero.sprite,
									true)) {
								this.helicopter2Sprite.setVisible(false);
								this.collided = true;
							}
						}
						if (this.levelMap[this.rowIndex][this.columnIndex] == 14) {
							this.bird3Sprite.setPosition(this.scrollX,
									this.scrollY - this.screenWidth / 5);
							this.bird3Sprite.paint(g);
						}

						if (this.levelMap[this.rowIndex][this.columnIndex] == 5) {
							this.tileSprite.setFrame(4);
							this.tileSprite.setPosition(this.scrollX,
									this.scrollY);
							this.tileSprite.paint(g);
						}

						
						// Code 7 works like code 1, but with the hit box a fixed 10 px right of
						// the cell and tile frame 6.
						if (this.levelMap[this.rowIndex][this.columnIndex] == 7) {
							this.actorSprite.setPosition(this.scrollX + 10,
									this.scrollY);

							this.actorSprite.setVisible(true);
							this.actorSprite.paint(g);
							if (this.hero.sprite
									.collidesWith(this.actorSprite, true)) {

								this.collided = true;
							}

							this.tileSprite.setFrame(6);

							this.tileSprite.setPosition(this.scrollX,
									this.scrollY);
							this.tileSprite.paint(g);
						}

						this.scrollY += this.tileSprite.getHeight();

					}

					// With 25-px tiles on a 320-px-high screen, each following column starts at
					// 106 - 25 = 81.
					this.scrollY = (this.screenHeight / 3 - this.tileSprite
							.getHeight());
					this.scrollX += this.tileSprite.getWidth();
				}

				// Each of the three passes may step the map 1 px left, judged by where its own
				// last column ended.
				if (this.scrollX > 10)
					this.scrollOffset -= 1;

				// The hero is painted and moved between the first pass and the later ones, so the
				// cells drawn afterwards cover it.
				this.hero.paint(g);
				this.hero.update();

				this.scrollX = this.scrollOffset;

				
				// Second pass: only the hit boxes of codes 4 and 6; their tile images come later,
				// in drawObstacles.
				for (this.columnIndex = 0; this.columnIndex < 105; this.columnIndex++) {
					for (this.rowIndex = 0; this.rowIndex < 9; this.rowIndex++) {
						if (this.levelMap[this.rowIndex][this.columnIndex] == 4) {

							this.actorSprite.setPosition(this.scrollX + 10,
									this.scrollY);

							this.actorSprite.setVisible(true);
							this.actorSprite.paint(g);
							if (this.hero.sprite
									.collidesWith(this.actorSprite, true)) {

								this.dangerHitTop = true;

								// At width 240 the candy is drawn 16 px left of the cell and 80 +
								// 15 = 95 px above it, and it moves one animation frame per frame
								// of contact.
								this.candySprite.setPosition(this.scrollX
										- this.screenWidth / 15, this.scrollY
										- this.screenWidth / 3
										- this.screenWidth / 16);

								this.candySprite.setVisible(true);
								this.candySprite.nextFrame();
								this.candySprite.paint(g);
							}
						}

						if (this.levelMap[this.rowIndex][this.columnIndex] == 6) {
							this.actorSprite.setPosition(this.scrollX + 10,
									this.scrollY);

							this.actorSprite.setVisible(true);
							this.actorSprite.paint(g);
							if (this.hero.sprite
									.collidesWith(this.actorSprite, true)) {

								this.dangerHitBottom = true;

								this.candySprite.setPosition(this.scrollX
										- this.screenWidth / 15, this.scrollY
										- this.screenWidth / 3
										- this.screenWidth / 16);

								this.candySprite.setVisible(true);
								this.candySprite.nextFrame();
								this.candySprite.paint(g);
							}
						}

						this.scrollY += this.tileSprite.getHeight();

					}

					this.scrollY = (this.screenHeight / 3 - this.tileSprite
							.getHeight());
					this.scrollX += this.tileSprite.getWidth();
				}

				// After a pass, scrollX is scrollOffset + 105 tile widths; with 24-px tiles that
				// is scrollOffset + 2520, so the map ends once scrollOffset reaches -2510. From
				// then on scrollOffset stays put, and each running frame sets levelClear and adds
				// one to levelNumber; resetScroll returns scrollOffset to 0.
				if (this.scrollX > 10) {
					this.scrollOffset -= 1;
				} else {
					levelClear = true;
					this.levelNumber += 1;
					System.out.println("count:" + this.levelNumber);
				}
				
				// The third pass draws the front layer over the hero.
				drawObstacles(g);
				if (this.showScore) {
					g.setFont(this.scoreFont);
					g.setColor(255, 0, 0);

					// Here the score is cast to int for display, while the game-over screen prints
					// the raw double.
					g.drawString("SCORE :" + ((int) score) + "",
							0, Resources.topBanner.getHeight(), Graphics.TOP | Graphics.LEFT);
				}
			}
			if (levelClear) {

				g.drawImage(this.levelFinishImage, this.screenWidth / 2,
						this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			}
			if (levelComplete) {

				g.drawImage(this.nextLevelImage, this.screenWidth / 2,
						this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			}
			
			// Runs on every stateGame paint: levelNumber 1 loads LevelThree.map, 2 LevelTwo.map
			// and 3 LevelOne.map, and other values keep the current map; scrollOffset is not
			// touched.
			if (this.levelNumber == 1) {
				System.out.println("levelchange");
				this.levelMap = LevelThree.map;
			} else if (this.levelNumber == 2) {
				this.levelMap = LevelTwo.map;
			} else if (this.levelNumber == 3) {
				this.levelMap = LevelOne.map;
			}

			// One step per paint: frames 1 to 20 show the game-over image and hold the game,
			// frames 21 to 40 count gameOverFrames, and the frame after that sets gameOver.
			if (levelOver) {
				if (gameOverImageFrames < 20) {

					running = false;

					g.drawImage(this.gameOverImage, this.screenWidth / 2,
							this.screenHeight / 3, Graphics.HCENTER | Graphics.VCENTER);

					gameOverImageFrames ++;
				} else if (gameOverFrames < 20) {
					gameOverFrames ++;

					// Once MenuScreen.instance exists, the first frame here sets stateMenu. Later
					// frames go to menuScreen, so gameOver is set only when no MenuScreen instance
					// exists.
					if (MenuScreen.instance != null)
						state = stateMenu;
				} else {
					gameOver = true;
				}
			}
			
			if (gameOver) {

				running = false;

				// Saved only when beaten, under the same key that resetGame reads back.
				if (score > bestScore) {
					bestScore = score;
					PreferenceStore.save("MAXscore", ""
							+ bestScore);
				}

				running = false;
				adShowing = false;
				// Focus moves to the top banner, so paint highlights it and the -5 key opens the
				// top ad.
				this.selectedItem = 0;
				g.drawImage(this.scoreImage, this.screenWidth / 2,
						this.screenHeight / 2 + this.screenHeight / 32,
						Graphics.HCENTER | Graphics.VCENTER);

				g.setFont(this.scoreFont);
				g.setColor(0, 0, 0);
				// Both values are doubles, so they print with a decimal part; the two lines share
				// x = screenWidth / 2 + 3 font heights and are half the pause image height apart.
				g.drawString(bestScore
						+ "", this.screenWidth / 2 + 3
						* this.scoreFont.getHeight(), this.screenHeight / 3
						- this.scoreFont.getHeight() / 3
						+ this.screenWidth / 24, Graphics.TOP | Graphics.HCENTER);

				g.drawString(score
						+ "", this.screenWidth / 2 + 3
						* this.scoreFont.getHeight(), this.screenHeight / 3
						- this.scoreFont.getHeight() / 3
						+ pauseImage.getHeight() / 2 + this.screenWidth / 24,
						Graphics.TOP | Graphics.HCENTER);
			}
			// Each frame after a hit adds to hitCounter, draws the blast at the hero's position
			// and hides the tiles and obstacles, which Sprite.paint then skips.
			if (this.collided) {
				this.hitCounter ++;

				this.blastSprite.setPosition(this.hero.x,
						this.hero.y);
				this.blastSprite.paint(g);
				musicOn = 1;
				this.speakerSprite.setVisible(false);
				this.tileSprite.setVisible(false);

				this.bird1Sprite.setVisible(false);
				this.bird2Sprite.setVisible(false);
				this.helicopterSprite.setVisible(false);
				this.helicopter1Sprite.setVisible(false);
				this.helicopter2Sprite.setVisible(false);
			}
			// After 25 blast frames the game-over sequence starts; collided is cleared so
			// hitCounter stops growing.
			if (this.hitCounter == 25) {
				levelOver = true;
				this.collided = false;
				this.hitCounter = 0;
			}
			// Music stops in the frame where the game-over sequence hands over to the menu.
			if (state == stateMenu) {
				stopMusic();
			}
		} else if (state == stateMenu) {
			this.menuScreen.paint(g);
		}

		
			// Banners and the back button are drawn over everything except in stateMenu.
			if (state != stateMenu) {
				try {
					// Focus on 0 or on baseIndex + 1 fills a yellow band where the top or bottom
					// banner goes; the banners are drawn afterwards, on top of it.
					if (this.selectedItem == 0) {
						g.setColor(246, 234, 46);
						g.fillRect(0, -topMargin, Resources.topBanner.getWidth(),
								Resources.topBanner.getHeight() + 2);
					}
					if (this.selectedItem == this.baseIndex + 1) {
						g.setColor(246, 234, 46);
						g.fillRect(0, this.screenHeight - Resources.bottomBanner.getHeight()
								- 2 + topMargin, Resources.bottomBanner.getWidth(),
								Resources.bottomBanner.getHeight());
					}

					// The bottom banner is pushed down and the top banner up by topMargin; an
					// exception here skips the rest of the banner drawing but not the back button.
					g.drawImage(Resources.bottomBanner, 0, this.screenHeight
							- Resources.bottomBanner.getHeight() + topMargin, 0);
					
					g.drawImage(Resources.topBanner, 0, -topMargin, 0);

				} catch (Exception ex) {
				}
				
				// Back button in the bottom-right corner, the same area that pointerPressed and
				// pointerReleased test.
				g.drawImage(ImageScaler.backButton, this.screenWidth
						- ImageScaler.backButton.getWidth(), this.screenHeight
						 - ImageScaler.backButton.getHeight(),
						Graphics.TOP | Graphics.LEFT);
					
			}
		} 
	
	/**
	 * Static so every path can stop the one shared player; does nothing when the player could not
	 * be created.
	 */
	private static void stopMusic() {
		try {
			if (music != null) {
				music.stop();
			}
		} catch (MediaException ex) {
			ex.printStackTrace();
		}

	}
	/**
	 * Third grid pass, run by paint after the hero moves: codes 2 and 8 get hit boxes that set
	 * collided, code 8's shifted 5 px, and codes 4 and 6 get only tile frames 3 and 5. Like the
	 * other passes, it may move scrollOffset 1 px left and leaves scrollY one tile above
	 * screenHeight / 3.
	 */
	private void drawObstacles(Graphics g) {

		this.scrollX = this.scrollOffset;
		for (this.columnIndex = 0; this.columnIndex < 105; this.columnIndex++) {
			for (this.rowIndex = 0; this.rowIndex < 9; this.rowIndex++) {

				if (this.levelMap[this.rowIndex][this.columnIndex] == 2) {
					this.actorSprite.setPosition(this.scrollX, this.scrollY);

					this.actorSprite.setVisible(true);
					this.actorSprite.paint(g);
					if (this.hero.sprite
							.collidesWith(this.actorSprite, true)) {
						this.collided = true;
					}

					this.tileSprite.setFrame(1);
					this.tileSprite.setPosition(this.scrollX, this.scrollY);
					this.tileSprite.paint(g);
				}

				if (this.levelMap[this.rowIndex][this.columnIndex] == 4) {
					this.tileSprite.setFrame(3);
					this.tileSprite.setPosition(this.scrollX, this.scrollY);
					this.tileSprite.paint(g);
				}
				if (this.levelMap[this.rowIndex][this.columnIndex] == 6) {

					this.tileSprite.setFrame(5);
					this.tileSprite.setPosition(this.scrollX, this.scrollY);
					this.tileSprite.paint(g);
				}

				if (this.levelMap[this.rowIndex][this.columnIndex] == 8) {
					this.actorSprite.setPosition(this.scrollX + 5,
							this.scrollY);

					this.actorSprite.setVisible(true);
					this.actorSprite.paint(g);
					if (this.hero.sprite
							.collidesWith(this.actorSprite, true)) {

						this.collided = true;
					}

					this.tileSprite.setFrame(7);
					this.tileSprite.setPosition(this.scrollX, this.scrollY);
					this.tileSprite.paint(g);
				}

				this.scrollY += this.tileSprite.getHeight();

			}

			this.scrollY = (this.screenHeight / 3 - this.tileSprite
					.getHeight());
			this.scrollX += this.tileSprite.getWidth();
		}

		if (this.scrollX > 10)
			this.scrollOffset -= 1;
	}

	/**
	 * Puts column 0 back at x 0 with rows starting at screenHeight / 3; levelNumber and levelMap
	 * are left unchanged.
	 */
	public final void resetScroll() {
		this.scrollY = (this.screenHeight / 3);
		this.scrollOffset = 0;
		this.scrollX = this.scrollOffset;

		this.columnIndex = 0;
		this.rowIndex = 0;
		System.out.println("tempx:" + this.scrollX);
	}
	/**
	 * serviceRepaints blocks until the requested paint has run, so each call renders one full
	 * frame before it returns.
	 */
	public final void refreshScreen() {
		repaint();
		serviceRepaints();
	}

	/**
	 * While showReady is set, each call adds one and keeps musicOn at 1; the 15th such call hides
	 * the ready image, sets running and clears the counter. Calls made without showReady leave
	 * countdown unchanged.
	 */
	public final void updateCountdown() {
		if (this.showReady) {
			this.countdown ++;
			musicOn = 1;
		}

		if (this.countdown == 15) {
			this.showReady = false;
			running = true;
			musicOn = 0;
			this.countdown = 0;
		}
	}

	/**
	 * In stateGame the key codes drive the game; in any other state they go to menuScreen. No key
	 * does anything while the orientation is wrong.
	 */
	protected final void keyPressed(int keyCode) {
		if (!this.orientationOk) {
			return;
		}
		if (state == stateGame) {
			switch (keyCode) {
			// Clearing running first makes keyReleased return early for this code, as long as
			// running is still false when the key comes up.
			case -7:
				running = false;
				this.midlet.startMenuScreen();
				break;
			// -5 acts on the focused item: a banner opens its ad, and the play area resumes from a
			// pause and leaves the help screen, with phase 1 hiding the on-screen buttons.
			case -5:
				if (this.selectedItem == 0) {
					adShowing = true;
					running = false;
					openTopAd();
				} else if (this.selectedItem == this.baseIndex + 1) {
					adShowing = true;
					running = false;
					openBottomAd();
				} else if (this.selectedItem == this.baseIndex) {

					if (adShowing) {
						adShowing = false;
						running = true;
					}
					adShowing = false;

					
					this.atStart = false;
					this.showReady = true;
					this.phase = 1;
					pressCount = 0;
				}
				break;
			// -2 moves focus forward and wraps past maxIndex to minIndex: with indexes 0 to 2, 1
			// goes to 2 (pause), 2 wraps to 0 (pause), and 0 goes to 1, which resumes the game.
			case -2:
				this.selectedItem += 1;

				if (this.selectedItem != this.baseIndex) {
					adShowing = true;
					this.showReady = false;
				}

				if (this.selectedItem == this.baseIndex) {
					adShowing = false;
					running = true;
				}

				if (this.selectedItem > this.maxIndex) {
					adShowing = true;
					this.showReady = false;
					this.selectedItem = this.minIndex;
				}

				break;
			// -1 mirrors -2, moving focus back and wrapping below minIndex to maxIndex.
			case -1:
				this.selectedItem -= 1;

				if (this.selectedItem != this.baseIndex) {
					adShowing = true;
					this.showReady = false;
				}

				if (this.selectedItem == this.baseIndex) {
					adShowing = false;
					running = true;
				}

				if (this.selectedItem < this.minIndex) {
					adShowing = true;
					this.showReady = false;
					this.selectedItem = this.maxIndex;
				}

				break;
			// 98 and 116 are the characters 'b' and 't', which steer like KEY_NUM8 and KEY_NUM2.
			case KEY_NUM8:
				downPressed = true;
				break;
			case KEY_NUM2:
				upPressed = true;
				break;
			case 98:
				downPressed = true;
				break;
			case 116:
				upPressed = true;
				break;
			}
		} else {
			this.menuScreen.keyPressed(keyCode);
		}
	}

	protected final void keyReleased(int keyCode) {
		// While the game is not running only the soft key's release is ignored; a direction key
		// let go during a pause still clears its flag.
		if ((!this.orientationOk) || ((!running) && (keyCode == -7))) {
			return;
		}
		// -7 here also opens the menu when running is still true at release; letting go of up or
		// down clears its flag and, for most codes, sets hero.step to 0.
		switch (keyCode) {
		case -7:
			System.out.println("fgfggggggg");
			running = false;
			this.midlet.startMenuScreen();
			break;
		case KEY_NUM8:
			downPressed = false ;
			this.hero.step = 0;
			break;
		case KEY_NUM2:
			upPressed = false;
			this.hero.step = 0;
			break;
		case 98:
			downPressed = false;
			break;
		case 116:
			upPressed = false;
			this.hero.step = 0;
			break;
		}
	}

	protected final void pointerPressed(int x, int y) {
		// Taps are checked in order: the back button returns at once, then a tap may resume from a
		// pause, bring back the ready image or open a banner ad, and last one branch of the chain
		// handles leaving the help screen, the speaker or the arrows.
		if (state == stateGame) {

			if ((x > this.screenWidth - ImageScaler.backButton.getWidth())
					&& (y > this.screenHeight - ImageScaler.backButton.getHeight())) {
				this.midlet.startMenuScreen();
				return;
			}
			// On level 0, any tap with x and y above 0 resumes from a pause; on levels 1 to 15
			// only taps between topMargin + 50 and screenHeight - topMargin - 50 do, y 66 to 254
			// on a 320-px-high screen with topMargin 15.
			if ((x > 0) && (y > 0)
					&& (adShowing) && (this.levelNumber <= 0)) {
				adShowing = false;
				this.showReady = false;
				running = true;
			}
			if ((x > 0) && (y > topMargin + 50)
					&& (y < this.screenHeight - topMargin - 50)
					&& (adShowing) && (this.levelNumber > 0)
					&& (this.levelNumber <= 15)) {
				adShowing = false;
				this.showReady = false;
				running = true;
			}

			if ((!levelOver) && (!running) && (!adShowing) && (!gameOver)
					&& (this.levelNumber <= 0)) {

				this.showReady = true;
			}

			if (levelOver) {

				this.showReady = false;
			}

			// Both ad bands are measured with the top banner's height, and a tap in either opens
			// an ad even if a check above has just resumed the game.
			if (y < Resources.topBanner.getHeight()) {
				System.out.println("Top ADS");
				this.showReady = false;
				openTopAd();
			} else if (y >= this.screenHeight - Resources.topBanner.getHeight()) {
				System.out.println("Bottum ADS");

				this.showReady = false;
				openBottomAd();
			}

			// The first tap inside the play area while the help image is up leaves it: phase 0
			// keeps the arrows drawn and showReady starts the countdown.
			if ((x < this.screenWidth)
					&& (x > 0)
					&& (y > Resources.topBanner.getHeight() - Resources.bannerOverlap)
					&& (y < this.screenHeight
							- Resources.topBanner.getHeight() + Resources.bannerOverlap)
					&& (this.atStart)) {

				this.atStart = false;
				this.phase = 0;

				this.showReady = true;
				musicOn = 0;
			}

			else if ((x > this.speakerSprite.getX())
					&& (x < this.speakerSprite.getX()
							+ this.speakerSprite.getWidth())
					&& (musicOn == 0)
					&& (y > Resources.topBanner.getHeight() - Resources.bannerOverlap)
					&& (y < Resources.topBanner.getHeight()
							- Resources.bannerOverlap
							+ this.speakerSprite.getY())) {

				System.out.println("boolmusic");
			}

			else if ((x > this.speakerSprite.getX())
					&& (x < this.speakerSprite.getX()
							+ this.speakerSprite.getWidth())
					&& (musicOn == 1)
					&& (y > Resources.topBanner.getHeight() - Resources.bannerOverlap)
					&& (y < Resources.topBanner.getHeight()
							- Resources.bannerOverlap
							+ this.speakerSprite.getY())) {

				// The speaker area spans the sprite's width and, vertically, from topBanner height
				// - bannerOverlap to that value plus the sprite's y; with musicOn at 1, a tap
				// there sets it to 0.
				musicOn = 0;
			} else if ((x > 0)
					&& (x < this.upImage.getWidth())
					&& (y < this.screenHeight - Resources.topBanner.getHeight()
							+ Resources.bannerOverlap)
					&& (y > this.screenHeight - Resources.topBanner.getHeight()
							+ Resources.bannerOverlap - this.upImage.getHeight())) {
				// The arrows also call keyPressed with both codes of their direction, which in
				// stateGame set the same flag again.
				upPressed = true;
				keyPressed(KEY_NUM2);
				keyPressed(116);
			} else if ((x < this.screenWidth)
					&& (x > this.screenWidth - this.downImage.getWidth())
					&& (y < this.screenHeight - Resources.topBanner.getHeight()
							+ Resources.bannerOverlap)
					&& (y > this.screenHeight - Resources.topBanner.getHeight()
							+ Resources.bannerOverlap - this.downImage.getHeight())) {
				downPressed = true;
				keyPressed(KEY_NUM8);
				keyPressed(98);
			}
		} else if (state == stateMenu) {
			this.menuScreen.pointerPressed(x, y);
		}
	
	}

	protected final void pointerReleased(int x, int y) {
		if ((state == stateGame) && (x > this.screenWidth - ImageScaler.backButton.getWidth())
				&& (y > this.screenHeight - ImageScaler.backButton.getHeight())) {
			this.midlet.startMenuScreen();
		}

		// The arrow release areas are tested in every state, and releasing on one clears its flag
		// both here and through keyReleased.
		if ((x > 0)
				&& (x < this.upImage.getWidth())
				&& (y < this.screenHeight - Resources.topBanner.getHeight()
						+ Resources.bannerOverlap)
				&& (y > this.screenHeight - Resources.topBanner.getHeight()
						+ Resources.bannerOverlap - this.upImage.getHeight())) {
			upPressed = false;
			System.out.println("keyreleasedup");
			this.hero.step = 0;
			keyReleased(KEY_NUM2);
			keyReleased(116);
		} else if ((x < this.screenWidth)
				&& (x > this.screenWidth - this.downImage.getWidth())
				&& (y < this.screenHeight - Resources.topBanner.getHeight()
						+ Resources.bannerOverlap)
				&& (y > this.screenHeight - Resources.topBanner.getHeight()
						+ Resources.bannerOverlap - this.downImage.getHeight())) {
			this.hero.step = 0;
			downPressed = false;
			keyReleased(KEY_NUM8);
			keyReleased(98);
		}
	}

	/**
	 * Drags are ignored; only the press and release positions count.
	 */
	protected final void pointerDragged(int x, int y) {
	}
}
