package com.zalnetro.mobile.android.wt.unit;

import static com.zalnetro.mobile.android.wt.unit.AppDriver.clickableWith;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.db;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.find;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.idle;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.pickCategory;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.save;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.serveStandIn;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.start;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.texts;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.views;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.FingerSelector;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XCheckBox;
import com.zalnetro.mobile.android.gen.io.XPreferences;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.dialogs.CancelSaveDialog;
import com.zalnetro.mobile.android.wt.unit.misc.AboutDialog;
import com.zalnetro.mobile.android.wt.unit.misc.ErrReportView;
import com.zalnetro.mobile.android.wt.unit.misc.ThemeColorView;
import com.zalnetro.mobile.android.wt.unit.xml.CurrencyParser;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

// Category / unit preferences and settings, reached through the real UnitActivity and its menu.
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
	/**
	 * The application context, used for language tables and preferences read outside any activity.
	 */
	private final Context c = RuntimeEnvironment.getApplication();
	private UnitActivity ua;
	private Intent request; // what UnitActivity last started

	@Before
	public void setUp() {
		// With null, no category is made current.
		ua = start(null);
		idle();
	}

	@After
	public void tearDown() {
		ua.finish();
		// Resets the Joda clock that the time-zone test fixes, so later tests see real time again.
		DateTimeUtils.setCurrentMillisSystem();
	}

	// ---- helpers ----

	private static View content(Dialog d) {
		return d.getWindow().getDecorView();
	}

	// AppDriver.openMenu, the request kept for giveBack
	private <T extends Activity> T openMenu(int row, Class<T> cls) {
		T a = AppDriver.openMenu(ua, row, cls);
		// AppDriver.start only peeked at the start request; taking it here removes it, so the next
		// openMenu sees its own request and not this one.
		request = shadowOf(ua).getNextStartedActivityForResult().intent;
		return a;
	}

	// hands the finished activity's result back to UnitActivity
	private void giveBack(Activity a) throws InterruptedException {
		// Runs the main looper for up to 10 s until the activity is finishing; one that never
		// finishes fails the assert inside waitFor.
		waitFor(a::isFinishing);
		ShadowActivity sa = shadowOf(a);
		// The result is delivered under the original request, so UnitActivity's onActivityResult
		// runs with the code and intent the activity set.
		shadowOf(ua).receiveResult(request, sa.getResultCode(), sa.getResultIntent());
		idle();
	}

	private static void tap(FingerSelector fs) {
		// The first view with a click listener inside the finger box, in layout order, stands for
		// a tap on the selector; the tests expect each tap to move a setting by one choice, as
		// their comments note.
		views(fs.getFingerBox(), View::hasOnClickListeners).get(0).performClick();
		idle();
	}

	// ---- jobs ----

	@Test
	public void hidingACategoryRemovesItFromTheListAndCancelKeepsIt() throws Exception {
		PrefCategoriesActivity pa = openMenu(0, PrefCategoriesActivity.class);
		// The first category group; its first two check boxes name the categories used below.
		PrefCategoryPanel group = pa.prefCatsP.prefCatPanels[0];
		String hidden = group.checkers[0].getTextView().getText().toString().trim();
		String kept = group.checkers[1].getTextView().getText().toString().trim();
		// Both must be listed before anything changes, so that the later checks show a change.
		assertTrue(Arrays.asList(ua.mainP.symbols1).containsAll(Arrays.asList(hidden, kept)));

		group.checkers[0].performClick();
		save(pa);
		giveBack(pa);
		assertFalse(Arrays.asList(ua.mainP.symbols1).contains(hidden));

		pa = openMenu(0, PrefCategoriesActivity.class);
		pa.prefCatsP.prefCatPanels[0].checkers[1].performClick();
		// Backing out with an unsaved change brings up CancelSaveDialog, and choosing cancel drops
		// the untick of the second category.
		pa.onBackPressed();
		CancelSaveDialog q = (CancelSaveDialog) ShadowDialog.getLatestDialog();
		clickableWith(content(q), ua._SC()._L(Inf.S_CANCEL)).performClick();
		giveBack(pa);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pa).getResultCode());
		assertTrue(Arrays.asList(ua.mainP.symbols1).contains(kept));
	}

	@Test
	public void hidingAUnitRemovesItsRow() throws Exception {
		PrefUnitsActivity pa = openMenu(1, PrefUnitsActivity.class);
		PrefUnitP units = pa.prefUnitsP.xUnitsP;
		int k = 0;
		while (!units.checkers[k].isChecked()) k++;
		// The box text can hold several lines; only the first, trimmed, is the description the
		// main panel shows.
		String dsc = units.checkers[k].getTextView().getText().toString().split("\n")[0].trim();
		assertTrue(texts(ua.mainP).contains(dsc));

		units.checkers[k].performClick();
		save(pa);
		giveBack(pa);
		assertFalse(texts(ua.mainP).contains(dsc));
	}

	// the Time zone panel's shown rows as "zone time"
	private List<String> zoneRows() {
		List<String> out = new ArrayList<>();
		for (EntityTime e : ua.mainP.destTimeP.itemV)
			if (e.getVisibility() == View.VISIBLE) out.add(e.getEntityTimeI().labels[0] + " " + e.getEntityTimeI().labels[1]);
		return out;
	}

	// opens the Time zone unit preferences, a panel a region, and taps the check boxes of zones
	private PrefUnitsActivity tapZones(String... zones) {
		PrefUnitsActivity pa = openMenu(1, PrefUnitsActivity.class);
		List<String> titles = new ArrayList<>(), ticked = new ArrayList<>();
		int boxes = 0;
		for (PrefUnitP p : pa.prefUnitsP.timeZonesP) {
			titles.add(p.titleCB.getTextView().getText().toString());
			for (XCheckBox cb : p.checkers) {
				boxes++;
				String zone = cb.getTextView().getText().toString();
				// isChecked is read before the click, so ticked holds the state as it was before
				// this call's taps.
				if (cb.isChecked()) ticked.add(zone);
				if (Arrays.asList(zones).contains(zone)) cb.performClick();
			}
		}
		// The region titles and the box count guard against an empty or partial zone list.
		assertTrue(titles.containsAll(Arrays.asList("America", "Asia", "Europe")) && boxes > 500);
		// Eight boxes are ticked on entry in both calls: the default eight first, then the same
		// count after Berlin was added and Tokyo removed.
		assertEquals(8, ticked.size());
		return pa;
	}

	@Test
	public void zonesTickedInTheirRegionsAreTheTimeZoneRows() throws Exception {
		// Fixes the Joda clock at 12:00 UTC so the shown times are exact: Tokyo reads 21:00, New
		// York 07:00 and Berlin 13:00.
		DateTimeUtils.setCurrentMillisFixed(1705320000000L); // 2024-01-15 12:00 UTC
		pickCategory(ua, "Time zone");
		List<String> all = zoneRows();
		assertTrue(all.containsAll(Arrays.asList("Tokyo 21:00:00", "New_York 07:00:00")));

		PrefUnitsActivity pa = tapZones("Europe/Berlin", "Asia/Tokyo");
		save(pa);
		giveBack(pa);
		List<String> rows = zoneRows(), rest = new ArrayList<>(all);
		// remove both checks that Berlin is listed and drops it; the rest must equal the earlier
		// rows without Tokyo, in the same order, since List.equals compares by position.
		assertTrue(rows.remove("Berlin 13:00:00"));
		rest.remove("Tokyo 21:00:00");
		assertEquals(rest, rows);

		// Ticks Tokyo again, then backs out and cancels; the rows must still show Berlin in place
		// of Tokyo.
		pa = tapZones("Asia/Tokyo");
		pa.onBackPressed();
		clickableWith(content(ShadowDialog.getLatestDialog()), ua._SC()._L(Inf.S_CANCEL)).performClick();
		giveBack(pa);
		rows = zoneRows();
		assertTrue(rows.remove("Berlin 13:00:00"));
		assertEquals(rest, rows);
	}

	@Test
	public void languagesChangeTheMainScreensTexts() throws Exception {
		String key = "mzor__z_ywkfmstlim"; // the caption over the category button
		String english = ua._SC()._L(key);
		assertTrue(texts(ua.mainP).contains(english));
		// The category button shows one text while only one language is active.
		assertEquals(1, texts(ua.mainP.categoryBT).size());
		pickLanguages(1, 1); // language 1: langString[1]; language 2: langString[0]

		String chinese = LanguageParser.getTable(c, LanguageParser.langString[1]).get(key);
		assertNotEquals(english, chinese);
		assertTrue(texts(ua.mainP).contains(chinese));
		assertEquals(2, texts(ua.mainP.categoryBT).size()); // a line for the second language
		// The second language's table is now the English one.
		assertEquals(LanguageParser.getTable(c, LanguageParser.langString[0]), ua._SC().SO.langT2);

		pickLanguages(0, 9); // English, then Deutsch (langString[8]) under it
		ua.mainP.categoryBT.performClick();
		ListView cats = find(content(ShadowDialog.getLatestDialog()), ListView.class);
		int row = 0;
		while (!texts(cats.getAdapter().getView(row, null, cats)).contains("Length")) row++;
		// A list row shows the second-language name indented by three spaces; after the pick, the
		// button shows it without the indent.
		assertEquals(Arrays.asList("Length", "   L\u00e4nge"), texts(cats.getAdapter().getView(row, null, cats)));
		cats.performItemClick(null, row, row);
		idle();
		assertEquals(Arrays.asList("Length", "L\u00e4nge"), texts(ua.mainP.categoryBT));
	}

	// picks row l1 of the first and row l2 of the second language list in settings and saves
	private void pickLanguages(int l1, int l2) throws InterruptedException {
		HostActivity h = openMenu(2, HostActivity.class);
		ShareCtrl sc = h._SC();
		// The two setting rows are found by the current-language text of these keys.
		String[] titles = { "shooizuzqpta__eojr", "jyr_pijfjlmie___lr" };
		int[] rows = { l1, l2 };
		for (int i = 0; i < 2; i++) {
			clickableWith(h.settingPanel, sc._L(titles[i])).performClick();
			ListView list = find(content(ShadowDialog.getLatestDialog()), ListView.class);
			// The row is passed as both position and id to the dialog's list.
			list.performItemClick(null, rows[i], rows[i]);
			idle();
		}
		// Saving and handing the result back lets UnitActivity take up the new languages.
		save(h);
		giveBack(h);
	}

	@Test
	public void fontSizeAndTwoLineRowsApplyOnReturn() throws Exception {
		assertTrue(ua.mainP.destUniP.isEntitySingleLine);
		// Inf.F1_TEXT is a static field read before and after, so the comparison sees whatever the
		// settings change writes into it.
		float rowText = Inf.F1_TEXT;
		HostActivity h = openMenu(2, HostActivity.class);
		tap(h.settingPanel.fingerSelectors.elementAt(0));
		View fsv = content(ShadowDialog.getLatestDialog());
		List<SeekBar> seekers = new ArrayList<>();
		find(fsv, SeekBar.class, seekers);
		// The second seek bar is set to 9; the stored preference must then read 9 (-1 when
		// missing) and the row text size must differ.
		seekers.get(1).setProgress(9);
		clickableWith(fsv, h._SC()._L("toyy_nry_tnwiczdvm")).performClick();
		tap(h.settingPanel.fingerSelectors.elementAt(1)); // one line -> two lines
		save(h);
		giveBack(h);

		assertEquals(9, XPreferences.getIntPreference(c, "ahvkdgiols_fjklgid", -1));
		// A float comparison with a 0.01 margin.
		assertNotEquals(rowText, Inf.F1_TEXT, 0.01f);
		assertFalse(ua.mainP.destUniP.isEntitySingleLine);
	}

	@Test
	public void backupTextRestores() throws Exception {
		DBCtrl d = db();
		// A marker value; it must appear in the backup text and come back after the restore.
		d.S_("qordkrrl_gnrldp_tj", "yg");
		HostActivity h = openMenu(2, HostActivity.class);
		// Selector 11 starts a chooser whose wrapped intent carries the backup as EXTRA_TEXT; the
		// wait runs the looper until that start request appears.
		tap(h.settingPanel.fingerSelectors.elementAt(11));
		waitFor(() -> shadowOf(h).peekNextStartedActivityForResult() != null);
		Intent chooser = shadowOf(h).getNextStartedActivityForResult().intent;
		String backup = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(backup, backup.contains("yg"));
		// Returning RESULT_OK from the chooser brings up an alert whose title is the text of the
		// key checked below.
		shadowOf(h).receiveResult(chooser, Activity.RESULT_OK, null);
		idle();
		String ok = h._SC()._L("zqln_hitmufvtw_k_v");
		assertEquals(ok, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

		// Overwrites the marker so the restore has something to undo.
		d.S_("qordkrrl_gnrldp_tj", "ww");
		tap(h.settingPanel.fingerSelectors.elementAt(12));
		AlertDialog restore = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText editor = find(content(restore), EditText.class);
		assertTrue(editor.requestFocus());	// the backup text is typed or pasted in
		editor.setText(backup);
		restore.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// restoreNo above 0, together with a new latest dialog, marks the restore as done.
		waitFor(() -> h.settingPanel.restoreNo > 0 && ShadowDialog.getLatestDialog() != restore);
		assertEquals("yg", d._S("qordkrrl_gnrldp_tj").trim());

		h.onBackPressed();
		giveBack(h);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(h).getResultCode());
		// The result code is RESULT_CANCELED, yet the result intent carries RESTORE2DB set to
		// true.
		assertTrue(shadowOf(h).getResultIntent().getBooleanExtra(Inf.RESTORE2DB, false));
		// This connection was opened before the settings screen and stayed open across it.
		d.closeDB();
	}

	@Test
	public void backWithoutChangesReturnsCanceledWithExtras() throws Exception {
		HostActivity h = openMenu(2, HostActivity.class);
		MainPanel main = ua.mainP;
		h.onBackPressed();
		giveBack(h);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(h).getResultCode());
		// The result intent is present and has extras even when nothing changed.
		assertNotNull(shadowOf(h).getResultIntent().getExtras());
		assertFalse(ua.isFinishing());
		// The same MainPanel instance is kept, so backing out without changes did not rebuild the
		// main screen.
		assertTrue(ua.mainP == main && main.symbols1.length > 0);
	}

	// ---- settings choices, backup after a DB rebuild, local units, entries ----

	// the unit rows the main screen shows, in order
	private List<String> unitLabels() {
		DestUniP d = ua.mainP.destUniP;
		List<String> out = new ArrayList<>();
		// itemInfV and itemV are paired by index, and a row counts only when its view is VISIBLE.
		for (int i = 0; i < d.itemInfV.size(); i++)
			if (d.itemV.get(i).getVisibility() == View.VISIBLE) out.add(d.itemInfV.get(i).labels[0]);
		return out;
	}

	private static List<String> sorted(List<String> l) {
		List<String> s = new ArrayList<>(l);
		// A null comparator sorts in natural String order.
		s.sort(null);
		return s;
	}

	private String attr(String key) {
		DBCtrl d = db();
		try {
			// Each call opens its own DBCtrl, so it reads what is stored at that moment; finally
			// closes it even when _S throws.
			return d._S(key).trim();
		} finally {
			d.closeDB();
		}
	}

	@Test
	public void colourOrderingAndVibrationAreStoredAndApplied() throws Exception {
		List<String> cats = new ArrayList<>(Arrays.asList(ua.mainP.symbols1));
		List<String> units = unitLabels();
		// Text colours of the first two rows before the colour setting changes.
		int[] colours = { ua.mainP.destUniP.itemV.get(0).valueTF.getCurrentTextColor(), ua.mainP.destUniP.itemV.get(1).valueTF.getCurrentTextColor() };
		assertFalse(ua._SC().SO.vibOn);
		HostActivity h = openMenu(2, HostActivity.class);
		Vector<FingerSelector> fs = h.settingPanel.fingerSelectors;
		tap(fs.elementAt(2));	// colours ww -> wy
		tap(fs.elementAt(4));	// categories by id -> by name
		tap(fs.elementAt(5));	// units by name -> by id
		tap(fs.elementAt(14));	// vibration off -> on
		save(h);
		giveBack(h);

		// Each attribute must hold the value its setting moved to, read through fresh DB
		// connections.
		assertEquals(Arrays.asList("wy", "seq_n", "uid", "on"), Arrays.asList(attr("qordkrrl_gnrldp_tj"),
				attr("alxj_wjdeh_ehlsek2"), attr("akssus_wjswldml_ak"), attr("dhflqnfl_rhdfyd_dm")));
		// The first row keeps its colour while the second changes.
		assertEquals(colours[0], ua.mainP.destUniP.itemV.get(0).valueTF.getCurrentTextColor());
		assertNotEquals(colours[1], ua.mainP.destUniP.itemV.get(1).valueTF.getCurrentTextColor());
		assertNotEquals(cats, Arrays.asList(ua.mainP.symbols1));
		// The new category order is the old list sorted by name, and it differs from the old
		// order.
		assertEquals(sorted(cats), Arrays.asList(ua.mainP.symbols1));
		pickCategory(ua, "Length");
		assertNotEquals(units, unitLabels());
		// The same units in a new order.
		assertEquals(sorted(units), sorted(unitLabels()));
		assertTrue(ua._SC().SO.vibOn);
	}

	@Test
	public void currencyChoicesAndThemeAreStoredAndApplied() throws Exception {
		// The last update was 8 h ago: past a 6 h interval, so the update button shows, but within
		// 12 h, so it must hide after the interval change.
		CurrencyParser.setUpdateTime(ua._DBC(), System.currentTimeMillis() - 8 * 3600_000L); // due at 6 h, not at 12 h
		pickCategory(ua, "Currency");
		assertEquals(View.VISIBLE, find(ua.mainP.destCurP.body, XButton.class).getVisibility());
		assertEquals(View.VISIBLE, ua.mainP.destCurP.itemV.get(0).flagIV.getVisibility());
		HostActivity h = openMenu(2, HostActivity.class);
		tap(h.settingPanel.fingerSelectors.elementAt(8));	// every 6 h -> 12 h
		tap(h.settingPanel.fingerSelectors.elementAt(10));	// flags shown -> hidden
		save(h);
		giveBack(h);
		assertEquals(Arrays.asList("12h", "false"), Arrays.asList(attr("xmflzpfkxhqtm_fkrh"), attr("dkvkxh_tktm_xpzhfk")));
		assertEquals(View.GONE, find(ua.mainP.destCurP.body, XButton.class).getVisibility());
		assertEquals(View.GONE, ua.mainP.destCurP.itemV.get(0).flagIV.getVisibility());

		MainPanel main = ua.mainP;
		h = openMenu(2, HostActivity.class);
		tap(h.settingPanel.fingerSelectors.elementAt(9));	// source mm -> mc
		tap(h.settingPanel.fingerSelectors.elementAt(13));	// the theme grid
		// The fourth clickable view in the theme grid.
		views(find(content(ShadowDialog.getLatestDialog()), ThemeColorView.class), View::hasOnClickListeners).get(3).performClick();
		save(h);
		giveBack(h);
		// The stored source, theme index 3 and the third attribute, each read through a fresh
		// connection.
		assertEquals(Arrays.asList("mc", "3", "0"), Arrays.asList(attr("dhstnsgks_rhdfurdl"), attr("cudlv_slelcdk_jhvs"), attr("anflrk_qncocjfja_t")));
		assertTrue(main != ua.mainP); // the theme rebuilds the main screen
		assertEquals(View.VISIBLE, find(ua.mainP.destCurP.body, XButton.class).getVisibility()); // a new source is due now
		h = openMenu(2, HostActivity.class);
		// The reopened settings show the picked theme's colour on the first selector's title, and
		// the next line checks that this colour differs from theme 0.
		assertEquals(DrawableFactory.Themes[3][1], h.settingPanel.fingerSelectors.elementAt(0).getTitleView().getCurrentTextColor());
		assertNotEquals(DrawableFactory.Themes[0][1], DrawableFactory.Themes[3][1]);
	}

	@Test
	public void backupRestoresAUserUnitAfterADbRebuild() throws Exception {
		DBCtrl d = db();
		// Adds a user unit to category 101 with the multiplier 1/1.7018 ≈ 0.5876.
		d.dBase.setMultiUDUnits(101, new String[] { "\u2022 smoot" }, new String[] { String.valueOf(1 / 1.7018) });
		d.closeDB();
		HostActivity h = openMenu(2, HostActivity.class);
		tap(h.settingPanel.fingerSelectors.elementAt(11));
		waitFor(() -> shadowOf(h).peekNextStartedActivityForResult() != null);
		Intent chooser = shadowOf(h).getNextStartedActivityForResult().intent;
		String backup = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// Backs out once the backup text is taken; from here the unit exists only in that text.
		h.onBackPressed();
		giveBack(h);

		ua.finish();
		setUp(); // the DB rebuilt as DBInitPanel does, the app started anew
		pickCategory(ua, "Length");
		// After the rebuild the user unit is gone, so only the restore can bring it back.
		assertFalse(unitLabels().contains("\u2022 smoot"));
		HostActivity h2 = openMenu(2, HostActivity.class);
		tap(h2.settingPanel.fingerSelectors.elementAt(12));
		AlertDialog restore = (AlertDialog) ShadowDialog.getLatestDialog();
		find(content(restore), EditText.class).setText(backup);
		restore.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Also waits until no ProgressDialog is the latest dialog, so the restore's work has ended
		// before backing out.
		waitFor(() -> h2.settingPanel.restoreNo > 0 && ShadowDialog.getLatestDialog() != restore
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		h2.onBackPressed();
		giveBack(h2);
		assertTrue(unitLabels().contains("\u2022 smoot"));
	}

	@Test
	public void localUnitsDownloadAddsThemToTheirCategory() throws Exception {
		HttpServer server = serveStandIn();
		try {
			DBCtrl d = db();
			for (int i = 0; i < 4; i++)
				d.S_("mo_hj_tgdhfk_gdcf" + i, "http://127.0.0.1:" + server.getAddress().getPort());
			d.closeDB();
			pickCategory(ua, "Length");
			// Before the download, Length lists none of these escape-labelled units.
			assertFalse(unitLabels().contains("\uc790"));
			HostActivity h = openMenu(2, HostActivity.class);
			ShareCtrl sc = h._SC();
			tap(h.settingPanel.langSP3);
			View lu = content(ShadowDialog.getLatestDialog());
			clickableWith(lu, sc._L(LanguageParser.langString[14])).performClick(); // Korean
			clickableWith(lu, sc._L("toyy_nry_tnwiczdvm")).performClick();
			// Waits for an AlertDialog that is not a ProgressDialog, which is the result alert.
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
			assertEquals(sc._L("zqln_hitmufvtw_k_v"), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
			h.onBackPressed();
			giveBack(h);
			assertEquals(Activity.RESULT_CANCELED, shadowOf(h).getResultCode());
			// The stored attribute holds the chosen language's index, 14.
			assertEquals("14", attr("lvdj_dkfjid_sjfjkl"));
			// On failure, the message lists the labels that were shown.
			assertTrue(unitLabels().toString(), unitLabels().containsAll(Arrays.asList("\uc790", "\uac04", "\ub9ac")));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void errorReportAboutAndPrivacyStartTheirIntentOrDialog() {
		HostActivity h = openMenu(2, HostActivity.class);
		ShareCtrl sc = h._SC();
		tap(h.settingPanel.fingerSelectors.elementAt(15));
		Dialog err = ShadowDialog.getLatestDialog();
		assertNotNull(find(content(err), ErrReportView.class));
		View ok = clickableWith(content(err), sc._L("toyy_nry_tnwiczdvm"));
		ok.performClick(); // nothing typed: refused
		// Nothing was sent.
		assertNull(shadowOf(h).getNextStartedActivityForResult());
		List<View> fields = views(content(err), v -> v instanceof EditText);
		((EditText) fields.get(fields.size() - 1)).setText("wrong factor"); // the comment field
		ok.performClick();
		Intent mail = shadowOf(h).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("wrong factor"));
		assertFalse(err.isShowing());
		// Clears the started activities so the privacy checks below see only their own intent.
		shadowOf(h).clearNextStartedActivities();

		tap(h.settingPanel.fingerSelectors.elementAt(16));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(find(content(ShadowDialog.getLatestDialog()), AboutDialog.class));

		View privacy = clickableWith(h.settingPanel, sc._L("deds_hfdk_ghd_flkc"));
		privacy.performClick();
		Intent web = shadowOf(h).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The page opened is the URL stored in the DB attribute, trimmed.
		assertEquals(h._DBC()._S("poli_dsdfg_efsd_de").trim(), web.getDataString());
		shadowOf((ConnectivityManager) h.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network the same tap starts nothing.
		privacy.performClick(); // offline: no page
		assertNull(shadowOf(h).getNextStartedActivity());
	}
}
