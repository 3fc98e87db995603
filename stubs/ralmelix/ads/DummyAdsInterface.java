package ralmelix.ads;

/**
 * Stand-in for the platform's ad service (ads are not rebuilt here): it shows no ad and prints one
 * line for each interstitial the game asks for.
 */
public class DummyAdsInterface implements AdsInterface {

	@Override
	public void showInterstitialAds(boolean show) {
		System.out.println("Interstitial ad requested (no ads in this build)");
	}
}
