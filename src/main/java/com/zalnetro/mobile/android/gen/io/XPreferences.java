/*
 * Stores and fetches int, long and String values by key in one SharedPreferences file named after
 * the package, the name default preferences use; each setter edits and applies a single value.
 */
package com.zalnetro.mobile.android.gen.io;

import android.content.Context;
import android.content.SharedPreferences;

// Typed values in the app's default SharedPreferences, shared by all its activities.
public class XPreferences
{
	private static SharedPreferences prefs(Context c)
	{
		return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * apply() writes to disk in the background, but getters see the new value at once.
	 */
	public static void setIntPreference(Context c, String key, int value) { prefs(c).edit().putInt(key, value).apply(); }

	/**
	 * def comes back when the key is absent; a key stored with another type throws
	 * ClassCastException.
	 */
	public static int getIntPreference(Context c, String key, int def) { return prefs(c).getInt(key, def); }

	public static void setLongPreference(Context c, String key, long value) { prefs(c).edit().putLong(key, value).apply(); }

	public static long getLongPreference(Context c, String key, long def) { return prefs(c).getLong(key, def); }

	public static void setStringPreference(Context c, String key, String value) { prefs(c).edit().putString(key, value).apply(); }

	public static String getStringPreference(Context c, String key, String def) { return prefs(c).getString(key, def); }
}
