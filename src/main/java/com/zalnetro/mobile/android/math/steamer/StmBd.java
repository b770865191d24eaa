package com.zalnetro.mobile.android.math.steamer;

import com.zalnetro.mobile.android.gen.math.Bisect;
import com.zalnetro.mobile.android.gen.math.Functionable;
import com.zalnetro.mobile.android.gen.math.MathException;

// IFC-67 saturation line, sub-region 3/4 volumes and region boundaries, built on StmBa (all values reduced).
class StmBd extends StmBa {
	/**
	 * Reduced values, with 1.0 at the critical point. JSteamer uses T_TRIPLE, P_MIN, T800 and
	 * P_MAX as its range limits.
	 */
	protected static final double T_TRIPLE = 0.4219990731, T350 = 0.9626911787, T590 = 1.333462073, T800 = 1.657886606;
	protected static final double P_MIN = 2.763311032e-5, P350 = 0.7475191707, P_MAX = 4.52079566;
	// saturated liquid / vapour values above this temperature are interpolated linearly to the critical point
	protected static final double T_M = 0.99999;

	/** ee[k] = 10^-k */
	protected static final double[] ee = new double[16];
	static {
		// ee[0] = 1, ee[15] = 1e-15.
		for(int k = 0; k < ee.length; ++k) ee[k] = Math.pow(10.0, -k);
	}
	/** quality given for states left (liquid) or right (vapour) of the two-phase region */
	protected static final double Qf = -1.0e-9, Qg = 1.000000001;

	protected interface Fx {
		double f(double x) throws StmException;
	}

	/** x in [lo, hi] with f(x) = target, by gen.math.Bisect to the last bit; f(lo) and f(hi) must lie on both sides of target. */
	protected static double solve(final Fx f, double target, double lo, double hi) throws StmException {
		// StmException becomes MathException inside Bisect and StmException again outside, with
		// the message kept.
		Functionable g = new Functionable() {
			public double function(double x) throws MathException {
				try { return f.f(x); }
				catch(StmException e) { throw new MathException(e.getMessage()); }
			}
		};
		g.setDeviation(0.0);
		try { return new Bisect(g).search(target, lo, hi); }
		catch(MathException e) { throw new StmException("StmBd::solve " + e.getMessage()); }
	}

	/** saturation temperature */
	protected static double tkp(double p) throws StmException {
		// A p outside pkt_(T_TRIPLE)..1 has no bracket and fails.
		return solve(new Fx() {
			public double f(double t) { return pkt_(t); }
		}, p, T_TRIPLE, 1.0);
	}

	/** temperature on the boundary line between sub-regions 2 and 3 */
	protected static double tlp(double p) {
		return tlp_(p);
	}

	/** volume in sub-region 3 (vapour side root of ptv_3_ = p) */
	protected static double Vpt_3(final double p, final double t) throws StmException {
		Fx f = new Fx() {
			public double f(double v) throws StmException { return ptv_3_(t, v); }
		};
		// Starts 5% above the region 2 volume and widens by 10% until the pressure falls below p;
		// gives up past 20.
		double hi = 1.05 * vpt_2_(p, Math.max(t, tlp_(p)));
		while(f.f(hi) > p) {
			hi *= 1.1;
			if(hi > 20.0) throw new StmException("StmBd::Vpt_3");
		}
		// Then steps down by the scan ratio until the pressure reaches p, so the bracket holds the
		// largest-volume root; gives up below 0.2.
		double step = scanStep(t), lo = hi;
		do {
			hi = lo;
			lo = hi / step;
			if(lo < 0.2) throw new StmException("StmBd::Vpt_3");
		} while(f.f(lo) < p);
		return solve(f, p, lo, hi);
	}

