package com.zalnetro.mobile.android.wt.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.zalnetro.mobile.android.gen.sql.DBaseHelper;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.UnitRow;
import com.zalnetro.mobile.android.wt.unit.xml.CurrencyParser;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Currency rates: seed data, an update from the stand-in data server (stubs/dataserver), text and ECB formats.
@RunWith(RobolectricTestRunner.class)
public class CurrencyJobTest {
	private final Context c = RuntimeEnvironment.getApplication();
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

	// the domain attributes pointed at the stand-in
	static void pointAt(DBCtrl dbc, HttpServer s) {
		for (int i = 0; i < 4; i++)
			dbc.S_("mo_hj_tgdhfk_gdcf" + i, "http://127.0.0.1:" + s.getAddress().getPort());
	}

	@Before
	public void setUp() throws Exception {
		DBaseHelper.deleteDB(c, DBCtrl.DB_NAME);
		DBCtrl init = new DBCtrl(c);
		assertTrue(init.openDB());
		DBCtrl.writeObjectOnDB(init.dBase, com.zalnetro.mobile.android.wt.unit.db.DBase.BLOB_LANG1,
				LanguageParser.getTable(c, LanguageParser.langString[0]));
		init.closeDB();
		dbc = new DBCtrl(c);
		assertTrue(dbc.openDB());
		server = serveStandIn();
		pointAt(dbc, server);
	}

	@After
	public void tearDown() {
		server.stop(0);
		dbc.closeDB();
	}

	private double rate(String code) {
		for (UnitRow r : dbc.dBase.cId2uRows4Currency(true, "last"))
			if (code.equals(r.symbol)) return r.mult;
		return Double.NaN;
	}

	@Test
	public void updateFromTheStandIn() {
		assertEquals(1350, rate("KRW"), 1e-9);
		assertEquals(0, dbc.dBase.updateXmlCurrency(dbc, dbc.dBase.getDomain()));
		assertEquals(1362.5, rate("KRW"), 1e-9);
		assertEquals(0.9205, rate("EUR"), 1e-9);

		dbc.S_("dhstnsgks_rhdfurdl", "ec");
		CurrencyParser.setUpdateTime(dbc, 0);
		assertEquals(1, dbc.dBase.updateXmlCurrency(dbc, dbc.dBase.getDomain()));
		assertEquals(1480 / 1.085, rate("KRW"), 1e-9);
		assertEquals(1 / 1.085, rate("EUR"), 1e-9);
		assertTrue(Double.isNaN(rate("AED")));

		for (String src : new String[] { "mc", "ca" }) {
			dbc.S_("dhstnsgks_rhdfurdl", src);
			CurrencyParser.setUpdateTime(dbc, 0);
			assertTrue(src, dbc.dBase.updateXmlCurrency(dbc, dbc.dBase.getDomain()) >= 0);
			System.out.println(src + " KRW " + rate("KRW") + " EUR " + rate("EUR") + " AED " + rate("AED"));
		}
		System.out.println(dbc.dBase.updateXmlConvertpad(dbc, dbc.dBase.getDomain()));
		System.out.println(dbc.dBase.downXmlLocalUnits(14));
	}
}
