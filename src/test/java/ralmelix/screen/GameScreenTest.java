/*
 * Plays rounds by tapping the centres of the real game's buttons on the headless backend. The ads
 * interface only counts its calls. startGame goes from the main menu to a GameScreen. Private
 * widgets are then fetched by field name, and the screen's controller is read to know what the
 * board holds. playSolution replays the round's stored steps by finding which slot holds each
 * operand. The tests cover the training flow, the round-over and solution panels, challenge timing
 * and points, the interstitial every fifth round with its paused clock, and the back key.
 */
package ralmelix.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ralmelix.HeadlessGame.field;
import static ralmelix.HeadlessGame.text;

import com.badlogic.gdx.Input.Keys;
import com.ralnoro.lib.gui.components.ImageButton;
import com.ralnoro.lib.gui.components.TextArea;
import com.ralnoro.lib.gui.components.TextButton;

import org.junit.Test;

import java.util.ArrayList;

import ralmelix.HeadlessGame;
import ralmelix.ads.AdsInterface;
import ralmelix.ads.RalmeLixAdListener;
import ralmelix.billing.DummyBillingInterface;
import ralmelix.controller.GameController;
import ralmelix.desktop.DesktopFacebook;
import ralmelix.model.ArithmeticOperation;
import ralmelix.model.ArithmeticOperator;
import ralmelix.model.GameType;
import ralmelix.model.Round;
import ralmelix.screen.panel.RoundOverPanel;
import ralmelix.screen.panel.SolutionPanel;

/**
 * Plays rounds through touches on the real game, as a player would.
 */
public class GameScreenTest {
	HeadlessGame headless;
	GameScreen screen;
	GameController controller;
	TextButton[] numbers;
	/**
	 * Counts every showInterstitialAds call, whatever its argument.
	 */
	int adsShown;

	void startGame(boolean challenge) {
		headless = HeadlessGame.start(new DesktopFacebook(), new DummyBillingInterface(), new AdsInterface() {
			@Override
			public void showInterstitialAds(boolean show) {
				adsShown++;
			}
		});
		MainScreen menu = (MainScreen) headless.screen();
		// Ten short frames run before the menu tap.
		headless.frames(10, .1f);
		headless.tapOn(challenge ? menu.timeChallengeButton : menu.trainButton);
		// The switch to the game screen takes some frames, so frames run until it happens.
		while (!(headless.screen() instanceof GameScreen)) {
			headless.frame(.1f);
		}
		screen = (GameScreen) headless.screen();
		controller = screen.controller;
		numbers = field(screen, "numberButtons");
		// A zero-length frame draws the screen without moving the clock.
		headless.frame(0);
	}

	TextButton button(String name) {
		return field(screen, name);
	}

	TextButton operator(ArithmeticOperator operator) {
		// Any operator other than ADD, SUB or MUL maps to the divide button.
		return button(operator == ArithmeticOperator.ADD ? "sumButton"
				: operator == ArithmeticOperator.SUB ? "subtractButton"
				: operator == ArithmeticOperator.MUL ? "multiplyButton" : "divideButton");
	}

	String row(int i) {
		TextArea[] rows = field(screen, "operationTexts");
		// A hidden row reads as null, so a test can check that a row was cleared.
		return rows[i].isVisible ? text(rows[i]) : null;
	}

	ImageButton cancel(int i) {
		ImageButton[] cancels = field(screen, "operationCancelButtons");
		return cancels[i];
	}

	/**
	 * Returns the first slot holding the value, skipping slot `other`, so that a step such as 3 +
	 * 3 picks two different slots; -1 skips none.
	 */
	int slotOf(int value, int other) {
		for (int i = 0; i < 6; i++) {
			if (controller.currentNumbers[i] == value && i != other) {
				return i;
			}
		}
		throw new AssertionError("no " + value + " on the board");
	}

