package com.zalnetro.mobile.android.gen.lang;

// The checked exception of the gen framework (XqlException extends it).
public class XException extends Exception
{
	/**
	 * A fixed serial version keeps stored instances readable across builds.
	 */
	private static final long serialVersionUID = 1L;

	public XException() { super(); }

	public XException(String msg) { super(msg); }
}
