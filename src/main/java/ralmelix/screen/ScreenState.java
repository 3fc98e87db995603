/*
 * The phases of MainScreen's menu animation, which updateModels steps through and reset()
 * restarts.
 */
package ralmelix.screen;

enum ScreenState {
	INITIALIZING, SHOWING, SHOWN, HIDING, HIDDEN;
}
