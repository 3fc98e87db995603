/*
 * Popup that reports the result of sharing a score, showing a title and one info line. display
 * fills in both and makes the panel visible. The OK button asks StatsScreen to hide the window.
 * onResize lays the panel and its children out as fractions of the screen and scales their text.
 */
package ralmelix.screen.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.ralnoro.lib.gui.components.PopupWindow;
import com.ralnoro.lib.gui.components.TextArea;
import com.ralnoro.lib.gui.components.TextButton;

import ralmelix.Assets;
import ralmelix.screen.StatsScreen;

public class ScoreShareResultPanel extends PopupWindow {
	StatsScreen screen;
	private TextArea titleText, infoText1;
	private TextButton okButton;
	
	public ScoreShareResultPanel(StatsScreen screen) {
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
		
		okButton = new TextButton(0,0,0,0,Assets.fontGenerator) {
			@Override
			public void clickAction() {
				// Hiding is left to StatsScreen, which owns this window.
				screen.hideScoreShareWindow();
			}

			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.x = screenSizeX*0.35f;
				this.y = screenSizeY*0.60f;
				this.width=screenSizeX*0.30f;
				this.height=screenSizeY*0.10f;
			}
		};
		okButton.setTexture(Assets.manager.get("img/green_button.png",Texture.class));
		okButton.setColor(Color.WHITE);
		okButton.setSize(16);
		okButton.setText("OK");
		okButton.renewFont();
		addComponent(okButton);
	}
	
	/**
	 * Both texts are overwritten each time, so a message from an earlier share does not remain.
	 */
	public void display(String title, String info1) {
		titleText.setText(title);
		infoText1.setText(info1);
		
		isVisible = true;
	}
	
	@Override
	public void onResize(int screenSizeX, int screenSizeY) {
		this.x = screenSizeX*0.10f;
		this.y = screenSizeY*0.25f;
		this.width = screenSizeX*0.80f;
		this.height=screenSizeY*0.50f;
		
		// The text scales from a 240x320 base on the tighter axis; 360x320 gives min(1.5,1)=1,
		// keeping the size at 12.
		float textMultiplier = Math.min(screenSizeX/240f, screenSizeY/320f);
		
		titleText.setSize((int) (12f*textMultiplier));
		infoText1.setSize((int) (12f*textMultiplier));
		okButton.setSize((int) (12f*textMultiplier));
	}
}
