package com.zalnetro.mobile.android.wt.unit.calc;

// "pound / ounce": value in pounds, entered as pounds and ounces (16 oz = 1 lb).
public class CalcMethod_PoundOunce extends CalcMethod {

	public static String[] S0 = { "pounds", "ounces" };
	/**
	 * S1 symbols go into toString, so toString(2.5) gives "2 lb 8 oz".
	 */
	public static String[] S1 = { "lb", "oz" };

	public CalcMethod_PoundOunce() {
	}

	@Override
	public String merge(double v0, double v1) {
		// Example: merge(2, 8) gives "2.5" pounds.
		return merge(v0, v1, 16);
	}

	@Override
	public String[] split(double value) {
		return split(value, 16);
	}

	public static String toString(double value) {
		return toString(value, 16, S1[0], S1[1]);
	}
}
