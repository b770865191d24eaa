package com.zalnetro.mobile.android.gen.math;

import com.zalnetro.mobile.android.gen.lang.XPoint;

// Static numeric helpers.
public class XMath {
	private static final String[] ARITH_HINTS = {
		"x*1.8+32", "(x-32)/1.8", "x-273.15", "1/x", "x^2", "10*log(x)", "exp(x)", "sin(x*pi/180)"
	};

	// uniform random number in [min, max)
	public static double random(double min, double max) {
		// max itself is never returned because Math.random() is below 1.
		return min + Math.random() * (max - min);
	}

	// an example formula in the ArithmeticF syntax (used as a hint)
	public static String randomArith() {
		// The index stays below the length because Math.random() is below 1.
		return ARITH_HINTS[(int) (Math.random() * ARITH_HINTS.length)];
	}

	/**
	 * Returns a new array and leaves a unchanged.
	 */
	public static char[] reverse(char[] a) {
		char[] r = new char[a.length];
		for (int i = 0; i < a.length; i++) r[i] = a[a.length - 1 - i];
		return r;
	}

	public static int[] reverse(int[] a) {
		int[] r = new int[a.length];
		for (int i = 0; i < a.length; i++) r[i] = a[a.length - 1 - i];
		return r;
	}

	// rounds v to dec decimals, dropping floating-point tails like 99.99999999999
	public static double removeTail(double v, int dec) {
		return XFormat.round(v, dec);
	}

	// true when the points' x (key 'x') or y (key 'y') values strictly increase
	public static boolean isAscendance(XPoint[] p, char key) {
		// Any key other than 'y' or 'Y' compares x.
		boolean y = key == 'y' || key == 'Y';
		for (int i = 1; i < p.length; i++)
			if ((y ? p[i].y - p[i - 1].y : p[i].x - p[i - 1].x) <= 0) return false;
		return true;
	}

	public static double maxArrayV(double[] a) {
		// An empty array throws ArrayIndexOutOfBoundsException.
		double m = a[0];
		for (double v : a) if (v > m) m = v;
		return m;
	}

	public static double minArrayV(double[] a) {
		double m = a[0];
		for (double v : a) if (v < m) m = v;
		return m;
	}
}
