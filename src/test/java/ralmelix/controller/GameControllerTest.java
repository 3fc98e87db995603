/*
 * Builds a GameController on a freshly started headless game, gives it a Round with known start
 * numbers, a target of 303 and no stored steps, and plays it by calling the controller directly.
 * numberSelected takes a slot index into the six-number board, so each step is first slot,
 * operator, second slot. The checks read the board array, the selection state, the operation list
 * and the round-over panel's texts to pin down scoring, undo, cancel and the last-number rule.
 */
package ralmelix.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ralmelix.HeadlessGame.field;
import static ralmelix.HeadlessGame.text;

import org.junit.Test;

import java.util.ArrayList;

import ralmelix.HeadlessGame;
import ralmelix.ads.DummyAdsInterface;
import ralmelix.billing.DummyBillingInterface;
import ralmelix.desktop.DesktopFacebook;
import ralmelix.model.ArithmeticOperation;
import ralmelix.model.ArithmeticOperator;
import ralmelix.model.GameType;
import ralmelix.model.Round;

/**
 * The controller's rules on a round with known numbers: scoring, undo and cancel.
 */
public class GameControllerTest {

	GameController controllerFor(GameType type, int... numbers) {
		HeadlessGame headless = HeadlessGame.start(new DesktopFacebook(), new DummyBillingInterface(), new DummyAdsInterface());
		GameController controller = new GameController(headless.game, null, type);
		// The round is set before clear so that the board clear resets holds these numbers.
		controller.round = new Round(numbers, new ArrayList<ArithmeticOperation>(), 303);
		controller.clear();
		controller.startTimer();
		return controller;
	}

	/**
	 * The arguments are slot indexes, not values: in 1, 2, 3, 4, 6, 50, slot 5 is 50.
	 */
	void play(GameController controller, int first, ArithmeticOperator operator, int second) {
		controller.numberSelected(first);
		controller.operatorSelected(operator);
		controller.numberSelected(second);
	}

	String panelText(GameController controller, String name) {
		return text(field(field(controller.gameScreen, "roundOverPanel"), name));
	}

	@Test
	public void closeResultScoresHalfPerStepAndByTimeLeft() {
		GameController controller = controllerFor(GameType.CHALLENGE, 1, 2, 3, 4, 6, 50);
		// A challenge round lasts 90 s, and this first 45 s update leaves 45 s for the result
		// found next, which is the 45 in the points formula.
		controller.update(45);
		play(controller, 5, ArithmeticOperator.ADD, 4); // 56 is too far to count
		assertEquals(-1, controller.bestResult);
		// Three undos take back the operation, its operator and its first pick, as the next test
		// shows; the fourth finds nothing left.
		controller.undo();
		controller.undo();
		controller.undo();
		controller.undo();
		play(controller, 5, ArithmeticOperator.MUL, 4); // 300, three from 303
		// The second 45 s update uses up the 90 s, so the round ends as time up and the best
		// result so far, 300, is scored.
		controller.update(45);

		assertEquals("Time's Up!", panelText(controller, "titleText"));
		assertEquals("Your best solution is 3 close", panelText(controller, "infoText1"));
		// 1024 / 2^3 * (90 + 45) / 180
		assertEquals("You got 96 points in this round ", panelText(controller, "infoText2"));
		assertEquals(3, controller.roundResults.get(0).close);
		assertEquals(45, controller.roundResults.get(0).duration);
		assertEquals(96, controller.roundResults.get(0).points);
	}

	@Test
	public void undoStepsBackThroughOperationOperatorAndFirstNumber() {
		GameController controller = controllerFor(GameType.TRAINING, 1, 2, 3, 4, 6, 50);
		controller.undo();
		assertEquals(0, controller.currentOperations.size());
		// two operator picks with no operation done: the second undo finds nothing to take back
		controller.operatorSelected(ArithmeticOperator.ADD);
		controller.operatorSelected(ArithmeticOperator.SUB);
		controller.undo();
		controller.undo();
		assertEquals(ArithmeticOperator.UNDEFINED, controller.currentArithmeticOperator);

		play(controller, 4, ArithmeticOperator.MUL, 5);
		// 6 x 50 = 300 goes into slot 4, the lower of the two slots used, and slot 5 is emptied to
		// -1.
		assertArrayEquals(new int[] {1, 2, 3, 4, 300, -1}, controller.currentNumbers);
		controller.undo();
		assertArrayEquals(new int[] {1, 2, 3, 4, 6, 50}, controller.currentNumbers);
		assertEquals(4, controller.currentFirstNumberIndex);
		assertEquals(ArithmeticOperator.MUL, controller.currentArithmeticOperator);
		controller.undo();
		assertEquals(ArithmeticOperator.UNDEFINED, controller.currentArithmeticOperator);
		controller.undo();
		assertEquals(-1, controller.currentFirstNumberIndex);
	}

	@Test
	public void anOperationWhoseResultWasUsedAgainCannotBeCancelled() {
		// The first step gives 1 + 2 = 3 in slot 0, and the second gives 3 x 50 = 150 in slot 0
		// and empties slot 5.
		GameController controller = controllerFor(GameType.TRAINING, 1, 2, 4, 5, 6, 50);
		play(controller, 0, ArithmeticOperator.ADD, 1);
		play(controller, 0, ArithmeticOperator.MUL, 5);
		// Operation 0 made the 3 that operation 1 used up, so taking it back alone would leave 150
		// with no source; the last operation can still go.
		assertFalse(controller.canCancelOperation(0));
		assertTrue(controller.canCancelOperation(1));

		// Cancelling gives back both operands, 3 and 50, with the 50 placed in slot 1 rather than
		// slot 5, where it started.
		controller.cancelOperation(1);
		assertArrayEquals(new int[] {3, 50, 4, 5, 6, -1}, controller.currentNumbers);
		// Undo reverses the cancel and puts the 150 back.
		controller.undo();
		assertArrayEquals(new int[] {150, -1, 4, 5, 6, -1}, controller.currentNumbers);
	}

	@Test
	public void theLastNumberLeftAfterFiveOperationsCannotStartAnother() {
		// Each step adds the next slot into slot 0: 1 + 2 = 3, then 6, 10, 15 and 3 + 25 = 40,
		// until only slot 0 holds a number.
		GameController controller = controllerFor(GameType.TRAINING, 1, 2, 3, 4, 5, 25);
		for (int i = 1; i < 6; i++) {
			play(controller, 0, ArithmeticOperator.ADD, i);
		}
		assertEquals(5, controller.currentOperations.size());
		// With five operations done, picking the one number left does not select it.
		controller.numberSelected(0);
		assertEquals(-1, controller.currentFirstNumberIndex);
	}
}
