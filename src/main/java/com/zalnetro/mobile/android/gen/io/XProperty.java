/*
 * Collects string pairs in memory with put, then write saves them all as a Properties file in the
 * external storage folder, creating the folder if needed.
 */
package com.zalnetro.mobile.android.gen.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

// A java.util.Properties file named name in the external storage folder dir.
public class XProperty
{
	private final Properties props = new Properties();
	private final String dir, name;

	public XProperty(String dir, String name)
	{
		this.dir = dir;
		this.name = name;
	}

	public void put(String key, String value) { props.setProperty(key, value); }

	public void write() throws IOException
	{
		try (OutputStream out = new FileOutputStream(XExternalStorage.getPublicPath(dir, name)))
		{
			// With a null comment only the timestamp line heads the file.
			props.store(out, null);
		}
	}
}