	/** volume in sub-region 4 (liquid side root of ptv_4_ = p) */
	protected static double Vpt_4(final double p, final double t) throws StmException {
		Fx f = new Fx() {
			public double f(double v) throws StmException { return ptv_4_(t, v); }
		};
		// Starts below the region 1 volume at T350 and shrinks until the pressure exceeds p. It
		// then steps up to the smallest-volume root, giving up past 5.
		double lo = 0.98 * vpt_1_(Math.min(p, P_MAX), T350);
		while(f.f(lo) < p) {
			lo *= 0.95;
			if(lo < 0.2) throw new StmException("StmBd::Vpt_4");
		}
		double step = scanStep(t), hi = lo;
		do {
			lo = hi;
			hi = lo * step;
			if(hi > 5.0) throw new StmException("StmBd::Vpt_4");
		} while(f.f(hi) > p);
		return solve(f, p, lo, hi);
	}

	// volume ratio of the scan for a root; small near the critical point where the isotherm's loop is narrow
	private static double scanStep(double t) {
		// t 0.99 gives min(0.02, 0.03) = 0.02, so 1.02; t 0.9999 gives 1.003; the floor keeps the
		// step at least 1.0002.
		return t >= 1.0 ? 1.02 : 1.0 + Math.max(2.0e-4, Math.min(0.02, 0.3 * Math.sqrt(1.0 - t)));
	}

	protected static double vf_t(double t) throws StmException { return sat(t, 'v', false); }
	protected static double vg_t(double t) throws StmException { return sat(t, 'v', true); }
	protected static double hf_t(double t) throws StmException { return sat(t, 'h', false); }
	protected static double hg_t(double t) throws StmException { return sat(t, 'h', true); }
	protected static double sf_t(double t) throws StmException { return sat(t, 's', false); }
	protected static double sg_t(double t) throws StmException { return sat(t, 's', true); }

	protected static double cf_t(double t) throws StmException {
		checkCpT(t);
		// Up to T350 from region 1 at the saturation pressure, above it from sub-region 4 at vf.
		return t <= T350 ? cpt_1_(pkt_(t), t) : ctv_4_(t, vf_t(t));
	}

	protected static double cg_t(double t) throws StmException {
		checkCpT(t);
		return t <= T350 ? cpt_2_(pkt_(t), t) : ctv_3_(t, vg_t(t));
	}

	// cp grows without bound at the critical point
	private static void checkCpT(double t) throws StmException {
		// The upper limit T_M stays below the critical point.
		if(!(t >= T_TRIPLE - 1.0e-9 && t <= T_M)) throw new StmException("StmBd::cp t=" + t);
	}

	private static void checkSatT(double t) throws StmException {
		// The 1e-9 allowance lets a T_TRIPLE that was rounded slightly low pass.
		if(!(t >= T_TRIPLE - 1.0e-9 && t <= 1.0)) throw new StmException("StmBd::sat t=" + t);
	}

	// property sym (v, h or s) of the saturated liquid or vapour at t
	private static double sat(double t, char sym, boolean vapour) throws StmException {
		checkSatT(t);
		// Up to T350 from regions 1 and 2 at the saturation pressure.
		if(t <= T350) {
			double p = pkt_(t);
			if(sym == 'v') return vapour ? vpt_2_(p, t) : vpt_1_(p, t);
			if(sym == 'h') return vapour ? hpt_2_(p, t) : hpt_1_(p, t);
			return vapour ? spt_2_(p, t) : spt_1_(p, t);
		}
		// Up to T_M, vapour from sub-region 3 and liquid from sub-region 4.
		if(t <= T_M) return region34(t, sym, vapour, pkt_(t));
		double crit = sym == 'v' ? 1.0 : sym == 'h' ? htv_3_(1.0, 1.0) : stv_3_(1.0, 1.0);
		// Linear from the value at T_M (at t = T_M) to the critical value (at t = 1); halfway in t
		// gives halfway in value.
		return crit + (region34(T_M, sym, vapour, pkt_(T_M)) - crit) * (1.0 - t) / (1.0 - T_M);
	}

	private static double region34(double t, char sym, boolean r3, double p) throws StmException {
		// r3 picks the vapour root, otherwise the liquid root.
		double v = r3 ? Vpt_3(p, t) : Vpt_4(p, t);
		if(sym == 'v') return v;
		if(sym == 'h') return r3 ? htv_3_(t, v) : htv_4_(t, v);
		return r3 ? stv_3_(t, v) : stv_4_(t, v);
	}

