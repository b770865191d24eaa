package com.zalnetro.mobile.android.wt.unit.calc;

// "stone / pound": value in stones, entered as stones and pounds (14 lb = 1 st).
public class CalcMethod_StonePound extends CalcMethod {

	public static String[] S0 = { "stones", "pounds" };
	/**
	 * S1 symbols go into toString, so toString(10.5) gives "10 st 7 lb".
	 */
	public static String[] S1 = { "st", "lb" };

	public CalcMethod_StonePound() {
	}

	@Override
	public String merge(double v0, double v1) {
		// Example: merge(10, 7) gives "10.5" stones.
		return merge(v0, v1, 14);
	}

	@Override
	public String[] split(double value) {
		return split(value, 14);
	}

	public static String toString(double value) {
		return toString(value, 14, S1[0], S1[1]);
	}
}
