package com.zalnetro.mobile.android.gen.io;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

// Text lines from a file or a stream (UTF-8), and the <tag> / </tag> lines that mark their sections.
public class NFile
{
	public static String getTagStart(String name) { return "<" + name + ">"; }

	public static String getTagEnd(String name) { return "</" + name + ">"; }

	// The names of the opening <name> lines, in order, each once.
	public static String[] getTags(String[] lines)
	{
		ArrayList<String> v = new ArrayList<String>();
		for (String line : lines)
		{
			String t = line.trim();
			// Only a whole-line <name> without spaces or another '<' counts: "<a>" does, but
			// "</a>", "<a b>" and "<a>x</a>" don't.
			if (t.length() > 2 && t.charAt(0) == '<' && t.charAt(1) != '/' && t.endsWith(">")
				&& t.indexOf('<', 1) < 0 && t.indexOf(' ') < 0)
			{
				String name = t.substring(1, t.length() - 1);
				// A repeated tag is listed once, at its first position.
				if (!v.contains(name)) v.add(name);
			}
		}
		return v.toArray(new String[v.size()]);
	}

	// All the lines of the stream; the stream is closed.
	public static String[] readLines(InputStream in) throws IOException
	{
		ArrayList<String> v = new ArrayList<String>();
		// Try-with-resources closes the reader, and with it the stream, even when reading fails.
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
		{
			String line;
			while ((line = r.readLine()) != null) v.add(line);
		}
		return v.toArray(new String[v.size()]);
	}

	// The lines of the stream between the start and end lines (see XFile.readLines).
	public static String[] readLines(InputStream in, String start, String end) throws IOException
	{
		// start and end are compared with trimmed lines, so indented tags from getTagStart and
		// getTagEnd still match.
		return XFile.readLines(readLines(in), start, end);
	}

	public static String[] readLines(String filePath) throws IOException
	{
		// The file stream is closed by readLines(InputStream).
		return readLines(new FileInputStream(filePath));
	}
}
