/*
 * Holds the leaderboard screen for the main controller to show, and passes its menu and invite
 * actions back through the main controller and its ralmeLix.
 */
package ralmelix.controller;

import ralmelix.RalmeLix;
import ralmelix.screen.LeaderboardScreen;

public  class LeaderboardController {
	MainController parentController;
	public LeaderboardScreen screen ;

       
	public LeaderboardController(RalmeLix ralmeLix, MainController mainController) {
		this.parentController = mainController;
		screen = new LeaderboardScreen(ralmeLix, this);
	}
	public void mainMenu() {
		parentController.showMainScreen();
	}
	public void inviteFriends(){
		this.parentController.ralmeLix.facebook.inviteFriends();
	}
}
