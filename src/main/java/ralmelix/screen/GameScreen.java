/*
 * Builds and runs the play screen for a numbers round: six number slots, four operator buttons, an
 * undo button, up to five lines of operations, and overlay panels for the end of a round and for
 * the solution. Each widget sets its own bounds in onResize as fractions of the screen size,
 * offset by baseY so that CHALLENGE games leave room for a rounds strip. Clicks go straight to the
 * shared GameController, and updateGui reads the controller's state back to relabel the widgets
 * and to enable either the number buttons or the operator buttons. updateModels steps through
 * windowState: clear sets SHOWING, the next frame starts the timer and counts toward an
 * interstitial ad, and later frames tick the controller.
 */
package ralmelix.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.ralnoro.lib.gui.MyScreen;
import com.ralnoro.lib.gui.components.Image;
import com.ralnoro.lib.gui.components.ImageButton;
import com.ralnoro.lib.gui.components.TextArea;
import com.ralnoro.lib.gui.components.TextButton;
import com.ralnoro.lib.gui.components.text.TextAlignment;

import ralmelix.Assets;
import ralmelix.RalmeLix;
import ralmelix.ads.RalmeLixAdListener;
import ralmelix.controller.GameController;
import ralmelix.model.ArithmeticOperation;
import ralmelix.model.ArithmeticOperator;
import ralmelix.model.GameType;
import ralmelix.screen.panel.RoundOverPanel;
import ralmelix.screen.panel.SolutionPanel;

public class GameScreen extends MyScreen
{
	/**
	 * Shared by every anonymous click handler below, and read back by updateGui and updateModels.
	 */
	GameController controller;
	private TextArea goalText;
	private TextArea timeText;
	private TextArea bestScoreText;
	private TextArea roundsText;
	private TextButton[] numberButtons;
	private TextButton sumButton;
	private TextButton subtractButton;
	private TextButton multiplyButton;
	private TextButton divideButton;
	private TextButton solveButton;
	private TextButton undoButton;
	private TextArea[] operationTexts;
	private ImageButton[] operationCancelButtons;
	private RoundOverPanel roundOverPanel;
	private SolutionPanel solutionPanel;
	private ImageButton mask;
	/**
	 * Decides baseY and whether the solve button shows, and is passed on to both panels.
	 */
	GameType gameType;
	/**
	 * Starts as null, so updateModels does nothing until clear sets it to SHOWING.
	 */
	WindowState windowState;

	public GameScreen(RalmeLix game, GameController controller, GameType gameType)
	{
		super(game);
		this.controller = controller;
		this.gameType = gameType;
		initComponents();
	}

	private void initComponents()
	{
		// Background
		Image bgImage = new Image(0, 0, 0, 0)
		{
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				height = screenSizeY;
				width = screenSizeX;
			}
		};
		bgImage.setTexture(Assets.manager.get("img/main_bg.jpg", Texture.class));
		addComponent(bgImage);
		
