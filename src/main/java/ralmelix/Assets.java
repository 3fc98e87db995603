package ralmelix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * The images the screens get from the manager, and the one font every text is generated from.
 */
public class Assets {
	/**
	 * Static and shared by all screens. Both fields are null until load runs.
	 */
	public static AssetManager manager;
	public static FreeTypeFontGenerator fontGenerator;

	/**
	 * Only queues the images; MainScreen finishes loading before it builds its components.
	 */
	public static void load() {
		manager = new AssetManager();
		// Only queued here. The textures become available once the manager has finished loading
		// them.
		manager.load("img/main_bg.jpg", Texture.class);
		manager.load("img/rounds_panel.png", Texture.class);
		manager.load("img/info_panel.png", Texture.class);
		manager.load("img/operations_panel.png", Texture.class);
		manager.load("img/button-bg.png", Texture.class);
		manager.load("img/cancel.png", Texture.class);
		manager.load("img/green_button.png", Texture.class);
		manager.load("img/grayMask.png", Texture.class);
		manager.load("img/no_profile_pic.png", Texture.class);
		// The font generator is created at once rather than queued, so texts can be generated as
		// soon as load returns.
		fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/DejaVuSans.ttf"));
	}
}
