package com.zalnetro.mobile.android.math.calc;

// Thrown by CalcEngine for an expression it cannot evaluate.
public class CalcException extends Exception {
	private static final long serialVersionUID = 1L;

	public CalcException() { super(); }

	public CalcException(String message) { super(message); }
}
