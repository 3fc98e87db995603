package ralmelix.model;

import java.util.HashSet;

/**
 * A node in the tree that combines two earlier values; terminal nodes hold one start number and
 * have no parents.
 */
class ArithmeticNode extends ArithmeticOperation {

	ArithmeticNode parent1;
	ArithmeticNode parent2;
	ArithmeticNode child;
	
	/**
	 * Stored as startNumber + 0, so getResult returns the start number itself whenever it is below
	 * 1000.
	 */
	public ArithmeticNode(int startNumber) {
		super(startNumber, 0, ArithmeticOperator.ADD);
	}

	public ArithmeticNode(ArithmeticNode _parent1, ArithmeticNode _parent2,
			ArithmeticOperator _operator) {
		super(_parent1.getResult(), _parent2.getResult(), _operator);
		
		parent1 = _parent1;
		parent2 = _parent2;
		// Both parents point back to this node, so each node feeds at most one later operation.
		parent1.child = this;
		parent2.child = this;
	}
	
	/**
	 * Returns true if the node and its parents are valid operations,
	 * no operation returns its first operand unchanged
	 * and no operation produces a value already among its parents
	 */
	public boolean checkNode(){
		//Terminal node
		if(parent1==null || parent2 == null){
			return true;
		}

		//Matematical correct
		if(!CheckOperation(parent1.getResult(),parent2.getResult(),operator))
			return false;
		
		// Collect parent values and use them at the checking
		HashSet<Integer> parentNumbers = new HashSet<Integer>();
		// Collects the non-zero results of every ancestor, not just the direct parents.
		addParentNumbers(parentNumbers, this);
		// Rejects steps that give back the first operand (for example 7 x 1) or repeat a value
		// seen earlier in the tree.
		if(parent1.checkNode() && parent2.checkNode()
				&& parent1.getResult() != getResult()
				&& ! parentNumbers.contains(getResult()))
			return true;
		else
			return false;
	}

	/**
	 * Walks the whole ancestor tree recursively; terminal nodes end the recursion because both
	 * parents are null.
	 */
	private static void addParentNumbers(HashSet<Integer> parentNumbers, ArithmeticNode node) {
		if(node.parent1 != null)
		{
			// Do not use zero terminal points
			if(node.parent1.getResult() != 0)
				parentNumbers.add(node.parent1.getResult());
			
			addParentNumbers(parentNumbers, node.parent1);
		}
		
		if(node.parent2 != null)
		{
			// Do not use zero terminal points
			if(node.parent2.getResult() != 0)
				parentNumbers.add(node.parent2.getResult());
			
			addParentNumbers(parentNumbers, node.parent2);
		}
	}
}
