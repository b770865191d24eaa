/*
 * Drives the steam-table screen end to end under Robolectric: each test starts UnitActivity on a
 * fresh database, collects the six PrptItem rows and keeps the DestSteamP panel they share. Values
 * go in only through the calculator dialog opened from a row's value field, and results are read
 * back from the rows' text fields. Tests tick the two given rows, press Calculate, then check what
 * is computed, refused, hidden or restored after the activity is rebuilt. Every helper reaches the
 * screen through dp, so start() must have run first.
 */
package com.zalnetro.mobile.android.wt.steam;

import static com.zalnetro.mobile.android.wt.unit.AppDriver.dialogRoot;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.find;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.idle;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.newDb;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.pickCategory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnetro.mobile.android.wt.unit.UnitActivity;
import com.zalnetro.mobile.android.wt.unit.calc.CalcBasicP;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// The steam-table screen (category 400) run through UnitActivity/MainPanel: inputs by the calculator, Calculate, More.
@RunWith(RobolectricTestRunner.class)
public class SteamJobTest {
	/**
	 * Replaced by start(), so after a restart inside a test this points at the second activity.
	 */
	private ActivityController<UnitActivity> ac;
	/**
	 * Stale after the activity is destroyed until start() sets it again; item() and all buttons
	 * are reached through it.
	 */
	private DestSteamP dp;

	// a DB built as DBInitPanel builds it, with the steam category (400) as the current one
	@Before
	public void setUp() {
		newDb("Steam table");
		start();
	}

	@After
	public void tearDown() {
		// After a restart this destroys the second activity; the first was already destroyed
		// inside the test.
		ac.pause().stop().destroy();
	}

	private void start() {
		ac = Robolectric.buildActivity(UnitActivity.class).setup();
		idle();
		List<PrptItem> items = new ArrayList<>();
		// All six rows are expected to belong to one panel, so the first row's dp stands for all
		// of them.
		find(ac.get().getWindow().getDecorView(), PrptItem.class, items);
		assertEquals(6, items.size());
		dp = items.get(0).dp;
	}

	private PrptItem item(char sym) {
		for (PrptItem it : dp.items) if (it.getSymbol() == sym) return it;
		// A missing symbol fails the test with that char instead of returning null.
		throw new AssertionError(sym);
	}

	private double value(char sym) {
		// An empty field throws NumberFormatException, so only call this on rows that hold a
		// number.
		return Double.parseDouble(item(sym).valueTF.getText().toString());
	}

	private static void near(double want, double got) {
		// The tolerance is 0.5% of the expected value, e.g. want 1279.1 accepts 1272.7 to 1285.5;
		// a want of zero demands an exact match.
		assertEquals(want, got, Math.abs(want) * 0.005);
	}

	private void click(View v) {
		v.performClick();
		idle();
	}

	// the unit-system list: 0 British, 1 SI (kcal), 2 SI (Joule)
	private void system(int n) {
		click(dp.emsBT);
		// Position n doubles as the item id.
		find(dialogRoot(), XListView.class).getListView().performItemClick(null, n, n);
		idle();
	}

	// taps the row's value field, types x into the calculator and presses its OK
	private void enter(char sym, String x) {
		click(item(sym).valueTF);
		View root = dialogRoot();
		find(root, CalcBasicP.class).inputET.setText(x);
		idle();
		List<Button> bts = new ArrayList<>();
		find(root, Button.class, bts);
		// The calculator's OK is found by matching the label of the panel's Calculate button, so
		// both must carry the same text; other dialog buttons are left alone.
		for (Button b : bts)
			if (b.getText().toString().equals(dp.calcBT.getText().toString())) click(b);
		// The row must show the typed number within a relative 1e-9.
		assertEquals(Double.parseDouble(x), value(sym), 1e-9 * Math.abs(Double.parseDouble(x)));
	}

	// the stored state (UnitInfoTexts' default) is saturated; a tap on "Saturated" turns that off
	private void unsaturated() {
		assertTrue(dp.satCB.isChecked());
		click(dp.satCB);
		assertFalse(item('q').getState());
	}

	@Test
	public void superheatedStateInBritishUnitsRefusesAThirdBoxAndSurvivesARestart() {
		system(0);
		unsaturated();
		assertTrue(item('p').getState());
		// Ticking t beside the already ticked p makes (p, t) the given pair.
		click(item('t').getCheckbox());
		enter('p', "100");
		enter('t', "500");

		click(item('h').getCheckbox());	// a third box
		assertFalse(item('h').getState());
		assertTrue(item('p').getState() && item('t').getState());

		// Computes h, s and v from the given pair.
		click(dp.calcBT);
		near(1279.1, value('h'));
		near(1.7085, value('s'));
		near(5.587, value('v'));
		assertEquals("Btu/lb", item('h').getUnitContext());
		assertEquals(View.VISIBLE, dp.moreBT.getVisibility());

		ac.pause().stop().destroy();	// MainPanel saves the panel's state
		start();
		assertFalse(dp.satCB.isChecked());
		assertEquals("psia", item('p').getUnitContext());
		assertTrue(item('p').getState() && item('t').getState() && !item('h').getState());
		assertEquals(100, value('p'), 1e-9);
		near(1279.1, value('h'));
	}

