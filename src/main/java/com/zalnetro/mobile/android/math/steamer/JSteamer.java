/*
 * Finds a water or steam state from two known properties and derives the others. run turns both
 * inputs into reduced values, puts the pair in character order and passes it to state, which uses
 * byP, byT, wet or a root search by along. byP and byT pick the region by comparing the given
 * value with saturation and boundary values, then invert that region's formulas. run then fills
 * each output, skipping any that fails or is not finite, and converts it back to the unit system
 * named after '@'.
 */
package com.zalnetro.mobile.android.math.steamer;

// Steam state (IFC-67) from two known properties: p, t, h, s, v, q, Cp, conductivity, viscosity and Prandtl number.
public class JSteamer extends StmF2 {
	private static final String SYMBOLS = "pthsvqckyl";
	private static final double T_EPS = 1.0e-7;

	public JSteamer() {
	}

	public static int nSymbols() {
		return SYMBOLS.length();
	}

	/** output index of a symbol: p0 t1 h2 s3 v4 q5 c6 k7 y8 l9, -1 if unknown */
	public static int syb2ndx(char sym) {
		return SYMBOLS.indexOf(sym);
	}

	/**
	 * Computes the state given by key ("pt@e", "hs@e", ... in either order; the unit system follows '@')
	 * and the values v1, v2 of its two symbols. status[i] tells whether output i was computed;
	 * a pair outside the formulation's range leaves every status false.
	 */
	public double[] run(String key, double v1, double v2, boolean[] status) {
		double[] out = new double[nSymbols()];
		// Cleared first so that any early return leaves every output marked as not computed.
		for(int i = 0; i < status.length; ++i) status[i] = false;
		State st;
		char ems;
		try {
			// A key shorter than two characters throws StringIndexOutOfBoundsException, caught
			// below as a RuntimeException, so run returns zeros with no status set.
			char a = key.charAt(0), b = key.charAt(1);
			ems = key.charAt(key.indexOf('@') + 1);
			double x1 = StmU.changeUnit(a, ems, '_', v1), x2 = StmU.changeUnit(b, ems, '_', v2);
			// state expects its symbols in character order, so a reversed key swaps the values
			// along with them: "tp@e" calls state('p', x2, 't', x1).
			st = a < b ? state(a, x1, b, x2) : state(b, x2, a, x1);
			// Pressure gets a relative slack of 1e-6 and temperature an absolute T_EPS, so states
			// found right at a limit by a root search are not rejected over rounding.
			if(!(st.p >= P_MIN * (1.0 - 1.0e-6) && st.p <= P_MAX * (1.0 + 1.0e-6)
					&& st.t >= T_TRIPLE - T_EPS && st.t <= T800 + T_EPS))
				throw new StmException("JSteamer: out of range");
		} catch(StmException e) {
			return out;
		} catch(RuntimeException e) {
			return out;
		}
		double[] x = new double[nSymbols()];
		x[0] = st.p;
		x[1] = st.t;
		x[4] = st.v;
		// Quality comes from the state only in the two-phase region; regions 1 and 4, the liquid
		// side in byP, report 0 and regions 2 and 3 report 1.
		x[5] = st.region == 0 ? st.q : st.region == 1 || st.region == 4 ? 0.0 : 1.0;
		for(int i = 0; i < x.length; ++i) {
			try {
				switch(i) {
					case 2: x[2] = enthalpy(st); break;
					case 3: x[3] = entropy(st); break;
					case 6: x[6] = heat(st); break;
					case 7: x[7] = st.region == 0 ? _fg(st.q, u_tv(st.t, vf_t(st.t)), u_tv(st.t, vg_t(st.t))) : u_tv(st.t, st.v); break;
					case 8: x[8] = st.region == 0 ? _fg(st.q, y_tv(st.t, vf_t(st.t)), y_tv(st.t, vg_t(st.t))) : y_tv(st.t, st.v); break;
					case 9:
						// The Prandtl number needs Cp, conductivity and viscosity; their status
						// entries were set earlier in this same loop, so any one of them missing
						// skips output 9.
						if(status.length < 9 || !status[6] || !status[7] || !status[8]) continue;
						x[9] = pr_yCpk(x[8], x[6], x[7]);
						break;
				}
			} catch(StmException e) {
				continue;
			}
			if(Double.isNaN(x[i]) || Double.isInfinite(x[i])) continue;
			out[i] = StmU.changeUnit(SYMBOLS.charAt(i), '_', ems, x[i]);
			if(i < status.length) status[i] = true;
		}
		return out;
	}

	// a reduced state: region 1..4, or 0 for the two-phase region
	private static final class State {
		int region;
		double p, t, v, q;

		State(int region, double p, double t, double v, double q) {
			this.region = region;
			this.p = p;
			this.t = t;
			this.v = v;
			this.q = q;
		}
	}

