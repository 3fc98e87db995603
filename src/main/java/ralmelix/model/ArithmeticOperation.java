/*
 * Holds one binary arithmetic step on two ints and decides whether it is allowed. getResult
 * computes the value or -1, and the static CheckOperation applies the same limits to bare
 * operands. Both treat any operator other than ADD, SUB and MUL as division.
 */
package ralmelix.model;

public class ArithmeticOperation {
	
	public int number1;
	public int number2;
	public ArithmeticOperator operator;
	
	public ArithmeticOperation(int _number1, int _number2,
			ArithmeticOperator _operator) {
		super();
		number1 = _number1;
		number2 = _number2;
		operator = _operator;
	}
	
	public int getResult(){
		int _result = -1;
		if(operator == ArithmeticOperator.ADD){
			// Sums of 1000 or more give -1, e.g. 600 + 500.
			if (number1 + number2 < 1000)
				_result = number1 + number2;
		} else if (operator == ArithmeticOperator.SUB){
			// Only strictly positive differences count, so 5 - 5 gives -1.
			if(number1 - number2 > 0)
				_result = number1 - number2;
		} else if (operator == ArithmeticOperator.MUL){
			if(number1 * number2 <= 1000)
				_result = number1 * number2;
		} else {
			// DIV
			double div = (double)number1/number2;
			// Only exact division is kept: 12 / 4 gives 3.0 against 3 and keeps 3, while 7 / 2
			// gives 3.5 against 3 and yields -1.
			if(div == number1/number2)
				_result = number1/number2;
		}
		
		return _result;
	}
	
	public static boolean CheckOperation(int number1, int number2, ArithmeticOperator Operator){
		boolean _result = false;
		if(Operator == ArithmeticOperator.ADD){
			if (number1 + number2 < 1000)
				_result = true;
		} else if (Operator == ArithmeticOperator.SUB){
			if(number1 - number2 > 0)
				_result = true;
		} else if (Operator == ArithmeticOperator.MUL){
			if(number1 * number2 <= 1000)
				_result = true;
		} else {
			// DIV
			double div = (double)number1/number2;
			if(div == number1/number2)
				_result = true;
		}
		
		return _result;
	}

	private String getOperatorSign()
	{
		return operator == ArithmeticOperator.ADD? "+" : 
			(operator == ArithmeticOperator.SUB? "-" : 
				(operator == ArithmeticOperator.MUL? "x" : "/"));
	}
	
	@Override
	public String toString(){
		return number1 + " " + getOperatorSign() + " " + number2 + " = " + getResult();
	}
}
