/*
 * Thread that holds the settings for a ProgressDialog: context, title, message (default "Please
 * wait..."), the indeterminate flag, a command listener, an initial sleep of 50 ms and a command
 * argument of -1. clear dismisses the dialog only when one is set and showing.
 */
package com.zalnetro.mobile.android.gen.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalnetro.mobile.android.gen.awt.CommandListener;

public class XProgress extends Thread
{
	ProgressDialog pDialog;
	String title, message;
	boolean indeterminate;
	Context context;
	
	CommandListener listener = null;
	int sleepTime = 50;
	int commandArg = -1;
	
	public XProgress(Context context)
	{
		this(context, "", "Please wait...", false);
	}
	
	public XProgress(Context context, String title, String message, boolean indeterminate)
	{
		this.context = context;
		this.title = title;
		this.message = message;
		this.indeterminate = indeterminate;
		
	}
	
	public void setCommandListener(CommandListener l)
	{
		this.listener = l;
	}
	
	public void setInitSleepTime(int sleepTime)
	{
		this.sleepTime = sleepTime;
	}
	
	public void setCommandArg(int commandArg)
    {
    	this.commandArg = commandArg;
    }
	
	public void clear()
	{
		// The instanceof test also rejects null.
		if (pDialog instanceof ProgressDialog && pDialog.isShowing())
			pDialog.dismiss();
	}
}
