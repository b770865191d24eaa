package com.zalnetro.mobile.android.gen.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.zalnetro.mobile.android.gen.io.NFile;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;

// The device's accounts (AccountManager) in the permitted e-mail domains, and the check of them
// against the list of paid accounts the app keeps (ACCOUNTS table) or downloads.
public class Accounts
{
	// The account lines of the list at url (blank and '#' lines left out), or null when it cannot be read.
	public static LinkedList<String> getAccounts(String url)
	{
		try
		{
			LinkedList<String> list = new LinkedList<String>();
			// Any failure (bad URL, network, read) gives null. A readable list with no entries
			// gives an empty list.
			for (String s : NFile.readLines(new URL(url).openStream()))
			{
				// Trimming first also drops indented '#' lines.
				s = s.trim();
				if (s.length() > 0 && s.charAt(0) != '#') list.add(s);
			}
			return list;
		}
		catch (Exception e) { return null; }
	}

	// The device's account names whose domain (after '@') is one of domains.
	private static String[] getEmails(Activity a, String[] domains)
	{
		ArrayList<String> v = new ArrayList<String>();
		// Null domains give no e-mails, so isRegisteredAccount returns 0.
		if (domains == null) return new String[0];
		for (Account acc : AccountManager.get(a).getAccounts())
		{
			// The domain is what follows the last '@'; names without '@' are skipped.
			int at = acc.name.lastIndexOf('@');
			if (at < 0) continue;
			String domain = acc.name.substring(at + 1).trim();
			// Blank domains are skipped and case is ignored. The break adds each account at most
			// once.
			for (String d : domains)
				if (d != null && d.trim().length() > 0 && domain.equalsIgnoreCase(d.trim()))
				{
					v.add(acc.name.trim());
					break;
				}
		}
		return v.toArray(new String[v.size()]);
	}

	// The first device e-mail in the permitted domains, or "" if there is none.
	public static String getEmail(Activity a, String[] domains)
	{
		try
		{
			String[] emails = getEmails(a, domains);
			// The first match in the order AccountManager returns the accounts.
			return emails.length > 0 ? emails[0] : "";
		}
		catch (Exception e) { return ""; }
	}

	// 1 when a device e-mail in the permitted domains is on the stored list, 0 when none is,
	// -1 when there is no list or the accounts cannot be read.
	public static int isRegisteredAccount(Activity a, String[] stored, String[] domains)
	{
		// -1 keeps "no list" apart from 0, "no match".
		if (stored == null || stored.length < 1) return -1;
		try
		{
			for (String email : getEmails(a, domains))
				for (String s : stored)
					if (s != null && email.equalsIgnoreCase(s.trim())) return 1;
			return 0;
		}
		catch (Exception e) { return -1; }
	}
}
