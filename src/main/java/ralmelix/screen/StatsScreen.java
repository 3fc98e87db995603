/*
 * Shows the ten rounds held in controller.roundResults as a 12x4 table with a header row and a
 * total row, plus share and main-menu buttons. The constructor reads the results once, so at least
 * ten entries must exist when the screen is built. Sharing sends the total to the controller.
 * updateModels then polls the shared ScoreShareHelper.result: it masks the screen while the result
 * is Unfinished and, on the first frame after that, opens a success or failure panel.
 * hideScoreShareWindow closes the panel.
 */
package ralmelix.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.ralnoro.lib.gui.MyScreen;
import com.ralnoro.lib.gui.components.Image;
import com.ralnoro.lib.gui.components.ImageButton;
import com.ralnoro.lib.gui.components.TextButton;
import com.ralnoro.lib.gui.components.TextTable;
import com.ralnoro.lib.gui.components.text.TextAlignment;

import ralmelix.Assets;
import ralmelix.RalmeLix;
import ralmelix.controller.GameController;
import ralmelix.model.scoreboard.ScoreShareHelper;
import ralmelix.screen.panel.LoadingPanel;
import ralmelix.screen.panel.ScoreShareResultPanel;

public class StatsScreen extends MyScreen {
	GameController controller;
	
	private TextTable statsTable;
	private TextButton shareButton;
	private TextButton mainMenuButton;
	private LoadingPanel loadingPanel;
	private ScoreShareResultPanel scoreShareResultPanel;
	private ImageButton mask;
	
	/**
	 * True while a share is pending, so each share opens the result panel only once.
	 */
	boolean sharingScore = false;
	/**
	 * Sum over all ten rounds, computed once in initComponents and reused by the share button.
	 */
	int pointsCumulative;
	
	public StatsScreen(RalmeLix game, GameController controller) {
		super(game);
		this.controller = controller;
		initComponents();
	}

