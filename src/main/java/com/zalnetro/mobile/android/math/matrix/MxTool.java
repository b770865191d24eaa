package com.zalnetro.mobile.android.math.matrix;

import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.MathException;

import java.util.Vector;

/**
 * This is a tool class for handling Matrix and SquareMx class.
 */
public class MxTool {

	static final String SEP = "\n";

	/**
	 * Solves the simultaneous equations by Cremer's rule.
	 *
	 * @return the result of x as a Matrix
	 */
	public static Mx cremersRule(SquareMx a, Mx b)
			throws MathException {
		// A determinant below 1e-13 in magnitude is treated as singular and yields null. This
		// check runs before the size check, so a mismatched b is then not reported.
		double base = SquareMx.det(a);

		if (Math.abs(base) < 1.0e-13) {
			return null;
		}

		int rank = a.getOrder();

		if (b.row != rank) {
			throw new MathException("Mx, cremersRule");
		}

		Mx x = new Mx(b.getDimension());

		// Each right-hand column is solved separately. Unknown i is det of a with column i
		// replaced by that b column, divided by det(a). That costs one determinant per unknown and
		// column, plus one.
		for (int c = 1; c <= b.col; c++) {
			for (int i = 1; i <= rank; i++) {
				// A fresh copy is made for each i, so only one column is replaced at a time.
				SquareMx s = new SquareMx(a);

				s.puts('c', i, b.gets('c', c));

				double val1 = SquareMx.det(s);
				double val2 = val1 / base;

				x.put(i, c, val2);
			}
		}

		return x;
	}

	/**
	 * Converts a Matrix to a String.
	 */
	public static String mxToString(Mx mx) {
		StringBuffer buf = new StringBuffer();

		for (int i = 1; i <= mx.row; i++) {
			for (int j = 1; j <= mx.col; j++) {
				buf.append(String.valueOf(mx.get(i, j)));
				buf.append(" ");
			}

			buf.append(SEP);
		}

		return buf.toString();
	}

	/**
	 * Converts a String to a Matrix. (A column tokenizer is commas, vertical
	 * bars, 'tabs' and spaces.)
	 *
	 * @exception MathException if the string is empty, a value is not a number
	 *            or the rows differ in length.
	 */
	public static Mx stringToMx(String strMatrix)
			throws MathException {
		MathException e = new MathException();

		strMatrix = strMatrix.trim();

		if (strMatrix.length() < 1) {
			throw e;
		}

		String sep = SEP; // newline

		String strings[] = XString.getTokenizedStrings(strMatrix, sep);
		int sizes[] = new int[strings.length];
		Vector v = new Vector();

		for (int i = 0; i < strings.length; i++) {
			String s = strings[i].trim();

			// A blank line ends the matrix, and any lines after it are ignored.
			if (s.length() < 1) {
				break; // end of rows
			}

			double values[] = getColumnValues(s);

			sizes[i] = values.length;

			// Comparing neighbours up to row i means every row must have as many values as the
			// first.
			for (int j = 0; j < i; j++) {
				if (sizes[j] != sizes[j + 1]) {
					throw e;
				}
			}

			v.addElement(values);
		}

		int row = v.size();
		int col = sizes[0];
		Mx mx = new Mx(row, col);

		for (int i = 0; i < row; i++) {
			double values[] = (double[]) v.elementAt(i);

			for (int j = 0; j < col; j++) {
				mx.put(i + 1, j + 1, values[j]);
			}
		}

		return mx;
	}

	/**
	 * Returns a double[] from a String.
	 */
	public static double[] getColumnValues(String str) throws MathException {
		str = str.trim();

		if (str.indexOf(",") >= 0) {
			str = XString.replace(str, ",", " ");
		}

		if (str.indexOf("|") >= 0) {
			str = XString.replace(str, "|", " ");
		}

		if (str.indexOf("\t") >= 0) {
			str = XString.replace(str, "\t", " ");
		}

		String s1 = null;

		// Each pass halves runs of spaces until none remain. The loop stops when a pass leaves str
		// as the same object. Example: "1,,2" becomes "1  2", then "1 2".
		while (str != s1) {
			if (str.indexOf("  ") >= 0) {
				String t = XString.replace(str, "  ", " ");

				s1 = str;
				str = t;
			} else {
				s1 = str;
			}
		}

		String strings[] = XString.getTokenizedStrings(str, " ");
		double values[] = new double[strings.length];

		// Any token that Double.valueOf rejects makes the whole line fail with MathException.
		try {
			for (int i = 0; i < strings.length; i++) {
				values[i] = Double.valueOf(strings[i]).doubleValue();
			}
		} catch (NumberFormatException e) {
			throw new MathException();
		}

		return values;
	}

	/**
	 * Returns a row and column size from a String as int[0] and int[1].
	 */
	public static int[] getRowColSize(String strMatrix) {
		// Unlike stringToMx, the input is not trimmed first.
		if (strMatrix.length() < 1) {
			return new int[]{
					0, 0
		};
		}

		String sep = SEP; // newline

		String strings[] = XString.getTokenizedStrings(strMatrix, sep);
		int sizes[] = new int[strings.length];
		int row = 0;
		int col = 0;
		boolean error = false;

		try {
			for (int i = 0; i < strings.length; i++) {
				String s = strings[i].trim();

				if (s.length() < 1) {
					break; // end of rows
				}

				double values[] = getColumnValues(s);

				sizes[i] = values.length;
				error = false;

				for (int j = 0; j < i; j++) {
					if (sizes[j] != sizes[j + 1]) {
						error = true;

						break;
					}
				}

				// row counts every line read, including one whose length differs.
				row++;

				if (!error) {
					col = values.length;
				} else {
					// rows of different length: the column size is unknown
					col = -1;

					break;
				}
			}
		} catch (MathException e) {
			// A value that is not a number also counts its row and marks the column size unknown.
			row++;
			col = -1;
		}

		return new int[]{
				row, col
		};
	}

	/**
	 * Returns a String of a matrix size.
	 */
	public static String getRowColSizeString(int dimension[]) {
		String s[] = {
				"[", " X ", "]"
	};
		String irow, icol;

		// Negative sizes print as "?". Example: {3, -1} gives "[3 X ?]".
		if (dimension[0] >= 0) {
			irow = String.valueOf(dimension[0]);
		} else {
			irow = "?";
		}

		if (dimension[1] >= 0) {
			icol = String.valueOf(dimension[1]);
		} else {
			icol = "?";
		}

		return s[0] + irow + s[1] + icol + s[2];
	}
}
