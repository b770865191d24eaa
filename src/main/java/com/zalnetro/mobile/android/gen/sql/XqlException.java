package com.zalnetro.mobile.android.gen.sql;

import com.zalnetro.mobile.android.gen.lang.XException;

// Thrown by SqlTable for a bad table, column or record, with its error number in the message.
public class XqlException extends XException
{
	private static final long serialVersionUID = 1L;

	public XqlException() { super(); }

	public XqlException(String msg) { super(msg); }

	/**
	 * The message starts with the code: code 12 and "no table" give "12: no table".
	 */
	public XqlException(int code, String msg) { super(code + ": " + msg); }

	// Prints where a table error was caught.
	public static void report(String className, String method, int code)
	{
		// Only prints to standard output; nothing is thrown.
		System.out.println("[XqlException] " + className + "." + method + "() : " + code);
	}
}
