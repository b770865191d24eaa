/*
 * Table is an XText whose read queues lines through Q and counts its own calls. The tests check
 * that getText joins the queued lines with "\n" and reads only once. They also check readLines on
 * section markers and on plain line markers.
 */
package com.zalnetro.mobile.android.gen.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zalnetro.mobile.android.gen.lang.XString;

import org.junit.Test;

public class XFileTest
{
	static class Table extends XText
	{
		int reads = 0;

		@Override
		public void read()
		{
			reads++;
			Q("<GROUPS>");
			Q("1|Length");
			Q("2|Mass");
			Q("</GROUPS>");
			Q("<ATTRIBUTES>");
			// The end tag is padded with spaces on purpose.
			Q("  </ATTRIBUTES>  ");
			Q("<x101>");
			// This section is opened and never closed.
			Q("a|b");
		}
	}

	@Test
	public void getTextJoinsLinesInOrderAndReadsOnce()
	{
		Table t = new Table();
		String text = t.getText();
		assertEquals("<GROUPS>\n1|Length\n2|Mass\n</GROUPS>\n<ATTRIBUTES>\n  </ATTRIBUTES>  \n<x101>\na|b", text);
		// A second call returns the same text without calling read again.
		assertEquals(text, t.getText());
		assertEquals(1, t.reads);
	}

	@Test
	public void readLinesPicksSectionsAsDBaseReadsThem()
	{
		String[] all = XString.getTokenizedStrings(new Table().getText(), "\n");
		assertArrayEquals(new String[] { "1|Length", "2|Mass" }, XFile.readLines(all, "<GROUPS>", "</GROUPS>"));
		// empty section (end tag compared trimmed), missing section, section never closed: empty, never null
		assertEquals(0, XFile.readLines(all, "<ATTRIBUTES>", "</ATTRIBUTES>").length);
		assertEquals(0, XFile.readLines(all, "<CATEGORIES>", "</CATEGORIES>").length);
		assertEquals(0, XFile.readLines(all, "<x101>", "</x101>").length);
	}

	@Test
	public void readLinesOfTextBetweenMarkersAndToTheEnd()
	{
		String text = "DESCRIPTIONS\nd1\nd2\nVALUES\nv1\nv2";
		// With two markers, readLines returns the lines between them. With one marker, it returns
		// every line after it to the end.
		assertArrayEquals(new String[] { "d1", "d2" }, XFile.readLines(text, "DESCRIPTIONS", "VALUES"));
		assertArrayEquals(new String[] { "v1", "v2" }, XFile.readLines(text, "VALUES"));
	}
}
