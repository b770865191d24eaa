package com.zalnetro.mobile.android.gen.util;

// A TimerListener that does nothing (XTimer's default).
public class TimerAdapter implements TimerListener
{
	/**
	 * Empty bodies, so a subclass overrides only the callback it needs.
	 */
	public void timerPerformed() { }

	public void interruptPerformed() { }
}
