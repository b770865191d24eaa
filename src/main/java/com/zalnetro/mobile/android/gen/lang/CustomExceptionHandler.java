package com.zalnetro.mobile.android.gen.lang;

import android.util.Log;

// Default uncaught-exception handler: logs the trace, then hands it to the handler installed before it.
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler
{
	private final Thread.UncaughtExceptionHandler defaultHandler;

	public CustomExceptionHandler()
	{
		Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
		// installed again by each activity: keep the first handler, not a chain of these
		if (h instanceof CustomExceptionHandler) h = ((CustomExceptionHandler) h).defaultHandler;
		defaultHandler = h;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e)
	{
		Log.e("ConvertPad", "uncaught exception in " + t.getName(), e);
		// The earlier handler still runs, so the usual crash handling is kept after the log.
		if (defaultHandler != null) defaultHandler.uncaughtException(t, e);
	}
}
