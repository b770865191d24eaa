/*
 * Fetches currency rate tables in several remote formats and returns each as a map from
 * three-letter code to rate string. The formats are plain "CODE:rate" text, an XML feed of Cube
 * elements, comma-separated rows, an RSS feed and an HTML pre block. Each loader times its own
 * download and stores the seconds under the extra key "elapse". Each returns null on an exception
 * or when too few entries were read. Several loaders set the shared static lastUpdate to a display
 * stamp, and most clear it to "" when they fail. getCurrencyTable(int, String) picks a loader by
 * source and rescales the result to USD through levelingBasedOn.
 */
package com.zalnetro.mobile.android.wt.unit.xml;

import android.content.Context;

import com.zalnetro.mobile.android.gen.io.NFile;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CurrencyParser extends Parser {
	/**
	 * Selectors for getCurrencyTable(int, String); a value with no case in its switch, such as
	 * SOURCE_AUTO, makes it return null.
	 */
	public static final int SOURCE_YAHOO   = 0;
	public static final int SOURCE_ECB      = 1;
	public static final int SOURCE_CANADA   = 2;
	public static final int SOURCE_AUTO     = 3;
	public static final int SOURCE_THEMONEYCONVERTER  = 4;
	/**
	 * Display stamp written by the loaders, as "< ... >" or "[ ... ]" depending on the format, and
	 * reset to "" after most failed loads.
	 */
	public static String lastUpdate = "";
	/**
	 * A table with fewer entries than this is treated as broken and discarded.
	 */
	private static final int MIN_CURRENCIES = 30;

	public CurrencyParser (Context c)  { super (c); }

	public static HashMap<String, String> getCurrencyTable (final int source, final String www) {
		HashMap<String, String> hm = null;

		switch (source) {
		case SOURCE_ECB:        hm = getCurrencyEcbTable (www);      // from ecb
								// levelingBasedOn returns at once on null, so it needs no guard.
								// On success it divides every rate by the USD rate, so USD becomes
								// 1.0.
								levelingBasedOn (hm, "USD");
								if (hm != null) { 
									// These fixed entries are written after leveling, so they are
									// stored exactly as given and are not rescaled.
									hm.put ("BSD", "1");
									hm.put ("BBD", "2"); //  2 : 1
									hm.put ("BMD", "1"); //  1 : 1
								}
								break;

		case SOURCE_CANADA:     hm = getCurrencyTable (www); // from bank canada
								levelingBasedOn (hm, "USD");
								if (hm != null) {
									hm.put ("BBD", "2");
									hm.put ("BMD", "1");
								}
								break;
		case SOURCE_THEMONEYCONVERTER: 
								hm = getCurrencyTable (www); // from themoneyconverter
								levelingBasedOn (hm, "USD");
								break;
		case SOURCE_YAHOO:      hm = getCurrencyTable (www); // from yahoo
								levelingBasedOn (hm, "USD");
		}
		return hm;
	}

	/**
	 * Parses one "CODE:rate" pair per line. A line counts only if it has exactly two tokens, a
	 * three-letter code and a nonzero number; the rate is stored as the original text.
	 */
	public static HashMap<String, String> getCurrencyTable(String www) {
		HashMap<String, String> currencies = null;

		long lTimeAfter, lTimeBefore = System.currentTimeMillis();

		try {
			String[] line = NFile.readLines(new URL(www).openStream());
			currencies = new HashMap<String, String>();
			double d;
			int code_cnt = 0;
			for (int i = 0; i < line.length; i ++) {
				String s = line[i].trim();
				try {	//  if error===>this s skipped 
				if (s.length()<1 || s.charAt(0)=='#') continue;
				String[] token = XString._Tokens (s, ":");
				if (token == null) continue;
				if (token.length != 2) continue;
				String code = token[0].trim();
				if (code.length() != 3) continue;
				String val = token[1].trim();
				// A non-numeric rate throws here and is caught by the per-line handler, so only
				// that line is lost.
				d = Double.parseDouble (val);
				if (d == 0) continue;
				currencies.put (code, val);
				code_cnt ++;
				} catch (Exception e) {}
			}
			// code_cnt counts real codes only, since "elapse" is added after this check.
			if (code_cnt < MIN_CURRENCIES) {
				currencies = null;
				lastUpdate = "";
				return currencies;
			}
			lTimeAfter = System.currentTimeMillis();
			// Milliseconds become seconds, e.g. 1500 ms is stored as "1.5".
			double delay = (double) (lTimeAfter - lTimeBefore);
			delay /= 1000;
				currencies.put ("elapse", String.valueOf (delay));
			Date d2 = new Date ();
			// The pattern prints minutes as the literal "00", so the stamp shows the current time
			// cut to the hour, with its zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d kk:00 z");
			lastUpdate = "< " + sdf.format(d2) + " > ";
		} catch (Exception e) {
			currencies = null;
			return currencies;
		}
		return currencies;
	}

	// ---------------------------- ECB Euro's Reference table (XML) -------------
	public static HashMap<String, String> getCurrencyEcbTable (String tableUrl) {
		// Pulls the XML with a pull parser. A Cube element with a single "time" attribute sets
		// lastUpdate. A Cube element with "currency" then "rate" attributes adds one entry, stored
		// as the raw attribute text.
		XmlPullParserFactory factory;
		XmlPullParser parser;
		String eventName, Cube_, time_, currency_, rate_ = "";
		String ccy, rate;
		HashMap<String, String> currencies;
		HashMap<String, String> ret = null;

		long lTimeAfter, lTimeBefore = System.currentTimeMillis ();

		try {
			factory = XmlPullParserFactory.newInstance ();
			// With namespace processing on, getName returns the local name, so a prefixed Cube
			// element still matches "Cube".
			factory.setNamespaceAware (true);
			parser = factory.newPullParser ();
			parser.setInput (new URL (tableUrl).openStream (), "utf-8");

			currencies = new HashMap<String, String> ();

			for (int eventType = parser.getEventType(); 
			eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
    					break;
				case XmlPullParser.START_TAG:
    					eventName = parser.getName();
    					if (eventName == null || !(eventName.equals("Cube"))) break;
					// The attribute names are checked by position, so "currency" must come before
					// "rate".
					if (parser.getAttributeCount() == 1) {
						Cube_    = parser.getAttributeName  (0);
						time_    = parser.getAttributeValue (0);
						if (Cube_ != null && Cube_.equals ("time")) {
							lastUpdate = "[ " + time_ + " ]";
						}
					} else if (parser.getAttributeCount() == 2) {
						currency_ = parser.getAttributeName  (0);
						rate_     = parser.getAttributeName  (1);
						if (currency_ != null && rate_ != null &&
							currency_.equals ("currency") &&
							rate_.equals     ("rate")) {
							ccy  = parser.getAttributeValue (0);
							rate = parser.getAttributeValue (1);
							try { currencies.put (ccy, rate); } catch (Exception ed) {}
						}
					}
					break;
				}
			}
			currencies.put ("EUR", "1.");
			lTimeAfter = System.currentTimeMillis ();
			double delay = (double) (lTimeAfter - lTimeBefore);
			delay /= 1000;
			currencies.put ("elapse", String.valueOf (new Double (delay).doubleValue()));
			// The size includes EUR and "elapse", so 28 real codes are enough to pass the 30
			// threshold.
			if (currencies.size () < MIN_CURRENCIES) currencies = null;
			ret = currencies;
		} catch (Exception e) {}

		if (ret == null) { lastUpdate = ""; }

		return ret;
	}

	/**
	 * Reads comma-separated rows. The currency code is in column 1 and the rate in the last
	 * column, and the rate is stored inverted.
	 */
	public static HashMap<String, String> getCurrencyCanadaTable (String www) {
		HashMap<String, String> currencies = null;
		HashMap<String, String> ret = null;
		long lTimeAfter, lTimeBefore = System.currentTimeMillis();

		try {
			String[] line = NFile.readLines(new URL(www).openStream());
			currencies = new HashMap<String, String>();
			Double d;
			int lastTid = 9; // expected column count
			int error_cnt = 0, parseError_cnt = 0;
			for (int i = 0; i < line.length; i ++) {
				String s = (line[i]).trim();
				if (s.length()<1 || s.charAt(0)=='#') continue;
				String[] stas = XString._Tokens (s, ",");
				// The expected width adapts. After 21 rows of another width, the current row's
				// width becomes expected and the scan restarts at the top. After four such
				// restarts the method returns null.
				if (stas.length != lastTid) {
					if (++error_cnt > 20) {
						lastTid = stas.length;
						if (++parseError_cnt > 3) { return null; }
						// The loop's i++ turns -1 into 0, so the next pass starts at the first
						// line.
						i = -1; // restart from the first line
						error_cnt = 0;
					}
					continue;
				}
				// A header row starting with "Date" supplies the stamp from its last column and is
				// not stored.
				if (stas[0].startsWith ("Date")) {
					lastUpdate = "< " + stas[ lastTid - 1 ] + " >";
					continue;
				}
				String val = stas[ lastTid - 1 ].trim();
				try {
					double dd = Double.parseDouble (val);
					if (dd == 0) continue;
					// A zero rate is skipped before inversion, since 1./0 would give Infinity. A
					// rate of 1.25 is stored as "0.8".
					d = new Double (1. / dd);
				} catch (NumberFormatException nfe) { continue; }
				// A later row with the same code overwrites the earlier one.
				currencies.put (stas[1].trim(), String.valueOf (d.doubleValue()));
			}
			currencies.put ("CAD", new String ("1."));
			lTimeAfter = System.currentTimeMillis ();
			double delay = (double) (lTimeAfter - lTimeBefore);
			delay /= 1000;
			d = new Double (delay);
			currencies.put ("elapse", String.valueOf (d.doubleValue()));
			if (currencies.size () < MIN_CURRENCIES) currencies = null;
			ret = currencies;
		} catch (Exception e) {}
		if (ret == null) { lastUpdate = ""; }
		return ret;
	}

	// ---------------------------- RSS feed version -------------
	public static HashMap<String, String> getCurrencyTable_mc01_ (String www) {
		// Makes two passes over an RSS feed. The first pass scans to lastBuildDate and takes its
		// text as lastUpdate. The second pass reads, for each item, the code from the first three
		// characters of the title and the rate from the description, between '=' and the next
		// space.
		XmlPullParserFactory factory;
		XmlPullParser parser;
		final char delitter = '=';

		HashMap<String, String> currencies;
		HashMap<String, String> ret = null;

		long lTimeAfter, lTimeBefore = System.currentTimeMillis();

		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			parser.setInput (new URL (www).openStream (), "utf-8");

			currencies = new HashMap<String, String> ();

			int eventType = parser.getEventType();
			// If no lastBuildDate exists, this loop consumes the whole document. The second loop
			// then never runs, and only USD and "elapse" remain, so the result is null.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				eventType = parser.next ();
				if (eventType == XmlPullParser.START_TAG &&
					"lastBuildDate".equals (parser.getName())) {
					eventType = parser.next ();
					lastUpdate = parser.getText ();
					break;
				}
			}
			while (eventType != XmlPullParser.END_DOCUMENT) {
				eventType = parser.next ();
				if (eventType != XmlPullParser.START_TAG || !"item".equals (parser.getName())) continue;
				String ccy = null;
				Double value = null;
				boolean bCcy = false, bValue = false;
				// The inner loop stops at </item>, or earlier once both the title and the
				// description have been read.
				while (eventType != XmlPullParser.END_TAG || !"item".equals (parser.getName())) {
					if (eventType != XmlPullParser.START_TAG) {
						eventType = parser.next ();
						continue;
					}
					String tag = parser.getName ();
					if ("title".equals (tag)) {
						// <title>KRW/USD=0.00087228.19</title>
						eventType = parser.next ();
						String sTitle = parser.getText ();
						ccy = sTitle.substring (0, 3);
						bCcy = true;
					} else if ("description".equals (tag)) {
						// <description>1 KRW = 0.00087232 USD</description>
						eventType = parser.next ();
						String sDescription = parser.getText ();
						String sValue = sDescription.substring (
							sDescription.indexOf (delitter) + 1).trim();
						// "1.23456 USD"==>"1.23456"
						sValue = sValue.substring (0, sValue.indexOf (' ')).trim();
						value = new Double (sValue);
						bValue = true;
					}
					if (bCcy && bValue) {
						// The value passes through Double, so it may be reformatted: 0.00087232
						// becomes "8.7232E-4".
						currencies.put (ccy, String.valueOf (value.doubleValue()));
						break;
					}
					eventType = parser.next ();
				}
			}
			currencies.put ("USD", new String ("1."));
			lTimeAfter = System.currentTimeMillis ();
			double delay = (double) (lTimeAfter - lTimeBefore);
			delay /= 1000;
			Double d = new Double (delay);
			currencies.put ("elapse", String.valueOf (d.doubleValue()));
			if (currencies.size () >= MIN_CURRENCIES) ret = currencies;
		} catch (Exception e) {}
		if (ret == null) { lastUpdate = ""; }
		return ret;
	}
	/**
	 * Splits only the first line of the response on "<title>". It keeps each chunk shaped like
	 * "XXX/YYY=rate ...", using XXX as the code and the text after '=' up to the first space as
	 * the rate.
	 */
	public static HashMap<String, String> getCurrencyTable_mc02_ (String www) {
		long lTimeAfter, lTimeBefore = System.currentTimeMillis();
		HashMap<String, String> currencies = new HashMap<String, String> (); // ret
	
		try {
			String[] line = NFile.readLines(new URL(www).openStream());
			Double d;
			Vector<String> candidate = new Vector<String>();
			XString.getTokens (candidate, line[0], "<title>");
// <title>AUD/USD=0.854230.08 &rsquo;07</title>
			for (int i = 0; i < candidate.size(); i ++) {
				String s = (String) (candidate.elementAt(i));
				int idx = s.indexOf ("=");
				if (idx < 0) continue;
				if (s.charAt (3) != '/') continue;
				String code = s.substring (0, 3);
				// A window of up to 14 characters after '=' is cut at its first space, so "1.2345
				// USD</ti" gives "1.2345".
				s = s.substring (idx + 1, idx + 15).trim();
				s = s.substring (0, s.indexOf (' ')).trim();
				try {
					if (Double.parseDouble (s) == 0) continue;
				} catch (NumberFormatException nfe) { continue; }
				currencies.put (code, s);
			}
			currencies.put ("USD", new String ("1."));
			lTimeAfter = System.currentTimeMillis ();
			double delay = (double) (lTimeAfter - lTimeBefore);
			delay /= 1000;
			d = new Double (delay);
			currencies.put ("elapse", String.valueOf (d.doubleValue()));
			if (currencies.size () < MIN_CURRENCIES) currencies = null;
		} catch (Exception e) {
			currencies = null;
		}
		if (currencies == null) { lastUpdate = ""; }
		return currencies;
	}

	/**
	 * Skips to the first <pre> element and reads records until </pre>. Each record pairs a
	 * three-letter code from an <a> element's text with the number in the text after that </a>. No
	 * lastUpdate stamp and no base-currency entry are added here.
	 */
	public static HashMap<String, String> getCurrencyTable_multimolti_ (String www) {
		XmlPullParserFactory factory;
		XmlPullParser parser;

		HashMap<String, String> currencies; // return
		HashMap<String, String> ret = null;

		long lTimeAfter, lTimeBefore = System.currentTimeMillis();

		try {
			factory = XmlPullParserFactory.newInstance ();
			factory.setNamespaceAware (true);
			parser = factory.newPullParser ();
			parser.setInput (new URL (www).openStream (), "utf-8");

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				eventType = parser.next ();
				if (eventType == XmlPullParser.START_TAG && "pre".equals (parser.getName())) break;
			}
			currencies = new HashMap<String, String> ();
			records:
			while (eventType != XmlPullParser.END_DOCUMENT &&
					(eventType != XmlPullParser.END_TAG || !"pre".equals (parser.getName()))) {
				String key = null, value = null;
				boolean bKey = false, bValue = false;
				do {
					if (eventType == XmlPullParser.START_TAG && "br".equals (parser.getName())) {
						eventType = parser.next();
						// A <br> restarts the outer loop with a fresh key and value, discarding a
						// half-read pair.
						continue records;
					}
					if (eventType == XmlPullParser.START_TAG && "a".equals (parser.getName())) {
						// <a href="http://www.themoneyconverter.com/AUD/KRW.aspx">AUD</a>
						if (parser.next () == XmlPullParser.TEXT) {
							key = parser.getText().trim();
							if (key.length() == 3) bKey = true;
						}
					} else if (eventType == XmlPullParser.END_TAG && "a".equals (parser.getName())
							&& parser.next () == XmlPullParser.TEXT) {
						//   1 KRW = 0.00102617 AUD</a>
						value = parser.getText().substring(1).trim();
						try {
							if (Double.parseDouble (value) != 0) bValue = true;
						} catch (Exception err) {}
					}
					eventType = parser.next();
				} while (!bKey || !bValue);
				currencies.put (key, value);
			}
			lTimeAfter = System.currentTimeMillis ();
			double delay = (double) (lTimeAfter - lTimeBefore);
			delay /= 1000;
			Double d = new Double (delay);
			currencies.put ("elapse", String.valueOf (d.doubleValue()));
			if (currencies.size () >= MIN_CURRENCIES) ret = currencies;
		} catch (Exception e) {}
		if (ret == null) { lastUpdate = ""; }
		return ret;
	}

	/**
	 * Rescales the map in place so that base becomes 1.0. Every numeric value, "elapse" included,
	 * is divided by the base's value: with USD "1.25", JPY "150" becomes "120.0". Non-numeric
	 * values are left unchanged.
	 */
	public static void levelingBasedOn (HashMap<String, String> hm, String base) {
		if (hm == null) return;
		double dou = 1.; // divider
		try {
			dou = Double.parseDouble (hm.get(base));
		} catch (Exception e) {
			// If base is missing or not numeric, "USD" is set to "1." and the divider stays 1.
			// Values are then only rewritten, e.g. "1." becomes "1.0".
			try { hm.put ("USD", new String ("1.")); } catch (Exception e2) { return; }
		}
		// Replacing values of existing keys is not a structural change to a HashMap, so iterating
		// keySet while calling put does not throw.
		for (String ss : hm.keySet()) {
			try { // to avoid NullPointerException/      NumberFormatException 
				double d2 = Double.parseDouble (hm.get(ss));
				hm.put (ss, String.valueOf (d2 / dou));
			} catch (Exception e) {}
		}
	}

	public static boolean isUpdateNeeded (DBCtrl dbc) {
		return isUpdateNeeded (dbc, "anflrk_qncocjfja_t", "xmflzpfkxhqtm_fkrh");
	}
	public static void setUpdateTime (DBCtrl dbc) {
		setUpdateTime (dbc, "anflrk_qncocjfja_t");
	}
	/**
	 * The overload with a time passes that explicit value instead of the one-argument form's
	 * default.
	 */
	public static void setUpdateTime (DBCtrl dbc, long time) {
		setUpdateTime (dbc, "anflrk_qncocjfja_t", time);
	}

}
