/*
 * Checks that ArithmeticF evaluates formulas in a named variable, either the constructor's formula
 * or one passed per call. It also checks that malformed input throws MathException, and that
 * Bisect inverts a formula within a range and an iteration cap.
 */
package com.zalnetro.mobile.android.gen.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ArithmeticFTest {

	@Test
	public void evaluatesFormulaInX() throws MathException {
		ArithmeticF f = new ArithmeticF("(x-273.15)*9/5+32", "x", 1e-11);
		// (373.15 - 273.15) * 9/5 + 32 = 100 * 1.8 + 32 = 212.
		assertEquals(212.0, f.function(373.15), 1e-9);
		assertEquals(-40.0, f.function("(x-273.15)*1.8+32", 233.15), 1e-9);
		assertEquals(7.0, f.function("1+2*3", 0), 0);             // precedence
		assertEquals(-4.0, f.function("-2^2", 0), 0);             // ^ binds before unary minus
		assertEquals(512.0, f.function("2^3^2", 0), 0);           // right-associative
		assertEquals(0.5, f.function("2^-1", 0), 0);
		assertEquals(2.5e-3, f.function("2.5E-3*x", 1), 1e-18);
		assertEquals(20.0, f.function("10*log(x)", 100), 1e-12);
		assertEquals(1.0, f.function("sin(pi/2)+ln(exp(x))-x", 3), 1e-12);
	}

	@Test
	public void refusesMalformedFormulas() {
		ArithmeticF f = new ArithmeticF("x", "x", 1e-11);
		// The inputs are, in order: a digit written against the variable, an unclosed parenthesis,
		// a trailing operator, an unknown function, a doubled point, empty text, a foreign
		// variable, and a logarithm of a negative number.
		for (String bad : new String[] {"2x", "(x+1", "x+", "foo(x)", "1..2", "", "y*2", "log(-1)"}) {
			try {
				f.function(bad, 1);
				fail("accepted " + bad);
			} catch (MathException expected) {
			}
		}
	}

	@Test
	public void bisectInvertsFahrenheitToKelvin() throws MathException {
		ArithmeticF f = new ArithmeticF("(x-273.15)*9/5+32", "x", 1e-11);
		f.setIteration(200);
		Bisect b = new Bisect(f);
		// search finds the x in the range whose formula value equals the first argument. For 32 F
		// this is 273.15 K, and for -40 F it is 233.15 K.
		assertEquals(273.15, b.search(32, -1e9, 1e9), 1e-9);
		assertEquals(233.15, b.search(-40, -1e9, 1e9), 1e-9);
		// The evaluation count stays within the cap set by setIteration.
		assertEquals(true, f.count > 0 && f.count <= 200);
		try {
			b.search(32, 300, 400);   // root outside the range
			fail();
		} catch (MathException expected) {
		}
	}

	@Test
	public void iterationLimitStopsTheSearch() {
		// Five iterations cannot narrow a range 2e9 wide down to the root, so the search throws.
		ArithmeticF f = new ArithmeticF("x*3", "x", 1e-11);
		f.setIteration(5);
		try {
			new Bisect(f).search(1, -1e9, 1e9);
			fail();
		} catch (MathException expected) {
		}
	}
}
