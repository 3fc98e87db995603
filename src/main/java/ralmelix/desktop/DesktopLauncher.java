/*
 * Desktop entry point: opens a 480 by 800 window titled RalmeLix and runs the game with
 * DesktopFacebook and the Dummy billing and ads classes.
 */
package ralmelix.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import ralmelix.RalmeLix;
import ralmelix.ads.DummyAdsInterface;
import ralmelix.billing.DummyBillingInterface;

/**
 * Starts the game in a portrait desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("RalmeLix");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new RalmeLix(new DesktopFacebook(), new DummyBillingInterface(), new DummyAdsInterface()), config);
	}
}
