/*
 * Records one user input step: its type plus the number, operator or finished operation it
 * concerns.
 */
package ralmelix.model;

public class UserAction {
	public UserActionType type;
	public int firstNumber;
	public ArithmeticOperator arithmeticOperator;
	public ArithmeticOperation operation;
	public int operationIndex;
	
	public UserAction(UserActionType _type) {
		super();
		type = _type;
	}
	
	public UserAction(UserActionType _type, ArithmeticOperation ao, int index) {
		super();
		// The type argument is ignored; this constructor always sets CancelOperation.
		type = UserActionType.CancelOperation;
		operation = ao;
		operationIndex = index;
	}
	public UserAction(UserActionType _type, int _firstNumber, ArithmeticOperator aop) {
		super();
		// The type argument is ignored; this constructor always sets CancelIncompleteOperation.
		type = UserActionType.CancelIncompleteOperation;
		firstNumber = _firstNumber;
		arithmeticOperator = aop;
	}
	
}
