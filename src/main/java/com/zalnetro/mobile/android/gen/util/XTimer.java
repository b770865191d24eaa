/*
 * Thread that polls every sleepT ms and calls its listener once more than elapseSecs seconds have
 * passed, stopping after numExec firings. A numExec of zero or less never reaches zero and so
 * fires forever. Static helpers parse duration strings such as "2.5h" and measure elapsed time.
 */
package com.zalnetro.mobile.android.gen.util;

public class XTimer extends Thread
{
	private long sleepT = 1000;
	private long elapseT;
	private int numExec;
	private long startT;
	
	private TimerListener listener;
	
	public XTimer(int elapseSecs, int numExec)
	{
		elapseT = elapseSecs * 1000;
		this.numExec = numExec;
		
		addTimerListener(new TimerAdapter());
	}
	
	public void run()
	{
		init();
		while (true)
		{
			try { sleep(sleepT); } catch (InterruptedException ie)
			{
				listener.interruptPerformed();
				continue;
			}
			
			long endT = System.currentTimeMillis();
			if (endT - startT > elapseT)
			{
				listener.timerPerformed();

				if (--numExec==0) return;
				// Keeps a run that never ends counting down from -1, so the counter never wraps
				// round to zero.
				if (numExec<=-10000) numExec = -1;
				
				startT = endT;
			}
		}
	}

	/**
	 * Takes milliseconds despite the name and swallows interrupts; run's call with a long still
	 * goes to Thread.sleep(long).
	 */
	public static void sleep(int sec)
	{
		try { Thread.sleep(sec); } catch (InterruptedException ie) { }
	}
	
	public void setSleepMillis(long _sleepT)
	{
		sleepT = _sleepT;
	}
	
	public void addTimerListener(TimerListener l)
	{
		listener = l;
	}
	
	public void init()
	{
		startT = System.currentTimeMillis();
	}

	// Parses a duration such as "3d" or "2.5h" into seconds; without a unit the text is taken as seconds.
	public static long getSeconds(String in)
	{
		in = in.trim();
		// An empty string throws here. A number without a unit must be an integer or it throws. A
		// bad number before a unit gives 0. Example: "2.5h" gives 2.5 × 3600 = 9000.
		char lu = in.charAt(in.length() - 1);
		int unit;
		if (lu=='w') unit = 604800;
		else if (lu=='d') unit = 86400;
		else if (lu=='h') unit = 3600;
		else if (lu=='m') unit = 60;
		else if (lu=='s') unit = 1;
		else return new Long(in);
		double number = 0;
		try { number = new Double(in.substring(0, in.length() - 1)); } catch (Exception a) { }
		
		return (long) (number * unit);
	}
	/**
	 * Elapsed time from L to R in milliseconds, expressed in unit U and truncated. 'M' uses 30.5
	 * days, and an unknown unit gives 0.
	 */
	public static long getTimeElapsed(char U, long L, long R)
	{
		return (long) (
			's'==U ? (R-L) / 1000.0 : 'm'==U ? (R-L) / 60000.0 : 'h'==U ? (R-L) / 3600000.0
	     : 'd'==U  ? (R-L) / 86400000.0 : 'w'==U ?(R-L) / 604800000.0 : 'M'==U ? (R-L)/2.6352e9
	     : 0);
	}
	/**
	 * JT is a start time in milliseconds; true once more than the duration st has passed.
	 */
	public static boolean isTimesUp(long JT, String st)
	{
		long timePassed = System.currentTimeMillis() - JT;
		long sTime = getSeconds(st) * 1000;
		return timePassed > sTime;
	}
}
