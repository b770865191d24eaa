/*
 * Computes a file's checksum as a string: a decimal CRC32 value, or a lowercase hex MD5 or SHA-1
 * digest. Each algorithm has a public static getter that formats the result of a private reader.
 * Each reader streams the file through a 1024-byte buffer. An instance only stores a file name and
 * picks a getter through getResult. Failures are swallowed and come back as an empty string.
 */
package com.zalnetro.mobile.android.wt.unit.specific;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class CheckSum1
{
	private        String fname ="";
	public  static int    CRC2  = 0;
	public  static int    MD5   = 1;
	public  static int    SHA1  = 2;

	public CheckSum1 (String fileName)
	{
		fname = fileName;
	}
	/**
	 * Any code other than CRC2 or MD5 falls through to SHA-1.
	 */
	public String getResult(int code)
	{
		if  (code == CRC2)
			 return getCRC2(fname);
		else if  (code == MD5)
			 return getMD5(fname);
		else return getSHA1(fname);
	}

    public static String getCRC2(String fileName)
    {
	   long checksum2 = createCRC2(new CRC32(), fileName);
	   // Zero is both the value createCRC2 returns on failure and a possible real CRC, and either
	   // way the result is an empty string.
	   if (checksum2 == 0) return "";
       return String.valueOf(checksum2);
    }

    private static long createCRC2(Checksum checksum, String fileName)
    {
		 long checksum2 = 0;
		 try
		 {
		      BufferedInputStream input = new BufferedInputStream(new FileInputStream(fileName));
		      byte[]              buf   = new byte[1024];
		      int                 length;
		      // read returns -1 at end of file, which ends the loop.
		      while ((length = input.read(buf)) >= 0)
		             checksum.update(buf, 0, length);
		      input.close();
		      checksum2 = checksum.getValue();
		      return checksum2;
		 } catch (Exception e) {return checksum2;}
   }

    public  static String getMD5 (String fileName)
    {
		 String md5  = "";
		 try {
              byte[]  bytes   = createMD5(fileName);
              String  results = "";
              for (int i = 0; i < bytes.length; i++)
              	   results += Integer.toString((bytes[i] & 0xFF)+ 0x100, 16).substring(1);
              md5  = results;
		 } catch (Exception e){}
		 return md5;
    }

    private static byte[] createMD5 (String fileName) throws Exception
    {
		InputStream     input   = new FileInputStream(fileName);
        byte[]          buffer  = new byte[1024];
        MessageDigest   md5     = MessageDigest.getInstance("MD5");
        while (true)
        {
               int numRead = 0;
               numRead = input.read(buffer);
               // Only -1 (end of file) breaks out; a count of 0 loops again without updating the
               // digest.
               if (numRead > 0) md5.update(buffer, 0, numRead);
               else if (numRead == -1) break;
        }
        input.close();
        return md5.digest();
    }

    public  static String getSHA1(String fileName)
    {
		 String sha1 = "";
		 try {
	          byte[]  bytes   = createSHA1(fileName);
	          String  results = "";
	          for (int i = 0; i < bytes.length; i++)
	               results += Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1);
  	          sha1 = results;
		 } catch (Exception e){}
         return sha1;
    }

    private static byte[] createSHA1(String fileName) throws Exception
    {
		InputStream     input  = new FileInputStream(fileName);
		byte[]          buffer = new byte[1024];
	    MessageDigest   sha1   = MessageDigest.getInstance("SHA1");
	    while (true)
	    {
	    	   int numRead = 0;
	    	   numRead = input.read(buffer);
               if (numRead > 0) sha1.update(buffer, 0, numRead);
               else if (numRead == -1) break;
	    }
	    input.close();
	    return sha1.digest();
	}
}
