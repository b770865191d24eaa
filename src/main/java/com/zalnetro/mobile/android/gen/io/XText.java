package com.zalnetro.mobile.android.gen.io;

import java.util.ArrayList;

//==============================================================================
// A text table written in code: read() adds its lines with Q(line); getText() gives them joined by "\n".
public abstract class XText
{
	private ArrayList<String> lines = null;

	public abstract void read ();

	/**
	 * Valid only while read() runs from getText(); before that, lines is null.
	 */
	public void Q (String line) { lines.add(line); }

	public String getText ()
	{
		// read() runs once and later calls reuse its lines; e.g. Q("a") then Q("b") gives "a\nb".
		if (lines == null)
		{
			lines = new ArrayList<String>();
			read();
		}
		return String.join("\n", lines);
	}
}//end-class
//==============================================================================
