/*
 * Shows the leaderboard: a full-screen background, the score panel, a strip holding two buttons,
 * and a gray mask with a loading panel over them. Each frame, updateModels polls Scoreboard. The
 * first frame that finds scores loaded while the mask is still up fills the panel once and removes
 * both the mask and the loading panel. The buttons and the Back key hand their actions to the
 * controller.
 */
package ralmelix.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.ralnoro.lib.gui.MyScreen;
import com.ralnoro.lib.gui.components.Image;
import com.ralnoro.lib.gui.components.ImageButton;
import com.ralnoro.lib.gui.components.TextButton;

import ralmelix.Assets;
import ralmelix.RalmeLix;
import ralmelix.controller.LeaderboardController;
import ralmelix.model.scoreboard.Scoreboard;
import ralmelix.screen.panel.LeaderboardPanel;
import ralmelix.screen.panel.LoadingPanel;

public class LeaderboardScreen extends MyScreen {
	
	LeaderboardController controller;
	
	private Image bgImage;
	private LoadingPanel loadingPanel;
	private LeaderboardPanel leaderboardPanel;
	private TextButton inviteButton;
	private ImageButton mask;
	private TextButton mainMenuButton;

	public LeaderboardScreen(RalmeLix game, LeaderboardController controller) {
		super(game);
		this.controller = controller;
		initComponents();
	}

	private void initComponents() {
		// Built at zero size; onResize gives each component its real geometry, and this background
		// stretches over the whole screen.
		bgImage = new Image(0, 0,0,0) {
			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.height = screenSizeY;
				this.width = screenSizeX;
			}
		};
		bgImage.setTexture(Assets.manager.get("img/main_bg.jpg", Texture.class));
		addComponent(bgImage);
		leaderboardPanel = new LeaderboardPanel(this);
		addComponent(leaderboardPanel);
		leaderboardPanel.isVisible = true;
		// Band from 80% to 100% of screen height, lying behind the buttons placed at 81% and 91%.
		Image buttonPanel = new Image(0, 0, 0, 0){
			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				y = screenSizeY * .80f;
				height = screenSizeY * .20f;
				width = screenSizeX;
			}
		};
		buttonPanel.setTexture(Assets.manager.get("img/info_panel.png", Texture.class));
		addComponent(buttonPanel);
		
		inviteButton = new TextButton(0,0, 0, 0, Assets.fontGenerator){
			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				// An x of 25% with a width of 50% centres the button horizontally, spanning 25% to
				// 75%.
				this.x = screenSizeX * 0.25f;
				this.y = screenSizeY * 0.81f;
				this.width = screenSizeX * 0.5f;
				this.height = screenSizeY * 0.08f;
			}
			@Override
			public void clickAction() {
				controller.inviteFriends();
			}};
		inviteButton.setTexture(Assets.manager.get("img/green_button.png", Texture.class));
		inviteButton.setColor(Color.BLACK);
		// 12 is only the starting text size; resized() rescales it to the screen.
		inviteButton.setSize(12);
		inviteButton.setText("Invite your Friends");
		inviteButton.renewFont();
		addComponent(inviteButton);
		
		mainMenuButton = new TextButton(0,0, 0, 0, Assets.fontGenerator){
			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.x = screenSizeX * 0.25f;
				this.y = screenSizeY * 0.91f;
				this.width = screenSizeX * 0.5f;
				this.height = screenSizeY * 0.08f;
			}
			
			@Override
			public void clickAction() {
				controller.mainMenu();
			}};
		mainMenuButton.setTexture(Assets.manager.get("img/green_button.png", Texture.class));
		mainMenuButton.setColor(Color.BLACK);
		mainMenuButton.setSize(12);
		mainMenuButton.setText("Main Menu");
		mainMenuButton.renewFont();
		addComponent(mainMenuButton);
		
		// Visible from the start, unlike the one in StatsScreen; updateModels treats its
		// visibility as the "scores not shown yet" flag.
		mask = new ImageButton(0,0,0,0){

			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				width = screenSizeX;
				height = screenSizeY;
			}};
		mask.setTexture(Assets.manager.get("img/grayMask.png", Texture.class));
		addComponent(mask);
		
		loadingPanel = new LoadingPanel(this);
		addComponent(loadingPanel);
		loadingPanel.display();
	}

	@Override
	protected void updateModels(float delta) {
		// Checking mask.isVisible makes loadScores run once: once the mask is hidden, later frames
		// skip this block even though Scoreboard stays loaded.
		if(Scoreboard.isLoaded() && mask.isVisible) {
			leaderboardPanel.loadScores();
			loadingPanel.isVisible = false;
			mask.isVisible = false;
		}
	}

	@Override
    public void resized(int width, int height) {		
		// Scales text against a 240x320 base, using the tighter axis so text fits both ways;
		// 480x960 gives min(2, 3) = 2, so size 24, and 360x480 gives 1.5, so 18 after the int
		// cast.
		float textMultiplier = Math.min(width / 240f, height / 320f);
		this.inviteButton.setSize((int) (textMultiplier * 12));
		this.mainMenuButton.setSize((int) (textMultiplier * 12));
	}

	@Override
	public boolean keyDown(int keycode) {
		// The base class handles the key first; false is returned whether or not Back was pressed.
		super.keyDown(keycode);
		if (keycode == Keys.BACK) {
			controller.mainMenu();
		}
		return false;
	}
}
