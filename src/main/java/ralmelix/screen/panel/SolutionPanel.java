/*
 * Lists up to five arithmetic steps of a round's solution, one per text row, with a single button
 * below them. display fills the rows from the operations and labels the button by game type. The
 * button's action depends on the game type stored by display: training starts another round, and
 * other types just close the panel.
 */
package ralmelix.screen.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.ralnoro.lib.gui.components.PopupWindow;
import com.ralnoro.lib.gui.components.TextArea;
import com.ralnoro.lib.gui.components.TextButton;
import com.ralnoro.lib.gui.components.text.TextAlignment;

import java.util.ArrayList;

import ralmelix.Assets;
import ralmelix.model.ArithmeticOperation;
import ralmelix.model.GameType;
import ralmelix.screen.GameScreen;

public class SolutionPanel extends PopupWindow {
	GameScreen screen;
	
	private TextArea[] operationTexts;
	private TextButton backButton;
	
	GameType gameType;
	
	public SolutionPanel(GameScreen screen) {
		super(140, 50, 200, 240);
		
		this.screen = screen;
		
		setBgImage(Assets.manager.get("img/info_panel.png",Texture.class));
		setBorder(1, 100, 100, 100, 255);
		
		operationTexts = new TextArea[5];
		
		for(int i=0;i<5;i++) {
			// A final copy of the loop index is captured, so each anonymous row's onResize knows
			// its own row.
			final int row = i;
			TextArea opText = new TextArea(0,0,0,0,Assets.fontGenerator) {
				@Override
				public void onResize(int screenSizeX, int screenSizeY) {
					this.x = screenSizeX*0.20f;
					// Rows are 6% of the screen height apart, so row 4 sits at 0.30+0.24=0.54 of
					// the height.
					this.y = screenSizeY*(0.30f + row*0.06f);
					this.width=screenSizeX*0.15f;
					this.height=screenSizeY*0.05f;
				}
			};
			operationTexts[i] = opText;
			opText.setColor(Color.BLACK);
			opText.setSize(12);
			opText.setText("");
			opText.renewFont();
			opText.alignment = TextAlignment.left;
			addComponent(opText);
		}
		
		backButton = new TextButton(0,0,0,0,Assets.fontGenerator) {
			@Override
			public void clickAction() {
				nextRound();
			}

			@Override
			public void onResize(int screenSizeX, int screenSizeY) {
				this.x = screenSizeX*0.30f;
				this.y = screenSizeY*0.65f;
				this.width=screenSizeX*0.40f;
				this.height=screenSizeY*0.08f;
			}
		};
		backButton.setTexture(Assets.manager.get("img/green_button.png",Texture.class));
		backButton.setColor(Color.BLACK);
		backButton.setSize(12);
		backButton.setText("");
		backButton.renewFont();
		addComponent(backButton);
	}
	
	/**
	 * In training this starts a new round through GameScreen; in other game types it only hides
	 * the panel.
	 */
	public void nextRound() {
		if(gameType==GameType.TRAINING)
			screen.nextRound();
		isVisible = false;
	}
	
	/**
	 * The list must hold at most five operations, because each one takes the next of the five
	 * rows.
	 */
	public void display(ArrayList<ArithmeticOperation> operations, GameType type) {
		gameType = type;
		int count=0;
		for(ArithmeticOperation op: operations) {
			operationTexts[count].isVisible = true;
			operationTexts[count++].setText(op.toString());
		}
		// Rows past the number of operations are hidden, so no step of an earlier solution shows.
		for(int i=count;i<5;i++)
			operationTexts[i].isVisible = false;
		
		if(gameType==GameType.TRAINING) {
			backButton.setText("Play Again");
		}
		else {
			backButton.setText("Back");
		}
		
		isVisible = true;
	}
	
	@Override
	public void onResize(int screenSizeX, int screenSizeY) {
		this.x = screenSizeX*0.10f;
		this.y = screenSizeY*0.25f;
		this.width = screenSizeX*0.80f;
		this.height=screenSizeY*0.50f;
		
		float textMultiplier = Math.min(screenSizeX/240f, screenSizeY/320f);
		
		for(TextArea op: operationTexts)
			op.setSize((int) (12f*textMultiplier));
		backButton.setSize((int) (12f*textMultiplier));
	}
}
