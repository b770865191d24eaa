package com.zalnetro.mobile.android.wt.unit;

import static com.zalnetro.mobile.android.wt.unit.AppDriver.find;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.serveStandIn;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.start;
import static com.zalnetro.mobile.android.wt.unit.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.UnitRow;
import com.zalnetro.mobile.android.wt.unit.xml.CurrencyParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Currency (106) on the main screen: seed rates, the update button against the stand-in data server
// (stubs/dataserver, served on 127.0.0.1 here) in the text and ECB formats, and offline.
@RunWith(RobolectricTestRunner.class)
public class CurrencyJobTest {
	private UnitActivity a;
	private DBCtrl dbc;
	private HttpServer server;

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

	/**
	 * NaN when no stored row has the code, and no assertEquals against NaN can pass.
	 */
	private double rate(String code) {	// as stored
		for (UnitRow r : dbc.dBase.cId2uRows4Currency(true, "last"))
			if (code.equals(r.symbol)) return r.mult;
		return Double.NaN;
	}

	// clicks the update button and waits for the update thread to hand back to the UI
	private XButton update() throws InterruptedException {
		XButton b = find(a.mainP.destCurP.body, XButton.class);
		b.performClick();
		// The button is disabled while the update thread runs, so enabled again marks the
		// hand-back; waitFor fails after 10 s.
		waitFor(b::isEnabled);
		return b;
	}

	@Test
	public void seedRatesConvert100Usd() {
		// Seed rates are per USD: 100 USD gives 92 EUR at 0.92 and 135,000 KRW at 1350.
		assertEquals("100.0000", shown("USD"));
		assertEquals("92.0000", shown("EUR"));
		assertEquals("135,000.0000", shown("KRW"));
	}

	@Test
	public void updateFromTheStandInInTextAndEcbFormat() throws Exception {
		assertEquals(View.VISIBLE, find(a.mainP.destCurP.body, XButton.class).getVisibility());	// never updated
		XButton b = update();
		// After a successful update the button is hidden.
		assertEquals(View.GONE, b.getVisibility());
		assertEquals(1362.5, rate("KRW"), 1e-9);	// mm.txt: KRW : 1362.5
		assertEquals("136,250.0000", shown("KRW"));
		assertEquals("92.0500", shown("EUR"));
		assertTrue(dbc._S("kw_cch_jfdsdvz2_ec").contains("ecb.europa.eu"));	// cv3217.txt read on the way

		dbc.S_("dhstnsgks_rhdfurdl", "ec");
		CurrencyParser.setUpdateTime(dbc, 0);
		update();
		// ECB rates are per EUR and are stored per USD: 1480 / 1.085 ≈ 1364.0553 KRW, so 100 USD
		// shows 136,405.53; EUR becomes 100 / 1.085 ≈ 92.1659.
		assertEquals(1480 / 1.085, rate("KRW"), 1e-9);	// ec.xml: USD 1.0850, KRW 1480.00 per EUR
		assertEquals("136,405.5300", shown("KRW"));
		assertEquals("92.1659", shown("EUR"));
	}

	@Test
	public void offlineUpdateLeavesTheRates() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		XButton b = update();
		assertTrue(b.getText().toString().startsWith(a._SC()._L("zcoxrowxxugyqpuosw")));
		// Still the seed rate: a refused update writes nothing.
		assertEquals(1350, rate("KRW"), 1e-9);
		assertEquals("135,000.0000", shown("KRW"));
	}
}
