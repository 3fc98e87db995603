/*
 * Tells MainScreen which button was pressed, so its action runs after the exit animation.
 */
package ralmelix.screen;

enum MenuButton {
	TRAIN, TIME_CHALLENGE, FB, REMOVE_ADS, SETTINGS, MORE_GAMES, FBLogout;
}