		// Challenge panel
		Image roundsPanel = new Image(0, 0, 0, 0)
		{
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				height = screenSizeY * .08f;
				width = screenSizeX;
			}
		};
		roundsPanel.setTexture(Assets.manager.get("img/rounds_panel.png", Texture.class));
		addComponent(roundsPanel);
		roundsText = new TextArea(0, 0, 0, 0, Assets.fontGenerator)
		{
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				x = screenSizeX * .05f;
				width = screenSizeX * .5f;
				height = screenSizeY * .08f;
			}
		};
		roundsText.setColor(Color.BLACK);
		roundsText.setText("");
		roundsText.setSize(12);
		roundsText.renewFont();
		roundsText.alignment = TextAlignment.left;
		addComponent(roundsText);
		
		// Final so the anonymous onResize overrides can capture it. In CHALLENGE mode, every row
		// below the rounds strip moves down by 7% of the screen height; other modes use 0 and hide
		// the strip.
		final float baseY;
		if (gameType == GameType.CHALLENGE)
			baseY = .07f;
		else
		{
			baseY = 0;
			roundsPanel.isVisible = false;
			roundsText.isVisible = false;
		}

		// Info panel
		Image infoPane = new Image(-1, 0, 0, 0)
		{
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				y = screenSizeY * baseY;
				height = screenSizeY * .12f;
				// Starting at x -1 and drawing two pixels wider pushes the one-pixel side borders
				// just past both screen edges.
				width = (screenSizeX + 2); // Border fix
			}
		};
		infoPane.setTexture(Assets.manager.get("img/info_panel.png", Texture.class));
		infoPane.setBorder(1, 80, 80, 80, 255);
		addComponent(infoPane);
		
		// Operation panel
		Image operationsPane = new Image(0, 0, 0, 0)
		{
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				y = screenSizeY * (.55f + baseY);
				height = screenSizeY * .45f;
				width = screenSizeX;
			}
		};
		operationsPane.setTexture(Assets.manager.get("img/operations_panel.png", Texture.class));
		addComponent(operationsPane);
		
		// Goal text
		goalText = new TextArea(0, 0, 0, 0, Assets.fontGenerator)
		{
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				x = screenSizeX * .05f;
				y = screenSizeY * baseY;
				width = screenSizeX * .5f;
				height = screenSizeY * .06f;
			}
		};
		goalText.setColor(Color.BLACK);
		goalText.setSize(12);
		goalText.renewFont();
		goalText.alignment = TextAlignment.left;
		addComponent(goalText);
		
		// Time text
		timeText = new TextArea(0, 0, 0, 0, Assets.fontGenerator)
		{
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				x = screenSizeX * .5f;
				y = screenSizeY * baseY;
				width = screenSizeX * .4f;
				height = screenSizeY * .06f;
			}
		};
		timeText.setColor(Color.BLACK);
		timeText.setSize(12);
		timeText.setText("");
		timeText.renewFont();
		timeText.alignment = TextAlignment.right;
		addComponent(timeText);
		
		// Best score text
		bestScoreText = new TextArea(0, 0, 0, 0, Assets.fontGenerator)
		{
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				x = screenSizeX * .05f;
				y = screenSizeY * (baseY + .06f);
				width = screenSizeX * .5f;
				height = screenSizeY * .06f;
			}
		};
		bestScoreText.setColor(Color.BLACK);
		bestScoreText.setSize(12);
		bestScoreText.setText("");
		bestScoreText.renewFont();
		bestScoreText.alignment = TextAlignment.left;
		addComponent(bestScoreText);
		
		// Number buttons
		numberButtons = new TextButton[6];
		// Two rows of three slots, indexed row * 3 + column; for example row 1, column 2 is slot
		// 5, at x = 0.5 of the width and y = baseY + 0.25 of the height.
		for (int i = 0; i < 2; i++)
		{
			for (int j = 0; j < 3; j++)
			{
				// Per-iteration final copies, so that each button's handler and layout keep their
				// own slot.
				final int row = i;
				final int column = j;
				numberButtons[row * 3 + column] = new TextButton(0, 0, 0, 0, Assets.fontGenerator)
				{
					@Override
					public void clickAction()
					{
						controller.numberSelected(row * 3 + column);
					}
					
					@Override
					public void onResize(int screenSizeX, int screenSizeY)
					{
						x = screenSizeX * (.2f * column + .1f);
						y = screenSizeY * (baseY + .15f + .1f * row);
						width = screenSizeX * .15f;
						height = screenSizeY * .08f;
					}
				};
				numberButtons[row * 3 + column].setTexture(Assets.manager.get("img/button-bg.png", Texture.class));
				numberButtons[row * 3 + column].setColor(Color.BLACK);
				numberButtons[row * 3 + column].setSize(14);
				numberButtons[row * 3 + column].setText("");
				numberButtons[row * 3 + column].renewFont();
				addComponent(numberButtons[row * 3 + column]);
			}
		}
		
		// Operator buttons
		sumButton = new TextButton(0, 0, 0, 0, Assets.fontGenerator)
		{
			@Override
			public void clickAction()
			{
				controller.operatorSelected(ArithmeticOperator.ADD);
			}
			
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				x = screenSizeX * .7f;
				y = screenSizeY * (baseY + .15f);
				width = screenSizeX * .15f;
				height = screenSizeY * .08f;
			}
		};
		sumButton.setTexture(Assets.manager.get("img/button-bg.png", Texture.class));
		sumButton.setColor(Color.BLACK);
		sumButton.setSize(14);
		sumButton.setText("+");
		sumButton.renewFont();
		addComponent(sumButton);
		
		subtractButton = new TextButton(0, 0, 0, 0, Assets.fontGenerator)
		{
			@Override
			public void clickAction()
			{
				controller.operatorSelected(ArithmeticOperator.SUB);
			}
			
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				x = screenSizeX * .7f;
				y = screenSizeY * (baseY + .25f);
				width = screenSizeX * .15f;
				height = screenSizeY * .07f;
			}
		};
		subtractButton.setTexture(Assets.manager.get("img/button-bg.png", Texture.class));
		subtractButton.setColor(Color.BLACK);
		subtractButton.setSize(14);
		subtractButton.setText("-");
		subtractButton.renewFont();
		addComponent(subtractButton);
		
		multiplyButton = new TextButton(0, 0, 0, 0, Assets.fontGenerator)
		{
			@Override
			public void clickAction()
			{
				controller.operatorSelected(ArithmeticOperator.MUL);
			}
			
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				x = screenSizeX * .7f;
				y = screenSizeY * (baseY + .35f);
				width = screenSizeX * .15f;
				height = screenSizeY * .08f;
			}
		};
		multiplyButton.setTexture(Assets.manager.get("img/button-bg.png", Texture.class));
		multiplyButton.setColor(Color.BLACK);
		multiplyButton.setSize(14);
		multiplyButton.setText("x");
		multiplyButton.renewFont();
		addComponent(multiplyButton);
		
		divideButton = new TextButton(0, 0, 0, 0, Assets.fontGenerator)
		{
			@Override
			public void clickAction()
			{
				controller.operatorSelected(ArithmeticOperator.DIV);
			}
			
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				x = screenSizeX * .7f;
				y = screenSizeY * (baseY + .45f);
				width = screenSizeX * .15f;
				height = screenSizeY * .08f;
			}
		};
		divideButton.setTexture(Assets.manager.get("img/button-bg.png", Texture.class));
		divideButton.setColor(Color.BLACK);
		divideButton.setSize(14);
		divideButton.setText("/");
		divideButton.renewFont();
		addComponent(divideButton);
		
		undoButton = new TextButton(0, 0, 0, 0, Assets.fontGenerator)
		{
			@Override
			public void clickAction()
			{
				controller.undo();
			}
			
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				x = screenSizeX * .1f;
				y = screenSizeY * (baseY + .35f);
				width = screenSizeX * .2f;
				height = screenSizeY * .1f;
			}
		};
		undoButton.setTexture(Assets.manager.get("img/button-bg.png", Texture.class));
		undoButton.setColor(Color.BLACK);
		undoButton.setSize(14);
		undoButton.setText("Undo");
		undoButton.renewFont();
		addComponent(undoButton);
		
		// Row i sits at y = 0.6 + 0.06 * i + baseY, so the last row (i = 4) is at 0.84 + baseY.
		// Each cancel button is a square whose side is the smaller of 5% of the width and 5% of
		// the height.
		operationTexts = new TextArea[5];
		operationCancelButtons = new ImageButton[5];
		for (int i = 0; i < 5; i++)
		{
			final int row = i;
			operationTexts[i] = new TextArea(0, 0, 0, 0, Assets.fontGenerator)
			{
				@Override
				public void onResize(int screenSizeX, int screenSizeY)
				{
					x = screenSizeX * .12f;
					y = screenSizeY * (.6f + .06f * row + baseY);
					width = screenSizeX * .15f;
					height = Math.min(screenSizeX * .05f, screenSizeY * .05f);
				}
			};
			operationTexts[i].setColor(Color.BLACK);
			operationTexts[i].setSize(12);
			operationTexts[i].setText("");
			operationTexts[i].renewFont();
			operationTexts[i].alignment = TextAlignment.left;
			addComponent(operationTexts[i]);
			
			final int operationIndex = i;
			operationCancelButtons[i] = new ImageButton(0, 0, 0, 0)
			{
				@Override
				public void clickAction()
				{
					controller.cancelOperation(operationIndex);
				}
				
				@Override
				public void onResize(int screenSizeX, int screenSizeY)
				{
					x = screenSizeX * .05f;
					y = screenSizeY * (.6f + .06f * row + baseY);
					float size = Math.min(screenSizeX * .05f, screenSizeY * .05f);
					width = size;
					height = size;
				}
			};
			operationCancelButtons[i].setTexture(Assets.manager.get("img/cancel.png", Texture.class));
			addComponent(operationCancelButtons[i]);
		}
		
		solveButton = new TextButton(0, 0, 0, 0, Assets.fontGenerator)
		{
			@Override
			public void clickAction()
			{
				viewSolution();
			}
			
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				x = screenSizeX * .3f;
				y = screenSizeY * .92f;
				width = screenSizeX * .4f;
				height = screenSizeY * .08f;
			}
		};
		solveButton.setTexture(Assets.manager.get("img/green_button.png", Texture.class));
		solveButton.setColor(Color.BLACK);
		solveButton.setSize(14);
		solveButton.setText("View Solution");
		solveButton.renewFont();
		// Challenge rounds get no way to open the solution.
		if (gameType == GameType.CHALLENGE)
			solveButton.isVisible = false;
		addComponent(solveButton);
		
		// Added after the game widgets and before the two panels. showRoundOverPanel and
		// viewSolution show it; clear hides it.
		mask = new ImageButton(0, 0, 0, 0)
		{
			@Override
			public void onResize(int screenSizeX, int screenSizeY)
			{
				width = screenSizeX;
				height = screenSizeY;
			}
		};
		mask.setTexture(Assets.manager.get("img/grayMask.png", Texture.class));
		addComponent(mask);
		
		roundOverPanel = new RoundOverPanel(this);
		addComponent(roundOverPanel);
		
		solutionPanel = new SolutionPanel(this);
		addComponent(solutionPanel);
	}

	public void updateTimeText(String str)
	{
		timeText.setText(str);
	}

	/**
	 * Expects at most five rows in total: the recorded operations, plus one pending row when a
	 * first number is chosen; more rows would index past the five-element arrays.
	 */
	public void updateGui()
	{
		goalText.setText("Goal: " + controller.round.result);
		// A first number is chosen but no operator yet, so only operators can be picked; in every
		// other state a number is expected.
		if (controller.currentFirstNumberIndex != -1 && controller.currentArithmeticOperator == ArithmeticOperator.UNDEFINED)
			enableOperatorButtons();
		else
			enableNumberButtons();
		for (int i = 0; i < 6; i++)
		{
			// Used slots (-1) and the slot currently held as the first number show a blank label.
			if (controller.currentNumbers[i] == -1 || i == controller.currentFirstNumberIndex)
				numberButtons[i].setText("");
			else
				numberButtons[i].setText("" + controller.currentNumbers[i]);
		}
	
		int i = 0;
		// Row i lists the i-th recorded operation, and the controller decides whether its cancel
		// button appears.
		for (ArithmeticOperation operation : controller.currentOperations)
		{
			operationCancelButtons[i].isVisible = controller.canCancelOperation(i);
			operationTexts[i].isVisible = true;
			operationTexts[i].setText(operation.toString());
			i++;
		}
		
		// Pending row: with first number 7 and ADD chosen, it reads "7 " plus ADD.toString(); with
		// no operator yet it reads just "7". Its cancel button is always visible.
		if (controller.currentFirstNumberIndex != -1)
		{
			String str = "" + controller.currentNumbers[controller.currentFirstNumberIndex];
			if (controller.currentArithmeticOperator != ArithmeticOperator.UNDEFINED)
				str += " " + controller.currentArithmeticOperator.toString();
			operationCancelButtons[i].isVisible = true;
			operationTexts[i].isVisible = true;
			operationTexts[i].setText(str);
			i++;
		}
		
		// Hides every row past the last one filled.
		for (; i < 5; i++)
		{
			operationCancelButtons[i].isVisible = false;
			operationTexts[i].isVisible = false;
		}
	}

	private void enableNumberButtons()
	{
		// Operators are turned off here, and number buttons on, but for used slots (negative
		// value), which are turned off.
		sumButton.isEnabled = subtractButton.isEnabled = multiplyButton.isEnabled = divideButton.isEnabled = false;

		for (int i = 0; i < 6; i++)
		{
			// Any negative value disables the slot, so the -1 slots that updateGui blanks stay
			// unclickable.
			if (controller.currentNumbers[i] < 0)
			{
				numberButtons[i].isEnabled = false;
				continue;
			}
			numberButtons[i].isEnabled = true;
		}
	}

	/**
	 * While an operator is awaited, all six number buttons are off, so a second number can only
	 * follow an operator.
	 */
	private void enableOperatorButtons()
	{
		for (int i = 0; i < 6; i++)
		{
			numberButtons[i].isEnabled = false;
		}

		sumButton.isEnabled = subtractButton.isEnabled = multiplyButton.isEnabled = divideButton.isEnabled = true;
	}

	/**
	 * ROUND_FINISHED is neither SHOWING nor SHOWN, so updateModels stops ticking the controller
	 * while the panel is up.
	 */
	public void showRoundOverPanel(String header, String text, String bestScore, boolean first)
	{
		roundOverPanel.display(header, text, bestScore, gameType, first);
		windowState = WindowState.ROUND_FINISHED;
		mask.isVisible = true;
	}

	/**
	 * Shows the round's stored operations; like the round-over panel, it moves windowState out of
	 * SHOWN so the controller stops updating.
	 */
	public void viewSolution()
	{
		solutionPanel.display(controller.round.operations, gameType);
		windowState = WindowState.ROUND_FINISHED;
		mask.isVisible = true;
	}

	public void setBestScoreText(String bestScoreText)
	{
		this.bestScoreText.setText(bestScoreText);
	}

	public void setRoundsText(String roundsText)
	{
		this.roundsText.setText(roundsText);
	}
	
	/**
	 * ROUNDS_TO_ADS is static and shared, and it drops once each time a round is shown. After a
	 * reset to 5, the next five rounds take it to 4, 3, 2, 1 and 0, and the first SHOWN frame of
	 * the fifth round requests an interstitial, unless ads are hidden. The controller is not
	 * updated while a full-page ad is showing.
	 */
	@Override
	protected void updateModels(float delta)
	{
		if (windowState == WindowState.SHOWING)
		{
			windowState = WindowState.SHOWN;
			controller.startTimer();
			RalmeLixAdListener.ROUNDS_TO_ADS--;
		}
		else if (windowState == WindowState.SHOWN)
		{
			if (RalmeLixAdListener.ROUNDS_TO_ADS <= 0 && !RalmeLixAdListener.ADS_HIDDEN)
			{
				RalmeLixAdListener.ROUNDS_TO_ADS = 5;
				((RalmeLix) game).getAds().showInterstitialAds(true);
			}
			if (!RalmeLixAdListener.FULL_PAGE_ADS_SHOWN)
				controller.update(delta);
		}
	}

	public void nextRound()
	{
		controller.nextRound();
	}

	/**
	 * Sets up a fresh round: hides the overlays and sets SHOWING, so the next updateModels call
	 * starts the timer and counts the round toward the next ad.
	 */
	public void clear()
	{
		mask.isVisible = false;
		roundOverPanel.isVisible = false;
		solutionPanel.isVisible = false;
		windowState = WindowState.SHOWING;
		bestScoreText.setText("");
	}

	@Override
	public void resized(int width, int height)
	{
		// Scales fonts from a 240x320 reference by the tighter axis; for example, a 480x960 screen
		// gives min(2, 3) = 2, so the fonts become 24. Buttons set to 14 during construction also
		// drop to 12 * ratio here.
		float ratio = Math.min(width / 240f, height / 320f);
		goalText.setSize((int) (12 * ratio));
		timeText.setSize((int) (12 * ratio));
		bestScoreText.setSize((int) (12 * ratio));
		for (TextButton numberButton : numberButtons)
			numberButton.setSize((int) (12 * ratio));
		sumButton.setSize((int) (12 * ratio));
		subtractButton.setSize((int) (12 * ratio));
		multiplyButton.setSize((int) (12 * ratio));
		divideButton.setSize((int) (12 * ratio));
		solveButton.setSize((int) (12 * ratio));
		undoButton.setSize((int) (12 * ratio));
		for (TextArea text : operationTexts)
			text.setSize((int) (12 * ratio));
		roundsText.setSize((int) (12 * ratio));
		
	}
	
	@Override
	public boolean keyDown(int keycode)
	{
		// The base handling runs first; the Back key then returns to the main menu through the
		// controller, and false is returned in every case.
		super.keyDown(keycode);
		if (keycode == Keys.BACK)
		{
			controller.mainMenu();
		}
		
		return false;
	}
	
	
}