	// state from a pair of reduced values, a < b
	private static State state(char a, double x1, char b, final double x2) throws StmException {
		String pair = "" + a + b;
		if(pair.equals("pt") || pair.equals("hp") || pair.equals("ps") || pair.equals("pv")) {
			return a == 'p' ? byP(x1, b, x2) : byP(x2, a, x1);
		}
		if(pair.equals("st") || pair.equals("tv")) {
			return a == 't' ? byT(x1, b, x2) : byT(x2, a, x1);
		}
		if(pair.equals("pq")) {
			checkQ(x2);
			// With quality, p alone fixes a two-phase state, so the pressure must lie between
			// P_MIN and 1.0 and is turned into its saturation temperature by tkp.
			if(!(x1 >= P_MIN && x1 <= 1.0)) throw new StmException("JSteamer: p");
			return wet(tkp(x1), x2);
		}
		if(pair.equals("qt")) {
			checkQ(x1);
			if(!(x2 >= T_TRIPLE && x2 <= 1.0)) throw new StmException("JSteamer: t");
			return wet(x2, x1);
		}
		if(pair.equals("hq") || pair.equals("qs") || pair.equals("qv")) {
			final double q = a == 'q' ? x1 : x2;
			final char sym = a == 'q' ? b : a;
			checkQ(q);
			double t = along(new Fx() {
				public double f(double t) throws StmException {
					return sym == 'h' ? h_qt(q, t) : sym == 's' ? s_qt(q, t) : v_qt(q, t);
				}
			}, a == 'q' ? x2 : x1, T_TRIPLE, 1.0, false);
			return wet(t, q);
		}
		if(pair.equals("hs")) {
			// No formula gives the state from h and s, so the pressure is searched on a log scale,
			// since P_MAX / P_MIN is about 1.6e5, until byP at that pressure and entropy has the
			// given enthalpy.
			double p = along(new Fx() {
				public double f(double p) throws StmException { return enthalpy(byP(p, 's', x2)); }
			}, x1, P_MIN, P_MAX, true);
			return byP(p, 's', x2);
		}
		if(pair.equals("hv")) {
			double t = along(new Fx() {
				public double f(double t) throws StmException { return enthalpy(byT(t, 'v', x2)); }
			}, x1, T_TRIPLE, T800, false);
			return byT(t, 'v', x2);
		}
		throw new StmException("JSteamer: no state for " + pair);
	}

	private static void checkQ(double q) throws StmException {
		if(!(q >= 0.0 && q <= 1.0)) throw new StmException("JSteamer: q");
	}

	// root of f = target in [lo, hi] found by sampling (log-spaced if logScale); it must be the only one
	private static double along(Fx f, double target, double lo, double hi, boolean logScale) throws StmException {
		// Samples 101 points; with the log scale over P_MIN to P_MAX, sample 50 falls at their
		// geometric mean, about 0.0112.
		final int n = 100;
		double xPrev = Double.NaN, fPrev = Double.NaN, a = 0.0, b = 0.0;
		int roots = 0;
		for(int i = 0; i <= n; ++i) {
			double x = logScale ? lo * Math.pow(hi / lo, (double)i / n) : lo + (hi - lo) * i / n;
			double fx;
			try {
				fx = f.f(x) - target;
			} catch(StmException e) {
				xPrev = fPrev = Double.NaN;
				continue;
			}
			if(!Double.isNaN(fPrev) && (fPrev < 0.0) != (fx < 0.0)) {
				++roots;
				a = xPrev;
				b = x;
			}
			xPrev = x;
			fPrev = fx;
		}
		// No crossing or more than one fails rather than guessing which root is meant; the single
		// bracket is then narrowed by solve.
		if(roots != 1) throw new StmException("JSteamer: " + roots + " roots");
		return solve(f, target, a, b);
	}

	private static State wet(double t, double q) throws StmException {
		return new State(0, pkt_(t), t, v_qt(q, t), q);
	}

	// region 1..4 state at (p, t)
	private static State single(int region, double p, double t) throws StmException {
		double v = region == 1 ? vpt_1_(p, t) : region == 2 ? vpt_2_(p, t) : region == 3 ? Vpt_3(p, t) : Vpt_4(p, t);
		return new State(region, p, t, v, 0.0);
	}

	// value of sym (t, h, s or v) at (p, t) in a region
	private static double valueAt(int region, char sym, double p, double t) throws StmException {
		if(sym == 't') return t;
		State st = single(region, p, t);
		return sym == 'v' ? st.v : sym == 'h' ? enthalpy(st) : entropy(st);
	}

	private static double sat(char sym, double t, boolean vapour) throws StmException {
		if(sym == 'v') return vapour ? vg_t(t) : vf_t(t);
		if(sym == 'h') return vapour ? hg_t(t) : hf_t(t);
		return vapour ? sg_t(t) : sf_t(t);
	}

