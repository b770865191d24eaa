/*
 * Recursive-descent evaluator: Parser walks the formula once, with pos as the shared cursor,
 * computing the value as it parses, from expr (+ -) through term (* /), unary (signs) and power
 * (^) down to primary (numbers, names, parentheses). function(double) counts each call against the
 * iteration limit before evaluating, so a solver like Bisect stops with a MathException after too
 * many evaluations.
 */
package com.zalnetro.mobile.android.gen.math;

// Evaluates a formula in one variable: numbers (e/E exponent), + - * / ^, parentheses,
// the variable, pi and sin cos tan asin acos atan log ln exp; function(double) counts calls up to the iteration limit.
public class ArithmeticF extends Functionable {
	private final String expression;
	private final String variable;
	/**
	 * Limit on calls to function(double); this class never resets count, so the limit spans every
	 * search made with this object.
	 */
	private int iteration = 100;
	public int count = 0;

	public ArithmeticF(String expression, String variable, double deviation) {
		this.expression = expression;
		this.variable = variable;
		setDeviation(deviation);
	}

	public void setIteration(int iteration) { this.iteration = iteration; }

	@Override
	public double function(double x) throws MathException {
		// With the default 100, the 101st call throws before evaluating.
		if (++count > iteration) throw new MathException("iteration limit " + iteration);
		return function(expression, x);
	}

	public double function(String expr, double x) throws MathException {
		return evaluate(expr, variable, x);
	}

	// variable may be null: then the formula must be constant
	public static double evaluate(String expr, String variable, double x) throws MathException {
		if (expr == null) throw new MathException("empty formula");
		Parser p = new Parser(expr, variable, x);
		double v = p.expr();
		// Trailing spaces are skipped, then anything left is an error: "2)" or "2x" (there is no
		// implied multiplication) leave text unread.
		p.skip();
		if (p.pos < expr.length()) throw p.error();
		// Division by zero gives Infinity and ln of a negative number NaN; both are thrown, not
		// returned.
		if (Double.isNaN(v) || Double.isInfinite(v)) throw new MathException("not a finite number: " + expr);
		return v;
	}

	private static class Parser {
		final String s;
		final String var;
		final double x;
		int pos = 0;

		Parser(String s, String var, double x) {
			this.s = s;
			this.var = var;
			this.x = x;
		}

		MathException error() {
			return new MathException("syntax error at " + pos + ": " + s);
		}

		void skip() {
			while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
		}

		boolean eat(char c) {
			skip();
			if (pos < s.length() && s.charAt(pos) == c) {
				pos++;
				return true;
			}
			return false;
		}

		double expr() throws MathException {
			double v = term();
			while (true) {
				if (eat('+')) v += term();
				else if (eat('-')) v -= term();
				else return v;
			}
		}

		double term() throws MathException {
			double v = unary();
			while (true) {
				if (eat('*')) v *= unary();
				else if (eat('/')) v /= unary();
				else return v;
			}
		}

		double unary() throws MathException {
			if (eat('-')) return -unary();
			if (eat('+')) return unary();
			return power();
		}

		double power() throws MathException {
			double v = primary();
			// The exponent is parsed by unary, which recurses into power, so 2^3^2 = 2^9 = 512,
			// and -2^2 = -4 because unary negates power's result.
			if (eat('^')) return Math.pow(v, unary());
			return v;
		}

		double primary() throws MathException {
			skip();
			if (pos >= s.length()) throw error();
			char c = s.charAt(pos);
			if (c == '(') {
				pos++;
				double v = expr();
				if (!eat(')')) throw error();
				return v;
			}
			if (Character.isDigit(c) || c == '.') return number();
			if (Character.isLetter(c)) {
				int start = pos;
				while (pos < s.length() && Character.isLetter(s.charAt(pos))) pos++;
				String name = s.substring(start, pos);
				// The variable is checked before pi, so a variable named pi hides the constant;
				// names are letters only, so "x2" reads x and leaves 2 unread.
				if (name.equals(var)) return x;
				if (name.equals("pi")) return Math.PI;
				if (!eat('(')) throw error();
				double a = expr();
				if (!eat(')')) throw error();
				switch (name) {
					case "sin": return Math.sin(a);
					case "cos": return Math.cos(a);
					case "tan": return Math.tan(a);
					case "asin": return Math.asin(a);
					case "acos": return Math.acos(a);
					case "atan": return Math.atan(a);
					case "log": return Math.log10(a);
					case "ln": return Math.log(a);
					case "exp": return Math.exp(a);
					// pos goes back to the name's start so the error points at the unknown name.
					default: pos = start; throw error();
				}
			}
			throw error();
		}

		double number() throws MathException {
			int start = pos;
			while (pos < s.length() && Character.isDigit(s.charAt(pos))) pos++;
			if (pos < s.length() && s.charAt(pos) == '.') {
				pos++;
				while (pos < s.length() && Character.isDigit(s.charAt(pos))) pos++;
			}
			// A lone "." is refused; "5." and ".5" pass to Double.parseDouble as 5.0 and 0.5.
			if (pos - start == 1 && s.charAt(start) == '.') throw error();
			if (pos < s.length() && (s.charAt(pos) == 'e' || s.charAt(pos) == 'E')) {
				int e = pos + 1;
				if (e < s.length() && (s.charAt(e) == '+' || s.charAt(e) == '-')) e++;
				// e and its sign are consumed only if a digit follows: "1.5e-3" gives 0.0015,
				// while in "2e" the e stays unread and evaluate throws.
				if (e < s.length() && Character.isDigit(s.charAt(e))) {
					pos = e;
					while (pos < s.length() && Character.isDigit(s.charAt(pos))) pos++;
				}
			}
			return Double.parseDouble(s.substring(start, pos));
		}
	}
}
