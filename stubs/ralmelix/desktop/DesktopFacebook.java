package ralmelix.desktop;

import com.badlogic.gdx.utils.Timer;

import ralmelix.facebook.FacebookInterface;
import ralmelix.model.scoreboard.ScoreShareHelper;
import ralmelix.model.scoreboard.Scoreboard;

/**
 * Stand-in for Facebook on the desktop (a sign-in service, not rebuilt here): login is a flag kept
 * in memory, the best shared score is the only score, and the leaderboard holds the player alone,
 * named by the system property facebook.name. Inviting friends prints a line.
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

	/**
	 * Like a post to a server, the share ends a moment later, on the game's thread.
	 */
	@Override
	public void shareScore(final int score) {
		ScoreShareHelper.result = ScoreShareHelper.ScoreShareResult.Unfinished;
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				bestScore = Math.max(bestScore, score);
				ScoreShareHelper.result = ScoreShareHelper.ScoreShareResult.Posted;
			}
		}, 0.5f);
	}

	@Override
	public void inviteFriends() {
		System.out.println("Invite friends: no Facebook on the desktop");
	}
}
