/*
 * Builds random solvable puzzles: six start numbers become leaf nodes, and five random merges fold
 * them into one node. Each merge is recorded in the operation list, so that list is a full
 * solution. GenerateRound retries from fresh numbers until the final value meets the target rules.
 */
package ralmelix.model;

import java.util.ArrayList;
import java.util.Random;

public class RoundGenerator {

	static boolean DEBUG = false;
	
	/**
	 * Generates auto solvable round
	 */
	public static Round GenerateRound() {
		boolean roundGenerated = false;
		Random rnd = new Random();
		Round round = null;
		do {
			debug("Do Loop1");
			int[] startNumbers = GenerateStartNumbers();
			debug("Numbers Generated");
			ArrayList<ArithmeticNode> roundNodes = new ArrayList<ArithmeticNode>();
			for(int number : startNumbers) {
				roundNodes.add(new ArithmeticNode(number));
			}
			
			ArrayList<ArithmeticOperation> roundOperations = new ArrayList<ArithmeticOperation>();
			
			/*Filling operation list*/
			for (int i=0;i<5;i++){
				// nm, nn = random nodes
				ArithmeticNode nm;
				ArithmeticNode nn;
				ArithmeticOperator op;
				int nmIndex,nnIndex;
				do {
					debug("Do Loop2");
					// Create random pair of numbers
					nmIndex = rnd.nextInt(roundNodes.size());
					nm = roundNodes.get(nmIndex);
					do {
						debug("Do Loop3");
						nnIndex = rnd.nextInt(roundNodes.size());
					} while(nmIndex == nnIndex);
					nn = roundNodes.get(nnIndex);
					// Random operator
					op = ArithmeticOperator.values()[rnd.nextInt(4) + 1];
				} while(!ArithmeticOperation.CheckOperation(nm.getResult(),nn.getResult(),op));
				
				// Removing the larger index first keeps the smaller one valid; with indices 1 and
				// 4, removing 1 first would shift the second node to 3.
				roundNodes.remove(Math.max(nmIndex, nnIndex));
				roundNodes.remove(Math.min(nmIndex, nnIndex));
				ArithmeticNode nCombined = new ArithmeticNode(nm,nn, op);
				roundOperations.add(nCombined);
				roundNodes.add(nCombined);
			}
			
			// Each merge removes two nodes and adds one, so six nodes leave exactly one after five
			// merges.
			int result = roundNodes.get(0).getResult();
			// Keeps a target only if it is 151 to 999, not a multiple of 5, and not reachable in
			// two operations.
			if(roundNodes.get(0).checkNode()
					&& result > 150
					&& result < 1000
					&& (result % 5 != 0)
					&& ! SolutionChecker.has2operationSolution(startNumbers, result)){
				roundGenerated = true;
				round = new Round(startNumbers, roundOperations, result);
			}
		} while (!roundGenerated);
		return round;
	}

	/**
	 * Generates 6 numbers for round start
	 * 5 numbers in range from 1 to 9, each at most twice
	 * 1 number : 25,50 or 75
	 */
	public static int[] GenerateStartNumbers() {
		int[] numbers = new int[6];
		Random rnd = new Random();
		for(int i=0;i<5;){
			do {
				int number = rnd.nextInt(9) + 1;
				int count = 0;
				for(int nr : numbers) {
					if (nr == number){
						count++;
					}
				}
				// Unfilled slots hold zero, which never matches 1 to 9, so count covers only
				// chosen numbers; a third copy is redrawn.
				if (count <= 1){
					numbers[i] = number;
					i++;
					break;
				}
			} while(true);
		}
		numbers[5] = (rnd.nextInt(3) + 1) * 25;
		return numbers;
	}
	
    private static void debug(String message) {
		if (DEBUG)
			{System.out.println(message);}
	}
	
}
