/*
 * Runs under Robolectric with the shadow ConnectivityManager and AccountManager. Network.isOnline
 * is checked against connected, disconnected and absent active networks.
 * Accounts.isRegisteredAccount and Accounts.getEmail are checked as device accounts are added. A
 * stored address counts only if the device holds it and its domain is permitted.
 */
package com.zalnetro.mobile.android.gen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkAccountsTest
{
	@Test
	public void isOnlineFollowsTheActiveNetwork()
	{
		Context c = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's default active network is connected.
		assertTrue(Network.isOnline(c));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
			ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// A disconnected Wi-Fi network and no network at all both count as offline.
		assertFalse(Network.isOnline(c));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(Network.isOnline(c));
	}

	@Test
	public void registeredOnlyWithAPermittedDeviceAccountOnTheList()
	{
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		String[] stored = { "buyer@gmail.com", "other@example.com" };
		String[] domains = { "gmail.com", "googlemail.com" };
		// With no device accounts, the check returns 0 and getEmail returns an empty string.
		assertEquals(0, Accounts.isRegisteredAccount(a, stored, domains));
		assertEquals("", Accounts.getEmail(a, domains));

		shadowOf(AccountManager.get(a)).addAccount(new Account("other@example.com", "com.example"));
		// This address is on the stored list but outside the permitted domains, so the result is
		// still 0.
		assertEquals(0, Accounts.isRegisteredAccount(a, stored, domains));
		// An empty stored list gives -1, which differs from the 0 for no match.
		assertEquals(-1, Accounts.isRegisteredAccount(a, new String[0], domains));

		shadowOf(AccountManager.get(a)).addAccount(new Account("Buyer@gmail.com", "com.google"));
		assertEquals(1, Accounts.isRegisteredAccount(a, stored, domains));
		assertEquals("Buyer@gmail.com", Accounts.getEmail(a, domains));
		// With no permitted domains, even the matching account gives 0.
		assertEquals(0, Accounts.isRegisteredAccount(a, stored, new String[0]));
	}
}
