/*
 * Starts RalmeLixActivity under Robolectric and points score requests at a local ScoreServer on a
 * port the system picks. System properties name the user and friends as "id:name" pairs. A login
 * is finished by feeding the started activity's result back by hand. Replies arrive on other
 * threads, so waitFor pumps the main looper until a condition holds. The tests cover login and
 * logout, sharing and loading scores, requests that fail part way through loading, the invite
 * dialog, and a server that answers with errors and malformed entries.
 */
package ralmelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import ralmelix.model.scoreboard.ScoreShareHelper;
import ralmelix.model.scoreboard.ScoreShareHelper.ScoreShareResult;
import ralmelix.model.scoreboard.Scoreboard;
import ralmelix.server.ScoreServer;

/**
 * The activity as Android starts it, with the Facebook stand-in and the score server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidFacebookTest {
	ScoreServer server;
	RalmeLixActivity activity;

	@Before
	public void startActivity() throws Exception {
		// Port 0 lets the system choose a free port, and url() gives back the address that was
		// bound.
		server = new ScoreServer(0);
		System.setProperty("ralmelix.scoreServer", server.url() + "ralmelix/web-api/");
		// The logged-in user is Ann with id 10, and Bob (11) and Cy (12) are her friends, given as
		// comma-separated pairs.
		System.setProperty("facebook.me", "10:Ann");
		System.setProperty("facebook.friends", "11:Bob,12:Cy");
		activity = Robolectric.buildActivity(RalmeLixActivity.class).create().get();
	}

	@After
	public void logoutAndStopServer() {
		// The Facebook session is static state, so each test logs out to keep the next one from
		// starting logged in.
		activity.facebook.logout();
		server.stop();
	}

	/**
	 * login() starts an activity for a result; answering it with RESULT_OK completes the login the
	 * way Android would return it.
	 */
	void login() {
		activity.facebook.login();
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		activity.onActivityResult(login.requestCode, Activity.RESULT_OK, null);
	}

	/**
	 * Up to 500 checks 20 ms apart, about ten seconds, with the main looper's queued tasks run
	 * between checks so that callbacks posted there can finish; the last assert fails if the
	 * condition never held.
	 */
	void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	/**
	 * Setting facebook.me first makes the share come from that user, so one session can post
	 * scores for Bob and for Ann.
	 */
	ScoreShareResult share(String me, int score) throws Exception {
		System.setProperty("facebook.me", me);
		activity.facebook.shareScore(score);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ScoreShareHelper.result != ScoreShareResult.Unfinished;
			}
		});
		return ScoreShareHelper.result;
	}

	final Callable<Boolean> loaded = new Callable<Boolean>() {
		public Boolean call() {
			return Scoreboard.isLoaded();
		}
	};

	/**
	 * Always loads as Ann, so the list holds her and her two friends.
	 */
	void loadScores() throws Exception {
		System.setProperty("facebook.me", "10:Ann");
		activity.facebook.getScores();
		waitFor(loaded);
	}

	@Test
	public void loginThroughTheActivityResultThenLogout() {
		assertFalse(activity.facebook.isUserLoggedIn());
		login();
		assertTrue(activity.facebook.isUserLoggedIn());
		// A completed login leaves exactly one runnable queued on the activity.
		assertEquals(1, activity.getRunnables().size);
		activity.facebook.logout();
		assertFalse(activity.facebook.isUserLoggedIn());
	}

	@Test
	public void sharedScoresComeBackOnTheLeaderboardHighestFirst() throws Exception {
		login();
		// Right after login the publish permission has not been granted yet.
		assertFalse(Session.getActiveSession().isPermissionGranted("publish_actions"));
		assertEquals(ScoreShareResult.Posted, share("11:Bob", 300));
		// "Success 1": the score goes on to Facebook's me/scores once publish_actions, asked for
		// then, has been granted
		assertTrue(Session.getActiveSession().isPermissionGranted("publish_actions"));
		assertEquals(ScoreShareResult.Posted, share("10:Ann", 120));
		// not higher than the kept 120: the server answers "Success 0"
		assertEquals(ScoreShareResult.Posted, share("10:Ann", 100));

		loadScores();
		// Bob's 300 comes first and Ann's 120 stays, because the later 100 was not higher. Cy
		// never shared a score and is listed with 0.
		assertEquals(3, Scoreboard.getEntries().size());
		assertEquals("Bob", Scoreboard.getEntries().get(0).userName);
		assertEquals(300, Scoreboard.getEntries().get(0).score);
		assertEquals("Ann", Scoreboard.getEntries().get(1).userName);
		assertEquals(120, Scoreboard.getEntries().get(1).score);
		assertEquals(0, Scoreboard.getEntries().get(2).score);
	}

	@Test
	public void aFailedProfileOrFriendsRequestStillEndsTheLoading() throws Exception {
		login();
		activity.facebook.getScores();
		activity.facebook.logout(); // the "me" request then answers with an error
		waitFor(loaded);
		// The loading ends with an empty list rather than never finishing.
		assertEquals(0, Scoreboard.getEntries().size());

		login();
		activity.facebook.getScores();
		shadowOf(Looper.getMainLooper()).runOneTask(); // "me" answers, "/me/friends" is asked
		activity.facebook.logout();
		waitFor(loaded);
		// The profile answer arrived before the logout, so Ann is still listed when the friends
		// request fails.
		assertEquals("Ann", Scoreboard.getEntries().get(0).userName);
	}

	@Test
	public void inviteShowsTheAppRequestsDialog() {
		login();
		activity.facebook.inviteFriends();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof WebDialog);
		assertTrue(dialog.isShowing());
		assertEquals("apprequests", shadowOf(dialog).getTitle().toString());
		assertEquals("I just started playing this cool game. Can you beat my score?",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void serverErrorsAndMalformedEntriesAreHandled() throws Exception {
		// Bound to the loopback address on a free port; it answers getScores.php with a fixed body
		// and every other path with status 500.
		HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		broken.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				boolean scores = exchange.getRequestURI().getPath().endsWith("getScores.php");
				// Entries are split by ';' and id from score by ','. "11,abc" has a score that is
				// not a number, "12" has none, and only "10,50" is whole.
				byte[] answer = (scores ? "11,abc;12;10,50" : "error").getBytes();
				exchange.sendResponseHeaders(scores ? 200 : 500, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		broken.start();
		System.setProperty("ralmelix.scoreServer", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
		try {
			login();
			// The 500 answer to the share request ends it as Error.
			assertEquals(ScoreShareResult.Error, share("10:Ann", 120));
			loadScores();
			assertEquals("Ann", Scoreboard.getEntries().get(0).userName);
			assertEquals(50, Scoreboard.getEntries().get(0).score);
			// Bob and Cy, whose entries were malformed, come out with a score of 0 and are ordered
			// after Ann's 50.
			assertEquals(0, Scoreboard.getEntries().get(1).score);
			assertEquals(0, Scoreboard.getEntries().get(2).score);
		} finally {
			broken.stop(0);
		}
	}
}
