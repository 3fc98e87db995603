package ralmelix.model.scoreboard;

/**
 * One player on the leaderboard; entries sort with the highest score first.
 */
public class ScoreboardEntry implements Comparable<ScoreboardEntry> {
	public String userID;
	public String userName;
	public int score;

	public ScoreboardEntry(String userID, String userName, int score) {
		this.userID = userID;
		this.userName = userName;
		this.score = score;
	}

	@Override
	public int compareTo(ScoreboardEntry other) {
		// Comparing other before this reverses the order, so a sort puts the highest score first.
		// Integer.compare cannot overflow the way a subtraction could.
		return Integer.compare(other.score, score);
	}
}
