/*
 * Reads the built-in unit text once and fails on any row that would not load. section enforces the
 * field count and non-empty fields. categories checks GROUPS and CATEGORIES and their
 * cross-references, and units checks one x<cid> table, keyed by description. The tests then check
 * visible categories have units, formula categories use x, real conversion factors, currency codes
 * with USD as reference, one frequency unit and valid time zone ids. Each units call reparses its
 * section.
 */
package com.zalnetro.mobile.android.wt.unit.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalnetro.mobile.android.gen.io.XFile;
import com.zalnetro.mobile.android.gen.lang.XString;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

// Parses UnitTexts the way DBase.makeDBTables does and checks what DBase and the screens rely on.
public class UnitTextsTest {
	/**
	 * Split into lines once, when the class loads; every section call searches these lines.
	 */
	private static final String[] LINES = XString.getTokenizedStrings(new UnitTexts().getText(), "\n");

	// the rows of a section, split as DBase splits them, each with the field count DBase reads and no empty field
	private static String[][] section(String tag, int fields) {
		String[] lines = XFile.readLines(LINES, "<" + tag + ">", "</" + tag + ">");
		String[][] rows = new String[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			rows[i] = XString._Tokens(lines[i], "|");
			// The field counts are 6 for GROUPS, 13 for CATEGORIES and 18 for unit tables. A short
			// row or an empty field fails with the line in the message.
			assertEquals(tag + ": " + lines[i], fields, rows[i].length);
			for (String t : rows[i]) assertFalse(tag + ": " + lines[i], t.isEmpty());
		}
		return rows;
	}

	// cid -> category row, checked as insertCategory parses it
	private static Map<Integer, String[]> categories() {
		HashSet<String> gids = new HashSet<String>();
		for (String[] g : section("GROUPS", 6)) {
			// These parse calls only prove the fields are integers; a NumberFormatException fails
			// the test.
			Integer.parseInt(g[1]);
			Integer.parseInt(g[4]);
			gids.add(g[0]);
		}
		Map<Integer, String[]> cats = new LinkedHashMap<Integer, String[]>();
		HashSet<String> names = new HashSet<String>();
		for (String[] c : section("CATEGORIES", 13)) {
			int cid = Integer.parseInt(c[0]);
			// Built-in ids stay in 100..999, and each category must name a known group.
			assertTrue("built-in cids have 3 digits: " + cid, cid >= 100 && cid < 1000);
			assertTrue("group of " + cid, gids.contains(c[1]));
			Integer.parseInt(c[2]);
			Integer.parseInt(c[4]);
			Integer.parseInt(c[10]);
			Integer.parseInt(c[11]);
			// Names must be unique, since a name is looked up to one id. They must also be free of
			// the bullet that marks user-defined names.
			assertTrue("unique name " + c[12], names.add(c[12]) && c[12].indexOf('\u2022') < 0);
			cats.put(cid, c);
		}
		return cats;
	}

	// description -> unit row of x<cid>, checked as insertUnit parses it
	private static Map<String, String[]> units(int cid) {
		Map<String, String[]> units = new HashMap<String, String[]>();
		HashSet<Integer> uids = new HashSet<Integer>();
		for (String[] u : section("x" + cid, 18)) {
			assertTrue("unique uid in x" + cid, uids.add(Integer.parseInt(u[0])));
			for (int i : new int[] {1, 2, 4, 5, 6}) Integer.parseInt(u[i]);
			// Field 3 is hexadecimal and fields 11 to 15 are decimal. Field 15, the mult, must not
			// be zero because conversions divide by it.
			Integer.parseInt(u[3], 16);
			for (int i = 11; i <= 15; i++) Double.parseDouble(u[i]);
			assertTrue("mult of " + u[17], Double.parseDouble(u[15]) != 0);
			// put returns the previous row, so a second row with the same description fails.
			assertTrue("unique description in x" + cid, units.put(u[17], u) == null);
		}
		return units;
	}

	private static double mult(int cid, String description) {
		return Double.parseDouble(units(cid).get(description)[15]);
	}

	@Test
	public void everySectionParsesAsDBaseReadsIt() {
		Map<Integer, String[]> cats = categories();
		// The user categories section is empty.
		assertEquals(0, section("uCATEGORIES", 13).length);
		for (Map.Entry<Integer, String[]> e : cats.entrySet()) {
			int cid = e.getKey();
			Map<String, String[]> units = units(cid);
			// DestSteamP and DestCmpP read no unit table; every other visible one needs a unit, or cId2uRows never returns
			boolean ownScreen = cid == 400 || XString.isContained(cid, UnitTexts.CompareIds);
			if ("1".equals(e.getValue()[2]) && !ownScreen) assertFalse("units of " + cid, units.isEmpty());
			// For formula categories, marked "a" in field 3, field 8 must contain x.
			if ("a".equals(e.getValue()[3]))
				for (String[] u : units.values()) assertTrue("formula in x: " + u[8], u[8].contains("x"));
		}
		for (int cid : new int[] {101, 102, 103, 104, 106, 108, 111, 113, 400, 805, 970})
			assertTrue("category " + cid, cats.containsKey(cid));
		for (int cid : new int[] {108, 111, 970}) assertEquals("a", cats.get(cid)[3]);
		for (int cid : UnitTexts.CompareIds) assertTrue("compare category " + cid, cats.containsKey(cid));
	}

	@Test
	public void lengthAndMassHaveTheCompoundUnitsAndRealFactors() {
		assertEquals(0.3048, mult(101, "meter") / mult(101, "foot"), 1e-12);
		assertEquals(mult(101, "foot"), mult(101, "foot / inch"), 0);
		assertEquals(0.45359237, mult(102, "kilogram") / mult(102, "pound"), 1e-12);
		assertEquals(mult(102, "pound"), mult(102, "pound / ounce"), 0);
		// The stone / pound row's mult is one fourteenth of the pound's, so its value is counted
		// in stones.
		assertEquals(14, mult(102, "pound") / mult(102, "stone / pound"), 1e-9);
	}

	@Test
	public void currencyRowsCanBeMatchedByARateUpdate() {
		Map<String, String[]> byCode = new HashMap<String, String[]>();
		for (String[] u : units(106).values()) {
			// Rows are keyed by the three-letter code in field 16. Each row has "1" in field 1 and
			// a zero flag.
			assertTrue("ISO code " + u[16], u[16].matches("[A-Z]{3}"));
			assertEquals("invId of " + u[16], "1", u[1]);
			assertEquals("no flag for " + u[16], 0, Integer.parseInt(u[3], 16));
			byCode.put(u[16], u);
		}
		assertTrue(byCode.size() >= 30);
		for (String code : new String[] {"USD", "EUR", "KRW", "JPY", "GBP", "CNY", "CAD", "AUD", "CHF", "IDR"})
			assertNotNull(code, byCode.get(code));
		// uid 1 (forced on by setUnitOnMin) is the reference: rates are per 1 USD
		assertEquals("1", byCode.get("USD")[0]);
		assertEquals(1.0, Double.parseDouble(byCode.get("USD")[15]), 0);
	}

	@Test
	public void wavelengthUnitsAndTimeZonesFollowTheirScreens() {
		int frequencies = 0;
		for (String[] u : units(805).values()) if (Integer.parseInt(u[0]) > 18) frequencies++;
		// UnitDestCalc copies the value between two uid > 18 units, so there is exactly one
		assertEquals(1, frequencies);
		for (String[] u : units(113).values())
			assertTrue("zone id " + u[17], java.util.TimeZone.getTimeZone(u[17]).getID().equals(u[17]));
	}
}
