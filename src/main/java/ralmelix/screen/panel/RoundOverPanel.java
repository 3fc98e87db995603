/*
 * End-of-round popup with a title, two info lines and two buttons that pass the player's choice
 * back to GameScreen. display fills in the texts and decides, from the game type and the result,
 * whether the Solution button appears, then moves the buttons to match. onResize places the panel
 * and its children as fractions of the screen and rescales their text sizes.
 */
package ralmelix.screen.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.ralnoro.lib.gui.components.PopupWindow;
import com.ralnoro.lib.gui.components.TextArea;
import com.ralnoro.lib.gui.components.TextButton;

import ralmelix.Assets;
import ralmelix.model.GameType;
import ralmelix.screen.GameScreen;

public class RoundOverPanel extends PopupWindow {
	GameScreen screen;
	
	private TextArea titleText, infoText1, infoText2;
	private TextButton solutionButton,nextButton;
	
	public RoundOverPanel(GameScreen screen) {
		// These bounds are overwritten by onResize with fractions of the screen size.
		super(140, 50, 200, 240);
		
		this.screen = screen;
		
		setBgImage(Assets.manager.get("img/info_panel.png",Texture.class));
		setBorder(1, 100, 100, 100, 255);
		
		titleText = new TextArea(0,0,0,0,Assets.fontGenerator) {

			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.x = screenSizeX*0.30f;this.y=screenSizeY*0.30f;this.width=screenSizeX*0.40f;
			}
		};
		titleText.setText("");
		titleText.setColor(Color.WHITE);
		titleText.setSize(18);
		titleText.renewFont();
		addComponent(titleText);
		
		infoText1 = new TextButton(0,0,0,0,Assets.fontGenerator) {

			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.x = screenSizeX*0.30f;this.y=screenSizeY*0.40f;this.width=screenSizeX*0.40f;
			}
		};
		infoText1.setText("");
		infoText1.setColor(Color.WHITE);
		infoText1.setSize(12);
		infoText1.renewFont();
		addComponent(infoText1);
		
		
		infoText2 = new TextButton(0,0,0,0,Assets.fontGenerator) {

			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.x = screenSizeX*0.30f;this.y=screenSizeY*0.48f;this.width=screenSizeX*0.40f;
			}
		};
		infoText2.setText("");
		infoText2.setColor(Color.WHITE);
		infoText2.setSize(12);
		infoText2.renewFont();
		addComponent(infoText2);
		
		solutionButton = new TextButton(0,0,0,0,Assets.fontGenerator) {
			@Override
			public void clickAction() {
				viewSolution();
			}

			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.x = screenSizeX*0.15f;
				this.y = screenSizeY*0.60f;
				this.width=screenSizeX*0.30f;
				this.height=screenSizeY*0.10f;
			}
		};
		solutionButton.setTexture(Assets.manager.get("img/green_button.png",Texture.class));
		solutionButton.setColor(Color.WHITE);
		solutionButton.setSize(16);
		solutionButton.setText("Solution");
		solutionButton.renewFont();
		addComponent(solutionButton);
		
		nextButton = new TextButton(0,0,0,0,Assets.fontGenerator) {
			@Override
			public void clickAction() {
				nextRound();
			}

			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.x = screenSizeX*0.35f;
				this.y = screenSizeY*0.60f;
				this.width=screenSizeX*0.30f;
				this.height=screenSizeY*0.10f;
			}
		};
		nextButton.setTexture(Assets.manager.get("img/green_button.png",Texture.class));
		nextButton.setColor(Color.WHITE);
		nextButton.setSize(16);
		nextButton.setText("Next");
		nextButton.renewFont();
		addComponent(nextButton);
	}
	
	/**
	 * Invoked by the Next button's clickAction; GameScreen decides what the next round is.
	 */
	public void nextRound() {
		screen.nextRound();
	}
	
	/**
	 * Invoked by the Solution button; GameScreen is the one that shows the solution.
	 */
	public void viewSolution() {
		screen.viewSolution();
	}
	
	/**
	 * The texts are replaced on every call, so none carry over from an earlier round.
	 */
	public void display(String title, String info1, String info2, GameType type, boolean solvedCorrectly) {
		titleText.setText(title);
		infoText1.setText(info1);
		infoText2.setText(info2);
		
		isVisible = true;
		
		// Training rounds and correct solves offer no solution, so only Next shows, spanning 35%
		// to 65% of the screen width, which centres it. Otherwise Solution sits at 15% and Next at
		// 55%, side by side. The x values use the full screen width, the same base that onResize
		// uses.
		if(type == GameType.TRAINING || solvedCorrectly) {
			solutionButton.isVisible = false;
			int width = Gdx.graphics.getWidth();
			nextButton.setX(width*0.35f);
		}
		else {
			solutionButton.isVisible = true;
			int width = Gdx.graphics.getWidth();
			solutionButton.setX(width*0.15f);
			nextButton.setX(width*0.55f);
		}
	}
	
	@Override
	public void onResize(int screenSizeX, int screenSizeY) {
		this.x = screenSizeX*0.10f;
		this.y = screenSizeY*0.25f;
		this.width = screenSizeX*0.80f;
		this.height=screenSizeY*0.50f;
		
		// Text scales from a 240x320 base on the tighter axis; 720x960 gives min(3,3)=3 and a size
		// of 36, which replaces the constructor's sizes.
		float textMultiplier = Math.min(screenSizeX/240f, screenSizeY/320f);
		
		titleText.setSize((int) (12f*textMultiplier));
		infoText1.setSize((int) (12f*textMultiplier));
		infoText2.setSize((int) (12f*textMultiplier));
		nextButton.setSize((int) (12f*textMultiplier));
		solutionButton.setSize((int) (12f*textMultiplier));
	}
}
