/*
 * Holds one round's outcome: closeness, duration and points, set by the constructor.
 */
package ralmelix.model;

public class RoundResult {
	public int close;
	public int duration;
	public int points;
	
	public RoundResult(int close, int duration, int points) {
		super();
		this.close = close;
		this.duration = duration;
		this.points = points;
	}
}
