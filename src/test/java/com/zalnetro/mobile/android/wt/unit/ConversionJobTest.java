/*
 * Tests unit conversion on the main screen's DestUniP, starting each test from a fresh DB with
 * Length (category 101) current. A row becomes the input unit when its body is long-pressed. A
 * value is entered by tapping the input field, which opens a calculator dialog, typing keys into
 * it and pressing the OK button found by its translated label; every visible row then shows the
 * converted value. Rows are looked up by their first label among visible rows only, and their
 * values are read by parsing the row's text. pickCategory switches categories through the category
 * list and re-reads the panel before any further step.
 */
package com.zalnetro.mobile.android.wt.unit;

import static com.zalnetro.mobile.android.wt.unit.AppDriver.find;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.idle;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnetro.mobile.android.wt.unit.calc.CalcBasicHeader;
import com.zalnetro.mobile.android.wt.unit.calc.CalcBasicP;
import com.zalnetro.mobile.android.wt.unit.calc.CalcBasicP2;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.UnitRow;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Unit conversion through UnitActivity / MainPanel / DestUniP and its calculators (CalcBasicP, CalcBasicP2).
@RunWith(RobolectricTestRunner.class)
public class ConversionJobTest {
	/**
	 * Built by AppDriver.start on the fresh DB.
	 */
	private UnitActivity a;
	/**
	 * Re-read after every category pick, so row and value lookups go to the panel that MainPanel
	 * holds at that moment.
	 */
	private DestUniP p;

	// a fresh English DB (as DBInitPanel sets it up) with Length as the current category
	@Before
	public void setUp() {
		a = start("Length");
		p = a.mainP.destUniP;
		// Confirms that the DB setup made Length current.
		assertEquals(101, p.catId);
	}

	private EntityUni row(String description) {
		// Only VISIBLE rows count, so a hidden row with a matching label is skipped; a label not
		// found throws AssertionError naming it.
		for (EntityUni e : p.itemV)
			if (e.getVisibility() == View.VISIBLE && description.equals(e.getEntityUniI().labels[0])) return e;
		throw new AssertionError(description);
	}

	// a real long press on the row (its body's OnLongClickListener)
	private static void longPress(EntityUni e) {
		// Child 0 is the row's body; a long press that no listener handles returns false and fails
		// the test.
		assertTrue(e.getChildAt(0).performLongClick());
	}

	// the category button's list, the row showing name
	private void pickCategory(String name, int catId) {
		AppDriver.pickCategory(a, name);
		p = a.mainP.destUniP;
		assertEquals(catId, p.catId);
	}

	// enters keys in the single-field calculator of the input unit and presses OK
	private void enter(String keys) {
		CalcBasicHeader calc = openCalculator();
		// Single-field units only; the two-field units open CalcBasicP2 and are filled directly
		// instead of through enter().
		assertTrue(calc instanceof CalcBasicP);
		type(calc, keys);
		ok(calc);
	}

	// taps the value field and returns the calculator shown in the dialog
	private CalcBasicHeader openCalculator() {
		p.valueTF.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The first CalcBasicHeader in the latest dialog, or null when that dialog holds none.
		return find(d.getWindow().getDecorView(), CalcBasicHeader.class);
	}

	private static void type(CalcBasicHeader calc, String keys) {
		// Each character is widened to its char code and used as a view id, so "2×(3+4)" clicks
		// the views with ids '2', '×', '(' and so on; a key with no such view gives null and a
		// NullPointerException.
		for (char k : keys.toCharArray()) calc.findViewById(k).performClick();
	}

	private TextView button(CalcBasicHeader calc, String key) {
		// An exact text match against the label that _L gives for key, in layout order; returns
		// null when no TextView shows it, and callers then fail with a NullPointerException.
		for (TextView t : find(calc, TextView.class, new ArrayList<TextView>()))
			if (t.getText().toString().equals(a._SC()._L(key))) return t;
		return null;
	}

