/*
 * Builds one static list of XZoneId at class load, with an entry for each id that TimeZone
 * reports, since exist is always true. It supports substring search on display names and formats
 * the current time in a zone with Joda-Time. Failures give "" or null instead of throwing.
 */
package com.zalnetro.mobile.android.gen.util;

import java.util.ArrayList;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class XTimeZone
{
	public  static final int SPLIT          =  1000;

	private static ArrayList<XZoneId> Zids = new ArrayList<XZoneId>();
	static
	{
		String[] ids = TimeZone.getAvailableIDs();
		for (String id : ids)
		{
			XZoneId zid = new XZoneId(id);
			if (zid.exist())
				Zids.add(zid);
		}
	}

	public XTimeZone() { }

	/**
	 * Returns the shared list itself, so changes made by a caller are seen by all.
	 */
	public static ArrayList<XZoneId> getZids() { return Zids; }
	
	public static ArrayList<XZoneId> getZidsPredicted(String keyword)
	{
		// Null for a null or one-character keyword and an empty list when nothing matches.
		// Matching is case-sensitive on the spaced name: "New York" matches America/New_York, "new
		// york" does not.
		if (keyword == null || keyword.length() < 2) return null;
		ArrayList<XZoneId> zids = new ArrayList<XZoneId>();
		for (int t=0; t<Zids.size(); t++)
		{
			XZoneId id = Zids.get(t);
			if (id.contains(keyword))
				zids.add(id);
		}
		return zids;
	}

	public static XZoneId getZid() { return new XZoneId(TimeZone.getDefault().getID()); }
    public static String getTime(String ZoneId, String type)
    {
		try
		{
			// A bad pattern or an unknown zone id throws here and gives "".
			DateTimeFormatter format = DateTimeFormat.forPattern(type);
			return DateTime.now(DateTimeZone.forID(ZoneId)).toString(format);
		}
		catch (Exception e) { return ""; }
    }
    public static String[] getTimes(String ZoneId, String[] type)
    {
		try
		{
			int sz = type.length;
			String[] time = new String[sz];
			// A bad pattern only blanks its own slot; a null array lands in the catch and gives
			// null.
			for (int t=0; t<sz; t++)
				time[t] = getTime(ZoneId, type[t]);
			return time;
		}
		catch (Exception e) { }
		return null;
    }
	public static ArrayList<XZoneId> getZids(String[] ids)
	{
		ArrayList<XZoneId> zids = new ArrayList<XZoneId>();
		for (int t=0; t<ids.length; t++)
		{
			XZoneId id = new XZoneId(ids[t]);
			if (id.exist())
				zids.add(id);
		}
		return zids;
	}

	public static final String DELIMITERS = "/";
	public static final char DELIMITER = '/';
	public static final String DEFAULT_ZID = "Europe/London";
}
