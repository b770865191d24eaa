/*
 * Checks two main-screen panels with the app started on a named category. One is the time-zone
 * rows under a frozen Joda clock; the other is the comparison rows after a system is picked on
 * each side. DateTimeUtils pins the current instant so the expected clock times are exact, and
 * tearDown restores the system clock after each test. The text and pick helpers work through
 * AppDriver.find, on the row views and on the chooser dialog.
 */
package com.zalnetro.mobile.android.wt.unit;

import static com.zalnetro.mobile.android.wt.unit.AppDriver.find;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.idle;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnetro.mobile.android.wt.unit.db.UnitTexts;
import com.zalnetro.mobile.android.wt.unit.db.table.ConversionTable;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListButton;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListEntity;

import java.util.ArrayList;
import java.util.stream.IntStream;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Time zones (113) and a comparison table (UnitTexts.CompareIds) on the main screen.
@RunWith(RobolectricTestRunner.class)
public class TimeCompareJobTest {

	@After
	public void tearDown() {
		// Without this, the fixed instant would stay in force for later tests in the same JVM,
		// since the Joda clock is static.
		DateTimeUtils.setCurrentMillisSystem();
	}

	private static String text(View v, int i) {
		// Takes the i-th TextView that AppDriver.find collects under v; an index past the last one
		// throws and fails the test.
		return find(v, TextView.class, new ArrayList<TextView>()).get(i).getText().toString();
	}

	@Test
	public void zoneRowsShowTheirLocalTimeAndALongPressMakesTheReference() {
		DateTimeUtils.setCurrentMillisFixed(1705320000000L);	// 2024-01-15 12:00 UTC
		UnitActivity a = start("Time zone");
		DestTimeP p = a.mainP.destTimeP;
		String[][] want = {	// zone, area, "HH:mm:ss", date
			{ "London", "Europe", "12:00:00", "2024-01-15" },
			{ "Paris", "Europe", "13:00:00", "2024-01-15" },
			{ "New_York", "America", "07:00:00", "2024-01-15" },
			{ "Los_Angeles", "America", "04:00:00", "2024-01-15" },
			{ "Seoul", "Asia", "21:00:00", "2024-01-15" },
			{ "Tokyo", "Asia", "21:00:00", "2024-01-15" },
			{ "Shanghai", "Asia", "20:00:00", "2024-01-15" },
			{ "Sydney", "Australia", "23:00:00", "2024-01-15" },	// summer time
		};
		int seoul = -1;
		for (String[] w : want) {
			// Linear search for the row whose first label is the zone; a zone that is absent runs
			// past the end and fails with an index error.
			int i = 0;
			while (!w[0].equals(p.itemV.get(i).getEntityTimeI().labels[0])) i++;
			String[] shown = p.itemV.get(i).getEntityTimeI().labels;
			// labels holds the zone at 0, the time at 1, the area at 2 and the date at 3, so the
			// expected text is rebuilt in that order, with the zone name as the failure message.
			// For example, Paris shows 13:00:00 for the fixed 12:00 UTC instant, one hour ahead.
			assertEquals(w[0], w[1] + " " + w[2] + " " + w[3], shown[2] + " " + shown[1] + " " + shown[3]);
			// The row's second TextView shows the time on its own.
			assertEquals(w[2], text(p.itemV.get(i), 1));
			if (w[0].equals("Seoul")) seoul = i;
		}
		// Before any press, the first row is the reference.
		assertTrue(p.itemV.get(0).getEntityTimeI().host);

		// The long press goes to the row's first TextView.
		find(p.itemV.get(seoul), TextView.class, new ArrayList<TextView>()).get(0).performLongClick();	// a long press makes the reference
		assertTrue(p.itemV.get(seoul).getEntityTimeI().host);
		// entityTB[0] carries the new reference as well.
		assertEquals("Seoul", p.entityTB[0].entityTime.getEntityTimeI().labels[0]);
	}

	// opens a side's list and picks a system by its name
	private static void pick(DestCmpP p, int side, String name) {
		// side selects the XListButton in header order, 0 then 1; its click opens a list dialog,
		// which is read back as the latest dialog.
		find(p.header, XListButton.class, new ArrayList<XListButton>()).get(side).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = find(d.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()).get(0);
		// Every row whose getLang1 equals name is clicked; if none match, nothing is picked.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (name.equals(((XListEntity) lv.getAdapter().getItem(i)).getLang1()))
				lv.performItemClick(null, i, i);
		// Runs the posted work so the panel reflects the choice before the caller asserts.
		idle();
	}

	@Test
	public void comparisonRowsLineUpTheTwoPickedSystems() {
		UnitActivity a = start("Shoe size");
		int catId = a.mainP.catId;
		// Guards that the started category is one of UnitTexts.CompareIds.
		assertTrue(IntStream.of(UnitTexts.CompareIds).anyMatch(id -> id == catId));
		DestCmpP p = a.mainP.destCmpP;
		pick(p, 0, "UK");
		pick(p, 1, "US women");

		// Expected columns come from ConversionTable for the same category and the same two system
		// names.
		String[] uk = ConversionTable.getValues(catId, "UK"), us = ConversionTable.getValues(catId, "US women");
		int shown = 0;
		// Rows that are not VISIBLE are skipped, and the k-th visible row must show uk[k] in its
		// first text and us[k] in its second. If UK has 10 values, exactly 10 rows must be
		// visible.
		for (EntityCmp e : p.itemV)
			if (e.getVisibility() == View.VISIBLE) {
				assertEquals(uk[shown], text(e, 0));
				assertEquals(us[shown], text(e, 1));
				shown++;
			}
		// Equal counts mean no row is visible beyond the table's values.
		assertEquals(uk.length, shown);
	}
}
