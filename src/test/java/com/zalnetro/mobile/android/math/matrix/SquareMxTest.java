/*
 * Checks SquareMx's determinant and inverse on a matrix that needs pivoting, and that a singular
 * matrix has no inverse.
 */
package com.zalnetro.mobile.android.math.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalnetro.mobile.android.gen.math.MathException;

import org.junit.Test;

public class SquareMxTest {

	@Test
	public void determinantAndInverse() throws MathException {
		// needs a row swap: the first pivot is 0
		SquareMx a = new SquareMx(3, new double[] {0, 2, 1, 1, 1, 0, 2, 0, 3});
		// Reading the values row by row, det = 0*(3-0) - 2*(3-0) + 1*(0-2) = -8.
		assertEquals(-8.0, SquareMx.det(a), 1e-12);
		Mx inv = a.getInverse();
		Mx id = a.product(inv);
		// Indexes start at 1, and the product with the inverse must be the identity.
		for (int i = 1; i <= 3; i++)
			for (int j = 1; j <= 3; j++) assertEquals(i == j ? 1.0 : 0.0, id.get(i, j), 1e-12);
		// inv(1,1) is the (1,1) cofactor over det, 3 / -8 = -0.375. inv(1,2) is -6 / -8 = 0.75.
		assertEquals(-0.375, inv.get(1, 1), 1e-12);
		assertEquals(0.75, inv.get(1, 2), 1e-12);
	}

	@Test
	public void singularMatrixHasNoInverse() throws MathException {
		// The second row is twice the first, so det is 0.
		SquareMx s = new SquareMx(2, new double[] {1, 2, 2, 4});
		assertEquals(0.0, SquareMx.det(s), 0);
		try {
			s.getInverse();
			fail();
		} catch (MathException expected) {
		}
	}
}
