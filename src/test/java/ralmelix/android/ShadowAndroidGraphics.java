package ralmelix.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL: libGDX's check for OpenGL ES 2.0 is answered yes, so the activity's
 * onCreate runs through; the game itself never renders here.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	/**
	 * Replaces AndroidGraphics.checkGL20 in every test whose config lists this shadow.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
