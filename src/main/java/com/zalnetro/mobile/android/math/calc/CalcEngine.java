package com.zalnetro.mobile.android.math.calc;

import com.zalnetro.mobile.android.gen.math.ArithmeticF;
import com.zalnetro.mobile.android.gen.math.MathException;

// Calculator engine: evaluates what the keypad types (numbers with E, + - * /, parentheses, unary minus),
// with the formula syntax of ArithmeticF (^, functions) so formulas checked with x replaced by 1 pass too.
public class CalcEngine {

	// returns the value as a string for Double.parseDouble
	public String move(String expression) throws CalcException {
		// Null or blank input is rejected before ArithmeticF sees it.
		if (expression == null || expression.trim().length() < 1) throw new CalcException("empty expression");
		try {
			return String.valueOf(ArithmeticF.evaluate(expression, null, 0));
		} catch (MathException e) {
			throw new CalcException(e.getMessage());
		}
	}
}
