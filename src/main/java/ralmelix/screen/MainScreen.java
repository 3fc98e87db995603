/*
 * Main menu with up to five buttons that slide in from the right and slide out to the left when
 * one is pressed; the chosen controller action runs only once the exit animation ends. A
 * ScreenState machine drives this: INITIALIZING, then SHOWING, then SHOWN; a click switches to
 * HIDING, then HIDDEN, and reset() returns to INITIALIZING. reset() also reads the Facebook login
 * state, which sets the first Facebook button's label, the logout button's visibility and the
 * remove-ads row. The cached fbLoggedIn then shifts the animation targets.
 */
package ralmelix.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.ralnoro.lib.gui.MyScreen;
import com.ralnoro.lib.gui.components.Image;
import com.ralnoro.lib.gui.components.TextButton;

import ralmelix.Assets;
import ralmelix.RalmeLix;
import ralmelix.ads.RalmeLixAdListener;
import ralmelix.controller.MainController;

public class MainScreen extends MyScreen {
	MainController controller;
	
	Image bgImage;
	TextButton trainButton;
	TextButton timeChallengeButton;
	TextButton facebookButton;
	TextButton facebookLogoutButton;
	TextButton removeAdsButton;
	
	/**
	 * Starting in INITIALIZING makes the first updateModels zero the clock before the slide-in.
	 */
	ScreenState screenState = ScreenState.INITIALIZING;
	/**
	 * Seconds since the current animation began; zeroed on entering SHOWING and on each click.
	 */
	float screenAnimationTime;
	/**
	 * Set by buttonClicked and read only once the hide animation reaches 0.8 s.
	 */
	MenuButton clickedButton;

	/**
	 * Cached by reset() so layout and animation code don't query Facebook every frame.
	 */
	boolean fbLoggedIn;
	
	public MainScreen(RalmeLix game, MainController controller) {
		super(game);
		this.controller = controller;
		// Make sure all queued assets are loaded before building the components
		Assets.manager.finishLoading();
		initComponents();
	}

	private void initComponents() {
		bgImage = new Image(0,0,0,0) {
			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.height = screenSizeY;
				this.width = screenSizeX;
			}
		};
		bgImage.setTexture(Assets.manager.get("img/main_bg.jpg", Texture.class));
		addComponent(bgImage);
		
		// No onResize here sets x; updateModels sets every button's x each frame from the
		// animation.
		trainButton = new TextButton(0,0,0,0,Assets.fontGenerator) {
			@Override
			public void clickAction() {
				buttonClicked(MenuButton.TRAIN);
			}
			
			@Override
			public void onResize(int screenWidth, int screenHeight) {
				this.width = .4f * screenWidth;
				this.height = .08f * screenHeight;
				// Rows sit at 0.3, 0.4, 0.5 and 0.6 of the height, each 0.08 tall, leaving a 0.02
				// gap between rows.
				this.y = .3f * screenHeight;
			}};
		trainButton.setTexture(Assets.manager.get("img/button-bg.png", Texture.class));
		trainButton.setColor(Color.DARK_GRAY);
		trainButton.setSize(12);
		trainButton.setText("Train");
		trainButton.renewFont();
		addComponent(trainButton);
		
		timeChallengeButton = new TextButton(0,0,0,0,Assets.fontGenerator) {
			@Override
			public void clickAction() {
				buttonClicked(MenuButton.TIME_CHALLENGE);
			}

			@Override
			public void onResize(int screenWidth, int screenHeight) {
				this.width = screenWidth * .4f;
				this.height = .08f * screenHeight;
				this.y = screenHeight * .4f;
			}
		};
		timeChallengeButton.setTexture(Assets.manager.get("img/button-bg.png", Texture.class));
		timeChallengeButton.setColor(Color.DARK_GRAY);
		timeChallengeButton.setSize(12);
		timeChallengeButton.setText("Time Challenge");
		timeChallengeButton.renewFont();
		addComponent(timeChallengeButton);
		
