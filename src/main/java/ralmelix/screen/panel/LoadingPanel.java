/*
 * Popup that shows only a "Loading" title, sized to the middle of the screen on each resize and
 * shown through display.
 */
package ralmelix.screen.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.ralnoro.lib.gui.MyScreen;
import com.ralnoro.lib.gui.components.PopupWindow;
import com.ralnoro.lib.gui.components.TextArea;

import ralmelix.Assets;

public class LoadingPanel extends PopupWindow {
	MyScreen screen;

	private TextArea titleText;
	
	public LoadingPanel(MyScreen screen) {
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
		titleText.setText("Loading");
		titleText.setColor(Color.WHITE);
		titleText.setSize(18);
		titleText.renewFont();
		addComponent(titleText);		
	}
	
	public void display() {
		isVisible = true;
	}
	
	@Override
	public void onResize(int screenSizeX, int screenSizeY) {
		this.x = screenSizeX*0.10f;
		this.y = screenSizeY*0.25f;
		this.width = screenSizeX*0.80f;
		this.height=screenSizeY*0.50f;
		
		// The text scales from a 240x320 base using the tighter axis; a 480x960 screen gives
		// min(2,3)=2, so the size is 24.
		float textMultiplier = Math.min(screenSizeX/240f, screenSizeY/320f);
		
		titleText.setSize((int) (12f*textMultiplier));
	}

}
