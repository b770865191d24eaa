/*
 * Drives user-defined units and categories end to end under Robolectric. setUp starts
 * UnitActivity. A test opens UserDefinedActivity from it, then starts the AppContextHost editor
 * from that, and fills rows on the editor's panel. It then saves or is refused. Each finished
 * child's result goes back to its starter with giveBack, innermost first, before the test checks
 * conversions on the main screen's DestUniP. The database helpers open their own DBCtrl and close
 * it in finally. tearDown finishes whichever main activity is current and resets the static
 * DIC.nJubSok, so one test's launch count cannot leak into the next.
 */
package com.zalnetro.mobile.android.wt.unit;

import static com.zalnetro.mobile.android.wt.unit.AppDriver.clickableWith;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.db;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.find;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.idle;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.joinWorkers;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.openMenu;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.pickCategory;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.save;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.io.XPreferences;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.UnitRow;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// User-defined units and categories, reached through the real UnitActivity and its menu row "user defined".
@RunWith(RobolectricTestRunner.class)
public class UserDefinedJobTest {
	/**
	 * Application context, used only by the launch-threshold test to write the "njs" preference
	 * before a new UnitActivity reads it.
	 */
	private final Context c = RuntimeEnvironment.getApplication();
	/**
	 * Main activity from setUp. The locale and threshold tests finish it and assign a new one,
	 * which tearDown then finishes.
	 */
	private UnitActivity ua;

	@Before
	public void setUp() {
		ua = start(null);
		idle();
	}

	@After
	public void tearDown() {
		ua.finish();
		DIC.nJubSok = 0; // a static: later tests start below the licence thresholds
	}

	// ---- helpers ----

	private static void tap(View v) {
		// Dispatches a real down/up pair with one timestamp at (1, 1), inside the view, rather
		// than calling performClick, so any touch listener on the view sees the whole gesture.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	// typing: the field has the focus, as ValueField only takes a value typed while focused
	private static void type(TextView field, String text) {
		field.requestFocus();
		field.setText(text);
	}

	// main menu row "user defined" -> UserDefinedActivity (request 4)
	private UserDefinedActivity openUserDefined() {
		return openMenu(ua, 3, UserDefinedActivity.class);
	}

	// hands the finished child's result back to its starter
	private static void giveBack(Activity from, Activity child) {
		// Robolectric records started activities but delivers no results itself. This checks the
		// child has finished and takes the starter's next recorded start-for-result, consuming it,
		// so nested calls must come innermost first. It then passes the child's result code and
		// intent to receiveResult, which calls the starter's onActivityResult.
		assertTrue(child.isFinishing());
		Intent req = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).receiveResult(req, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	// the panel's "add unit" button, then the new row typed in
	private static void addRow(UserEditPanel p, String symbol, String factor) {
		// After the click, lastIndex - 1 is used as the new row's slot in symbMults. Symbol is
		// typed before factor, each through type so the field holds focus.
		p.addBT.performClick();
		type(p.symbMults[p.lastIndex - 1].symbTF, symbol);
		type(p.symbMults[p.lastIndex - 1].multTF, factor);
	}

	// value shown for unit `to` when `value` is entered in unit `from` on the main screen
	private double convert(String from, double value, String to) {
		// Selects `from` as the source by its visible index, puts the value in valueTF,
		// recalculates and reads the computed value of `to`. An absent or hidden unit gives index
		// -1, and get(-1) throws, so the test fails instead of comparing a wrong number.
		DestUniP d = ua.mainP.destUniP;
		d.commandPerformed(index(d, from));
		d.valueTF.setText(String.valueOf(value));
		d.doCalc();
		return d.itemInfV.get(index(d, to)).getValue();
	}

	private static int index(DestUniP d, String unit) {
		// Only visible items count, and labels[0] must match exactly, bullet prefix included. The
		// first match wins.
		for (int i = 0; i < d.itemInfV.size(); i++)
			if (d.itemV.get(i).getVisibility() == View.VISIBLE && unit.equals(d.itemInfV.get(i).labels[0])) return i;
		return -1;
	}

	private int[] userCategories() {
		DBCtrl d = db();
		// The finally closes the connection even when the query throws. The refusal test expects a
		// zero-length result here.
		try {
			return d.dBase.gId2cIds("z", true, "cid");
		} finally {
			d.closeDB();
		}
	}

	private UnitRow[] unitRows(int cId) {
		DBCtrl d = db();
		// Same open-and-close pattern as userCategories. The refusal test calls it with category
		// 101 to scan the saved rows.
		try {
			return d.dBase.cId2uRows(cId, true, "last");
		} finally {
			d.closeDB();
		}
	}

	private static String latestAlertMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when the latest dialog is not an AlertDialog, so the assertEquals comparing it
		// fails with a message instead of a ClassCastException.
		return d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage().toString() : null;
	}

	// ---- jobs ----

	@Test
	public void smootAddedToLengthByAFactorConverts() {
		pickCategory(ua, "Length");
		UserDefinedActivity ud = openUserDefined();
		tap(ud.userCtrlP.builtinCat);
		AppContextHost h = start(ud, AppContextHost.class);
		// Tapping builtinCat under Length yields a UserEditRefoPanel, and under Temperature a
		// UserEditRefxPanel. The cast fails the test if the editor differs.
		UserEditRefoPanel p = (UserEditRefoPanel) h.editP;
		addRow(p, "smoot", String.valueOf(1 / 1.7018)); // smoots per metre, the reference unit shown
		h.onBackPressed(); // changed: asks cancel / save
		// Presses the dialog button whose text is the string the host gives for that key, then
		// lets the save finish before results are passed back.
		clickableWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(), h._SC()._L("fboglqxlaulssyi_tm")).performClick();
		idle();
		giveBack(ud, h);
		assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());
		ud.onBackPressed();
		giveBack(ua, ud);
		assertEquals(Activity.RESULT_OK, shadowOf(ud).getResultCode());

