package ralmelix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Values kept between games in the platform's preferences.
 */
public class Settings {
	public static int HIGH_SCORE = 0;

	private static Preferences preferences() {
		return Gdx.app.getPreferences("ralmelix");
	}

	public static void loadSettings() {
		HIGH_SCORE = preferences().getInteger("highScore", 0);
	}

	public static void saveSettings() {
		Preferences preferences = preferences();
		preferences.putInteger("highScore", HIGH_SCORE);
		preferences.flush();
	}
}
