/*
 * Lists the two game types: training and challenge.
 */
package ralmelix.model;

public enum GameType {
	TRAINING,
	CHALLENGE
}
