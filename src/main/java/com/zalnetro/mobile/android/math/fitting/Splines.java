package com.zalnetro.mobile.android.math.fitting;

import com.zalnetro.mobile.android.gen.awt.Point;
import com.zalnetro.mobile.android.gen.lang.XPoint;
import com.zalnetro.mobile.android.gen.math.MathException;
import com.zalnetro.mobile.android.gen.math.XMath;
import com.zalnetro.mobile.android.math.matrix.Mx;
import com.zalnetro.mobile.android.math.matrix.SquareMx;

import java.util.Vector;

/**
 <CODE>Splines</CODE> supports linear, quadratic and cubic splines.

 */
public class Splines {
	private XPoint[] knots;
	/**
	 * Slopes at each knot for the quadratic spline. A makes the first interval a straight line and
	 * B the last. setDegree(2) fills both, so the flag can change later without recomputing.
	 */
	private double[] firstDerivA;
	private double[] firstDerivB;
	private double[] secondDerivs;    // cubic S'' at knots
	private int steps;                // number of intervals between knots
	private int order;                // order of Splines
	private boolean QUADRATIC_FIRST_KNOTS_LINEAR = true;

	public Splines() {

	}

	/**
	 Constructor.
	 Reads data as the Point[] form.
	 */
	public Splines(Point[] points) throws MathException {
		init(points);
	}

	/**
	 Constructor.
	 Reads data as a XPoint[].
	 */
	public Splines(XPoint[] points) throws MathException {
		init(points);
	}

	/**
	 Initialization of Splines.
	 */
	public void init(Point[] points) throws MathException {
		XPoint[] xpoints = new XPoint[points.length];

		for (int i = 0; i < points.length; i++) {
			xpoints[i] = new XPoint(points[i].x, points[i].y);
		}

		init(xpoints);
	}

	/**
	 Initialization of Splines.
	 */
	public void init(XPoint[] points) throws MathException {
		if (!XMath.isAscendance(points, 'x')) {
			throw new MathException("Input array values ascending Error");
		}

		// 1 based; index 0 is unused
		knots = new XPoint[points.length + 1];

		for (int i = 0; i < points.length; i++) {
			knots[i + 1] = points[i];
		}

		// With n points there are n - 1 intervals. setDegree checks this count against the chosen
		// order.
		steps = points.length - 1;
	}

	/**
	 Sets the order of the Splines and computes the derivatives at the knots.

	 @param splines Order of Splines
	 */
	public void setDegree(int splines) throws MathException {
		if (splines < 1 || splines > 3) {
			throw new MathException("Invalid spline order");
		}

		order = splines;

		switch (splines) {
			case 1 :
				break;
			case 2 : {
				if (steps < 2) {
					throw new MathException("More experimental data required");
				}

				// Row 1 has 2 on its diagonal, which fixes the slope at knot 2 to the first chord
				// slope. Every other row makes the slopes at both ends of interval r average to
				// its chord slope. Example: knots (0,0),(1,1),(2,4) give slopes 1, 1, 5.
				SquareMx a = SquareMx.createDiagonal(steps, 1);
				Mx B = new Mx(steps, 1);

				for (int r = 1; r <= steps; r++) {
					if (r == 1) {
						a.put(r, r, 2);
					} else {
						a.put(r, r - 1, 1);
					}

					double h = knots[r + 1].x - knots[r].x;

					B.put(r, 1, 2 * (knots[r + 1].y - knots[r].y) / h);
				}

				Mx A = a.getInverse();
				Mx X = A.product(B);

				firstDerivA = new double[steps + 2];

				for (int r = 1; r <= X.row; r++) {
					firstDerivA[r + 1] = X.get(r, 1);
				}

				// Knot 1 takes the slope of knot 2, so the first interval is linear.
				firstDerivA[1] = firstDerivA[2];
				// This is the mirror system. Its last row pins the slope at knot steps to the last
				// chord slope, and the copy below makes the last interval linear.
				a = SquareMx.createDiagonal(steps, 1);

				for (int r = 1; r <= steps; r++) {
					if (r == steps) {
						a.put(r, r, 2);
					} else {
						a.put(r, r + 1, 1);
					}
				}

				X = a.getInverse().product(B);
				firstDerivB = new double[steps + 2];

				for (int r = 1; r <= X.row; r++) {
					firstDerivB[r] = X.get(r, 1);
				}

				firstDerivB[steps + 1] = firstDerivB[steps];
			}
			break;
			case 3 : {
				if (steps < 3) {
					throw new MathException("More experimental data required");
				}

				// This is a natural cubic spline. Second derivatives are zero at both end knots,
				// so only the steps - 1 interior values are unknown, taken from a tridiagonal
				// system.
				SquareMx A = new SquareMx(steps - 1);
				Mx B = new Mx(steps - 1, 1);

				for (int r = 1; r <= steps - 1; r++) {
					double h = knots[r + 1].x - knots[r].x;
					double g = knots[r + 2].x - knots[r + 1].x;
					double hy = knots[r + 1].y - knots[r].y;
					double gy = knots[r + 2].y - knots[r + 1].y;

					if (r > 1) {
						A.put(r, r - 1, h);
					}

					A.put(r, r, (h + g) * 2);

					if (r < steps - 1) {
						A.put(r, r + 1, g);
					}

					// The right side is six times the change in chord slope across interior knot r
					// + 1.
					B.put(r, 1, 6 * ((gy / g) - (hy / h)));
				}

				Mx C = A.getInverse().product(B);

				secondDerivs = new double[steps + 2];
				secondDerivs[1] = 0;

				for (int r = 1; r <= C.row; r++) {
					secondDerivs[r + 1] = C.get(r, 1);
				}

				secondDerivs[steps + 1] = 0;
			}
		}
	}

