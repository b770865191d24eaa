/*
 * form(width, decimals, value) chooses between fixed and E notation. Patterns, currency grouping
 * and rounding away floating tails are checked separately.
 */
package com.zalnetro.mobile.android.gen.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XFormatTest {

	@Test
	public void formFollowsWidthAndDecimals() {
		assertEquals("1234.5", XFormat.form(18, 10, 1234.5));
		// 0.1 + 0.2 is 0.30000000000000004 in doubles, and it prints as 0.3.
		assertEquals("0.3", XFormat.form(18, 10, 0.1 + 0.2));
		assertEquals("3.1416", XFormat.form(11, 4, Math.PI));
		assertEquals("-40", XFormat.form(11, 4, -40.0));
		// With width 13, the 9 integer digits and the point leave room for only 3 decimals.
		assertEquals("123456789.123", XFormat.form(13, 5, 123456789.1234567));  // decimals cut to fit the width
		assertEquals("0.0000254", XFormat.form(18, 10, 2.54e-5));
		assertEquals("1.5E-20", XFormat.form(18, 10, 1.5e-20));                 // too small for fixed
		assertEquals("1E15", XFormat.form(11, 4, 1e15));                        // too wide for fixed
		assertEquals("1.23456789E-8", XFormat.form(18, 10, 1.23456789e-8));      // fixed would show too few digits
		assertEquals("0.05", XFormat.form(11, 4, 0.05));
	}

	@Test
	public void patternsCurrencyAndRounding() {
		assertEquals("      3.1416", new XFormat("%12.4f").form(Math.PI));
		assertEquals("1,234,567.12", XFormat.getCurrencyForm(1234567.1234, 2));
		double marker = -1.43893227523423E08;   // DestUniP's invalid-result marker survives rounding
		// Rounding to 8 digits turns 299.99999999997 into 300.0.
		assertArrayEquals(new double[] {300.0, marker}, XFormat.truncate(new double[] {299.99999999997, marker}, 8), 0);
		assertEquals(0.3, XMath.removeTail(0.30000000000000004, 8), 0);
	}
}
