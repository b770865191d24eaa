package com.zalnetro.mobile.android.math.steamer;

// Unit changes of steam properties between reduced IFC-67 values ('_') and the British ('e'), SI kcal ('m') and SI Joule ('s') systems.
public class StmU {
	static final double PC_KPA = 22120.0, TC_K = 647.3, VC_M3KG = 0.00317;
	/**
	 * Reduced units come from the critical point: h = 22120 * 0.00317 = 70.12 kJ/kg, and s = 70.12
	 * / 647.3 = 0.1083 kJ/kgK.
	 */
	static final double HC_KJKG = PC_KPA * VC_M3KG, SC_KJKGK = HC_KJKG / TC_K;

	/** Converts x of property sym (p,t,h,s,v,q,c,k,y,l) from system 'from' to system 'to'. */
	public static double changeUnit(char sym, char from, char to, double x) {
		// When both systems match, x is returned untouched, whatever the property letter.
		if(from == to) return x;
		// Temperature has an offset, not only a factor, so it goes through kelvin: 212 F gives
		// 373.15 K, which gives 100 C.
		if(sym == 't') return fromKelvin(to, toKelvin(from, x));
		double toSi = from == '_' ? reduced(sym) : factor(sym, from);
		double fromSi = to == '_' ? reduced(sym) : factor(sym, to);
		// Multiplying by the SI size of one 'from' unit and dividing by that of one 'to' unit: 1
		// psia to 'm' gives 6.894757 / 98.0665 = 0.0703 kgf/cm2a.
		return x * toSi / fromSi;
	}

	// SI value (kPa, m3/kg, kJ/kg, kJ/kgK, W/mK, Pa s) of one reduced unit
	private static double reduced(char sym) {
		switch(sym) {
			case 'p': return PC_KPA;
			case 'v': return VC_M3KG;
			case 'h': return HC_KJKG;
			case 's': case 'c': return SC_KJKGK;
			case 'q': return 100.0;  // fraction -> %
			default: return 1.0;     // k, y in SI; l dimensionless
		}
	}

	// SI value of one unit of the system ems
	private static double factor(char sym, char ems) {
		boolean e = ems == 'e', m = ems == 'm';
		switch(sym) {
			case 'p': return e ? 6.894757293168361 : m ? 98.0665 : 1.0;             // psia, kgf/cm2a, kPa
			case 'v': return e ? 0.028316846592 / 0.45359237 : 1.0;                  // ft3/lb, m3/kg
			case 'h': return e ? 2.326 : m ? 4.1868 : 1.0;                           // Btu/lb, kcal/kg, kJ/kg
			case 's': case 'c': return e || m ? 4.1868 : 1.0;                        // Btu/lbR, kcal/kgK, kJ/kgK
			case 'k': return e ? 1.730734666 : m ? 1.163 : 1.0;                       // Btu/ft-h-F, kcal/m-h-C, W/mK
			case 'y': return e ? 47.88025898 : m ? 9.80665 : 1.0;                     // lbf s/ft2, kgf s/m2, N s/m2
			default: return 1.0;                                                      // q in %, l
		}
	}

	private static double toKelvin(char ems, double x) {
		switch(ems) {
			case '_': return x * TC_K;
			case 'e': return (x - 32.0) / 1.8 + 273.15;
			case 'm': return x + 273.15;
			default: return x;
		}
	}

	private static double fromKelvin(char ems, double k) {
		switch(ems) {
			case '_': return k / TC_K;
			case 'e': return (k - 273.15) * 1.8 + 32.0;
			case 'm': return k - 273.15;
			default: return k;
		}
	}
}
