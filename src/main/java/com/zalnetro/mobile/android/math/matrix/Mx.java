/*
 * Holds a dense row-by-column matrix of doubles in one flat array in row-major order, read and
 * written through 1-based get and put. Arithmetic methods build and return a new matrix, and they
 * return a SquareMx when the result has as many rows as columns. Whole rows or columns move
 * through gets and puts, which createAugment and the row and column swaps build on.
 */
package com.zalnetro.mobile.android.math.matrix;

import com.zalnetro.mobile.android.gen.awt.Dimension;
import com.zalnetro.mobile.android.gen.math.MathException;
import com.zalnetro.mobile.android.gen.math.XFormat;
import com.zalnetro.mobile.android.gen.math.XMath;

/**
 * Root of the matrix classes.
 */


public class Mx {
    public static boolean DEBUG_DO = false;
    public static String PRN_FORM = "%20.7f";
    /**
     * Instance constants for getElement: MAX selects the largest element, and any other value
     * selects the smallest.
     */
    public final int MAX = 1;
    public final int MIN = -1;

    public int row, col;
    /**
     * Row-major storage: element (r, c) sits at index col*(r-1)+(c-1), so its length is row*col.
     */
    protected double[] elements;

    public Mx(int row, int col) {
        this.row = row;
        this.col = col;
        elements = new double[row * col];
    }

    public Mx(Dimension dim) {
        // Passes width as the row count and height as the column count, the same order
        // getDimension uses to build its Dimension.
        this(dim.width, dim.height);
    }

    public Mx(Mx a) throws MathException {
        // Copies the source's elements into a new array, so later puts on either matrix leave the
        // other unchanged.
        this(a.row, a.col, a.getElements());
    }

    public Mx(int row, int col, double[] data) throws MathException {
        int len = data.length;
        int size = row * col;

        // Data may be longer than row*col, and the surplus is ignored; data that is shorter is
        // rejected.
        if (len < size) {
            throw new MathException("Mx, Mx");
        }

        this.row = row;
        this.col = col;
        elements = new double[row * col];

        for (int i = 0; i < size; i++) {
            elements[i] = data[i];
        }
    }


    public Dimension getDimension() {
        return new Dimension(row, col);
    }

    public double[] getElements() {
        // Returns the backing array itself, not a copy, so writes to it change this matrix.
        return elements;
    }

    public double getElement(int mode) {
        if (mode == MAX) {
            return XMath.maxArrayV(elements);
        }

        return XMath.minArrayV(elements);
    }

    public double get(int r, int c) {
        // Maps 1-based indices to the flat array; for a 3x4 matrix, get(2, 3) reads index 4*1+2 =
        // 6.
        return elements[col * (r - 1) + (c - 1)];
    }

    public void put(int r, int c, double data) {
        elements[col * (r - 1) + (c - 1)] = data;
    }

    public double[] gets(char kind, int sn) {
        // For any kind other than r, R, c or C, no array is built and null is returned.
        double[] r = null;

        if (kind == 'r' || kind == 'R') {
            r = new double[col];

            for (int i = 1; i <= col; i++) {
                r[i - 1] = get(sn, i);
            }
        } else if (kind == 'c' || kind == 'C') {
            r = new double[row];

            for (int i = 1; i <= row; i++) {
                r[i - 1] = get(i, sn);
            }
        }

        return r;
    }


    /**
     * Values must hold at least col entries for a row or row entries for a column; any other kind
     * changes nothing.
     */
    public void puts(char kind, int sn, double[] values) {
        if (kind == 'r' || kind == 'R') {
            for (int i = 1; i <= col; i++) {
                put(sn, i, values[i - 1]);
            }
        } else if (kind == 'c' || kind == 'C') {
            for (int i = 1; i <= row; i++) {
                put(i, sn, values[i - 1]);
            }
        }
    }

    public Mx transpose() {
        Mx r = new Mx(col, row);

        for (int j = 1; j <= row; j++) {
            for (int k = 1; k <= col; k++) {
                r.put(k, j, get(j, k));
            }
        }

        return r;
    }

