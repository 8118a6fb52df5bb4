package ValleVia;

import javax.microedition.lcdui.Image;

/**
 * Shared banner art and ad addresses. StartupLoader fills the images and bannerOverlap before
 * GameCanvas paints.
 */
public final class Resources {
	public static Image topBanner;
	public static Image bottomBanner;
	/** The part of each banner drawn past the screen's edge. */
	public static int bannerOverlap;
	// The ad service's stand-in: the device is asked to open these, nothing is fetched.
	public static String topAdUrl = "http://localhost/ads/top";
	public static String bottomAdUrl = "http://localhost/ads/bottom";
}
