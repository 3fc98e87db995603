/*
 * Android entry point: builds the Facebook integration from this activity and its saved state. It
 * then starts the game with that integration and the Dummy billing and ads classes, and passes
 * activity results on to the integration.
 */
package ralmelix.android;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import ralmelix.RalmeLix;
import ralmelix.ads.DummyAdsInterface;
import ralmelix.android.facebook.AndroidFacebookIntegration;
import ralmelix.billing.DummyBillingInterface;

/**
 * Starts the game on Android with Facebook through the Facebook SDK.
 */
public class RalmeLixActivity extends AndroidApplication {
	public RalmeLix ralmeLix;
	AndroidFacebookIntegration facebook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made first, because RalmeLix takes it in its constructor.
		facebook = new AndroidFacebookIntegration(this, savedInstanceState);
		ralmeLix = new RalmeLix(facebook, new DummyBillingInterface(), new DummyAdsInterface());
		// initialize starts libGDX, which then calls the game's create.
		initialize(ralmeLix, new AndroidApplicationConfiguration());
	}

	/**
	 * The Facebook login and permission screens answer here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebook.onActivityResult(requestCode, resultCode, data);
	}
}
