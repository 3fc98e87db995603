/*
 * Names three window phases in this order: showing, shown and round finished.
 */
package ralmelix.screen;

enum WindowState {
	SHOWING, SHOWN, ROUND_FINISHED;
}