	private void initComponents() {
		Image bgImage = new Image(0, 0, 0, 0) {
			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.height = screenSizeY;
				this.width = screenSizeX;
			}
		};
		bgImage.setTexture(Assets.manager.get("img/main_bg.jpg", Texture.class));
		addComponent(bgImage);
		statsTable = new TextTable(0,0,0,0, Assets.fontGenerator){

			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.width = screenSizeX;
				this.height = screenSizeY * 0.6f;
			}};
		// 12 rows by 4 columns.
		statsTable.setSize(12,4);
		pointsCumulative = 0;
		// Row 0 is the header, rows 1-10 are the rounds, row 11 is the total
		for(int row = 0; row < 12; row++){
			for(int column= 0; column < 4; column++){
				// Every cell is first blanked and refreshed; the header, round and total texts
				// then overwrite it.
				statsTable.setText(row, column, " ", 12, TextAlignment.left);
				statsTable.refreshCell(row, column);
			}
			if(row == 0){
				statsTable.setText(0, 0, "Rounds", 12, TextAlignment.center, Color.WHITE);
				statsTable.setText(0, 1, "Result", 12, TextAlignment.center, Color.WHITE);
				statsTable.setText(0, 2, "Time", 12, TextAlignment.center, Color.WHITE);
				statsTable.setText(0, 3, "Points", 12, TextAlignment.center, Color.WHITE);
			}
			else if(row < 11){
				String result = "Not Solved";
				String time = "---";
				String points = "---";
				Color resultColor = Color.RED;
				// Added before the close check, so an unsolved round's points still count toward
				// the total, although its cell shows "---".
				pointsCumulative += controller.roundResults.get(row-1).points;
				// close 0 means Solved in green. Any other value below 10 shows as "<close> Close"
				// in orange, so 3 gives "3 Close". A value of 10 or more keeps "Not Solved" in red
				// with dashes for time and points.
				if(controller.roundResults.get(row - 1).close == 0){
					result = "Solved";
					resultColor = Color.GREEN;
					time =  (controller.roundResults.get(row - 1).duration) + " s";
					points =   "" + (controller.roundResults.get(row - 1).points);
				}
				else if(controller.roundResults.get(row - 1).close < 10){
					result = controller.roundResults.get(row - 1).close + " Close";
					resultColor = Color.ORANGE;
					time = (controller.roundResults.get(row - 1).duration) + " s";
					points =  "" + (controller.roundResults.get(row - 1).points) ;
				}
				// The row number doubles as the round label, 1 to 10.
				statsTable.setText(row, 0, "" + row, 12, TextAlignment.center, Color.GRAY);
				statsTable.setText(row, 1, result, 12, TextAlignment.center, resultColor);
				statsTable.setText(row, 2, time, 12, TextAlignment.center, Color.GRAY);
				statsTable.setText(row, 3, points, 12, TextAlignment.center, Color.GRAY);
			}
			else{
				statsTable.setText(row, 0, "", 12, TextAlignment.center, Color.WHITE);
				statsTable.setText(row, 1, "", 12, TextAlignment.center, Color.WHITE);
				statsTable.setText(row, 2, "", 12, TextAlignment.center, Color.WHITE);
				// Only the last column holds text here, left-aligned, such as "Total:42".
				statsTable.setText(row, 3, "Total:" + pointsCumulative, 12, TextAlignment.left, Color.WHITE);
				
			}
		}
		// Header and total rows get 0.1 each and the ten round rows 0.08 each, so the heights sum
		// to 0.2 + 0.8 = 1.0; the four widths also sum to 1.0.
		float[] heights = new float[]{
				0.1f,0.08f,0.08f,0.08f,0.08f,0.08f,0.08f,0.08f,0.08f,0.08f,0.08f,0.1f
				};
		float[] widths = new float[4];
		widths[0] = .24f;
		widths[1] = .24f;
		widths[2] = .22f;
		widths[3] = .30f;
		statsTable.setCellSizes(heights, widths);
		// Rows 0 to 10 are displayed; the total row is shown too, as cells start visible.
		statsTable.displayRow(0);
		statsTable.displayRow(1);
		statsTable.displayRow(2);
		statsTable.displayRow(3);
		statsTable.displayRow(4);
		statsTable.displayRow(5);
		statsTable.displayRow(6);
		statsTable.displayRow(7);
		statsTable.displayRow(8);
		statsTable.displayRow(9);
		statsTable.displayRow(10);
		addComponent(statsTable);
		
		// Placed at 80% of the height with the main-menu button at 90%, both centred at half the
		// screen width.
		shareButton = new TextButton(0, 0, 0, 0, Assets.fontGenerator){
			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.x = screenSizeX * 0.25f;
				this.y = screenSizeY * 0.8f;
				this.width = screenSizeX * 0.5f;
				this.height = screenSizeY * 0.08f;
			}

			@Override
			public void clickAction() {
				// Sends the total computed at construction, not a value recomputed at click time.
				controller.shareResult(pointsCumulative);
			}};
		shareButton.setTexture(Assets.manager.get("img/green_button.png", Texture.class));
		shareButton.setColor(Color.BLACK);
		shareButton.setSize(12);
		shareButton.setText("Share your Score");
		shareButton.renewFont();
		addComponent(shareButton);
		
		mainMenuButton = new TextButton(0,0, 0, 0, Assets.fontGenerator){
			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.x = screenSizeX * 0.25f;
				this.y = screenSizeY * 0.9f;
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
		
		mask = new ImageButton(0,0,0,0){

			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				width = screenSizeX;
				height = screenSizeY;
			}};
		mask.setTexture(Assets.manager.get("img/grayMask.png", Texture.class));
		// Hidden at start; updateModels shows it only while a share is Unfinished.
		mask.isVisible = false;
		addComponent(mask);
		
		loadingPanel = new LoadingPanel(this);
		addComponent(loadingPanel);
		scoreShareResultPanel = new ScoreShareResultPanel(this);
		addComponent(scoreShareResultPanel);
	}

	@Override
	public  void resized(int width,int height) {		
		float textMultiplier = Math.min(width / 240f, height / 320f);
		// The table's text scales with the same 240x320 rule as the buttons.
		this.statsTable.setTextSize((int) (textMultiplier * 12));
		this.shareButton.setSize((int) (textMultiplier * 12));
		this.mainMenuButton.setSize((int) (textMultiplier * 12));
	}

	@Override
	protected void updateModels(float delta) {
		// Keeps the mask and loading panel up and flags sharingScore for as long as the post is
		// unfinished.
		if(ScoreShareHelper.result == ScoreShareHelper.ScoreShareResult.Unfinished){
			mask.isVisible = true;
			this.loadingPanel.isVisible = true;
			sharingScore = true;
		}
		else{
			this.loadingPanel.isVisible = false;
			// Because sharingScore starts false, a result left from an earlier share opens no
			// panel on a new screen.
			if(sharingScore){
				sharingScore = false;
				if(ScoreShareHelper.result == ScoreShareHelper.ScoreShareResult.Posted){
					this.scoreShareResultPanel.display("Success", "Your score has been posted");
					// After a successful post the share button disappears, so this score can't be
					// sent again from this screen.
					this.shareButton.isVisible = false;
				}
				else{
					// Any result other than Unfinished or Posted is shown as a failure.
					this.scoreShareResultPanel.display("Failed", "An error occured while sending the score");
				}
			}
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		super.keyDown(keycode);
		if (keycode == Keys.BACK) {
			controller.mainMenu();
		}
		return false;
	}

	/**
	 * Removes the result panel and the mask, leaving the table and buttons as they were.
	 */
	public void hideScoreShareWindow() {
		scoreShareResultPanel.isVisible = false;
		mask.isVisible = false;
	}
}