		assertTrue(index(ua.mainP.destUniP, "\u2022 smoot") >= 0);
		// The factor 1/1.7018 is per metre, so 1 smoot gives 1 / (1/1.7018) = 1.7018 m. Likewise
		// 170.18 m gives 170.18 × (1/1.7018) = 100 smoots.
		assertEquals(1.7018, convert("\u2022 smoot", 1, "meter"), 1e-9);
		assertEquals(100, convert("meter", 170.18, "\u2022 smoot"), 1e-9);
	}

	@Test
	public void formulaUnitAddedToTemperatureConvertsBothWays() {
		pickCategory(ua, "Temperature");
		UserDefinedActivity ud = openUserDefined();
		tap(ud.userCtrlP.builtinCat);
		AppContextHost h = start(ud, AppContextHost.class);
		UserEditRefxPanel p = (UserEditRefxPanel) h.editP;
		addRow(p, "R\u00e9aumur", "(x-273.15)*0.8"); // x = kelvin
		save(h);
		giveBack(ud, h);
		ud.onBackPressed();
		giveBack(ua, ud);

		// 100 °C is 373.15 K, and (373.15 - 273.15) × 0.8 = 80. The next two lines need the
		// formula solved for x: 80 Ré gives 80 / 0.8 + 273.15 = 373.15 K, and -32 Ré gives -40 °C,
		// which is also -40 °F.
		assertEquals(80, convert("Celsius", 100, "\u2022 R\u00e9aumur"), 1e-9);
		assertEquals(373.15, convert("\u2022 R\u00e9aumur", 80, "kelvin"), 1e-6);
		assertEquals(-40, convert("\u2022 R\u00e9aumur", -32, "Fahrenheit"), 1e-6);
	}

	@Test
	public void userCategoryIsListedConvertsAndDeletingRemovesIt() {
		UserDefinedActivity ud = openUserDefined();
		ud.userCtrlP.newImgBT.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // by factors
		idle();
		AppContextHost h = start(ud, AppContextHost.class);
		UserEditRefxPanel p = (UserEditRefxPanel) h.editP;
		// The category name is required; the refusal test saves without one.
		type(p.categoryTF, "Paper");
		addRow(p, "sheet", "1");
		// With sheet at 1 and ream at 0.002, 1 ream converts to 1 × 1 / 0.002 = 500 sheets.
		addRow(p, "ream", "0.002");
		save(h);
		giveBack(ud, h);
		// The new category is the first entry of the list, shown with the bullet prefix.
		assertEquals("\u2022 Paper", ud.userCtrlP.userCtrlCats[0].dscTV.getText().toString());
		ud.onBackPressed();
		giveBack(ua, ud);

		// Once the result is passed back, the main screen's category names include the new
		// category.
		assertTrue(Arrays.asList(ua.mainP.symbols1).contains("\u2022 Paper"));
		pickCategory(ua, "\u2022 Paper");
		assertEquals(500, convert("ream", 1, "sheet"), 1e-9);

		ud = openUserDefined();
		// clearV on the category's row asks for confirmation. The positive button deletes the
		// category, leaving an empty list.
		tap(ud.userCtrlP.userCtrlCats[0].clearV);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, ud.userCtrlP.userCtrlCats.length);
		ud.onBackPressed();
		giveBack(ua, ud);
		assertEquals(Activity.RESULT_OK, shadowOf(ud).getResultCode());
		// After the deletion and the returned result, the main screen no longer offers the
		// category.
		assertFalse(Arrays.asList(ua.mainP.symbols1).contains("\u2022 Paper"));
	}

	// where the locale writes a decimal comma, the factor is typed with one
	@Test
	public void underCommaNotationAFactorWithADecimalCommaIsSaved() {
		Locale was = Locale.getDefault();
		// The default locale is set before UnitActivity is restarted, so the new activity starts
		// under comma notation.
		Locale.setDefault(Locale.GERMANY);
		try {
			ua.finish();
			ua = start("Length");
			idle();
			UserDefinedActivity ud = openUserDefined();
			tap(ud.userCtrlP.builtinCat);
			AppContextHost h = start(ud, AppContextHost.class);
			// 0,5876 is the smoot factor 1/1.7018 written with a decimal comma.
			addRow((UserEditRefoPanel) h.editP, "smoot", "0,5876");
			h.onBackPressed(); // changed: asks cancel / save
			clickableWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(), h._SC()._L("fboglqxlaulssyi_tm")).performClick();
			idle();
			// RESULT_OK shows the comma-written factor was accepted; a refused factor leaves the
			// host open.
			assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());
		} finally {
			Locale.setDefault(was);
			// Inf.commaNotation is a static. Recomputing it after restoring the locale keeps the
			// German setting from reaching later tests.
			Inf.commaNotation = Inf.isCommaNotation();
		}
	}

	@Test
	public void emptyNameOrMalformedFactorIsRefusedAndNothingSaved() {
		UserDefinedActivity ud = openUserDefined();
		ud.userCtrlP.newImgBT.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		AppContextHost h = start(ud, AppContextHost.class);
		// No name is typed into categoryTF, so the save must be refused even though both rows are
		// valid.
		UserEditRefxPanel x = (UserEditRefxPanel) h.editP;
		addRow(x, "sheet", "1");
		addRow(x, "ream", "0.002");
		save(h);
		assertFalse(h.isFinishing());
		// The host stays open, its alert shows the message for that key, and no user category was
		// stored.
		assertEquals(h._SC()._L("axc_vr_kupycnbfuvs"), latestAlertMessage());
		assertEquals(0, userCategories().length);

		pickCategory(ua, "Length");
		ud = openUserDefined();
		tap(ud.userCtrlP.builtinCat);
		h = start(ud, AppContextHost.class);
		UserEditRefoPanel o = (UserEditRefoPanel) h.editP;
		// Two decimal points make the factor malformed. The save is refused with a different
		// message, and no Length row gains the user prefix.
		addRow(o, "smoot", "1.70.18");
		save(h);
		assertFalse(h.isFinishing());
		assertEquals(h._SC()._L("dhyjtvwwvqvwxkbuws"), latestAlertMessage());
		for (UnitRow r : unitRows(101))
			assertFalse(r.description, Inf.hasUserPrefix(r.description));
	}

	// past 37 launches, UserEditRefoPanel.init()'s worker finds the stored SHA-1 value (default "0.0") unlike the APK's:
	// it starts UnlicensedNoticeActivity for request 9; once the notice is closed, that result ends the host
	@Test
	public void pastTheLaunchThresholdTheEditorOpensItsLicenceNoticeWhichEndsTheApp() throws InterruptedException {
		XPreferences.setLongPreference(c, "njs", 38);
		ua.finish();
		ua = Robolectric.buildActivity(UnitActivity.class).setup().get(); // reads "njs" into DIC.nJubSok
		idle();
		assertEquals(38, DIC.nJubSok);
		pickCategory(ua, "Length");
		UserDefinedActivity ud = openUserDefined();
		tap(ud.userCtrlP.builtinCat);
		AppContextHost h = start(ud, AppContextHost.class);
		assertTrue(h.editP instanceof UserEditRefoPanel);
		// Waits for the editor's init worker so that its start-for-result is recorded before it is
		// peeked.
		joinWorkers();
		assertEquals(9, shadowOf(h).peekNextStartedActivityForResult().requestCode);
		UnlicensedNoticeActivity n = start(h, UnlicensedNoticeActivity.class);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "ConvertPad Plus"
		idle();
		assertEquals(7, shadowOf(n).getNextStartedActivityForResult().requestCode); // the market page (taken off the list)
		find(n.getWindow().getDecorView(), ImageButton.class).performClick(); // shown once the dialog is gone
		giveBack(h, n);
		// The notice's result, given back to the host, makes the host finish.
		assertTrue(h.isFinishing());
	}
}