	private void ok(CalcBasicHeader calc) {
		TextView ok = button(calc, "toyy_nry_tnwiczdvm");
		// OK is enabled only while the expression parses, as the malformed-input test shows.
		assertTrue(ok.isEnabled());
		ok.performClick();
		idle();   // the dialog's dismiss listener
	}

	private static double num(EntityUni e) {
		// Only plain numbers parse; compound texts such as "45 ft 11.18 in" are compared as text.
		return Double.parseDouble(e.valueTF.getText().toString());
	}

	@Test
	public void typedExpressionConvertsToEveryUnitAndComesBackAsLastInput() {
		longPress(row("meter"));             // makes it the input unit
		CalcBasicHeader calc = openCalculator();
		assertTrue(calc instanceof CalcBasicP);
		// Before any typing, the field holds the last input value, 1.0 on a fresh DB.
		assertEquals("1.0", ((CalcBasicP) calc).inputET.getText().toString());
		type(calc, "2×(3+4)");             // replaces the selected last input
		// The × key is stored as the ASCII operator *, and 2*(3+4) evaluates to 14.
		assertEquals("2*(3+4)", ((CalcBasicP) calc).inputET.getText().toString());
		assertEquals("14", calc.resultTV.getText().toString());
		ok(calc);

		assertEquals("14", p.valueTF.getText().toString());
		DBCtrl dbc = a._DBC();
		// The units of category 101 read straight from the DB, so the loop checks every unit it
		// returns and not only the rows picked out by hand.
		UnitRow[] units = dbc.dBase.cId2uRows(101, false, dbc._S("uegk_dvdlx_eldf_2d"));
		assertTrue(units.length > 5);
		for (UnitRow u : units)
			if (!"foot / inch".equals(u.description))
				assertEquals(u.description, 14 * u.mult, num(row(u.description)), Math.max(14 * u.mult * 1e-6, 1e-6));  // shown to 6 decimals
		assertEquals(45.93, num(row("foot")), 0.005);
		// 45.9318 ft is 45 ft plus 0.9318 × 12 ≈ 11.18 in.
		assertEquals("45 ft 11.18 in", row("foot / inch").valueTF.getText().toString());

		calc = openCalculator();
		// Reopening the calculator shows the stored expression and its result, not only the
		// converted number.
		assertEquals("2*(3+4)", ((CalcBasicP) calc).inputET.getText().toString());
		assertEquals("14", calc.resultTV.getText().toString());
	}

	@Test
	public void malformedExpressionLeavesOkDisabledAndNothingConverted() {
		// Captured before typing, to show afterwards that nothing was converted.
		String before = row("foot").valueTF.getText().toString();
		CalcBasicHeader calc = openCalculator();
		type(calc, "2×(3+");
		// An unfinished expression gives an empty result.
		assertEquals("", calc.resultTV.getText().toString());
		assertFalse(button(calc, "toyy_nry_tnwiczdvm").isEnabled());
		type(calc, "4)");
		assertTrue(button(calc, "toyy_nry_tnwiczdvm").isEnabled());
		// A trailing operator makes the expression unparsable again.
		type(calc, "÷");
		assertFalse(button(calc, "toyy_nry_tnwiczdvm").isEnabled());

		// The other button, found by its label key, closes the dialog without converting, so foot
		// keeps its text.
		button(calc, "otobdkcfreamqnrjtm").performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(before, row("foot").valueTF.getText().toString());
	}

	@Test
	public void feetAndInchesInputGoesThroughTheTwoFieldCalculator() {
		longPress(row("foot / inch"));       // makes it the input unit
		CalcBasicHeader calc = openCalculator();
		// Two fields in order: feet, then inches.
		assertTrue(calc instanceof CalcBasicP2);
		((CalcBasicP2) calc).inputETs[0].setText("5");
		((CalcBasicP2) calc).inputETs[1].setText("11");
		ok(calc);

		// 5 ft 11 in is 71 in, and 71 × 0.0254 = 1.8034 m.
		assertEquals(1.8034, num(row("meter")), 1e-9);
		assertEquals("5 ft 11 in", row("foot / inch").valueTF.getText().toString());
		assertEquals(71, num(row("inch")), 1e-6);
	}

