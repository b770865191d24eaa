/*
 * Holds a date-time as six shorts in the default time zone and converts to and from epoch seconds
 * through Calendar. Comparison, before, after and add all go through getLong, so their offsets and
 * results are in seconds.
 */
package com.zalnetro.mobile.android.gen.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class XDate
{
	/**
	 * Order: year, month 1 to 12, day, hour, minute, second.
	 */
	private short[] date = new short[6];
	
	public static final int LONG  = -1;
	public static final int ARRAY = 1;
	
	public XDate() { this(0,0,0,0,0,0); }
	public XDate(XDate d) { this(d.getArray()); }
	public XDate(int year, int month, int day, int hour, int minutes, int seconds)
	{
		date[0] = (short) year;
		date[1] = (short) month;
		date[2] = (short) day;
		date[3] = (short) hour;
		date[4] = (short) minutes;
		date[5] = (short) seconds;
	}
	public XDate(int[] d) { this(d[0], d[1], d[2], d[3], d[4], d[5]); }
	public XDate(short[] d) { this(d[0], d[1], d[2], d[3], d[4], d[5]); }
	public XDate(long l)
	{
		this(getTime(l));
	}
	public long getLong()
	{ 
		return getTime(date);
	}
	public int[] getArray()
	{
		int[] res = new int[6];
		for (int t=0; t<6; t++)
			res[t] = date[t];
		return res;
	}
	public String toString(int mode)
	{
		// ARRAY gives the comma list; any other mode gives epoch seconds.
		if (mode==ARRAY) return this.toString();
		return "" + getTime(date);
	}
	public String toString()
	{
		String res = "";
		for (int t=0; t<5; t++)
			res += (int)date[t]+",";
		return res + (int)date[5];
	}
	/**
	 * Difference in seconds: negative when this date is earlier and zero when equal.
	 */
	public long compareTo(XDate d)
	{
		return getLong() - d.getLong();
	}
	public boolean equals(XDate d)
	{
		return compareTo(d) == 0;
	}
	/**
	 * True only when this date is more than brk seconds earlier than d.
	 */
	public boolean before(XDate d, int brk)
	{
		return getLong() < (d.getLong() - brk);
	}
	public boolean after(XDate d, int brk)
	{
		return getLong() > (d.getLong() + brk);
	}
	public void add(long plus)
	{
		int[] res = getTime(getLong() + plus);
		for (int t=0; t<date.length; t++)
			date[t] = (short) res[t];
	}

	public static int[] getCurrentTime()
	{
		// Milliseconds divided by 1000 and truncated to whole seconds.
		return getTime((long) (java.util.Calendar.getInstance().getTime().getTime() / 1000.0));
	}
	
	public static String getCurrentDate()
	{
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(calendar.getTime());
	}
	
	public static int[] getTime(long time)
	{
		// time is in seconds and is scaled to milliseconds.
		java.util.Date date = new java.util.Date(time * 1000);
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(date);
		
		int[] res = new int[6];
		res[0] = calendar.get(java.util.Calendar.YEAR);
		// Calendar months start at 0; adding 1 here and subtracting 1 in the setter keeps the
		// array's months 1-based.
		res[1] = calendar.get(java.util.Calendar.MONTH) + 1;
		res[2] = calendar.get(java.util.Calendar.DATE);
		res[3] = calendar.get(java.util.Calendar.HOUR_OF_DAY);
		res[4] = calendar.get(java.util.Calendar.MINUTE);
		res[5] = calendar.get(java.util.Calendar.SECOND);
		return res;
	}
	public static long getTime(int year, int month, int day, int hour, int minutes, int seconds)
	{
		Calendar calendar = Calendar.getInstance();
		// set leaves the current millisecond field in place; dividing by 1000 and truncating drops
		// it.
		calendar.set(year, month-1, day, hour, minutes, seconds);
		return (long) (calendar.getTime().getTime() / 1000.0);
	}
	public static long getTime(int[] date)
	{
		return getTime(date[0], date[1], date[2], date[3], date[4], date[5]);
	}
	public static long getTime(short[] date)
	{
		return getTime(date[0], date[1], date[2], date[3], date[4], date[5]);
	}
	
	/**
	 * Prints 2000-10-10 23:59:53 as a list and as seconds, then moves it back 7200 s to 21:59:53
	 * the same day.
	 */
	public static void main(String[] v)
	{
		XDate d1 = new XDate(new int[]{2000, 10, 10, 23, 59, 53});
		System.out.println("-->"+d1.toString(ARRAY));
		System.out.println("-->"+d1.toString(LONG));
		
		d1 = new XDate(d1);
		d1.add(-7200);
		System.out.println("-->"+d1.toString(ARRAY));
		System.out.println("-->"+d1.toString(LONG));
	}
}
