package ralmelix;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.ralnoro.lib.gui.components.TextArea;

import ralmelix.ads.AdsInterface;
import ralmelix.billing.BillingInterface;
import ralmelix.controller.MainController;
import ralmelix.facebook.FacebookInterface;

/**
 * The game: loads the assets and hands over to the main menu. The platform passes in its Facebook,
 * billing and ads services.
 */
public class RalmeLix extends Game {
	public FacebookInterface facebook;
	public BillingInterface billingInterface;
	AdsInterface ads;
	MainController mainController;

	public RalmeLix(FacebookInterface facebook, BillingInterface billingInterface, AdsInterface ads) {
		this.facebook = facebook;
		this.billingInterface = billingInterface;
		this.ads = ads;
	}

	@Override
	public void create() {
		// Assets are queued before MainController is made, because its screens take their images
		// from the manager.
		Assets.load();
		mainController = new MainController(this);
	}

	public AdsInterface getAds() {
		return ads;
	}

	/**
	 * Called from the platform's thread when the Facebook session changes; the main menu is shown
	 * again on the game's thread, so it reads the new login state.
	 */
	public void reload() {
		// Runs on the render thread at the next frame, not on the calling thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				mainController.showMainScreen();
			}
		});
	}

	@Override
	public void resume() {
		super.resume();
		// The Game resumes first, then TextArea is told about it.
		TextArea.onResume();
	}

	@Override
	public void dispose() {
		super.dispose();
		// The Game is disposed first, then TextArea's shared resources.
		TextArea.dispose();
	}
}
