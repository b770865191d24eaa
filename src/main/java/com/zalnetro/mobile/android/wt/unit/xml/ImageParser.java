// Downloads a server image into a local file.
package com.zalnetro.mobile.android.wt.unit.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageParser {
	/** Saves the file at serverUrl as localPath (written under a temporary name, then renamed). */
	public static boolean getServerImage(String serverUrl, String localPath) throws IOException {
		File dst = new File(localPath);
		// The download goes to a ".part" file, so an interrupted copy never sits under localPath.
		File tmp = new File(localPath + ".part");
		if (dst.getParentFile() != null)
			dst.getParentFile().mkdirs();
		try (InputStream in = new URL(serverUrl).openStream(); OutputStream out = new FileOutputStream(tmp)) {
			byte[] buf = new byte[8192];
			// read returns -1 at end of stream. The loop also stops on 0.
			for (int n; (n = in.read(buf)) > 0; )
				out.write(buf, 0, n);
		}
		// False when the rename fails. Download errors are thrown as IOException instead.
		return tmp.renameTo(dst);
	}
}
