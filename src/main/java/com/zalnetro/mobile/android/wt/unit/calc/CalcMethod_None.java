package com.zalnetro.mobile.android.wt.unit.calc;

import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.XFormat;
import com.zalnetro.mobile.android.wt.unit.Inf;

// Plain one-field unit: the value as it is.
public class CalcMethod_None extends CalcMethod {

	/**
	 * Empty names, because this method has no separate field labels.
	 */
	public static String[] S0 = { "", "" };
	public static String[] S1 = { "", "" };

	public CalcMethod_None() {
	}

	@Override
	public String merge(double v0, double v1) {
		// v1 is ignored because there is only one field.
		return String.valueOf(v0);
	}

	@Override
	public String[] split(double value) {
		// This returns a single entry, where the two-field methods return two.
		return new String[] { num(value) };
	}

	// row text in the app's display form
	public static String toString(double value) {
		// This uses the app's display format, not num's plain decimal form.
		return XString.changeNotationOne(XFormat.form(Inf.formAll, Inf.formSub, value), Inf.commaNotation);
	}
}
