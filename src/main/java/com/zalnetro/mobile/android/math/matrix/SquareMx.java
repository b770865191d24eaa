/*
 * Square matrix with determinant and inverse, both worked out on a 0-based double[][] copy built
 * by toArray from the 1-based get, so the matrix itself stays unchanged. det eliminates below each
 * largest pivot and multiplies the pivots; getInverse runs Gauss-Jordan on the copy with an
 * identity beside it and writes the result back through the 1-based put.
 */
package com.zalnetro.mobile.android.math.matrix;

import com.zalnetro.mobile.android.gen.math.MathException;

// Square matrix: order, determinant, diagonal matrices and the inverse.
public class SquareMx extends Mx {

	public SquareMx(int n) {
		super(n, n);
	}

	public SquareMx(int n, double[] e) throws MathException {
		super(n, n, e);
	}

	public SquareMx(SquareMx a) throws MathException {
		super(a);
	}

	public int getOrder() {
		return row;
	}

	public static SquareMx createDiagonal(int n, double d) {
		SquareMx m = new SquareMx(n);
		for (int i = 1; i <= n; i++) m.put(i, i, d);
		return m;
	}

	// Gaussian elimination with partial pivoting
	public static double det(SquareMx a) {
		int n = a.getOrder();
		double[][] m = a.toArray();
		double det = 1;
		for (int k = 0; k < n; k++) {
			int p = pivot(m, k);
			// A zero largest pivot means the column below k is all zero, so the matrix is
			// singular: [[1,2],[2,4]] swaps its rows, clears the second row to zeros and returns 0
			// at k = 1.
			if (m[p][k] == 0) return 0;
			if (p != k) {
				double[] t = m[p]; m[p] = m[k]; m[k] = t;
				// Each row swap flips the sign of the determinant.
				det = -det;
			}
			det *= m[k][k];
			for (int i = k + 1; i < n; i++) {
				double f = m[i][k] / m[k][k];
				for (int j = k; j < n; j++) m[i][j] -= f * m[k][j];
			}
		}
		return det;
	}

	// Gauss-Jordan elimination with partial pivoting
	public Mx getInverse() throws MathException {
		int n = getOrder();
		double[][] m = toArray();
		double[][] inv = new double[n][n];
		for (int i = 0; i < n; i++) inv[i][i] = 1;
		for (int k = 0; k < n; k++) {
			int p = pivot(m, k);
			if (m[p][k] == 0) throw new MathException("SquareMx, singular");
			// Rows of inv are swapped and reduced together with m's, so inv receives the same row
			// operations and ends as the inverse.
			double[] t = m[p]; m[p] = m[k]; m[k] = t;
			t = inv[p]; inv[p] = inv[k]; inv[k] = t;
			double d = m[k][k];
			for (int j = 0; j < n; j++) { m[k][j] /= d; inv[k][j] /= d; }
			for (int i = 0; i < n; i++) {
				if (i == k || m[i][k] == 0) continue;
				double f = m[i][k];
				for (int j = 0; j < n; j++) { m[i][j] -= f * m[k][j]; inv[i][j] -= f * inv[k][j]; }
			}
		}
		SquareMx r = new SquareMx(n);
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) r.put(i + 1, j + 1, inv[i][j]);
		return r;
	}

	private double[][] toArray() {
		int n = getOrder();
		double[][] m = new double[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++) m[i][j] = get(i + 1, j + 1);
		return m;
	}

	private static int pivot(double[][] m, int k) {
		int p = k;
		for (int i = k + 1; i < m.length; i++) if (Math.abs(m[i][k]) > Math.abs(m[p][k])) p = i;
		return p;
	}
}
