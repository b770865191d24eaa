package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.util.HashMap;

// Language look-up (first / second language) and screen facts of the hosting activity.
public class ShareCtrl {
	public ShareO SO;
	public boolean vertical;
	public int width;

	public ShareCtrl(ShareO so, Activity a) {
		SO = so;
		DisplayMetrics dm = a.getResources().getDisplayMetrics();
		// Pixel width as it was at construction; it is not updated afterwards.
		width = dm.widthPixels;
		// A square screen counts as not vertical, so it gets the landscape arrangement.
		vertical = dm.heightPixels > dm.widthPixels;
	}

	public static ShareO make(Context c, String lang1, String lang2) {
		return new ShareO(LanguageParser.getTable(c, lang1), LanguageParser.getTable(c, lang2));
	}

	// text of key in the first language; the key itself when the table lacks it
	public String _L(String key) {
		return lookup(SO.langT1, key, key);
	}

	/**
	 * The result has one entry per key, in the same order.
	 */
	public String[] _L(String[] keys) {
		return _L(SO, keys);
	}

	// text of key in the second language, or null
	public String _L2(String key) {
		return lookup(SO.langT2, key, null);
	}

	/**
	 * A null key stays null in the result; a null keys array throws.
	 */
	public static String[] _L(ShareO so, String[] keys) {
		String[] vals = new String[keys.length];
		for (int i = 0; i < keys.length; i++) vals[i] = lookup(so.langT1, keys[i], keys[i]);
		return vals;
	}

	/**
	 * After this call, every instance lookup throws NullPointerException, because SO is
	 * dereferenced without a check.
	 */
	public void recycle() {
		SO = null;
	}

	/**
	 * A missing table, a null key and a key mapped to null all give def.
	 */
	private static String lookup(HashMap<String, String> t, String key, String def) {
		if (t == null || key == null) return def;
		String v = t.get(key);
		return v == null ? def : v;
	}
}