	// state from p and x of sym (t, h, s or v)
	private static State byP(double p, char sym, double x) throws StmException {
		if(!(p >= P_MIN && p <= P_MAX)) throw new StmException("JSteamer: p");
		if(sym == 't' && !(x >= T_TRIPLE && x <= T800)) throw new StmException("JSteamer: t");
		int region;
		// Below pressure 1.0 a saturation temperature exists; a value between the saturated liquid
		// and vapour values there is two-phase, e.g. x halfway between xf and xg gives quality
		// 0.5.
		if(p < 1.0) {
			double ts = tkp(p);
			boolean liquid;
			if(sym == 't') liquid = x <= ts;
			else {
				double xf = sat(sym, ts, false), xg = sat(sym, ts, true);
				if(x >= xf && x <= xg) return wet(ts, (x - xf) / (xg - xf));
				liquid = x < xf;
			}
			// Liquid side: region 1 up to P350 or while x stays at or below its value on the T350
			// isotherm, else region 4; the vapour side is region 2 up to P350 or beyond the 2/3
			// boundary, else region 3.
			if(liquid) region = p <= P350 || x <= valueAt(1, sym, p, T350) ? 1 : 4;
			else region = p <= P350 || x >= valueAt(2, sym, p, tlp_(p)) ? 2 : 3;
		} else {
			// At or above pressure 1.0 there is no two-phase state, so x is compared with the T350
			// isotherm, the 2/3 boundary and the region 4 value at t = 1.0 in turn.
			if(x <= valueAt(1, sym, p, T350)) region = 1;
			else if(x >= valueAt(2, sym, p, tlp_(p))) region = 2;
			else region = x < valueAt(4, sym, p, 1.0) ? 4 : 3;
		}
		double t;
		switch(sym) {
			case 't':
				t = x;
				break;
			case 'h':
				t = region == 1 ? thp_1(x, p) : region == 2 ? thp_2(x, p) : region == 3 ? thp_3(x, p) : thp_4(x, p);
				break;
			case 's':
				t = region == 1 ? tps_1(p, x) : region == 2 ? tps_2(p, x) : region == 3 ? tps_3(p, x) : tps_4(p, x);
				break;
			default:
				t = region == 1 ? tpv_1(p, x) : region == 2 ? tpv_2(p, x) : region == 3 ? tpv_3(p, x) : tpv_4(p, x);
				// A given volume in regions 3 and 4 is kept as it is instead of being found again
				// by single's root search.
				if(region >= 3) return new State(region, p, t, x, 0.0);
		}
		return single(region, p, t);
	}

	// state from t and x of sym (s or v)
	private static State byT(double t, char sym, double x) throws StmException {
		if(!(t >= T_TRIPLE && t <= T800)) throw new StmException("JSteamer: t");
		int region;
		if(t <= 1.0) {
			double xf = sat(sym, t, false), xg = sat(sym, t, true);
			if(x >= xf && x <= xg) return wet(t, (x - xf) / (xg - xf));
			if(x < xf) region = t <= T350 ? 1 : 4;
			else region = t <= T350 || x >= valueAt(2, sym, plt_(t), t) ? 2 : 3;
		} else region = t >= T590 || x >= valueAt(2, sym, plt_(t), t) ? 2 : 3;
		// Regions 3 and 4 are written in t and v, so an entropy is first turned into a volume and
		// the pressure follows from ptv_3_ or ptv_4_; above t = 1.0 only regions 2 and 3 occur,
		// region 2 from T590 on.
		if(region >= 3) {
			double v = sym == 'v' ? x : region == 3 ? vst_3(x, t) : vst_4(x, t);
			return new State(region, region == 3 ? ptv_3_(t, v) : ptv_4_(t, v), t, v, 0.0);
		}
		double p;
		if(sym == 's') p = region == 1 ? pst_1(x, t) : pst_2(x, t);
		else p = region == 1 ? ptv_1(t, x) : ptv_2(t, x);
		return single(region, p, t);
	}

	private static double enthalpy(State st) throws StmException {
		switch(st.region) {
			case 0: return h_qt(st.q, st.t);
			case 1: return hpt_1_(st.p, st.t);
			case 2: return hpt_2_(st.p, st.t);
			case 3: return htv_3_(st.t, st.v);
			default: return htv_4_(st.t, st.v);
		}
	}

	private static double entropy(State st) throws StmException {
		switch(st.region) {
			case 0: return s_qt(st.q, st.t);
			case 1: return spt_1_(st.p, st.t);
			case 2: return spt_2_(st.p, st.t);
			case 3: return stv_3_(st.t, st.v);
			default: return stv_4_(st.t, st.v);
		}
	}

	private static double heat(State st) throws StmException {
		switch(st.region) {
			case 0: return c_qt(st.q, st.t);
			case 1: return cpt_1_(st.p, st.t);
			case 2: return cpt_2_(st.p, st.t);
			case 3: return ctv_3_(st.t, st.v);
			default: return ctv_4_(st.t, st.v);
		}
	}
}
