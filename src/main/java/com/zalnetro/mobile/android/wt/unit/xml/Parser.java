// Base of the server parsers: update times stored in ATTRIBUTES (epoch ms) against intervals such as "6h".
package com.zalnetro.mobile.android.wt.unit.xml;

import android.content.Context;

import com.zalnetro.mobile.android.gen.util.XTimer;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

public class Parser {
	protected Context C;

	public Parser(Context c) { C = c; }

	/** True when the interval stored under intervalKey has passed since the time stored under timeKey. */
	public static boolean isUpdateNeeded(DBCtrl dbc, String timeKey, String intervalKey) {
		// The stored time must parse as a long after trimming. Empty or non-numeric text throws
		// NumberFormatException.
		return XTimer.isTimesUp(Long.parseLong(dbc._S(timeKey).trim()), dbc._S(intervalKey));
	}

	public static void setUpdateTime(DBCtrl dbc, String timeKey) {
		// Stores the current time in epoch milliseconds.
		setUpdateTime(dbc, timeKey, System.currentTimeMillis());
	}

	public static void setUpdateTime(DBCtrl dbc, String timeKey, long time) {
		dbc.S_(timeKey, String.valueOf(time));
	}
}
