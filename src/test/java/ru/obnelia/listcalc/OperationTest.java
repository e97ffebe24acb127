/*
 * Checks Operation's arithmetic through a helper that builds one with an empty comment; the
 * constructor takes the value before the operator, and calculate(input) works out input operator
 * value, so minus gives 5 - 2 = 3.
 */
package ru.obnelia.listcalc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OperationTest {

	private static double calculate(int operator, double value, double input) {
		return new Operation(value, operator, "").calculate(input);
	}

	@Test
	public void calculateAppliesTheOperatorAndKeepsTheResult() {
		assertEquals(7, calculate(Operation.OP_PLUS, 2, 5), 0);
		assertEquals(3, calculate(Operation.OP_MINUS, 2, 5), 0);
		assertEquals(10, calculate(Operation.OP_MULT, 2, 5), 0);
		// Dividing by zero gives 0, and an unknown operator code such as 9 returns the input
		// unchanged.
		assertEquals(0, calculate(Operation.OP_DIV, 0, 5), 0);
		assertEquals(5, calculate(9, 2, 5), 0);
		Operation div = new Operation(2, Operation.OP_DIV, "");
		assertEquals(2.5, div.calculate(5), 0);
		// calculate also stores its return value in the result field.
		assertEquals(2.5, div.result, 0);
	}

	@Test
	public void operatorNames() {
		assertEquals("+", Operation.OperatorName(Operation.OP_PLUS));
		assertEquals("-", Operation.OperatorName(Operation.OP_MINUS));
		assertEquals("*", Operation.OperatorName(Operation.OP_MULT));
		assertEquals("/", Operation.OperatorName(Operation.OP_DIV));
		assertEquals("", Operation.OperatorName(9));
	}
}