	@Test
	public void longPressOnARowMakesItTheInputUnitAndOnAValueCopiesIt() {
		longPress(row("meter"));
		enter("2");
		// The entered number is kept while its unit changes: 2 ft = 0.6096 m = 24 in.
		longPress(row("foot"));              // the entered 2 is now in feet
		assertEquals(2, num(row("foot")), 0);
		assertEquals(0.6096, num(row("meter")), 1e-9);
		assertEquals(24, num(row("inch")), 1e-9);
		assertTrue(row("foot").getEntityUniI().host && !row("meter").getEntityUniI().host);

		// A long press on a value copies its text to the clipboard and shows it in a toast.
		assertTrue(row("meter").valueTF.performLongClick());
		ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("0.6096", cm.getText().toString());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("0.6096"));
		assertTrue(p.valueTF.performLongClick());   // the input value itself
		assertEquals("2", cm.getText().toString());
	}

	@Test
	public void temperatureConvertsThroughItsFormulasBothWays() {
		pickCategory("Temperature", 108);
		longPress(row("Celsius"));
		enter("100");
		// 100 °C gives 212 °F, 373.15 K and 671.67 °R, values that need an offset as well as a
		// factor.
		assertEquals(212, num(row("Fahrenheit")), 1e-6);
		assertEquals(373.15, num(row("kelvin")), 1e-6);
		assertEquals(671.67, num(row("Rankine")), 1e-6);

		longPress(row("Fahrenheit"));
		enter("32");
		// The reverse way: 32 °F is 0 °C and 273.15 K.
		assertEquals(0, num(row("Celsius")), 1e-6);
		assertEquals(273.15, num(row("kelvin")), 1e-6);
	}

	@Test
	public void reciprocalFuelUnitAndCircleFormulasGiveTheRightValues() {
		pickCategory("Fuel economy", 111);
		longPress(row("liters per 100 km"));
		enter("5");
		// 5 L/100 km is 100 / 5 = 20 km/L, and the two mpg values follow the same reciprocal form.
		assertEquals(20, num(row("kilometers per liter")), 1e-6);
		assertEquals(47.04291667, num(row("miles per gallon (US)")), 1e-4);
		assertEquals(56.49618727, num(row("miles per gallon (UK)")), 1e-4);

		pickCategory("Circle", 970);
		longPress(row("area"));
		enter("100");
		// An area of 100 gives r = √(100/π) ≈ 5.6419.
		double r = Math.sqrt(100 / Math.PI);
		assertEquals(r, num(row("radius")), 1e-6);
		assertEquals(2 * r, num(row("diameter")), 1e-6);
		assertEquals(2 * Math.PI * r, num(row("circumference")), 1e-6);
	}

	@Test
	public void stoneAndPoundInputConvertsAndShowsStonesAndPounds() {
		pickCategory("Mass", 102);
		longPress(row("stone / pound"));
		CalcBasicHeader calc = openCalculator();
		assertTrue(calc instanceof CalcBasicP2);
		((CalcBasicP2) calc).inputETs[0].setText("11");
		((CalcBasicP2) calc).inputETs[1].setText("6");
		ok(calc);

		// 11 st 6 lb = 11 × 14 + 6 = 160 lb.
		assertEquals(160, num(row("pound")), 1e-6);
		assertEquals(72.574779, num(row("kilogram")), 1e-6);   // 160 × 0.45359237
		assertEquals("11 st 6 lb", row("stone / pound").valueTF.getText().toString());
		// 160 lb exactly, so 0 oz remain.
		assertEquals("160 lb 0 oz", row("pound / ounce").valueTF.getText().toString());
	}

	@Test
	public void wavelengthConvertsToItsFrequency() {
		pickCategory("Wavelength / frequency", 805);
		longPress(row("nanometer"));
		enter("500");
		assertEquals(5.99584916e14, num(row("hertz")), 1e8);   // c / 500 nm, shown to 7 figures
		// 500 nm is 0.5 µm.
		assertEquals(0.5, num(row("micrometer")), 1e-9);
	}
}
