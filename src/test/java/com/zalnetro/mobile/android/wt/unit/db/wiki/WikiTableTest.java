/*
 * The WikiTable code is the first language plus 100 times the second. getAddr's first argument
 * picks which of the two is used, and a category with no article gives null. With 99 as the second
 * part, both choices give the first language's address.
 */
package com.zalnetro.mobile.android.wt.unit.db.wiki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WikiTableTest {
	@Test
	public void codeSelectsTheLanguageAndMissingArticlesGiveNull() {
		WikiTable t = new WikiTable(0 + 100 * 2);		// English, then language 2 (W02)
		assertEquals("en.wikipedia.org/wiki/Unit_of_length", t.getAddr(0, 101));
		assertEquals("zh.wikipedia.org/wiki/\u957f\u5ea6", t.getAddr(1, 101));
		assertNull(t.getAddr(0, 113));		// no table has time zones
	}

	@Test
	public void withoutSecondLanguageBothCodesUseTheFirst() {
		WikiTable t = new WikiTable(8 + 100 * 99);		// W08 only
		assertEquals(t.getAddr(0, 108), t.getAddr(1, 108));
		assertEquals("de.wikipedia.org/wiki/Temperatur", t.getAddr(0, 108));
	}
}
