package com.zalnetro.mobile.android.gen.util;

// A TextTimerListener that does nothing (TextTimer's default).
public class TextTimerAdapter implements TextTimerListener
{
	/**
	 * Empty bodies, so a subclass overrides only the callback it needs.
	 */
	public void timerPerformed() { }

	public void interruptPerformed() { }
}
