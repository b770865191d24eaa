/*
 * Checks the two-field compound units. merge joins a major and a minor part into one decimal value
 * in the major unit, and split turns such a value back into two strings. Each class's static
 * toString gives the row text. The ratios used are 12 inches per foot, 16 ounces per pound and 14
 * pounds per stone. The minor part is shown to two decimals, and rounding it up to a whole ratio
 * carries into the major part.
 */
package com.zalnetro.mobile.android.wt.unit.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

// Split / merge / row text of the two-field units.
public class CalcMethodTest {

	private static double merged(CalcMethod m, double v0, double v1) {
		// merge returns a String, so values are compared after a round trip through its text.
		return Double.parseDouble(m.merge(v0, v1));
	}

	@Test
	public void feetInchesMergeSplitAndRowText() {
		CalcMethod m = new CalcMethod_FeetInches();
		assertEquals(5.0 + 11.0 / 12, merged(m, 5, 11), 1e-12);
		assertArrayEquals(new String[] { "5", "11" }, m.split(5.0 + 11.0 / 12));
		assertArrayEquals(new String[] { "5", "11.99" }, m.split(merged(m, 5, 11.99)));
		assertEquals("5 ft 11 in", CalcMethod_FeetInches.toString(5.0 + 11.0 / 12));
		assertEquals("5 ft 11.99 in", CalcMethod_FeetInches.toString(merged(m, 5, 11.99)));
		// 14 m is 45.9317 ft, and 0.9317 × 12 gives 11.18 in.
		assertEquals("45 ft 11.18 in", CalcMethod_FeetInches.toString(14 / 0.3048));
	}

	@Test
	public void minorPartRoundingUpCarriesToMajor() {
		CalcMethod m = new CalcMethod_FeetInches();
		// 11.999 in rounds to 12.00, which carries to give 6 ft 0 in. In the same way, 15.999 oz
		// becomes 2 lb 0 oz.
		assertEquals("6 ft 0 in", CalcMethod_FeetInches.toString(merged(m, 5, 11.999)));
		assertArrayEquals(new String[] { "6", "0" }, m.split(merged(m, 5, 11.9999999)));
		assertEquals("2 lb 0 oz", CalcMethod_PoundOunce.toString(merged(new CalcMethod_PoundOunce(), 1, 15.999)));
	}

	@Test
	public void negativeValuesKeepTheirSign() {
		CalcMethod m = new CalcMethod_FeetInches();
		String[] f = m.split(-(5.0 + 11.0 / 12));
		assertArrayEquals(new String[] { "-5", "-11" }, f);
		assertEquals(-(5.0 + 11.0 / 12), merged(m, Double.parseDouble(f[0]), Double.parseDouble(f[1])), 1e-12);
		// With no whole foot, split keeps the sign on the minor part, while the row text puts it
		// on the major part as -0 ft 6 in.
		assertArrayEquals(new String[] { "0", "-6" }, m.split(-0.5));
		assertEquals("-0 ft 6 in", CalcMethod_FeetInches.toString(-0.5));
	}

	@Test
	public void poundOunceAndStonePoundUseTheirRatios() {
		CalcMethod po = new CalcMethod_PoundOunce();
		assertEquals(2.5, merged(po, 2, 8), 1e-12);
		assertArrayEquals(new String[] { "2", "8" }, po.split(2.5));
		assertEquals("2 lb 8 oz", CalcMethod_PoundOunce.toString(2.5));

		CalcMethod sp = new CalcMethod_StonePound();
		assertEquals(11.5, merged(sp, 11, 7), 1e-12);
		assertArrayEquals(new String[] { "11", "7" }, sp.split(11.5));
		assertEquals("11 st 7 lb", CalcMethod_StonePound.toString(11.5));
	}
}
