package com.zalnetro.mobile.android.gen.math;

// Bisection: finds x in [lo, hi] with f(x) = target within the function's deviation.
public class Bisect {
	private final Functionable f;

	public Bisect(Functionable f) { this.f = f; }

	// true when f is defined and finite at both ends and not equal there
	public boolean verify(double lo, double hi) {
		try {
			double a = f.function(lo), b = f.function(hi);
			// Equal values at both ends fail, because no sign change can be found between them.
			return !Double.isNaN(a) && !Double.isInfinite(a) && !Double.isNaN(b) && !Double.isInfinite(b) && a != b;
		} catch (MathException e) {
			return false;
		}
	}

	public double search(double target, double lo, double hi) throws MathException {
		double dev = f.deviation;
		double flo = f.function(lo) - target;
		// An end already within deviation of target is returned before the sign test.
		if (Math.abs(flo) <= dev) return lo;
		double fhi = f.function(hi) - target;
		if (Math.abs(fhi) <= dev) return hi;
		// The ends must lie on opposite sides of target; NaN at either end also fails.
		if (Double.isNaN(flo) || Double.isNaN(fhi) || (flo > 0) == (fhi > 0))
			throw new MathException("Bisect: no solution in [" + lo + ", " + hi + "]");
		while (true) {
			// lo + (hi - lo) / 2 avoids the overflow that (lo + hi) / 2 can hit with huge ends,
			// and also works when lo > hi.
			double mid = lo + (hi - lo) / 2;
			// When mid equals an end, lo and hi are adjacent doubles and no point lies between
			// them.
			if (mid <= Math.min(lo, hi) || mid >= Math.max(lo, hi)) return mid; // interval exhausted
			double fm = f.function(mid) - target;
			if (Double.isNaN(fm)) throw new MathException("Bisect: undefined at " + mid);
			if (Math.abs(fm) <= dev) return mid;
			// Keeps the half whose ends still differ in sign; only flo needs updating, since fhi
			// is not used again.
			if ((fm > 0) == (flo > 0)) {
				lo = mid;
				flo = fm;
			} else {
				hi = mid;
			}
		}
	}
}
