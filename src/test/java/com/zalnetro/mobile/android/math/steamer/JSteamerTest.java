/*
 * Checks JSteamer.run against steam-table values. Its key names the two inputs in argument order
 * and ends in "@e" for English units or "@s" for SI. Results come back in an array indexed by the
 * constants below, and validity flags are written into status. Both the helper run and the tests
 * rely on this layout. The tests cover superheated, saturated, compressed and near-critical
 * states, inverse key pairs that must give back the same state, and inputs that must be flagged.
 */
package com.zalnetro.mobile.android.math.steamer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JSteamerTest {
	/**
	 * These are indexes into both the result and status arrays. Index 8 is not used here.
	 */
	private static final int P = 0, T = 1, H = 2, S = 3, V = 4, Q = 5, C = 6, K = 7, L = 9;
	private final JSteamer steamer = new JSteamer();

	private double[] run(String key, double a, double b, boolean expectOk) {
		boolean[] status = new boolean[JSteamer.nSymbols()];
		double[] out = steamer.run(key, a, b, status);
		// Only flags P through Q are checked, so C, K and L may differ from expectOk.
		for(int i = 0; i <= Q; ++i) assertEquals(key + " status " + i, expectOk, status[i]);
		return out;
	}

	private static void near(String what, double expected, double actual, double relTol) {
		// The tolerance is relative to the expected value. For example, relTol 0.005 at h = 1279.1
		// allows about 6.4.
		assertEquals(what, expected, actual, Math.abs(expected) * relTol);
	}

	@Test
	public void superheatedVapourMatchesSteamTablesInEitherOrder() {
		double[] o = run("pt@e", 100, 500, true);
		near("h", 1279.1, o[H], 0.005);
		near("s", 1.7085, o[S], 0.005);
		near("v", 5.587, o[V], 0.005);
		// Quality is in percent: 100 for superheated vapour and 0 for compressed liquid.
		assertEquals(100.0, o[Q], 0.0);
		// Swapping the key letters together with the arguments must give an identical array.
		assertArrayEquals(o, run("tp@e", 500, 100, true), 0.0);
		// the same state in SI (kPa, K, kJ/kg, kJ/kgK, m3/kg)
		double[] si = run("pt@s", 689.4757, 533.15, true);
		// The factors are the standard conversions from Btu/lb, Btu/lb F and ft3/lb to SI.
		near("h SI", o[H] * 2.326, si[H], 1e-6);
		near("s SI", o[S] * 4.1868, si[S], 1e-6);
		near("v SI", o[V] * 0.0624279606, si[V], 1e-6);
	}

	@Test
	public void saturationLine() {
		// At 212 F, quality 0 gives saturated liquid and quality 100 gives saturated vapour.
		double[] f = run("tq@e", 212, 0, true), g = run("qt@e", 100, 212, true);
		near("psat", 14.696, f[P], 0.005);
		near("hf", 180.17, f[H], 0.005);
		near("hg", 1150.4, g[H], 0.005);
		near("sg", 1.7566, g[S], 0.005);
		near("vg", 26.80, g[V], 0.005);
		// At the saturation pressure found above with quality 50, h must be the mean of the liquid
		// and vapour values.
		double[] mid = run("pq@e", f[P], 50, true);
		near("tsat", 212, mid[T], 1e-6);
		near("h at 50 %", (f[H] + g[H]) / 2, mid[H], 1e-9);
		// above 350 C the liquid comes from sub-region 4 and the vapour from sub-region 3 (360 C)
		double[] f4 = run("qt@s", 0, 633.15, true), g3 = run("qt@s", 100, 633.15, true);
		near("psat 360C", 18666, f4[P], 0.005);
		near("vf 360C", 0.001895, f4[V], 0.005);
		near("hf 360C", 1761.5, f4[H], 0.005);
		near("vg 360C", 0.006950, g3[V], 0.005);
		near("hg 360C", 2481.6, g3[H], 0.005);
		near("sg 360C", 5.0536, g3[S], 0.005);
	}

	@Test
	public void compressedLiquidAndNearCriticalStates() {
		double[] o = run("pt@e", 1000, 100, true);
		near("v liquid", 0.016082, o[V], 0.005);
		near("h liquid", 70.68, o[H], 0.005);
		assertEquals(0.0, o[Q], 0.0);
		// 101.325 kPa and 298.15 K is liquid water at 25 C.
		near("k 25C", 0.607, run("pt@s", 101.325, 298.15, true)[K], 0.005);	// W/m K
		// supercritical sub-region 3 at 650 K
		o = run("tv@s", 650, 0.002, true);
		near("p 650K", 25583.7, o[P], 0.005);
		near("h 650K", 1863.43, o[H], 0.005);
		o = run("tv@s", 650, 0.005, true);
		near("p 650K vapour-like", 22293.1, o[P], 0.005);
		near("h 650K vapour-like", 2375.12, o[H], 0.005);
		assertTrue(o[C] > 0);
	}

	@Test
	public void inversePairsReturnTheSameState() {
		// sub-regions 1, 2, 4 (370 C liquid above 350 C) and 3 (vapour-like above the critical temperature)
		double[][] states = {{1000, 100}, {100, 500}, {3500, 700}, {3500, 720}};
		for(double[] pt : states) {
			double[] o = run("pt@e", pt[0], pt[1], true);
			String at = pt[0] + " psia " + pt[1] + " F ";
			// Each inverse key must give back the input temperature or pressure from properties
			// computed at that state.
			near(at + "ph", pt[1], run("ph@e", o[P], o[H], true)[T], 1e-5);
			near(at + "sp", pt[1], run("sp@e", o[S], o[P], true)[T], 1e-5);
			near(at + "pv", pt[1], run("pv@e", o[P], o[V], true)[T], 1e-5);
			near(at + "ts", pt[0], run("ts@e", o[T], o[S], true)[P], 1e-4);
			near(at + "tv", pt[0], run("tv@e", o[T], o[V], true)[P], 1e-4);
			near(at + "hs", pt[0], run("hs@e", o[H], o[S], true)[P], 1e-4);
			near(at + "hv", pt[1], run("hv@e", o[H], o[V], true)[T], 1e-5);
		}
		double[] w = run("pq@e", 200, 20, true);
		// The second key letter picks the matching output: H for h, S for s, otherwise V. Each
		// inverse must recover quality 20.
		for(String key : new String[] {"ph", "ps", "pv"})
			near("wet " + key, 20, run(key + "@e", w[P], w[key.charAt(1) == 'h' ? H : key.charAt(1) == 's' ? S : V], true)[Q], 1e-4);
		near("wet ts", 20, run("ts@e", w[T], w[S], true)[Q], 1e-4);
		near("wet hs", w[P], run("hs@e", w[H], w[S], true)[P], 1e-4);
		near("wet hq", w[P], run("hq@e", w[H], 20, true)[P], 1e-4);
		near("wet qs", w[P], run("qs@e", 20, w[S], true)[P], 1e-4);
		near("wet qv", w[P], run("qv@e", 20, w[V], true)[P], 1e-4);
	}

	@Test
	public void outOfRangeOrUndeterminedInputIsReported() {
		run("pt@e", 20000, 500, false);   // above 100 MPa
		run("pt@e", 100, 1600, false);    // above 800 C
		run("pq@e", 3300, 50, false);     // no saturation above the critical pressure
		run("tq@e", 212, 120, false);     // quality above 100 %
		run("ht@e", 1000, 500, false);    // h and t do not fix a state
		run("hq@e", 1100, 90, false);     // two saturation temperatures give this h
		boolean[] status = new boolean[JSteamer.nSymbols()];
		steamer.run("pt@e", 20000, 500, status);
		// Out-of-range input also leaves the C and L flags false, which run does not check.
		assertFalse(status[C] || status[L]);
	}
}
