package com.zalnetro.mobile.android.gen.io;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

// Serialized objects and files in a folder of the public external storage.
public class XExternalStorage
{
	// The absolute path of file in dir (dir is created).
	public static String getPublicPath(String dir, String file)
	{
		File d = new File(Environment.getExternalStorageDirectory(), dir);
		d.mkdirs();
		return new File(d, file).getAbsolutePath();
	}

	public static boolean writeOnPublicStorage(String dir, String file, Object obj)
	{
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getPublicPath(dir, file))))
		{
			out.writeObject(obj);
			return true;
		}
		catch (Exception e) { return false; }
	}

	// The object written there, or null; other apps can write that folder, so only the maps of strings that are stored there are read.
	public static Object readFromPublicStorage(String dir, String file)
	{
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getPublicPath(dir, file)))
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				String name = desc.getName();
				if (!name.equals("java.util.HashMap") && !name.equals("[Ljava.util.HashMap;") && !name.equals("[Ljava.lang.String;"))
					throw new InvalidClassException(name, "not stored here");
				return super.resolveClass(desc);
			}
		})
		{
			return in.readObject();
		}
		catch (Exception e) { return null; }
	}
}
