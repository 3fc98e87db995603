/*
 * Declares the Facebook actions: login state, login, logout, scores, sharing a score, inviting
 * friends.
 */
package ralmelix.facebook;

public interface FacebookInterface {
	public boolean isUserLoggedIn();
	public void logout();
	public void login();
	public void getScores();
	public void shareScore(int score);
	public void inviteFriends();

}
