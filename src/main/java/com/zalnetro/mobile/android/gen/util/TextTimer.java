/*
 * Thread that wakes every sleepT ms and calls its single listener once more than elapseT ms have
 * passed since the last firing, looping until the process ends. An interrupt is reported to the
 * listener and polling goes on. Adding a listener replaces the current one.
 */
package com.zalnetro.mobile.android.gen.util;

public class TextTimer extends Thread
{
	private long sleepT = 1000;
	private long elapseT;
	private long startT;
	
	private TextTimerListener listener;
	
	public TextTimer(long elapse)
	{
		elapseT = elapse;
		
		addTextTimerListener(new TextTimerAdapter());
	}
	
	public void run()
	{
		init();
		while (true)
		{
			try
			{
				sleep(sleepT);
			}
			catch (InterruptedException ie)
			{
				listener.interruptPerformed();
				continue;
			}
			
			long endT = System.currentTimeMillis();
			if (endT - startT > elapseT)
			{
				listener.timerPerformed();
				// The clock restarts at the poll that fired, so with an elapse of 5000 and polling
				// every 1000 it fires about every 6000 ms.
				startT = endT;
			}
		}
	}
	
	public void setSleepMillis(long _sleepT)
	{
		sleepT = _sleepT;
	}
	
	public void addTextTimerListener(TextTimerListener l)
	{
		listener = l;
	}
	
	public void init()
	{
		startT = System.currentTimeMillis();
	}
}
