package ralmelix.ads;

/**
 * Contract for the platform's ads; the game asks for an interstitial every few rounds.
 */
public interface AdsInterface {
	/**
	 * Both launchers shown pass DummyAdsInterface.
	 */
	public void showInterstitialAds(boolean show);
}
