/*
 * Feeds keypad-style expressions to CalcEngine.move and parses the returned text as a number.
 * Malformed input must throw CalcException.
 */
package com.zalnetro.mobile.android.math.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CalcEngineTest {
	private final CalcEngine engine = new CalcEngine();

	private double eval(String s) throws CalcException {
		return Double.parseDouble(engine.move(s));
	}

	@Test
	public void evaluatesKeypadExpressions() throws CalcException {
		assertEquals(14.0, eval("2+3*4"), 0);
		assertEquals(20.0, eval("(2+3)*4"), 0);
		assertEquals(-7.5, eval("-(1.5E1)/2"), 0);
		// A minus right after an operator is a sign: 5 - (-3 * -1) = 5 - 3 = 2.
		assertEquals(2.0, eval("5--3*-1"), 0);
		assertEquals(1.5e-7, eval("1.5E-7"), 0);
		assertEquals(-457.87, eval("(1-273.15)*1.8+32"), 1e-9); // formula check with x replaced by 1
	}

	@Test
	public void refusesMalformedExpressions() {
		// Division by zero is refused, and so is any letter variable.
		for (String bad : new String[] {"", "2+", "3*/4", "(1+2", "1E", "1/0", "x+1"}) {
			try {
				engine.move(bad);
				fail("accepted " + bad);
			} catch (CalcException expected) {
			}
		}
	}
}
