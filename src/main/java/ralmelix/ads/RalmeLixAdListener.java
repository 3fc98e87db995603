package ralmelix.ads;

/**
 * Ad state shared by the game and the platform's ads: the rounds left until the next interstitial,
 * whether ads are removed, and whether a full-page ad is on screen.
 */
public class RalmeLixAdListener {
	/**
	 * Defaults to 5 rounds before the first interstitial.
	 */
	public static int ROUNDS_TO_ADS = 5;
	public static boolean ADS_HIDDEN = false;
	public static boolean FULL_PAGE_ADS_SHOWN = false;
}
