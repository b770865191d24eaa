/*
 * Asks the connectivity service for the active network and returns true only if one exists and is
 * connected; a missing service counts as offline.
 */
package com.zalnetro.mobile.android.gen.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Whether the device has a connected network.
public class Network
{
	public static boolean isOnline(Context c)
	{
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
