package ralmelix;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.ralnoro.lib.gui.MyScreen;
import com.ralnoro.lib.gui.components.Component;
import com.ralnoro.lib.gui.components.TextArea;

import java.lang.reflect.Field;

import java.nio.IntBuffer;

import ralmelix.ads.AdsInterface;
import ralmelix.ads.RalmeLixAdListener;
import ralmelix.billing.BillingInterface;
import ralmelix.facebook.FacebookInterface;
import ralmelix.model.scoreboard.ScoreShareHelper;
import ralmelix.model.scoreboard.Scoreboard;

/**
 * Runs the real game on the headless backend with a mocked GL20, in a 480x800 window. Frames,
 * posted runnables and touches are driven from the test's thread.
 */
public class HeadlessGame {
	public static final int WIDTH = 480, HEIGHT = 800;

	static class TestApplication extends HeadlessApplication {
		final Array<Runnable> posted = new Array<Runnable>();
		/**
		 * Set by exit() in place of ending the application, so a test can see that the game asked
		 * to quit.
		 */
		boolean exited;

		TestApplication() {
			super(new ApplicationAdapter() {});
		}

		@Override
		public void postRunnable(Runnable runnable) {
			// Runnables may be posted from other threads, and frame() drains the list under the
			// same lock.
			synchronized (posted) {
				posted.add(runnable);
			}
		}

		@Override
		public void exit() {
			exited = true;
		}
	}

	static class TestGraphics extends MockGraphics {
		float delta;

		@Override
		public int getWidth() {
			return WIDTH;
		}

		@Override
		public int getHeight() {
			return HEIGHT;
		}

		@Override
		public float getDeltaTime() {
			return delta;
		}
	}

	static TestApplication application;
	static TestGraphics graphics;

	public RalmeLix game;

	/**
	 * Sets up libGDX once per test run, and the mocked GL and window for each caller.
	 */
	public static void gdx() {
		// One application serves the whole run; its exit flag and queue are reset for each caller.
		if (application == null) {
			application = new TestApplication();
		}
		application.exited = false;
		synchronized (application.posted) {
			application.posted.clear();
		}
		graphics = new TestGraphics();
		Gdx.app = application;
		Gdx.graphics = graphics;
		// Not pedantic, so uniforms and attributes the mocked GL never reports do not fail shader
		// creation.
		ShaderProgram.pedantic = false;
		GL20 gl = mock(GL20.class);
		// Non-zero handles make shaders and programs look created.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Only the compile status answers 1; every other shader query gets 0.
		doAnswer(invocation -> {
			int name = invocation.getArgument(1);
			((IntBuffer) invocation.getArgument(2)).put(0, name == GL20.GL_COMPILE_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(invocation -> {
			int name = invocation.getArgument(1);
			((IntBuffer) invocation.getArgument(2)).put(0, name == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
	}

	/**
	 * Starts a new game from a clean state: no saved high score, no ad or share state left over.
	 */
	public static HeadlessGame start(FacebookInterface facebook, BillingInterface billing, AdsInterface ads) {
		gdx();
		// Cleared and flushed so that no high score saved by an earlier test is read back.
		Gdx.app.getPreferences("ralmelix").clear();
		Gdx.app.getPreferences("ralmelix").flush();
		// These static fields outlive a game instance, so each start sets them back.
		RalmeLixAdListener.ROUNDS_TO_ADS = 5;
		RalmeLixAdListener.ADS_HIDDEN = false;
		RalmeLixAdListener.FULL_PAGE_ADS_SHOWN = false;
		ScoreShareHelper.result = null;
		Scoreboard.clear();
		HeadlessGame headless = new HeadlessGame();
		headless.game = new RalmeLix(facebook, billing, ads);
		headless.game.create();
		return headless;
	}

	/**
	 * Starts the game again with the same services, keeping what was saved.
	 */
	public void restart() {
		// Preferences are not cleared here, so saved scores carry over into the new instance.
		game = new RalmeLix(game.facebook, game.billingInterface, game.getAds());
		game.create();
	}

	public ralmelix.controller.MainController mainController() {
		return game.mainController;
	}

	public static boolean exited() {
		return application.exited;
	}

	public MyScreen screen() {
		return (MyScreen) game.getScreen();
	}

	/**
	 * Runs what was posted to the game's thread, then renders one frame of the given length.
	 */
	public void frame(float delta) {
		Array<Runnable> runnables;
		synchronized (application.posted) {
			// The list is copied and cleared under the lock and run outside it, so anything a
			// runnable posts waits for the next frame.
			runnables = new Array<Runnable>(application.posted);
			application.posted.clear();
		}
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		graphics.delta = delta;
		game.render();
	}

	public void frames(int count, float delta) {
		for (int i = 0; i < count; i++) {
			frame(delta);
		}
	}

	/**
	 * A finger put down and lifted at one point of the screen, y counted from the top.
	 */
	public void tap(float x, float y) {
		screen().touchDown((int) x, (int) y, 0, 0);
		screen().touchUp((int) x, (int) y, 0, 0);
	}

	public void tapOn(Component component) {
		tap(component.x + component.width / 2, component.y + component.height / 2);
	}

	/**
	 * Reads a field the screens keep private, such as a text area or a button.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		// getDeclaredField sees only a class's own fields, so each superclass is tried in turn.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	public static String text(TextArea area) {
		return field(area, "text");
	}
}
