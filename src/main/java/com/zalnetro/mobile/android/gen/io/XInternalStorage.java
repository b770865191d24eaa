/*
 * Writes and reads one serialized object per file in the app's private file area through
 * openFileOutput and openFileInput; any failure gives false or null instead of an exception.
 */
package com.zalnetro.mobile.android.gen.io;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// Serialized objects in the app's private files.
public class XInternalStorage
{
	public static boolean writeOnPublicStorage(Context c, String file, Object obj)
	{
		// MODE_PRIVATE overwrites an existing file; the stream is closed even when writing fails.
		try (ObjectOutputStream out = new ObjectOutputStream(c.openFileOutput(file, Context.MODE_PRIVATE)))
		{
			out.writeObject(obj);
			return true;
		}
		catch (Exception e) { return false; }
	}

	// The object written there, or null.
	public static Object readFromPublicStorage(Context c, String file)
	{
		try (ObjectInputStream in = new ObjectInputStream(c.openFileInput(file)))
		{
			return in.readObject();
		}
		catch (Exception e) { return null; }
	}
}
