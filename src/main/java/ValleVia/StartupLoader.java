package ValleVia;

import javax.microedition.lcdui.Image;

/**
 * Loads what GameCanvas reads but does not load itself: the two ad banners, how far they reach
 * past the screen's edge, and the back button.
 */
final class StartupLoader {

	StartupLoader(GameCanvas canvas, ApplicationMidlet midlet) {
		try {
			Image banner = ImageScaler.scale(Image.createImage("/res/add.png"),
					ScreenSize.width, 50);
			Resources.topBanner = banner;
			Resources.bottomBanner = banner;
			ImageScaler.backButton = Image.createImage("/res/back.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (canvas.screenHeight <= 320) {
			Resources.bannerOverlap = 15;
		} else {
			Resources.bannerOverlap = 0;
		}
	}
}
