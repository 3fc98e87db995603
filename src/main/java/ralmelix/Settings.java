package ralmelix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Values kept between games in the platform's preferences, and the addresses of the servers the
 * game talks to, which the system properties ralmelix.scoreServer and ralmelix.pictureServer can
 * point elsewhere.
 */
public class Settings {
	/**
	 * Holds the stored value only after loadSettings runs. saveSettings writes whatever it holds
	 * at that time.
	 */
	public static int HIGH_SCORE = 0;

	public static String scoreServerUrl() {
		// The default applies only when the system property is not set.
		return System.getProperty("ralmelix.scoreServer", "http://www.scoreserver.example/ralmelix/web-api/");
	}

	public static String pictureServerUrl() {
		return System.getProperty("ralmelix.pictureServer", "http://graph.facebook.com/");
	}

	private static Preferences preferences() {
		// Load and save use the same preferences name, so they read and write one store.
		return Gdx.app.getPreferences("ralmelix");
	}

	public static void loadSettings() {
		HIGH_SCORE = preferences().getInteger("highScore", 0);
	}

	public static void saveSettings() {
		Preferences preferences = preferences();
		preferences.putInteger("highScore", HIGH_SCORE);
		// Without flush, the value written may not persist.
		preferences.flush();
	}
}
