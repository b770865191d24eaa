package com.zalnetro.mobile.android.wt.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.sql.DBaseHelper;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DBase;
import com.zalnetro.mobile.android.wt.unit.db.UnitRow;
import com.zalnetro.mobile.android.wt.unit.xml.CurrencyParser;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Currency (106) on the main screen: seed rates, the update button against the stand-in data server
// (stubs/dataserver, served on 127.0.0.1 here) in the text and ECB formats, and offline.
@RunWith(RobolectricTestRunner.class)
public class CurrencyJobTest {
	private UnitActivity a;
	private DBCtrl dbc;
	private HttpServer server;

	// serves stubs/dataserver as it is on 127.0.0.1, a free port
	static HttpServer serveStandIn() throws Exception {
		final Path root = Paths.get("stubs", "dataserver").toAbsolutePath();
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			Path f = root.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
			byte[] body = f.startsWith(root) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
			ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream o = ex.getResponseBody()) { if (body != null) o.write(body); }
		});
		s.start();
		return s;
	}

	// a fresh English DB (as DBInitPanel sets it up) opened by UnitActivity on the given category
	static UnitActivity start(String category, String... attrs) {
		Context c = RuntimeEnvironment.getApplication();
		DBaseHelper.deleteDB(c, DBCtrl.DB_NAME);
		DBCtrl init = new DBCtrl(c);
		assertTrue(init.openDB());
		HashMap<String, String> lang1 = LanguageParser.getTable(c, LanguageParser.langString[0]);
		DBCtrl.writeObjectOnDB(init.dBase, DBase.BLOB_LANG1, lang1);
		DBCtrl.writeObjectOnDB(init.dBase, DBase.BLOB_LANG2, LanguageParser.getTable(c, "\u00a0-"));
		init.sortCategoriesOnLanguage(new ShareO(lang1, null));
		init.S_("rmflrh_sktj_ektl_e", "" + Arrays.asList(init.dBase.gIds2cDscs(false)).indexOf(category));
		for (int i = 0; i < attrs.length; i += 2)
			init.S_(attrs[i], attrs[i + 1]);
		init.sync();
		init.S_("emeldj_ahvldhk_qn4", "f");
		init.closeDB();
		return Robolectric.buildActivity(UnitActivity.class).setup().get();
	}

	@Before
	public void setUp() throws Exception {
		server = serveStandIn();
		String domain = "http://127.0.0.1:" + server.getAddress().getPort();
		a = start("Currency", "vnr_tls_gks_claeoe", "100",	// the amount in the value field
				"mo_hj_tgdhfk_gdcf0", domain, "mo_hj_tgdhfk_gdcf1", domain,	// the domains DBase.getDomain rotates over
				"mo_hj_tgdhfk_gdcf2", domain, "mo_hj_tgdhfk_gdcf3", domain);
		dbc = a._DBC();
		assertEquals(106, a.mainP.catId);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String shown(String code) {
		for (EntityCur e : a.mainP.destCurP.itemV)
			if (code.equals(e.getEntityCurI().labels[0])) return e.valueTF.getText().toString();
		return null;
	}

	private double rate(String code) {	// as stored
		for (UnitRow r : dbc.dBase.cId2uRows4Currency(true, "last"))
			if (code.equals(r.symbol)) return r.mult;
		return Double.NaN;
	}

	private static XButton button(View v) {
		if (v instanceof XButton) return (XButton) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				XButton b = button(((ViewGroup) v).getChildAt(i));
				if (b != null) return b;
			}
		return null;
	}

	// clicks the update button and waits for the update thread to hand back to the UI
	private XButton update() throws InterruptedException {
		XButton b = button(a.mainP.destCurP.body);
		b.performClick();
		for (int t = 0; t < 500 && !b.isEnabled(); t++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return b;
	}

	@Test
	public void seedRatesConvert100Usd() {
		assertEquals("100.0000", shown("USD"));
		assertEquals("92.0000", shown("EUR"));
		assertEquals("135,000.0000", shown("KRW"));
	}

	@Test
	public void updateFromTheStandInInTextAndEcbFormat() throws Exception {
		assertEquals(View.VISIBLE, button(a.mainP.destCurP.body).getVisibility());	// never updated
		XButton b = update();
		assertEquals(View.GONE, b.getVisibility());
		assertEquals(1362.5, rate("KRW"), 1e-9);	// mm.txt: KRW : 1362.5
		assertEquals("136,250.0000", shown("KRW"));
		assertEquals("92.0500", shown("EUR"));
		assertTrue(dbc._S("kw_cch_jfdsdvz2_ec").contains("ecb.europa.eu"));	// cv3217.txt read on the way

		dbc.S_("dhstnsgks_rhdfurdl", "ec");
		CurrencyParser.setUpdateTime(dbc, 0);
		update();
		assertEquals(1480 / 1.085, rate("KRW"), 1e-9);	// ec.xml: USD 1.0850, KRW 1480.00 per EUR
		assertEquals("136,405.5300", shown("KRW"));
		assertEquals("92.1659", shown("EUR"));
	}

	@Test
	public void offlineUpdateLeavesTheRates() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		XButton b = update();
		assertTrue(b.getText().toString().startsWith(a._SC()._L("zcoxrowxxugyqpuosw")));
		assertEquals(1350, rate("KRW"), 1e-9);
		assertEquals("135,000.0000", shown("KRW"));
	}
}
