/*
 * Loads language tables from the app context with LanguageParser.getTable, and an unknown name
 * falls back to the English table. Each table in langString must have exactly English's keys and
 * give every language name the value English gives. It must also map the key whose English value
 * is "English" to its own language name. Key sets are compared through toString, so a failure
 * prints the differing keys.
 */
package com.zalnetro.mobile.android.wt.unit.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageParserTest {
	@Test
	public void readsTheEnglishTableAndFallsBackToItForAnUnknownName() {
		HashMap<String, String> t = LanguageParser.getTable(RuntimeEnvironment.getApplication(), LanguageParser.langString[0]);
		assertEquals("English", t.get("ejmeqqkskayzfq_uaa"));
		assertEquals(t, LanguageParser.getTable(RuntimeEnvironment.getApplication(), "no such language"));
	}

	@Test
	public void everyTableHasEnglishKeysTheSameLanguageNamesAndItsOwnName() {
		String[] names = LanguageParser.langString;
		HashMap<String, String> en = LanguageParser.getTable(RuntimeEnvironment.getApplication(), names[0]);
		HashSet<String> distinct = new HashSet<String>();
		for (String n : names) distinct.add(en.get(n));
		// English names must be distinct, or two languages would show the same name.
		assertEquals(names.length, distinct.size());
		for (int i = 0; i < names.length; i++) {
			HashMap<String, String> t = LanguageParser.getTable(RuntimeEnvironment.getApplication(), names[i]);
			assertNotNull(names[i], t);
			HashSet<String> missing = new HashSet<String>(en.keySet());
			missing.removeAll(t.keySet());
			HashSet<String> extra = new HashSet<String>(t.keySet());
			extra.removeAll(en.keySet());
			assertEquals("keys missing from table " + i, "[]", missing.toString());
			assertEquals("keys only in table " + i, "[]", extra.toString());
			for (String n : names) assertEquals("table " + i, en.get(n), t.get(n));
			assertEquals("table " + i, t.get(names[i]), t.get("ejmeqqkskayzfq_uaa"));
		}
	}
}
