package ralmelix.model;

/**
 * Steps the player takes when building or undoing an operation.
 */
public enum UserActionType {
	FirstNumberSelected,
	SecondNumberSelected,
	OperatorSelected,
	CancelOperation, //Operation already has its result completely formed
	CancelIncompleteOperation
}
