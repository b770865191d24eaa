package com.zalnetro.mobile.android.gen.math;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

// Number formatting: printf patterns, the app's (width, decimals) display form, currency form and rounding.
public class XFormat {
	private final String pattern;

	public XFormat(String pattern) { this.pattern = pattern; }

	// formats with the printf pattern ("%20.7f", "%.3f"), period as decimal point
	public String form(double v) {
		return String.format(Locale.US, pattern, v);
	}

	// at most all characters with at most sub decimals, trailing zeros removed;
	// scientific notation ("1.2345E-12") when the value does not fit or too few digits would show
	public static String form(int all, int sub, double v) {
		if (Double.isNaN(v) || Double.isInfinite(v)) return String.valueOf(v);
		if (v == 0) return "0";
		if (sub < 0) sub = 0;
		BigDecimal bd = BigDecimal.valueOf(v);
		// Digits of the integer part plus one for a minus sign: -123.45 gives "123", so 3 + 1 = 4.
		int intLen = bd.abs().setScale(0, RoundingMode.DOWN).toPlainString().length() + (v < 0 ? 1 : 0);
		// One character is kept for the decimal point: all 8, sub 5, v 123.4567 gives min(5, 8 - 3
		// - 1) = 4 decimals.
		int dec = Math.min(sub, all - intLen - 1);
		// No room for a decimal point but the integer part fits, so the integer alone is shown.
		if (dec < 0 && intLen <= all) dec = 0;
		if (dec >= 0) {
			BigDecimal r = bd.setScale(dec, RoundingMode.HALF_UP);
			int lead = Math.max(0, -(int) Math.floor(Math.log10(Math.abs(v))) - 1); // zeros after the point
			// Below 1 the plain form needs min(precision, 4) digits after the leading zeros. For
			// 0.000123 with sub 5, lead = 3 and 5 - 3 = 2 < 3, so scientific form is used.
			if (Math.abs(v) >= 1 || dec - lead >= Math.min(bd.precision(), 4)) {
				String s = r.stripTrailingZeros().toPlainString();
				if (s.length() <= all) return s;
			}
		}
		// 7 characters (8 when negative) are left for the leading digit, point and exponent; m is
		// never below 0.
		int m = Math.max(0, Math.min(sub, all - 7 - (v < 0 ? 1 : 0)));
		String s = String.format(Locale.US, "%." + m + "E", v);
		int e = s.indexOf('E');
		String mant = s.substring(0, e);
		if (mant.indexOf('.') >= 0) {
			// Only a mantissa with a point loses trailing zeros, so "10E" keeps its zero.
			mant = mant.replaceAll("0+$", "");
			if (mant.endsWith(".")) mant = mant.substring(0, mant.length() - 1);
		}
		// Parsing the exponent drops its "+" and leading zeros: "E+05" becomes "E5" and "E-05"
		// becomes "E-5".
		return mant + "E" + Integer.parseInt(s.substring(e + 1));
	}

	// fixed sub decimals with thousands grouping: 1,234,567.1234
	public static String getCurrencyForm(double v, int sub) {
		// A negative sub prints no decimals.
		return String.format(Locale.US, "%,." + Math.max(0, sub) + "f", v);
	}

	// each value rounded to n decimals
	public static double[] truncate(double[] values, int n) {
		double[] r = new double[values.length];
		for (int i = 0; i < values.length; i++) r[i] = round(values[i], n);
		return r;
	}

	static double round(double v, int n) {
		if (Double.isNaN(v) || Double.isInfinite(v)) return v;
		// BigDecimal.valueOf rounds the double's decimal string, so 2.675 to 2 decimals gives
		// 2.68.
		return BigDecimal.valueOf(v).setScale(n, RoundingMode.HALF_UP).doubleValue();
	}
}