		// Facebook login button, or leaderboard button once logged in
		facebookButton = new TextButton(0,0,0,0,Assets.fontGenerator) {
			@Override
			public void clickAction() {
				buttonClicked(MenuButton.FB);
			}
			
			@Override
			public void onResize(int screenWidth, int screenHeight) {
				this.width = screenWidth * .4f;
				this.height = .08f * screenHeight;
				this.y = screenHeight * .5f;
			}
		};
		facebookButton.setTexture(Assets.manager.get("img/button-bg.png", Texture.class));
		facebookButton.setColor(Color.DARK_GRAY);
		facebookButton.setSize(12);
		// Left empty here because reset() picks the label from the login state.
		facebookButton.setText("");
		facebookButton.renewFont();
		addComponent(facebookButton);
		
		// Facebook logout button, only visible when logged in
		facebookLogoutButton = new TextButton(0,0,0,0,Assets.fontGenerator) {
			@Override
			public void clickAction() {
				buttonClicked(MenuButton.FBLogout);
			}
			
			@Override
			public void onResize(int screenWidth, int screenHeight) {
				this.width = screenWidth * .4f;
				this.height = .08f * screenHeight;
				this.y = screenHeight * .6f;
			}
		};
		facebookLogoutButton.setTexture(Assets.manager.get("img/button-bg.png", Texture.class));
		facebookLogoutButton.setColor(Color.DARK_GRAY);
		facebookLogoutButton.setSize(12);
		facebookLogoutButton.setText("Logout from FB");
		facebookLogoutButton.renewFont();
		addComponent(facebookLogoutButton);
		
		// Remove ads button
		removeAdsButton = new TextButton(0, 0, 0, 0, Assets.fontGenerator){
			@Override
			public void clickAction() {
				buttonClicked(MenuButton.REMOVE_ADS);
			}
			
			@Override
			public void onResize(int screenWidth, int screenHeight) {
				this.width = .4f * screenWidth;
				this.height = .08f * screenHeight;
				// Remove-ads takes the 0.6 row when logged out, where the hidden logout button
				// would sit, and moves down to 0.7 once that button shows; reset() applies the
				// same rule.
				if(isFBLoggedIn()){
					this.y = .7f * screenHeight;
				}
				else{
					this.y = .6f * screenHeight;
				}
			}
		};
		removeAdsButton.setTexture(Assets.manager.get("img/button-bg.png", Texture.class));
		removeAdsButton.setColor(Color.DARK_GRAY);
		removeAdsButton.setSize(12);
		removeAdsButton.setText("Remove Ads");
		removeAdsButton.renewFont();
		removeAdsButton.isVisible = !RalmeLixAdListener.ADS_HIDDEN;
		addComponent(removeAdsButton);
		
