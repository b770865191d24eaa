/*
 * Computes a checksum of a file's bytes as a string: a CRC32 value in decimal, or an MD5 or SHA-1
 * digest in lowercase hex. Each method reads the file in 1024-byte chunks and feeds them to the
 * checksum. A failure to open or read gives an empty string rather than an exception. An instance
 * only holds a file name; each getResult call picks one algorithm.
 */
package com.zalnetro.mobile.android.wt.unit.misc;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class CheckSum2
{
	public static int CRC2 = 0;
	public static int MD5 = 1;
	public static int SHA1 = 2;

	private String fname = "";
	
	public CheckSum2 (String fname)
	{
		this.fname = fname;
	}
	
	public String getResult (int type)
	{
		// Any type other than CRC2 or MD5, including unknown values, falls through to SHA-1.
		if (type == CRC2) return getCRC2 (fname) ; 
		else if (type == MD5) return getMD5 (fname) ; 
		else return getSHA1 (fname) ; 
	}
	
	// CRC32 checksum
	public static String getCRC2 (String fname)
	{
    	long crcValue = createCRC2(new CRC32(), fname);
    	// 0 signals failure here, so a file whose CRC32 is 0, such as an empty file, also yields
    	// an empty string.
    	return ( crcValue == 0 ? "" : String.valueOf (crcValue));  
	}
    
	private static long createCRC2 (Checksum checksum, String fname)
	{
    	try
        {
			BufferedInputStream is = new BufferedInputStream (new FileInputStream (fname ));

            byte[] tempBuf = new byte[1024];
            int cnt = 0;
            
            // read returns -1 only at end of file; a count of 0 would just add nothing.
            while ((cnt=is.read(tempBuf))>=0) 
                checksum.update(tempBuf, 0, cnt);
            is.close();
            return checksum.getValue();
        }
		// 0 means no checksum could be computed
        catch (Exception e) { return 0; }
    }
	
	// MD5 digest
	public static String getMD5 (String fname)
	{
	    String s="";
		try 
		{
			byte[] sha1hash = createMD5 (fname);
		    s="";
	        for (int i=0; i < sha1hash.length; i++) {
	            // Adding 0x100 forces three hex digits, so substring(1) keeps two with a leading
	            // zero. Byte 0x0a gives 10+256=266, "10a", then "0a"; byte -1 masks to 255, giving
	            // "1ff", then "ff".
	            s+=Integer.toString( ( sha1hash[i] & 0xff ) + 0x100, 16).substring( 1 );
	        }			
		} catch (Exception e) { s = ""; }
		return s;
	}
	
	private static byte[] createMD5(String fn) 
	   throws Exception 
	{
		InputStream is = new FileInputStream(fn );

	    byte[] tempBuf = new byte[1024];
	    byte[] hash ;
	    int cnt = 0;
	    
	    MessageDigest hashit = MessageDigest.getInstance("MD5");
	    do {
	    	cnt=is.read(tempBuf);
	    	if (cnt > 0)
	    		hashit.update(tempBuf, 0, cnt);
	    } while (cnt != -1 );
	    is.close();
	    hash = hashit.digest();
	    return hash;
	}	

	// SHA-1 digest
	public static String getSHA1 (String fname)
	{
	    String s = "";
		try 
		{
			byte[] sha1hash = createSHA1(fname);
		    for (int i=0; i < sha1hash.length; i++) {
	            s+=Integer.toString( ( sha1hash[i] & 0xff ) + 0x100, 16).substring( 1 );
	        }			
		} catch (Exception e) { s= "";} 
		
		return s;
	}
		
	private static byte[] createSHA1(String fn) 
		       throws Exception 
	{
		InputStream is = new FileInputStream(fn );
		byte[] tempBuf = new byte[1024];
		byte[] hash;
		int cnt = 0;

		MessageDigest hashit = MessageDigest.getInstance("SHA1" );

		do {
			cnt=is.read(tempBuf);
			if (cnt > 0)
				hashit.update(tempBuf, 0, cnt);
		} while (cnt != -1 );
		is.close();
		hash = hashit.digest();
		return hash;
	}
}
