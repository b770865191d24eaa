package com.zalnetro.mobile.android.gen.math;

// Checked exception of the numeric helpers (bad formula, no root, singular matrix).
public class MathException extends Exception {
	private static final long serialVersionUID = 1L;

	public MathException() { super(); }

	/**
	 * CalcEngine passes this message on unchanged as its CalcException message.
	 */
	public MathException(String message) { super(message); }
}