    public void print(String format) {
        System.out.println("-------------------------------");

        for (int j = 1; j <= row; j++) {
            for (int k = 1; k <= col; k++) {
                XFormat form = new XFormat(format);
                String str = form.form(get(j, k));

                System.out.print(str + ", ");
            }

            System.out.println("");
        }
    }

    /*
    * Product of two matrices.
    */
    public Mx product(Mx a) throws MathException {
        if (col != a.row) {
            throw new MathException("Mx, product");
        }

        Mx b = this;
        Mx r;

        // An n-by-k matrix times a k-by-n matrix gives an n-by-n result, so it is built as a
        // SquareMx.
        if (row == a.col) {
            r = new SquareMx(row);
        } else {
            r = new Mx(row, a.col);
        }

        for (int i = 1; i <= b.row; i++) {
            for (int j = 1; j <= a.col; j++) {
                double product = 0;

                for (int k = 1; k <= b.col; k++) {
                    product += b.get(i, k) * a.get(k, j);
                    r.put(i, j, product);
                }
            }
        }

        return r;
    }

    /*
    * Sums another Mx.
    */
    public Mx add(Mx a) throws MathException {
        return addSubtract(a, '+');
    }

    /*
    * Subtracts another Mx.
    */
    public Mx subtract(Mx a) throws MathException {
        return addSubtract(a, '-');
    }

    private Mx addSubtract(Mx a, char kigo) throws MathException {
        if (row != a.row || col != a.col) {
            throw new MathException("Mx, addSubtract");
        }

        Mx r;

        if (row == col) {
            r = new SquareMx(row);
        } else {
            r = new Mx(row, col);
        }

        for (int i = 1; i <= row; i++) {
            for (int j = 1; j <= a.col; j++) {
                double b_item = get(i, j);
                double a_item = a.get(i, j);

                // Any kigo other than '+' subtracts a from this matrix.
                r.put(i, j, kigo == '+' ? b_item + a_item : b_item - a_item);
            }
        }

        return r;
    }

    public SquareMx toSquareMx() throws MathException {
        if (row != col) {
            throw new MathException("error : different row from col");
        }

        return new SquareMx(row, elements);
    }

    public static Mx createRandom(int r, int c, double min, double max)
            throws MathException {
        int size = r * c;
        double[] array = new double[size];

        for (int i = 0; i < size; i++) {
            array[i] = XMath.random(min, max);
        }

        // A square shape yields a SquareMx, so callers can use it as one.
        if (r == c) {
            return new SquareMx(r, array);
        } else {
            return new Mx(r, c, array);
        }
    }

    public static Mx createAugment(SquareMx n,
                                   Mx m) throws MathException {
        int rank = n.getOrder();

        if (rank != m.row) {
            throw new MathException("Mx, createAugment");
        }

        // Builds [n | m]: the first rank columns copy n, and the next m.col columns copy m, so a
        // 3x3 n with a 3x1 m gives a 3x4 result.
        Mx r = new Mx(rank, m.col + rank);
        int to = 1;

        for (int i = 1; i <= rank; i++, to++) {
            r.puts('c', to, n.gets('c', i));
        }

        for (int i = 1; i <= m.col; i++, to++) {
            r.puts('c', to, m.gets('c', i));
        }

        return r;
    }

    public boolean changeRow(int d, int d2) throws MathException {
        if (d == d2) {
            // Returns false and leaves the matrix unchanged when both indices are equal.
            return false; // nothing to swap
        }

        // Row d is saved first because the next puts overwrites it with row d2.
        double[] y = gets('r', d);

        puts('r', d, gets('r', d2));
        puts('r', d2, y);

        return true;
    }

    public boolean changeCol(int d, int d2) throws MathException {
        if (d == d2) {
            return false; // nothing to swap
        }

        // Column d is saved before it is overwritten, for the same reason as in changeRow.
        double[] y = gets('c', d);

        puts('c', d, gets('c', d2));
        puts('c', d2, y);

        return true;
    }
}