	// MainPanel saves the panel being left when another category is picked
	@Test
	public void pickingAnotherCategorySavesTheSteamState() {
		unsaturated();
		pickCategory(ac.get(), "Length");
		// The saved attribute string must begin with "f,", matching the unticked Saturated box.
		assertTrue(ac.get()._DBC().dBase._AttrS("kfjvw_pdlfgk_maets").startsWith("f,"));
	}

	@Test
	public void saturatedAt212FGivesAtmosphericPressureAndLiquidAndVapourValuesUnderMore() {
		system(0);
		unsaturated();
		click(dp.satCB);
		assertTrue(item('q').getState());
		assertFalse(item('p').getState());
		// Once saturated, the q row is ticked and holds 100.
		assertEquals(100.0, value('q'), 1e-9);
		assertEquals(View.GONE, item('h').getVisibility());
		click(item('t').getCheckbox());
		enter('t', "212");
		click(dp.calcBT);
		near(14.696, value('p'));
		near(1150.5, value('h'));

		click(dp.moreBT);
		StExtView ext = find(dialogRoot(), StExtView.class);
		assertNotNull(ext);
		HashMap<String, Double> rows = new HashMap<>();
		List<TextView> tvs = new ArrayList<>();
		find(ext, TextView.class, tvs);
		for (TextView tv : tvs) {
			String s = tv.getText().toString();
			// Rows read as a name, then " [ ", then the rest; the number is whatever follows the
			// last colon, and text without " [ " or starting with it, such as the heading, is
			// skipped.
			int k = s.indexOf(" [ ");
			if (k > 0) rows.put(s.substring(0, k), Double.parseDouble(s.substring(s.lastIndexOf(':') + 1).trim()));
		}
		assertEquals("Saturated", tvs.get(0).getText().toString());
		near(180.17, rows.get("Specific enthalpy (Liquid)"));
		near(1150.5, rows.get("Specific enthalpy (Vapor)"));
		near(0.3121, rows.get("Specific entropy (Liquid)"));
		near(1.7568, rows.get("Specific entropy (Vapor)"));
		near(0.01672, rows.get("Specific volume (Liquid)"));
		near(26.80, rows.get("Specific volume (Vapor)"));
		near(59.81, rows.get("Density (Liquid)"));
		near(180.12, rows.get("Specific internal energy (Liquid)"));	// h - pv
		near(1077.6, rows.get("Specific internal energy (Vapor)"));
	}

	// DestSteamP refuses a pair outside IFC-67 (t above 1472 F) as it refuses any failed run: the other rows
	// are emptied, More is hidden, the pair stays
	@Test
	public void aPairOutsideTheRangeIsRefusedAndNothingElseComputed() {
		system(0);
		unsaturated();
		click(item('t').getCheckbox());
		enter('p', "100");
		enter('t', "500");
		click(dp.calcBT);
		near(1279.1, value('h'));
		// 2000 F lies beyond the 1472 F limit, so this second run fails.
		enter('t', "2000");
		click(dp.calcBT);
		for (char sym : new char[] { 'h', 's', 'v' })
			assertEquals("", item(sym).valueTF.getText().toString());
		assertEquals(View.GONE, dp.moreBT.getVisibility());
		assertEquals(100, value('p'), 1e-9);
		assertEquals(2000, value('t'), 1e-9);
	}

	@Test
	public void siJouleSystemGivesTheSameState() {
		system(2);
		assertEquals("kPa", item('p').getUnitContext());
		assertEquals("kJ/kg", item('h').getUnitContext());
		assertEquals("K", item('t').getUnitContext());	// UnitInfo's SI (Joule) column for temperature
		unsaturated();
		click(item('t').getCheckbox());
		enter('p', "689.4757");	// 100 psia
		enter('t', "533.15");	// 500 F
		click(dp.calcBT);
		// Standard factors: 1 Btu/lb = 2.326 kJ/kg, 1 Btu/(lb F) = 4.1868 kJ/(kg K), 1 ft3/lb =
		// 0.062427961 m3/kg.
		near(1279.1 * 2.326, value('h'));
		near(1.7085 * 4.1868, value('s'));
		near(5.587 * 0.062427961, value('v'));	// m3/kg

		// Going back to British units must show the original inputs again, within 1e-4.
		system(0);
		assertEquals(100, value('p'), 1e-4);
		assertEquals(500, value('t'), 1e-4);
		near(1279.1, value('h'));
	}
}
