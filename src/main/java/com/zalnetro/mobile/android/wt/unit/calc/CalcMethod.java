package com.zalnetro.mobile.android.wt.unit.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.wt.unit.Inf;

// Joins the two fields of a compound unit (e.g. feet and inches) into one value of the major unit and splits it back.
public abstract class CalcMethod {

	// one value (major unit) as a number string for the calculator engine
	public abstract String merge(double v0, double v1);

	// the field texts for a value in the major unit
	public abstract String[] split(double value);

	// v0 major units plus v1 minor units, n minor units to one major unit
	protected static String merge(double v0, double v1, int n) {
		// Example: merge(5, 6, 12) gives "5.5". merge(-5, -6, 12) gives "-5.5".
		return String.valueOf(v0 + v1 / n);
	}

	// {major, minor} with the minor part rounded to decimals; a minor part rounding up to n carries over
	protected static double[] parts(double value, int n, int decimals) {
		// This works on the magnitude; callers add the sign.
		double a = Math.abs(value);
		double major = Math.floor(a);
		// BigDecimal.valueOf rounds the decimal form of the double. Example with n 12 and 2
		// decimals: 5.999999 gives 11.999988 minor, which rounds to 12 and so carries to {6, 0}.
		double minor = BigDecimal.valueOf((a - major) * n).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
		if (minor >= n) {
			major += 1;
			minor = 0;
		}
		return new double[] { major, minor };
	}

	// fields: the sign goes on each non-zero part, so that merge() gives the value back
	protected static String[] split(double value, int n) {
		double[] p = parts(value, n, 6);
		String sign = value < 0 ? "-" : "";
		// Example: -5.5 gives {"-5", "-6"}, and -0.5 gives {"0", "-6"}; both merge back with n 12.
		return new String[] { (p[0] != 0 ? sign : "") + num(p[0]), (p[1] != 0 ? sign : "") + num(p[1]) };
	}

	// row text such as "5 ft 11 in"
	protected static String toString(double value, int n, String s0, String s1) {
		double[] p = parts(value, n, 2);
		// The sign is dropped when both parts round to 0, so there is no "-0 ft 0 in".
		String sign = value < 0 && (p[0] != 0 || p[1] != 0) ? "-" : "";
		return sign + num(p[0]) + " " + s0 + " " + num(p[1]) + " " + s1;
	}

	// plain decimal text without trailing zeros, in the user's decimal notation
	protected static String num(double v) {
		// Example: 6.0 gives "6", and 1E-7 gives "0.0000001" rather than exponent form.
		String s = BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
		return XString.changeNotationOne(s, Inf.commaNotation);
	}
}
