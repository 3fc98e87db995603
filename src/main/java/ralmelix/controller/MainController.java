/*
 * Loads settings, then builds and shows the main screen, and routes menu actions. Training and
 * challenge each start a new GameController. The fb button opens a leaderboard when the user is
 * logged in and starts a login otherwise, and removing ads calls the billing purchase.
 */
package ralmelix.controller;

import ralmelix.RalmeLix;
import ralmelix.Settings;
import ralmelix.model.GameType;
import ralmelix.model.scoreboard.Scoreboard;
import ralmelix.screen.MainScreen;

public class MainController {
	RalmeLix ralmeLix;
	MainScreen mainScreen;

	
	public MainController(RalmeLix ralmeLix){
		// Settings are loaded first so Settings.HIGH_SCORE is ready before any game reads it.
		Settings.loadSettings();
		
		this.ralmeLix = ralmeLix;
		
		mainScreen = new MainScreen(ralmeLix, this);
		
		showMainScreen();
	}

	public void startTraining(){
		
		GameController gameController = new GameController(ralmeLix, this, GameType.TRAINING) ;
		ralmeLix.setScreen(gameController.gameScreen);
	}
	public void startChallenge(){
		GameController gameController = new GameController(ralmeLix, this, GameType.CHALLENGE) ;
		ralmeLix.setScreen(gameController.gameScreen);
	}
	public void showMainScreen(){
		mainScreen.reset();
		ralmeLix.setScreen(mainScreen);
	}
	public void fbButtonClicked(){
		if (ralmeLix.facebook.isUserLoggedIn()){
			
			Scoreboard.clear();  // Clear old scoreboard results
			ralmeLix.facebook.getScores();
			LeaderboardController controller = new LeaderboardController(ralmeLix, this);
			ralmeLix.setScreen(controller.screen);
		}
		else{
			ralmeLix.facebook.login();
		}
	}
	public void fbLogoutButtonClicked(){
		ralmeLix.facebook.logout();
	}
	public void removeAds(){
		ralmeLix.billingInterface.purchase();
	}
}
