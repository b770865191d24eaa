package com.zalnetro.mobile.android.gen.math;

// A function of one variable with a tolerance and fixed parameters, solved by Bisect.
public abstract class Functionable {
	/**
	 * Default tolerance that Bisect uses to accept a value as equal to its target.
	 */
	protected double deviation = 1e-12;
	private double[] fixed = new double[8];

	public abstract double function(double x) throws MathException;

	public void setDeviation(double deviation) { this.deviation = deviation; }

	public void Fix_(int idx, double v) {
		// Grows on demand: Fix_(10, v) with 8 slots resizes to 18, and unset slots read 0.
		if (idx >= fixed.length) fixed = java.util.Arrays.copyOf(fixed, idx + 8);
		fixed[idx] = v;
	}

	/**
	 * An index at or past the current length throws.
	 */
	public double _Fix(int idx) { return fixed[idx]; }
}
