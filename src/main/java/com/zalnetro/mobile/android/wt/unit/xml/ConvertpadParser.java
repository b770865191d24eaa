/*
 * Downloads a block of key=value settings from a fixed remote page and returns it as a map or as
 * "key:value" strings. getAttrib_ calls getAttribTable and flattens its result into an array.
 * getAttribTable returns null on any failure, or when it reads too few entries. The two update
 * methods pass fixed key strings to the inherited Parser helpers.
 */
package com.zalnetro.mobile.android.wt.unit.xml;

import android.content.Context;

import com.zalnetro.mobile.android.gen.io.NFile;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

import java.net.URL;
import java.util.HashMap;
import java.util.Set;

public class ConvertpadParser extends Parser {

	/**
	 * getAttribTable needs at least this many entries; a shorter or wrong page is rejected as a
	 * whole rather than kept in part.
	 */
	static int MIN_SERVER_DATA = 10;

	public ConvertpadParser (Context c)  { super(c); }

	public static String[] getAttrib_ () {
	    String[] stas;	// ret
		String www = "http://ww" + "w." + "unitsite" + ".example/android/units/";
		HashMap<String, String> hm = getAttribTable(www);
		if (hm == null) return null;
		Set<String> s = hm.keySet();
		stas = new String[s.size()];
		int i = 0;
		// The array follows HashMap iteration order, so the order of the "key:value" strings is
		// not defined.
		for (String ss : s) {
			stas[i] = ss + ":" + hm.get(ss);
			i ++;
		}
		return stas;
	}
	public static HashMap<String, String> getAttribTable (String www) {
		HashMap<String, String> attrib;	// ret
		attrib = null;
		String text = "<cvpd>";
		String texte = "</cvpd>";
		try {
			// The start and end marker strings are passed to NFile.readLines along with the opened
			// stream.
			String[] stas = NFile.readLines (new URL(www).openStream(), text, texte);
			attrib = new HashMap<String, String>();
			for (int i = 0; i < stas.length; i ++) {
				String line = stas[i].trim();
				// Blank lines and lines starting with '#' are comments and are skipped before
				// splitting.
				if (line.length()<1 || line.charAt(0)=='#') continue;
				String[] stas2 = XString._Tokens (line, "=");
				if (stas2.length < 2) continue;
				if (stas2.length == 2) {
					attrib.put (stas2[0].trim(), stas2[1].trim());
				} else {
					// More than two tokens means the value itself contains '='. The line is then
					// split by hand at the first '=', so "a=b=c" stores key "a" with value "b=c".
					int iii = line.indexOf ('=');
					String key = line.substring (0, iii);
					String val = line.substring (iii + 1);
					attrib.put (key.trim(), val.trim());
				}
			}
			if (attrib.size() < MIN_SERVER_DATA) attrib = null;
		} catch (Exception e) {
			attrib = null;
		}
		return attrib;
	}

	/**
	 * Both wrappers delegate to the inherited Parser overloads with fixed keys for this data set.
	 */
	public static boolean isUpdateNeeded (DBCtrl dbc) { 
		return isUpdateNeeded (dbc, "tmxm_fnxldhal_antm", "cjftn_dhk_qk_enrdl");
	}
	public static void setUpdateTime (DBCtrl dbc) { 
		setUpdateTime (dbc, "tmxm_fnxldhal_antm");
	}

}
