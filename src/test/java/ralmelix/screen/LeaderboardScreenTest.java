/*
 * Drives the leaderboard through a headless game and checks what each screen shows. A ScoreServer
 * built with port 0 starts once for the class, and its url() goes into the ralmelix.pictureServer
 * property; after the last test the property is cleared and the server stopped. One test logs in
 * and out through DesktopFacebook. The other uses Friends, whose scores stay unloaded until the
 * test calls Scoreboard.loaded itself. Private members such as rows, texts and buttons are read by
 * name through HeadlessGame.field.
 */
package ralmelix.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ralmelix.HeadlessGame.field;
import static ralmelix.HeadlessGame.text;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.ralnoro.lib.gui.components.PopupWindow;
import com.ralnoro.lib.gui.components.TextButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;

import ralmelix.HeadlessGame;
import ralmelix.ads.DummyAdsInterface;
import ralmelix.billing.DummyBillingInterface;
import ralmelix.desktop.DesktopFacebook;
import ralmelix.facebook.FacebookInterface;
import ralmelix.model.scoreboard.Scoreboard;
import ralmelix.screen.panel.LeaderboardPanel;
import ralmelix.screen.panel.UserScoreBox;
import ralmelix.server.ScoreServer;

public class LeaderboardScreenTest {
	static ScoreServer server;

	@BeforeClass
	public static void startPictureServer() throws Exception {
		server = new ScoreServer(0);
		System.setProperty("ralmelix.pictureServer", server.url());
	}

	@AfterClass
	public static void stopPictureServer() {
		System.clearProperty("ralmelix.pictureServer");
		server.stop();
	}

	/**
	 * Always reports a logged-in user. getScores adds 15 entries with ids "0" to "14", named
	 * "Friend i", with score i * 10. i = 14 gives "Friend 14" with 140, the top row. It never
	 * calls Scoreboard.loaded, so the leaderboard keeps waiting until the test does.
	 */
	static class Friends implements FacebookInterface {
		/**
		 * Counts inviteFriends calls; one tap on the invite button must leave it at 1.
		 */
		int invites;

		public boolean isUserLoggedIn() {
			return true;
		}

		public void logout() {
		}

		public void login() {
		}

		public void getScores() {
			for (int i = 0; i < 15; i++) {
				Scoreboard.newEntry("" + i, "Friend " + i, i * 10);
			}
		}

		public void shareScore(int score) {
		}

		public void inviteFriends() {
			invites++;
		}
	}

	/**
	 * Runs 10 frames of 0.1 s so the menu buttons have slid in before the tap. It then steps 0.1 s
	 * frames until the game shows a LeaderboardScreen, with no limit on how many.
	 */
	LeaderboardScreen openLeaderboard(HeadlessGame headless) {
		MainScreen menu = (MainScreen) headless.screen();
		headless.frames(10, .1f);
		headless.tapOn(menu.facebookButton);
		while (!(headless.screen() instanceof LeaderboardScreen)) {
			headless.frame(.1f);
		}
		return (LeaderboardScreen) headless.screen();
	}

	/**
	 * Each row's picture is fetched from the stand-in server through its redirect.
	 */
	static void waitForPictures(HeadlessGame headless, ArrayList<UserScoreBox> rows) throws Exception {
		// The first row's texture, read before any picture has arrived, is the placeholder all
		// rows are compared with. Each row gets up to 200 tries of a 20 ms sleep and a zero-length
		// frame, about 4 s. After that the row must show a different texture.
		Texture placeholder = field(field(rows.get(0), "profilePicture"), "bgImage");
		for (UserScoreBox row : rows) {
			for (int i = 0; i < 200 && field(field(row, "profilePicture"), "bgImage") == placeholder; i++) {
				Thread.sleep(20);
				headless.frame(0);
			}
			assertNotSame(placeholder, field(field(row, "profilePicture"), "bgImage"));
		}
	}

