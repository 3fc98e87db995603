/*
 * Checks the stats screen in a headless game. One test plays ten challenge rounds through
 * GameScreenTest's helpers, then checks the stats table and the high score. It restarts the game
 * and checks that the round text still shows 967. The other test builds a StatsScreen from a
 * hand-filled GameController and follows a score share from loading to success.
 */
package ralmelix.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ralmelix.HeadlessGame.field;
import static ralmelix.HeadlessGame.text;

import com.badlogic.gdx.Input.Keys;
import com.ralnoro.lib.gui.components.ImageButton;
import com.ralnoro.lib.gui.components.PopupWindow;
import com.ralnoro.lib.gui.components.TextArea;
import com.ralnoro.lib.gui.components.TextButton;

import org.junit.Test;

import java.util.ArrayList;

import ralmelix.HeadlessGame;
import ralmelix.Settings;
import ralmelix.ads.DummyAdsInterface;
import ralmelix.billing.DummyBillingInterface;
import ralmelix.controller.GameController;
import ralmelix.desktop.DesktopFacebook;
import ralmelix.model.GameType;
import ralmelix.model.RoundResult;
import ralmelix.screen.panel.RoundOverPanel;

public class StatsScreenTest {

	@Test
	public void tenChallengeRoundsEndOnTheStatsWithTheHighScoreSaved() {
		// Reuses GameScreenTest's headless game, screen field and startGame/playSolution helpers
		// rather than a game of its own.
		GameScreenTest play = new GameScreenTest();
		play.startGame(true);
		play.headless.frames(10, 1f);
		play.playSolution();
		for (int round = 1; round <= 10; round++) {
			// The first round was just solved, so its next button is tapped at once. Each later
			// round first runs 90 frames of 1 s and ends unsolved.
			play.headless.frames(round == 1 ? 0 : 90, 1f);
			RoundOverPanel over = field(play.screen, "roundOverPanel");
			play.headless.tapOn((TextButton) field(over, "nextButton"));
			play.headless.frame(0);
		}

		StatsScreen stats = (StatsScreen) play.headless.screen();
		ArrayList<ArrayList<TextArea>> table = field(field(stats, "statsTable"), "texts");
		assertEquals("Solved", text(table.get(1).get(1)));
		assertEquals("10 s", text(table.get(1).get(2)));
		// Only the first row scores, so the total and the saved high score are both 967.
		assertEquals("967", text(table.get(1).get(3)));
		assertEquals("Not Solved", text(table.get(10).get(1)));
		assertEquals("Total:967", text(table.get(11).get(3)));
		assertTrue(table.get(11).get(3).isVisible);
		assertEquals(967, Settings.HIGH_SCORE);

		stats.keyDown(Keys.BACK);
		assertSame(MainScreen.class, play.headless.screen().getClass());

		// The field is zeroed before the restart. The 967 in the rounds text therefore shows the
		// high score outlives the restart, not that the field kept it.
		Settings.HIGH_SCORE = 0;
		play.headless.restart();
		// Drops the screen of the game that was just restarted.
		play.screen = null;
		MainScreen menu = (MainScreen) play.headless.screen();
		play.headless.frames(10, .1f);
		play.headless.tapOn(menu.timeChallengeButton);
		play.headless.frames(10, .1f);
		assertEquals("Round 1 of 10                HS: 967", text(field(play.headless.screen(), "roundsText")));
	}

	@Test
	public void sharingTheScoreShowsLoadingThenSuccess() throws Exception {
		HeadlessGame headless = HeadlessGame.start(new DesktopFacebook(), new DummyBillingInterface(), new DummyAdsInterface());
		// Ten results are added straight to the controller, so the stats screen opens without
		// playing any round.
		GameController controller = new GameController(headless.game, headless.mainController(), GameType.CHALLENGE);
		for (int round = 0; round < 10; round++) {
			controller.roundResults.add(new RoundResult(0, 20, 100));
		}
		StatsScreen stats = new StatsScreen(headless.game, controller);
		headless.game.setScreen(stats);
		TextButton share = field(stats, "shareButton");
		headless.tapOn(share);
		headless.frame(0);
		// DesktopFacebook.shareScore marks the share Unfinished and posts it after 0.5 s. After
		// one frame the loading popup must be showing.
		assertTrue(((PopupWindow) field(stats, "loadingPanel")).isVisible);

		PopupWindow result = field(stats, "scoreShareResultPanel");
		// Up to 100 tries of 20 ms, about 2 s of real time. libGDX's Timer counts wall-clock time,
		// so frames of zero length still let the 0.5 s delay run out.
		for (int i = 0; i < 100 && !result.isVisible; i++) {
			Thread.sleep(20);
			headless.frame(0);
		}
		assertEquals("Success", text(field(result, "titleText")));
		assertEquals("Your score has been posted", text(field(result, "infoText1")));
		// After a successful share, the share button is hidden for good.
		assertFalse(share.isVisible);
		headless.tapOn((TextButton) field(result, "okButton"));
		assertFalse(result.isVisible);
		// Tapping OK closes the result popup and the mask behind it.
		assertFalse(((ImageButton) field(stats, "mask")).isVisible);
	}
}