	void playSolution() {
		// Slots are looked up again before each tap, so results of earlier steps are found
		// wherever the controller placed them.
		for (ArithmeticOperation operation : controller.round.operations) {
			int first = slotOf(operation.number1, -1);
			headless.tapOn(numbers[first]);
			headless.tapOn(operator(operation.operator));
			headless.tapOn(numbers[slotOf(operation.number2, first)]);
		}
	}

	@Test
	public void trainRoundCombinesNumbersAndCancelsAndUndoes() {
		startGame(false);
		int[] start = controller.round.startNumbers.clone();
		assertEquals("Goal: " + controller.round.result, text(field(screen, "goalText")));
		assertEquals("" + start[0], text(numbers[0]));
		// With no number picked yet, the operators are disabled.
		assertFalse(operator(ArithmeticOperator.SUB).isEnabled);

		headless.tapOn(numbers[5]);
		assertTrue(operator(ArithmeticOperator.SUB).isEnabled);
		assertFalse(numbers[0].isEnabled);
		headless.tapOn(operator(ArithmeticOperator.SUB));
		assertEquals(start[5] + " -", row(0));
		assertTrue(cancel(0).isVisible);
		headless.tapOn(numbers[0]);
		int result = start[5] - start[0];
		assertEquals(start[5] + " - " + start[0] + " = " + result, row(0));
		// The result goes into slot 0, the lower of the two slots used, and slot 5 is emptied.
		assertEquals("" + result, text(numbers[0]));
		assertEquals("", text(numbers[5]));

		// start[1] - result is below zero: the step is refused and stays pending
		headless.tapOn(numbers[1]);
		headless.tapOn(operator(ArithmeticOperator.SUB));
		headless.tapOn(numbers[0]);
		// The refused step is not counted, and its row keeps showing the pending "start[1] -".
		assertEquals(1, controller.currentOperations.size());
		assertEquals(start[1] + " -", row(1));

		headless.tapOn(cancel(1));
		assertEquals(null, row(1));
		headless.tapOn(cancel(0));
		assertEquals(null, row(0));
		// Cancelling the done operation puts its first operand, start[5], back into the lower slot
		// 0, and start[0] into slot 5.
		assertEquals("" + start[5], text(numbers[0]));
		assertEquals("" + start[0], text(numbers[5]));

		// Undo also takes back cancels, latest first: first the operation in row 0, then the
		// pending row 1.
		headless.tapOn(button("undoButton"));
		assertEquals(start[5] + " - " + start[0] + " = " + result, row(0));
		headless.tapOn(button("undoButton"));
		assertEquals(start[1] + " -", row(1));

		// In training the clock counts up, so two 1 s frames show "2".
		headless.frames(2, 1f);
		assertEquals("2", text(field(screen, "timeText")));
	}

	@Test
	public void trainRoundSolvedThenSolutionAndPlayAgain() {
		startGame(false);
		// Three 1 s frames pass before solving, which is the 3 seconds the panel reports.
		headless.frames(3, 1f);
		Round first = controller.round;
		playSolution();
		RoundOverPanel over = field(screen, "roundOverPanel");
		assertTrue(over.isVisible);
		assertEquals("Solved!", text(field(over, "titleText")));
		// A solved round does not offer the solution button.
		assertEquals("You solved in 3 seconds", text(field(over, "infoText2")));
		assertFalse(((TextButton) field(over, "solutionButton")).isVisible);
		headless.tapOn((TextButton) field(over, "nextButton"));
		assertNotSame(first, controller.round);
		assertFalse(over.isVisible);

		headless.frame(0);
		Round second = controller.round;
		headless.tapOn(button("solveButton"));
		SolutionPanel solution = field(screen, "solutionPanel");
		TextArea[] steps = field(solution, "operationTexts");
		for (int i = 0; i < 5; i++) {
			assertEquals(second.operations.get(i).toString(), text(steps[i]));
		}
		// a shorter solution shown after it leaves no step of the longer one
		solution.display(new ArrayList<ArithmeticOperation>(second.operations.subList(0, 3)), GameType.TRAINING);
		assertTrue(steps[2].isVisible);
		assertFalse(steps[3].isVisible);
		TextButton playAgain = field(solution, "backButton");
		// Opened from the solve button, the panel's back button reads "Play Again" and starts a
		// new round. Opened from the round-over panel, it reads "Back" and returns to it.
		assertEquals("Play Again", text(playAgain));
		headless.tapOn(playAgain);
		assertNotSame(second, controller.round);
		assertFalse(solution.isVisible);
	}

