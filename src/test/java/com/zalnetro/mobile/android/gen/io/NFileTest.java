/*
 * Reads a small tagged text from a byte stream and checks the tag list, one section taken through
 * XFile, and one section read straight from the stream.
 */
package com.zalnetro.mobile.android.gen.io;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class NFileTest
{
	@Test
	public void tagsAndSectionsOfAStream() throws Exception
	{
		String text = "<?xml version=\"1.0\"?>\n<x101>\n°C|1\n</x101>\n<@u7>\nk|2\n</@u7>";
		String[] lines = NFile.readLines(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
		// The XML declaration line is not reported as a tag. Tags come back in order of
		// appearance, with a leading '@' kept.
		assertArrayEquals(new String[] { "x101", "@u7" }, NFile.getTags(lines));
		// getTagStart and getTagEnd build markers that XFile.readLines accepts.
		assertArrayEquals(new String[] { "°C|1" },
			XFile.readLines(lines, NFile.getTagStart("x101"), NFile.getTagEnd("x101")));
		assertArrayEquals(new String[] { "k|2" }, NFile.readLines(
			new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), "<@u7>", "</@u7>"));
	}
}
