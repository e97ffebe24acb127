/*
 * Represents one calculator step: an operator code and an operand, applied to the running value
 * passed into calculate. The outcome is stored in result so the next step can start from it.
 * OperatorName maps each code to its display symbol.
 */
package ru.obnelia.listcalc;

public class Operation {
	
	public static final int OP_PLUS = 0, 
						    OP_MINUS = 1, 
						    OP_MULT = 2, 
						    OP_DIV = 3;
	
	int selected;
	String comment;
	double value, result;
	int operator;
	
	Operation(double value, int operator, String comment)
	{
		this.value = value;
		this.operator = operator;
		this.result = 0;
		this.comment = comment;
	}
	
	/**
	 * Dividing by zero gives 0 rather than infinity or NaN. An operator code not listed leaves the
	 * input unchanged.
	 */
	public double calculate(double input) 
	{
		result = input;
		switch (operator) {
		case OP_PLUS:
			result += value;
			break;
		case OP_MINUS:
			result -= value;
			break;
		case OP_MULT:
			result *= value;
			break;
		case OP_DIV:
			if (value == 0) {
				result = 0;
			} else {
				result /= value;
			}
			break;
		}
		return result;
	}
	
	/**
	 * Codes outside 0 to 3 give an empty string.
	 */
	static public final String OperatorName(int operator) 
	{
		final String name;
		switch (operator) {
		case OP_PLUS:
			name = "+";
			break;
		case OP_MINUS:
			name = "-";
			break;
		case OP_MULT:
			name = "*";
			break;
		case OP_DIV:
			name = "/";
			break;
		default:
			name = "";
		}
		return name;
	
	}
	
}
