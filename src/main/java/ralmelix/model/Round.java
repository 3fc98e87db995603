/*
 * Holds a generated puzzle: six start numbers, the operations that build the target, and the
 * target.
 */
package ralmelix.model;

import java.util.ArrayList;

public class Round {
	
	public int[] startNumbers;
	public ArrayList<ArithmeticOperation> operations;
	public int result;
	
	public Round(int[] _startNumbers,
			ArrayList<ArithmeticOperation> _operations, int _result) {
		super();
		startNumbers = _startNumbers;
		operations = _operations;
		result = _result;
	}

	@Override
	public String toString(){
		// Prints six start numbers and each operation to standard output, then returns only the
		// result line.
		System.out.println("Numbers :" + startNumbers[0] + ", " + startNumbers[1] + ", " + startNumbers[2] + ", " + startNumbers[3] + ", " + startNumbers[4] + ", " + startNumbers[5]);
		for(ArithmeticOperation ao : operations){
			System.out.println(ao.toString());
		}
		return "Result :" + result;
	}
}
