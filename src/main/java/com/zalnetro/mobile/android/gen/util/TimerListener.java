package com.zalnetro.mobile.android.gen.util;

// What XTimer calls when its time elapses and when its sleep is interrupted.
public interface TimerListener
{
	void timerPerformed();

	void interruptPerformed();
}