	@Test
	public void timeChallengeCountsDownToTimesUpThenSolutionBackAndNext() {
		startGame(true);
		assertEquals("Round 1 of 10              ", text(field(screen, "roundsText")));
		// The challenge clock counts down from 90: after 30 s it shows 60, and 60 more seconds end
		// the round.
		headless.frames(30, 1f);
		assertEquals("60", text(field(screen, "timeText")));
		headless.frames(60, 1f);
		RoundOverPanel over = field(screen, "roundOverPanel");
		assertTrue(over.isVisible);
		assertEquals("Time's Up!", text(field(over, "titleText")));
		assertEquals("You could not solve the problem", text(field(over, "infoText2")));

		headless.tapOn((TextButton) field(over, "solutionButton"));
		SolutionPanel solution = field(screen, "solutionPanel");
		TextButton back = field(solution, "backButton");
		assertEquals("Back", text(back));
		headless.tapOn(back);
		assertFalse(solution.isVisible);
		assertTrue(over.isVisible);

		headless.tapOn((TextButton) field(over, "nextButton"));
		// No points were scored in the unsolved round.
		assertEquals("Round 2 of 10  Points: 0", text(field(screen, "roundsText")));
	}

	@Test
	public void timeChallengeSolvedEarlyScoresByTheTimeLeft() {
		startGame(true);
		// With 10 s used, 80 s are left: 1024 x 170 / 180 = 967.1, which drops to 967.
		headless.frames(10, 1f);
		playSolution();
		RoundOverPanel over = field(screen, "roundOverPanel");
		assertEquals("Solved!", text(field(over, "titleText")));
		// 1024 points for an exact result, times (90 + 80 s left) / 180
		assertEquals("You got 967 points in this round ", text(field(over, "infoText2")));
		headless.tapOn((TextButton) field(over, "nextButton"));
		assertEquals("Round 2 of 10  Points: 967", text(field(screen, "roundsText")));
	}

	@Test
	public void everyFifthRoundAsksForAnInterstitialAndTheClockWaitsForIt() {
		// HeadlessGame.start set ROUNDS_TO_ADS to 5. Four rounds are left through the solution
		// panel with no ad asked for, and the frame after the fourth asks once.
		startGame(false);
		for (int round = 1; round < 5; round++) {
			assertEquals(0, adsShown);
			headless.tapOn(button("solveButton"));
			headless.tapOn((TextButton) field(field(screen, "solutionPanel"), "backButton"));
			headless.frame(0);
		}
		headless.frame(0);
		assertEquals(1, adsShown);

		// While a full-page ad is marked as shown, three 1 s frames leave the clock at 0.
		RalmeLixAdListener.FULL_PAGE_ADS_SHOWN = true;
		headless.frames(3, 1f);
		assertEquals("0", text(field(screen, "timeText")));
		RalmeLixAdListener.FULL_PAGE_ADS_SHOWN = false;
		// Once the ad is gone, the clock counts again.
		headless.frame(1f);
		assertEquals("1", text(field(screen, "timeText")));
	}

	@Test
	public void backKeyLeavesTheRoundForTheMainMenu() {
		startGame(false);
		// The back key leaves the round for the main menu.
		screen.keyDown(Keys.BACK);
		assertSame(MainScreen.class, headless.screen().getClass());
	}
}
