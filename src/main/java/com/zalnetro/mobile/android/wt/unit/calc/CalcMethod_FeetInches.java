package com.zalnetro.mobile.android.wt.unit.calc;

// "foot / inch": value in feet, entered as feet and inches (12 in = 1 ft).
public class CalcMethod_FeetInches extends CalcMethod {

	public static String[] S0 = { "feet", "inches" };
	/**
	 * S1 symbols go into toString, so toString(5.5) gives "5 ft 6 in".
	 */
	public static String[] S1 = { "ft", "in" };

	public CalcMethod_FeetInches() {
	}

	@Override
	public String merge(double v0, double v1) {
		// Example: merge(5, 6) gives "5.5" feet.
		return merge(v0, v1, 12);
	}

	@Override
	public String[] split(double value) {
		return split(value, 12);
	}

	public static String toString(double value) {
		return toString(value, 12, S1[0], S1[1]);
	}
}
