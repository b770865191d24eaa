/*
 * Builds a fresh English-only database before each test through AppDriver.newDb and opens it with
 * AppDriver.db. Tests check what DBase returns against the UnitTexts and UnitInfoTexts sources it
 * was built from. They cover category names and unit ids, attribute values, language tables kept
 * as blobs, the XML parsers' update intervals, a second open connection, and the upgrade from an
 * older version. tearDown closes whichever DBCtrl dbc holds at the end, including the one the
 * upgrade test reopens.
 */
package com.zalnetro.mobile.android.wt.unit.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalnetro.mobile.android.gen.io.XFile;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.sql.DBaseHelper;
import com.zalnetro.mobile.android.wt.unit.AppDriver;
import com.zalnetro.mobile.android.wt.unit.xml.ConvertpadParser;
import com.zalnetro.mobile.android.wt.unit.xml.CurrencyParser;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;
import com.zalnetro.mobile.android.wt.unit.xml.Parser;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The DB built through DBCtrl/DBase as DBInitPanel's setup steps build it, and read back as the app reads it.
@RunWith(RobolectricTestRunner.class)
public class DBaseTest {
	private final Context c = RuntimeEnvironment.getApplication();
	/**
	 * Reassigned by the upgrade test after it closes the first connection.
	 */
	private DBCtrl dbc;

	// DBInitPanel.doSetupProcess steps 0-3 with English only, then the DB opened again as UnitActivity opens it
	@Before
	public void setUp() {
		AppDriver.newDb(null);
		dbc = AppDriver.db();
	}

	@After
	public void tearDown() {
		dbc.closeDB();
	}

	/**
	 * Takes the lines between <tag> and </tag> and splits each on |, without the field checks
	 * UnitTextsTest adds.
	 */
	private static String[][] rows(String text, String tag) {
		String[] lines = XFile.readLines(XString.getTokenizedStrings(text, "\n"), "<" + tag + ">", "</" + tag + ">");
		String[][] rows = new String[lines.length][];
		for (int i = 0; i < lines.length; i++)
			rows[i] = XString._Tokens(lines[i], "|");
		return rows;
	}

	@Test
	public void freshDbHoldsTheCategoriesAndUnitsOfUnitTexts() {
		assertEquals(DBCtrl.DB_VERSION, DBaseHelper.getVersion(c, DBCtrl.DB_NAME));

		String text = new UnitTexts().getText();
		String[][] cats = rows(text, "CATEGORIES");
		assertTrue(cats.length > 0);
		for (String[] cat : cats) {
			int cid = Integer.parseInt(cat[0]);
			// Field 12 is the category name. It must map to the id and back, which needs every
			// name to be unique.
			assertEquals(cat[12], dbc.dBase.cId2cDsc(cid));
			assertEquals(cid, dbc.dBase.cDsc2cId(cat[12]));

			String[][] units = rows(text, "x" + cid);
			int[] want = new int[units.length];
			for (int i = 0; i < units.length; i++)
				want[i] = Integer.parseInt(units[i][0]);
			int[] got = dbc.dBase.getIntFields("x" + cid, "uid", true, "uid");
			// assertArrayEquals compares in order, so the expected ids are sorted to match the
			// ascending ids read back.
			Arrays.sort(want);
			assertArrayEquals("units of " + cid, want, got);
		}

		// a conversion as DestUniP makes it from the rows it reads: v_to = v_from * mult_to / mult_from
		UnitRow m = null, ft = null;
		for (UnitRow r : dbc.dBase.cId2uRows(101, false, "last")) {
			if ("m".equals(r.symbol)) m = r;
			if ("ft".equals(r.symbol)) ft = r;
		}
		assertEquals(0.3048, 1 * m.mult / ft.mult, 1e-12);
	}

	@Test
	public void severalOpenDBasesEachKeepTheirOwnConnection() {
		DBCtrl other = new DBCtrl(c);
		// A second DBCtrl opens its own connection. Closing it afterwards must leave dbc able to
		// query.
		assertTrue(other.openDB());
		assertNotNull(other.dBase.db);
		assertEquals(dbc.dBase.cId2cDsc(101), other.dBase.cId2cDsc(101));
		other.closeDB();
		assertEquals("Length", dbc.dBase.cId2cDsc(101));
	}