	/*
	* Sets boolean field
	*  <CODE>QUADRATIC_FIRST_KNOTS_LINEAR</CODE>
	*/
	public void setQuadraticFirstKnotsLinear(boolean mode) {
		QUADRATIC_FIRST_KNOTS_LINEAR = mode;
	}

	/**
	 Gets interpolated Y value.

	 @param x X coordinate to compute
	 @return Spline curve y(x)
	 */
	public double getY(double x) {
		// getArrayNumLT clamps, so an x outside the knots is extrapolated from the first or last
		// piece. setDegree must have run, since with order 0 the switch falls through to the cubic
		// formula.
		int j = getArrayNumLT(x);
		double x0 = knots[j].x;
		double y0 = knots[j].y;
		double x1 = knots[j + 1].x;
		double y1 = knots[j + 1].y;
		double h = x1 - x0;
		double hy = y1 - y0;

		switch (order) {
			case 1 :
				return y0 * (x - x1) / (x0 - x1) + y1 * (x - x0) / h;
			case 2 : {
				double m, n;

				if (QUADRATIC_FIRST_KNOTS_LINEAR) {
					m = firstDerivA[j];
					n = firstDerivA[j + 1];
				} else {
					m = firstDerivB[j];
					n = firstDerivB[j + 1];
				}

				// This quadratic passes through (x0, y0) and (x1, y1), with slope m at x0 and n at
				// x1. That holds because m + n is twice the chord slope.
				return n * (x - x0) * (x - x0) / (h * 2)
						- m * (x - x1) * (x - x1) / (h * 2) + (y0 + m * h / 2);
			}
		}

		double m = secondDerivs[j];
		double n = secondDerivs[j + 1];

		// This is a cubic with second derivative m at x0 and n at x1. At x = x1 it reduces to y0 +
		// hy.
		return y0 + (hy / h - h / 6 * (n + m * 2)) * (x - x0)
				+ (m / 2) * (x - x0) * (x - x0) + (n - m) / (h * 6) * (x - x0)
						* (x - x0) * (x - x0);
	}

	/**
	 Gets points of an approximation.

	 @param xfrom Start X value to compute
	 @param xto End X value to compute
	 @param split Number of split XPoints
	 @return Points of Splines as the XPoint[]
	 */
	public XPoint[] getPoints(double xfrom, double xto, int split) {
		Vector v = new Vector();
		double dx = (xto - xfrom) / (double) split;

		// x advances by repeated addition, so rounding decides whether xto itself is included. An
		// xto below xfrom gives an empty array.
		for (double x = xfrom; x <= xto; x += dx) {
			double y = getY(x);

			v.addElement(new XPoint(x, y));
		}

		XPoint[] r = new XPoint[v.size()];

		v.copyInto(r);

		return r;
	}

	/**
	 Calculates a nearest array number.
	 */
	private int getArrayNumLT(double v) {
		// Returns the interval j with knots[j].x <= v < knots[j + 1].x, clamped to 1 .. steps.
		if (v < knots[1].x) {
			return 1;
		}

		if (v >= knots[knots.length - 1].x) {
			return knots.length - 2;
		}

		for (int j = knots.length - 2; j >= 1; j--) {
			if (v >= knots[j].x) {
				return j;
			}
		}

		return 0;
	}
}
