package com.zalnetro.mobile.android.wt.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zalnetro.mobile.android.gen.sql.DBaseHelper;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DBase;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XEditListView;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListEntity;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

// The Robolectric job tests' shared helpers: the DB as DBInitPanel builds it, the app, the main looper, the view tree.
public final class AppDriver {
	private AppDriver() {
	}

	// ---- the DB and the app ----

	// DBInitPanel.doSetupProcess steps 0-3 with English only; category (unless null) made the current one, then attrs as name, value pairs
	public static void newDb(String category, String... attrs) {
		Context c = RuntimeEnvironment.getApplication();
		// After the delete the version is -1, which the next line checks, so every test starts
		// from no DB at all.
		DBaseHelper.deleteDB(c, DBCtrl.DB_NAME);
		assertEquals(-1, DBaseHelper.getVersion(c, DBCtrl.DB_NAME));
		DBCtrl init = db();
		assertTrue(init.dBase.dbWorkStatus);
		HashMap<String, String> lang1 = LanguageParser.getTable(c, LanguageParser.langString[0]);
		DBCtrl.writeObjectOnDB(init.dBase, DBase.BLOB_LANG1, lang1);
		DBCtrl.writeObjectOnDB(init.dBase, DBase.BLOB_LANG2, LanguageParser.getTable(c, "\u00a0-"));
		// Categories are sorted on the English names before the lookup below, so the stored index
		// follows that order. An unknown category name stores "-1".
		init.sortCategoriesOnLanguage(new ShareO(lang1, null));
		if (category != null)
			init.S_("rmflrh_sktj_ektl_e", "" + Arrays.asList(init.dBase.gIds2cDscs(false)).indexOf(category));
		// attrs must come in name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < attrs.length; i += 2)
			init.S_(attrs[i], attrs[i + 1]);
		init.sync();
		init.S_("emeldj_ahvldhk_qn4", "f");
		init.closeDB();
	}

	// a fresh DB (newDb) opened by UnitActivity
	public static UnitActivity start(String category, String... attrs) {
		newDb(category, attrs);
		return Robolectric.buildActivity(UnitActivity.class).setup().get();
	}

	// the app's DB, opened
	public static DBCtrl db() {
		DBCtrl d = new DBCtrl(RuntimeEnvironment.getApplication());
		assertTrue(d.openDB());
		return d;
	}

	// serves stubs/dataserver as it is on 127.0.0.1, a free port
	public static HttpServer serveStandIn() throws Exception {
		final Path root = Paths.get("stubs", "dataserver").toAbsolutePath();
		// Port 0 lets the OS pick a free port; callers read it back with getAddress().getPort().
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			// The path is normalized and must still lie under root, so requests that climb out of
			// it, or name a directory, get 404.
			Path f = root.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
			byte[] body = f.startsWith(root) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
			// A length of -1 sends no body; the stream is still closed so the exchange ends.
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream o = ex.getResponseBody()) { if (body != null) o.write(body); }
		});
		s.start();
		return s;
	}

	// ---- the main looper and workers ----

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		waitFor(10000, done);
	}

	// runs the main looper until done, for up to ms milliseconds
	public static void waitFor(long ms, BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms, running the main looper each time so posted results get delivered.
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			idle();
		}
		// done is checked once more, so a timeout fails the test here instead of returning
		// quietly.
		assertTrue(done.getAsBoolean());
	}

	// waits for the XTask workers (gen/awt/XTask) now running
	public static void joinWorkers() throws InterruptedException {
		// Each worker named "XTask" gets up to 10 s; one still running after that is not reported,
		// and idle() runs anyway.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if ("XTask".equals(t.getName())) t.join(10000);
		idle();
	}

	// ---- the view tree ----

	// the views under v that keep accepts, in layout order
	public static List<View> views(View v, Predicate<View> keep) {
		List<View> out = new ArrayList<>();
		if (keep.test(v)) out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), keep));
		return out;
	}

	public static <T> List<T> find(View v, Class<T> cls, List<T> out) {
		for (View f : views(v, cls::isInstance)) out.add(cls.cast(f));
		return out;
	}

	// the first view of class cls under v, or null
	public static <T> T find(View v, Class<T> cls) {
		List<T> l = find(v, cls, new ArrayList<T>());
		return l.isEmpty() ? null : l.get(0);
	}

	public static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		for (TextView t : find(v, TextView.class, new ArrayList<TextView>())) out.add(t.getText().toString());
		return out;
	}

	// the innermost clickable view that shows text t
	public static View clickableWith(View v, String t) {
		// Children are searched before the view itself, so the deepest clickable view wins.
		// Because texts(v) covers all descendants, a clickable container still matches when no
		// clickable child does.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = clickableWith(((ViewGroup) v).getChildAt(i), t);
				if (f != null) return f;
			}
		return v.hasOnClickListeners() && texts(v).contains(t) ? v : null;
	}

	public static View dialogRoot() {
		// Only the most recent dialog; getLatestDialog() returning null (none shown) ends in a
		// NullPointerException.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	// ---- screens ----

	// the category button's list dialog
	public static XEditListView categoryList(UnitActivity a) {
		a.mainP.categoryBT.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return find(dialogRoot(), XEditListView.class);
	}

	public static List<String> rows(XEditListView list) {
		List<String> names = new ArrayList<>();
		for (XListEntity e : list.getAdapter().getEntityList()) names.add(e.getLang1());
		return names;
	}

	public static void tap(XEditListView list, String name) {
		int i = rows(list).indexOf(name);
		assertTrue(name + " not listed", i >= 0);
		list.getListView().performItemClick(null, i, i);
		idle();
	}

	// the category button's list, the row showing name
	public static void pickCategory(UnitActivity a, String name) {
		tap(categoryList(a), name);
	}

	// the activity of class cls that from started last, built
	public static <T extends Activity> T start(Activity from, Class<T> cls) {
		// Only peeked: the intent stays queued, so a caller can still take it with
		// getNextStartedActivityForResult.
		Intent next = shadowOf(from).peekNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// Built with the very intent that was started, so extras reach the new activity as in the
		// app.
		T a = Robolectric.buildActivity(cls, next).setup().get();
		idle();
		return a;
	}

	// taps the main screen's menu icon and the row labelled by Inf.menuS[row]; builds the activity it starts
	public static <T extends Activity> T openMenu(UnitActivity ua, int row, Class<T> cls) {
		ua.mainP.menuV.performClick();
		clickableWith(dialogRoot(), ua._SC()._L(Inf.menuS[row])).performClick();
		idle();
		return start(ua, cls);
	}

	public static void save(Activity a) {
		a.onOptionsItemSelected(new RoboMenuItem(Inf.MENU_SAVE));
		idle();
	}
}