	@Test
	public void attributesComeFromUnitInfoTexts() {
		String[][] attrs = rows(new UnitInfoTexts().getText(), "ATTRIBUTES");
		assertTrue(attrs.length > 80);
		for (String[] a : attrs) {
			String want = "emeldj_ahvldhk_qn4".equals(a[0]) ? "f" : a[4];	// set by the setup's last step
			assertEquals(a[0], want, dbc._S(a[0]));
		}
	}

	@Test
	public void languageTablesStoredAsBlobsReadBack() {
		HashMap<String, String> english = LanguageParser.getTable(c, LanguageParser.langString[0]);
		assertNotNull(english);
		// The English table written during setup reads back equal to a fresh parse. No second
		// language was stored, so that blob is null until this test writes one.
		assertEquals(english, DBCtrl.readTableFromDB(dbc.dBase, DBase.BLOB_LANG1));
		assertNull(DBCtrl.readTableFromDB(dbc.dBase, DBase.BLOB_LANG2));

		HashMap<String, String> t = new HashMap<String, String>();
		t.put("k", "v");
		DBCtrl.writeObjectOnDB(dbc.dBase, DBase.BLOB_LANG2, t);
		assertEquals(t, DBCtrl.readTableFromDB(dbc.dBase, DBase.BLOB_LANG2));
	}

	@Test
	public void updateIsNeededOnlyWhenTheIntervalHasPassed() {
		String time = "anflrk_qncocjfja_t";	// currency: every "6h"
		assertTrue(CurrencyParser.isUpdateNeeded(dbc));	// never updated: time 0

		CurrencyParser.setUpdateTime(dbc);
		long now = Long.parseLong(dbc._S(time));
		// setUpdateTime stores the current time in milliseconds, so the stored value must lie
		// within a minute of now.
		assertTrue(Math.abs(System.currentTimeMillis() - now) < 60000);
		assertFalse(Parser.isUpdateNeeded(dbc, time, "xmflzpfkxhqtm_fkrh"));

		// 5 h ago is inside the 6 h interval, and 7 h ago is past it.
		Parser.setUpdateTime(dbc, time, now - 5 * 3600000L);
		assertFalse(CurrencyParser.isUpdateNeeded(dbc));
		Parser.setUpdateTime(dbc, time, now - 7 * 3600000L);
		assertTrue(CurrencyParser.isUpdateNeeded(dbc));

		ConvertpadParser.setUpdateTime(dbc);	// server attributes: every "1s"
		assertFalse(ConvertpadParser.isUpdateNeeded(dbc));
		// Two seconds ago exceeds the 1 s interval.
		Parser.setUpdateTime(dbc, "tmxm_fnxldhal_antm", System.currentTimeMillis() - 2000);
		assertTrue(ConvertpadParser.isUpdateNeeded(dbc));
	}

	@Test
	public void olderDbIsUpgradedKeepingUserSettings() {
		dbc.S_("qordkrrl_gnrldp_tj", "gy");	// mark o: a user setting
		dbc.S_("tmxm_fnxldhal_antm", "5");	// mark x: not restored
		dbc.closeDB();
		// Reopening the file raw and lowering its version makes the next openDB run the upgrade
		// path. The upgraded database keeps the first setting and resets the second to "0".
		android.database.sqlite.SQLiteDatabase raw = c.openOrCreateDatabase(DBCtrl.DB_NAME, 0, null);
		raw.setVersion(3216);
		raw.close();

		dbc = new DBCtrl(c);
		assertTrue(dbc.openDB());
		assertTrue(dbc.dBase.dbWorkStatus);
		assertEquals(DBCtrl.DB_VERSION, DBaseHelper.getVersion(c, DBCtrl.DB_NAME));
		assertEquals("gy", dbc._S("qordkrrl_gnrldp_tj"));
		assertEquals("0", dbc._S("tmxm_fnxldhal_antm"));
		assertEquals("Length", dbc.dBase.cId2cDsc(101));
	}
}
