package com.zalnetro.mobile.android.gen.util;

import com.zalnetro.mobile.android.wt.unit.specific.CheckSum1;

// CRC32 / MD5 / SHA-1 of a file: the static getCRC2, getMD5 and getSHA1 and getResult are CheckSum1's.
public class CheckSum extends CheckSum1
{
	/**
	 * Adds no behaviour; fileName goes to CheckSum1.
	 */
	public CheckSum(String fileName)
	{
		super(fileName);
	}
}
