package com.zalnetro.mobile.android.wt.unit.xml;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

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
}
