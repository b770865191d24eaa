/*
 * Checks token splitting and swapping between period and comma decimal marks.
 */
package com.zalnetro.mobile.android.gen.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XStringTest {
	@Test
	public void tokenizesDataLinesKeepingEmptyEnds() {
		// Leading and trailing separators yield empty tokens rather than being dropped.
		assertArrayEquals(new String[] {"", "101", "m", ""}, XString.getTokenizedStrings("|101|m|", "|"));
		assertArrayEquals(new String[] {"a b"}, XString.getTokenizedStrings("a b", "|"));
		// Token indexes start at 1: index 2 of "101|m|1.0" is "m", and index 3 of "101|m" does not
		// exist, so it gives null.
		assertEquals("m", XString.getTokenizedString("101|m|1.0", "|", 2));
		assertEquals(null, XString.getTokenizedString("101|m", "|", 3));
	}

	@Test
	public void changesDecimalNotation() {
		assertEquals("1,5", XString.period2comma("1.5"));
		assertEquals("1.5", XString.comma2period("1,5"));
	}
}
