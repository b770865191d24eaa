package com.zalnetro.mobile.android.gen.util;

// What TextTimer calls when its time elapses and when its sleep is interrupted.
public interface TextTimerListener
{
	void timerPerformed();

	void interruptPerformed();
}
