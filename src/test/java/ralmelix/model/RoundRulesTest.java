/*
 * Fixes the arithmetic and search rules behind a round. ArithmeticOperation returns -1 from
 * getResult, and CheckOperation returns false, when a step leaves its range. RoundGenerator's
 * output is checked against every constraint on the start numbers and the target. SolutionChecker
 * finds two-step solutions with operands taken in either order. ArithmeticNode.checkNode refuses
 * steps that give back a value already in their tree.
 */
package ralmelix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RoundRulesTest {

	@Test
	public void operationsKeepToTheirRanges() {
		assertEquals(999, new ArithmeticOperation(500, 499, ArithmeticOperator.ADD).getResult());
		// Sums go up to 999, so 500 + 500 = 1000 is refused.
		assertEquals(-1, new ArithmeticOperation(500, 500, ArithmeticOperator.ADD).getResult());
		assertFalse(ArithmeticOperation.CheckOperation(500, 500, ArithmeticOperator.ADD));
		// A subtraction must stay above zero: 5 - 5 gives -1 and 3 - 5 is refused.
		assertEquals(-1, new ArithmeticOperation(5, 5, ArithmeticOperator.SUB).getResult());
		assertFalse(ArithmeticOperation.CheckOperation(3, 5, ArithmeticOperator.SUB));
		// Products may reach 1000 (40 x 25), unlike sums, while 77 x 13 = 1001 is refused.
		assertEquals(1000, new ArithmeticOperation(40, 25, ArithmeticOperator.MUL).getResult());
		assertFalse(ArithmeticOperation.CheckOperation(77, 13, ArithmeticOperator.MUL));
		assertEquals(4, new ArithmeticOperation(8, 2, ArithmeticOperator.DIV).getResult());
		// Only exact division counts: 7 / 2 has a remainder and is refused.
		assertEquals(-1, new ArithmeticOperation(7, 2, ArithmeticOperator.DIV).getResult());
		assertFalse(ArithmeticOperation.CheckOperation(7, 2, ArithmeticOperator.DIV));
		assertEquals("7 x 3 = 21", new ArithmeticOperation(7, 3, ArithmeticOperator.MUL).toString());
	}

	@Test
	public void generatedRoundsMeetEveryConstraint() {
		// Rounds are random, so twenty of them are generated to catch a constraint that only fails
		// now and then.
		for (int n = 0; n < 20; n++) {
			Round round = RoundGenerator.GenerateRound();
			int[] numbers = round.startNumbers;
			assertEquals(6, numbers.length);
			// Each of the five small numbers lies in 1..9 and appears at most twice among them.
			for (int i = 0; i < 5; i++) {
				assertTrue(numbers[i] >= 1 && numbers[i] <= 9);
				int count = 0;
				for (int j = 0; j < 5; j++) {
					count += numbers[j] == numbers[i] ? 1 : 0;
				}
				assertTrue(count <= 2);
			}
			// The sixth number is 25, 50 or 75. The target lies strictly between 150 and 1000, is
			// not a multiple of 5, cannot be reached in two steps, and is the result of the fifth
			// stored step.
			assertTrue(numbers[5] == 25 || numbers[5] == 50 || numbers[5] == 75);
			assertTrue(round.result > 150 && round.result < 1000);
			assertTrue(round.result % 5 != 0);
			assertFalse(SolutionChecker.has2operationSolution(numbers, round.result));
			assertEquals(5, round.operations.size());
			assertEquals(round.result, round.operations.get(4).getResult());
		}
	}

	@Test
	public void twoOperationSolutionsAreFoundInEitherOrder() {
		int[] numbers = {1, 2, 3, 4, 5, 25};
		assertTrue(SolutionChecker.has2operationSolution(numbers, 105)); // 25 x 4 + 5
		assertTrue(SolutionChecker.has2operationSolution(numbers, 21)); // 25 - 5 + 1
		assertFalse(SolutionChecker.has2operationSolution(numbers, 997));
		assertFalse(SolutionChecker.has2operationSolution(numbers, 625)); // 25 x 25 needs 25 twice
	}

	@Test
	public void nodesRejectStepsThatGiveBackAnOperandOrAnEarlierValue() {
		ArithmeticNode seven = new ArithmeticNode(7);
		assertTrue(seven.checkNode());
		// 7 x 1 gives back the operand 7.
		assertFalse(new ArithmeticNode(seven, new ArithmeticNode(1), ArithmeticOperator.MUL).checkNode());

		ArithmeticNode three = new ArithmeticNode(3);
		ArithmeticNode six = new ArithmeticNode(three, new ArithmeticNode(3), ArithmeticOperator.ADD);
		assertTrue(six.checkNode());
		ArithmeticNode backToThree = new ArithmeticNode(six, new ArithmeticNode(2), ArithmeticOperator.DIV);
		// (3 + 3) / 2 gives back 3, a value already in the tree below it.
		assertFalse(backToThree.checkNode());
		assertTrue(new ArithmeticNode(six, new ArithmeticNode(25), ArithmeticOperator.MUL).checkNode());
		// 2 - 5 would be -3, below zero.
		assertFalse(new ArithmeticNode(new ArithmeticNode(2), new ArithmeticNode(5), ArithmeticOperator.SUB).checkNode());
	}
}
