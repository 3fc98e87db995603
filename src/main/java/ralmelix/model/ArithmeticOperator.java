package ralmelix.model;

/**
 * UNDEFINED marks that no operator is chosen; values()[1..4] are the four operations.
 */
public enum ArithmeticOperator {
	/**
	 * Must stay first, because the four operations are indexed from 1.
	 */
	UNDEFINED(""),
	ADD("+"),
	SUB("-"),
	MUL("x"),
	DIV("/");

	private final String sign;

	ArithmeticOperator(String sign) {
		this.sign = sign;
	}

	@Override
	public String toString() {
		// Prints the sign, so MUL shows as the letter x.
		return sign;
	}
}