	protected static double t_hf(double h) throws StmException {
		// h must lie between hf_t(T_TRIPLE) and hf_t(1), or Bisect has no bracket; the same holds
		// for the t_ functions below.
		return solve(new Fx() {
			public double f(double t) throws StmException { return hf_t(t); }
		}, h, T_TRIPLE, 1.0);
	}

	protected static double t_sf(double s) throws StmException {
		return solve(new Fx() {
			public double f(double t) throws StmException { return sf_t(t); }
		}, s, T_TRIPLE, 1.0);
	}

	protected static double t_sg(double s) throws StmException {
		return solve(new Fx() {
			public double f(double t) throws StmException { return sg_t(t); }
		}, s, T_TRIPLE, 1.0);
	}

	protected static double t_vg(double v) throws StmException {
		return solve(new Fx() {
			public double f(double t) throws StmException { return vg_t(t); }
		}, v, T_TRIPLE, 1.0);
	}

	/**
	 * Value of out on boundary curve id for in = x. Curves: 14 the 350 C isotherm (sub-region 1),
	 * 23 the sub-region 2/3 line, 35 and 45 the saturated vapour and liquid lines above 350 C,
	 * 70 the 100 MPa isobar of sub-regions 3/4.
	 */
	protected static double _Bd(final int id, final char out, char in, double x) throws StmException {
		double lo, hi;
		switch(id) {
			// Curve 14 is parametrised by p, from the saturation pressure at T350 to P_MAX.
			case 14: lo = pkt_(T350); hi = P_MAX; break;
			// Curves 23 and 70 are parametrised by t, from T350 to the 2/3 boundary temperature at
			// P_MAX.
			case 23: case 70: lo = T350; hi = tlp_(P_MAX); break;
			case 35: case 45: lo = T350; hi = 1.0; break;
			default: throw new StmException("StmBd::_Bd " + id);
		}
		char param = id == 14 ? 'p' : 't';
		double a;
		// The parameter itself is used as given, and p on curve 23 is inverted by tlp_. Any other
		// input is solved along the curve within [lo, hi].
		if(in == param) a = x;
		else if(in == 'p' && id == 23) a = tlp_(x);
		else {
			final char inSym = in;
			a = solve(new Fx() {
				public double f(double a) throws StmException { return onBd(id, inSym, a); }
			}, x, lo, hi);
		}
		return onBd(id, out, a);
	}

	// value of sym at parameter a of curve id (p on 14, t on the others)
	private static double onBd(int id, char sym, double a) throws StmException {
		double p, t;
		if(id == 14) { p = a; t = T350; }
		else {
			t = a;
			// Curve 70 stays at P_MAX; curves 35 and 45 follow the saturation pressure.
			p = id == 23 ? plt_(t) : id == 70 ? P_MAX : pkt_(t);
		}
		if(sym == 'p') return p;
		if(sym == 't') return t;
		switch(id) {
			case 14: return sym == 'v' ? vpt_1_(p, t) : sym == 'h' ? hpt_1_(p, t) : spt_1_(p, t);
			case 23: return sym == 'v' ? vpt_2_(p, t) : sym == 'h' ? hpt_2_(p, t) : spt_2_(p, t);
			case 35: return sat(t, sym, true);
			case 45: return sat(t, sym, false);
			// On curve 70, the vapour root from t = 1 upward and the liquid root below.
			default: return region34(t, sym, t >= 1.0, p);
		}
	}

	/** symbol of the output bit 1 << seq: p t h s v q c k y l */
	protected static char ids2syb(int id) {
		// Same order as JSteamer's symbols: bit 0 gives 'p' and 1 << 9 gives 'l'.
		String syms = "pthsvqckyl";
		for(int i = 0; i < syms.length(); ++i)
			if(id == 1 << i) return syms.charAt(i);
		// 0, or more than one bit set, gives ' '.
		return ' ';
	}
}
