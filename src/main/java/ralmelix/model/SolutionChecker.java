/*
 * Tests whether a target equals (a op1 b) op2 c for three different positions of the start
 * numbers, using ArithmeticOperation's limits to skip rejected steps.
 */
package ralmelix.model;

public class SolutionChecker {

	/**
	 * Returns true if the result can be reached from the start numbers in two operations
	 */
	public static boolean has2operationSolution(int[] startNumbers, int result) {
		for(int i=0;i<6;i++)
		{
			for(int j=0;j<6;j++)
			{
				if(i==j) continue;
				for(int k=0;k<6;k++)
				{
					// Positions, not values, must differ, so two equal start numbers can both be
					// used.
					if(k==i || k==j) continue;

					for(int op1=1;op1<5;op1++)
					{
						if(ArithmeticOperation.CheckOperation(startNumbers[i], startNumbers[j], ArithmeticOperator.values()[op1])){
							ArithmeticOperation ao1 = new ArithmeticOperation(startNumbers[i], startNumbers[j], ArithmeticOperator.values()[op1]);
							int result1 = ao1.getResult();
							// The first result is always the left operand, so forms like 75 - (3 x
							// 9) are not tried.
							for(int op2=1;op2<5;op2++)
							{
								if(ArithmeticOperation.CheckOperation(result1, startNumbers[k], ArithmeticOperator.values()[op2])){
									ArithmeticOperation ao2 = new ArithmeticOperation(result1, startNumbers[k], ArithmeticOperator.values()[op2]);
									if(ao2.getResult() == result)
										return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	
}
