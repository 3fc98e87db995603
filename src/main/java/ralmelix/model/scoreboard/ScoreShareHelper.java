/*
 * Holds the latest score-share outcome in one shared static field.
 */
package ralmelix.model.scoreboard;

public class ScoreShareHelper {
	public static ScoreShareResult result;
	
	public enum ScoreShareResult {
		Unfinished,
		Canceled,
		Error,
		NotHigher,
		Posted
	}
}