	@Test
	public void desktopLoginShowsTheLeaderboardThenLogout() throws Exception {
		HeadlessGame headless = HeadlessGame.start(new DesktopFacebook(), new DummyBillingInterface(), new DummyAdsInterface());
		MainScreen menu = (MainScreen) headless.screen();
		assertEquals("Login with FB", text(menu.facebookButton));
		// Ten 0.1 s frames let the menu reach its shown state before the tap, as MainScreenTest
		// checks.
		headless.frames(10, .1f);
		headless.tapOn(menu.facebookButton);
		headless.frames(20, .1f);
		assertEquals("Leaderboard", text(menu.facebookButton));
		assertTrue(menu.facebookLogoutButton.isVisible);
		// Logged in, the remove-ads button sits at .7 of the 800 px height, 560. After logout it
		// is back at .6, 480.
		assertEquals(.7f * 800, menu.removeAdsButton.y, .01f);

		LeaderboardScreen board = openLeaderboard(headless);
		// DesktopFacebook.getScores calls Scoreboard.loaded at once, so one zero-length frame is
		// enough to fill the rows. The only row is "Player", the default of facebook.name, with
		// score 0 because nothing has been shared.
		headless.frame(0);
		ArrayList<UserScoreBox> rows = field(field(board, "leaderboardPanel"), "scores");
		assertEquals("1. Player", text(field(rows.get(0), "nameText")));
		assertEquals("Score: 0", text(field(rows.get(0), "scoreText")));
		waitForPictures(headless, rows);

		headless.tapOn((TextButton) field(board, "mainMenuButton"));
		// The same MainScreen instance comes back, not a new one.
		assertSame(menu, headless.screen());
		headless.frames(10, .1f);
		headless.tapOn(menu.facebookLogoutButton);
		headless.frames(20, .1f);
		assertEquals("Login with FB", text(menu.facebookButton));
		assertFalse(menu.facebookLogoutButton.isVisible);
		assertEquals(.6f * 800, menu.removeAdsButton.y, .01f);
	}

	@Test
	public void leaderboardWaitsForScoresThenScrollsInvitesAndGoesBack() throws Exception {
		Friends friends = new Friends();
		HeadlessGame headless = HeadlessGame.start(friends, new DummyBillingInterface(), new DummyAdsInterface());
		LeaderboardScreen board = openLeaderboard(headless);
		// Friends has not marked the scores loaded, so three frames later the panel is still empty
		// and the loading popup is up.
		headless.frames(3, .1f);
		assertTrue(((LeaderboardPanel) field(board, "leaderboardPanel")).components.isEmpty());
		assertTrue(((PopupWindow) field(board, "loadingPanel")).isVisible);

		// Marking the scores loaded lets a single zero-length frame hide the popup and build the
		// rows, highest score first.
		Scoreboard.loaded();
		headless.frame(0);
		assertFalse(((PopupWindow) field(board, "loadingPanel")).isVisible);
		ArrayList<UserScoreBox> rows = field(field(board, "leaderboardPanel"), "scores");
		assertEquals("1. Friend 14", text(field(rows.get(0), "nameText")));
		assertEquals("Score: 140", text(field(rows.get(0), "scoreText")));
		// The second row starts one twelfth of the 800 px height up, about 66.67.
		assertEquals(800 / 12f, rows.get(1).y, .01f);

		// a finger dragged 100 px up moves the rows 100 px up
		headless.screen().touchDown(240, 600, 0, 0);
		headless.screen().touchDragged(240, 500, 0);
		headless.screen().touchUp(240, 500, 0, 0);
		// 66.67 - 100 = -33.33 once the drag ends.
		assertEquals(800 / 12f - 100, rows.get(1).y, .01f);

		waitForPictures(headless, rows);

		headless.tapOn((TextButton) field(board, "inviteButton"));
		assertEquals(1, friends.invites);
		board.keyDown(Keys.BACK);
		// Only the class is compared, so the menu may be a new instance here.
		assertSame(MainScreen.class, headless.screen().getClass());
	}
}
