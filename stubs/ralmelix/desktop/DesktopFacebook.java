package ralmelix.desktop;

import ralmelix.facebook.FacebookInterface;
import ralmelix.model.scoreboard.ScoreShareHelper;
import ralmelix.model.scoreboard.Scoreboard;

/**
 * Stand-in for Facebook on the desktop (a sign-in service, not rebuilt here): login is a flag kept
 * in memory, the best shared score is the only score, and the leaderboard holds the player alone,
 * named by the system property facebook.name.
 */
public class DesktopFacebook implements FacebookInterface {
	boolean loggedIn;
	int bestScore;

	@Override
	public boolean isUserLoggedIn() {
		return loggedIn;
	}

	@Override
	public void logout() {
		loggedIn = false;
	}

	@Override
	public void login() {
		loggedIn = true;
	}

	@Override
	public void getScores() {
		Scoreboard.newEntry("desktop", System.getProperty("facebook.name", "Player"), bestScore);
		Scoreboard.loaded();
	}

	@Override
	public void shareScore(int score) {
		bestScore = Math.max(bestScore, score);
		ScoreShareHelper.result = ScoreShareHelper.ScoreShareResult.Posted;
	}

	@Override
	public void inviteFriends() {
		System.out.println("Invite friends: no Facebook on the desktop");
	}
}