        // Called last because it writes to facebookButton, facebookLogoutButton and
        // removeAdsButton, which must already exist.
        reset();
	}

	/**
	 * Works in any state: a press during the slide-in restarts the clock and begins hiding from
	 * wherever the buttons are.
	 */
	public void buttonClicked(MenuButton button) {
		screenAnimationTime = 0;
		screenState = ScreenState.HIDING;
		clickedButton = button;
	}

	@Override
	protected void updateModels(float delta) {
		// Accumulated before the state check; INITIALIZING then zeroes it, so SHOWING starts from
		// 0.
		screenAnimationTime += delta;
		// Re-read every frame, so a change to ADS_HIDDEN hides or shows the button without
		// rebuilding the screen.
		removeAdsButton.isVisible = !RalmeLixAdListener.ADS_HIDDEN;
		if (screenState == ScreenState.INITIALIZING) {
			screenAnimationTime = 0;
			screenState = ScreenState.SHOWING;
		}
		// Read every frame, so a resize during an animation moves the buttons at once.
		int width = Gdx.graphics.getWidth();

		// Each x is max(target, (start − t·2.16)·width). Starts are staggered by 0.1 width, and
		// the max stops each button at its target. Train goes from 1.0 to 0.5 in 0.5/2.16 ≈ 0.23
		// s. The slowest, remove-ads when logged in, goes from 1.4 to 0.2 in 1.2/2.16 ≈ 0.56 s,
		// still inside the 0.6 s limit.
		if (screenState == ScreenState.SHOWING) {
			// Buttons slide in from the right, one after another
			trainButton.setX(Math.max(0.5f*width, (1f - screenAnimationTime * 2.16f)
					* width));
			timeChallengeButton.setX(Math.max((fbLoggedIn?.425f:.4f)*width, (1.1f - screenAnimationTime * 2.16f)
					* width));
			facebookButton.setX(Math.max((fbLoggedIn?.35f:.3f)*width, (1.2f - screenAnimationTime * 2.16f)
					* width));
			facebookLogoutButton.setX(Math.max(width*.275f, (1.3f - screenAnimationTime * 2.16f)
					* width));
			removeAdsButton.setX(Math.max(width*.2f, ( (fbLoggedIn ?1.4f: 1.3f) - screenAnimationTime * 2.16f) * width));
			if (screenAnimationTime >= 0.6f) {
				screenState = ScreenState.SHOWN;
			}
		} else if (screenState == ScreenState.HIDING) {
			// Buttons slide out to the left, then the clicked action runs
			trainButton.setX(Math.min(.5f*width, width * (0.8f - screenAnimationTime * 2.16f)));
			// Here min(target, …) holds each button in place until its falling term drops below
			// the target, so buttons with lower starts begin moving sooner. Train waits until
			// 0.3/2.16 ≈ 0.14 s and reaches −0.4 width at about 0.56 s, which puts it fully
			// off-screen given its 0.4 width.
			timeChallengeButton.setX(Math.min((fbLoggedIn?.425f:.4f)*width, width * (0.6f - screenAnimationTime * 2.16f)));
			facebookButton.setX(Math.min((fbLoggedIn?.35f:.3f)*width, width * (0.4f - screenAnimationTime * 2.16f)));
			facebookLogoutButton.setX(Math.min(.275f*width, width * (0.2f - screenAnimationTime * 2.16f)));
			removeAdsButton.setX(Math.min(.2f*width, ( (fbLoggedIn?0f:.2f) - screenAnimationTime * 2.16f) * width));
			// At 0.8 s exactly one controller call matches clickedButton. A value with no branch
			// makes no call, but the state still moves to HIDDEN.
			if (screenAnimationTime >= 0.8f) {
				if (clickedButton == MenuButton.TRAIN) {
					controller.startTraining();
				}
				else if (clickedButton == MenuButton.TIME_CHALLENGE) {
					controller.startChallenge();
				}
				else if(clickedButton == MenuButton.FB){
					controller.fbButtonClicked();
				}
				else if(clickedButton == MenuButton.FBLogout){
					controller.fbLogoutButtonClicked();
				}
				else if(clickedButton == MenuButton.REMOVE_ADS){
					System.out.println("Remove Ads");
					controller.removeAds();
				}
				screenState = ScreenState.HIDDEN;
			}
		} else if(screenState == ScreenState.HIDDEN) {
			// Resetting makes the next frame replay the slide-in with the login state read afresh.
			this.reset();
		}
	}
	
	public void reset(){
		screenState = ScreenState.INITIALIZING;
		// Login state is read here on each reset, not only at construction.
		if(((RalmeLix)this.game).facebook.isUserLoggedIn()){
			this.fbLoggedIn = true;
			this.facebookButton.setText("Leaderboard");
			this.facebookLogoutButton.isVisible = true;
			// Set directly because onResize runs only on a resize, and the login state can change
			// without one.
			this.removeAdsButton.setY(Gdx.graphics.getHeight()* 0.7f);
		}
		else{
			this.fbLoggedIn = false;
			this.facebookButton.setText("Login with FB");
			this.facebookLogoutButton.isVisible = false;
			this.removeAdsButton.setY(Gdx.graphics.getHeight()* 0.6f);
		}
	}

	/**
	 * Lets the remove-ads button's onResize read the cached login flag.
	 */
	private boolean isFBLoggedIn() {
		return this.fbLoggedIn;
	}

	@Override
	public void resized(int width, int height) {		
		// Same 240x320 base scaling as the other screens, applied to all five buttons.
		float textMultiplier = Math.min(width / 240f, height / 320f);
		this.trainButton.setSize((int) (textMultiplier * 12));
		this.timeChallengeButton.setSize((int) (textMultiplier * 12));
		this.facebookButton.setSize((int) (textMultiplier * 12));
		this.facebookLogoutButton.setSize((int) (textMultiplier * 12));
		this.removeAdsButton.setSize((int) (textMultiplier * 12));
	}

	@Override
	public boolean keyDown(int keycode) {
		super.keyDown(keycode);
		if (keycode == Keys.BACK) {
			// Back leaves the application from this menu, where other screens return to the main
			// menu.
			Gdx.app.exit();
		}
		return false;
	}
}
