package com.zalnetro.mobile.android.gen.io;

import java.util.ArrayList;

// Picks a section out of text lines: the lines between a start line and an end line (compared trimmed).
public class XFile
{
	// Lines strictly between the first line equal to start and the next line equal to end;
	// an empty array when the section is empty, missing or not closed.
	public static String[] readLines(String[] lines, String start, String end)
	{
		ArrayList<String> v = new ArrayList<String>();
		if (lines == null || start == null) return new String[0];
		int i = 0;
		while (i < lines.length && !start.equals(lines[i].trim())) i++;
		for (i++; i < lines.length; i++)
		{
			// Matching uses trimmed lines, but kept lines come back untrimmed: {"<a>", " x",
			// "</a>"} gives {" x"}.
			if (end != null && end.equals(lines[i].trim())) return v.toArray(new String[v.size()]);
			v.add(lines[i]);
		}
		// no end line: all the lines after start only when no end was asked for
		return end == null ? v.toArray(new String[v.size()]) : new String[0];
	}

	public static String[] readLines(String text, String start, String end)
	{
		return readLines(split(text), start, end);
	}

	// Lines after the start line to the end of the text.
	public static String[] readLines(String text, String start)
	{
		return readLines(split(text), start, null);
	}

	private static String[] split(String text)
	{
		// Splits on \n or \r\n; String.split drops trailing empty lines.
		return text == null ? null : text.split("\r?\n");
	}
}
