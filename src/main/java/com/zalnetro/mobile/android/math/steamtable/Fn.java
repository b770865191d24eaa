package com.zalnetro.mobile.android.math.steamtable;

import com.zalnetro.mobile.android.gen.math.Bisect;
import com.zalnetro.mobile.android.gen.math.MathException;
import com.zalnetro.mobile.android.math.steamtable.base.Fd;
import com.zalnetro.mobile.android.math.steamtable.base.IterF;

/**
 * Static steam-table functions named output_inputs (h_ps is h for given p and s). They are built
 * on the Fd region formulas and on the row numbers returned by Region.
 */
public class Fn extends Fd {
	
	/**
	 * Prefix for SteamException messages, giving texts such as "Fn:sf_t".
	 */
	public static final String Class = "Fn:";
	
	// Intensive Thermodynamics Quantities Computations

	/**
	 * q for given temperature(t) and entropy(s)
	 * @param s
	 * @param t
	 * @return q ( nagative for liquid region and large than 1.0 for gas rigion)
	 * @throws SteamException
	 */
	public static double q_st(double s, double t) throws SteamException {
		int row = Region.st(s, t);
		double q = .0;
		// Single-phase rows return values just outside [0, 1]: -1e-09 for rows 1 and 4 and
		// 1.000000001 for rows 2 and 3. The *_qt methods clamp these back to 0 and 1, so they
		// still give the saturated-line values.
		if (row == 1 || row == 4) 
			q = -1e-09;
		else if (row == 2 || row == 3)
			q = 1.000000001;
		else {
			q = (s - sf_t(t)) / (sg_t(t) - sf_t(t));
		}
		return q;
	}
	
	/**
	 * q for given pressure(p) and entropy(s)
	 * @param p
	 * @param s
	 * @return q ( nagative for liquid region and large than 1.0 for gas rigion)
	 * @throws SteamException
	 */
	public static double q_ps(double p,double s) throws SteamException {
		int row = Region.ps(p, s);
		double q = .0;
		if (row == 1 || row == 4) 
			q = -1e-09;
		else if (row == 2 || row == 3)
			q = 1.000000001;
		else {
			double t = tkp(p);
			q = (s - sf_t(t)) / (sg_t(t) - sf_t(t));
		}
		return q;
	}

	/**
	 * q for given pressure(p) and temperature(t)
	 * @param p
	 * @param t
	 * @return q position between saturation pressure(q=0) and gas curve(q=1)
	 * @throws SteamException 
	 */
	public static double q_pt(double p,double t) throws SteamException {
		int row = Region.pt(p, t);
		double q = .0;
		// Only single-phase rows give a value; a (p, t) pair in any other row throws.
		if (row == 1 || row == 4) 
			q = -1e-09;
		else if (row == 2 || row == 3)
			q = 1.000000001;
		else
			throw new SteamException();
		
		return q;
	}
	
	/**
	 * q for given h and p
	 * @param h
	 * @param p
	 * @return q(h,p)
	 * @throws SteamException 
	 */
	public static double q_hp(double h,double p) throws SteamException {
		int row = Region.hp(h, p); 
		double q = 0;
		if(row == 1 || row == 4)
			q = -1e-09;
		else if (row == 2 || row ==3)
			q = 1.000000001;
		else {
			double t = tkp(p);
			q = (h - hf_t(t))/(hg_t(t) - hf_t(t));
		}
		return q;
	}
	
	/**
	 * q for given h and s
	 * @param h
	 * @param s
	 * @return q
	 * @throws SteamException
	 */
	public static double q_hs(double h,double s) throws SteamException {
		int row = Region.hs(h, s);
		double q = .0;
		// Rows 1 and 2 map to the out-of-range values. Rows 5 and 6 are solved through p_hs, then
		// q_st at the saturation temperature. Rows 3 and 4 throw.
		if( row == 2 )
			q = 1.000000001;
		else if( row == 1 )
			q = -1e-09;
		else
			if( row == 5 || row == 6) {
				double p = p_hs(h, s);
				double t = tkp(p);
				return q_st(s, t);
			}
			else
				throw new SteamException();
				
		return q;
	}
	
	/**
	 * q for given t and v
	 * @param t
	 * @param v
	 * @return q of (t, v)
	 * @throws SteamException 
	 */
	public static double q_tv(double t, double v) throws SteamException {
		int row = Region.tv(t, v);
		double q = .0;
		if (row == 1 || row == 4)
			q = -1e-09;
		else if(row == 2 || row == 3)
			q = 1.000000001;
		else {
			q = (v - vf_t(t)) / (vg_t(t) - vf_t(t));
		}
		return q;
	}
	
	/**
	 * q for given p and v
	 * @param p
	 * @param v
	 * @return q of (p, v)
	 * @throws SteamException
	 */
	public static double q_pv(double p, double v) throws SteamException {
		// t_pv returns tkp(p) in rows 5 and 6, so q is then interpolated at the saturation
		// temperature.
		double t = t_pv(p, v);
		return q_tv(t, v);
	}

	/**
	 * s for given quality(q) and temperature(t)
	 * @param q
	 * @param t
	 * @return s
	 * @throws SteamException
	 */
	public static double s_qt(double q, double t) throws SteamException {
		// Clamping lets the q_* values pass straight in: 1.000000001 becomes 1.0 and gives sg, and
		// -1e-09 becomes 0.0 and gives sf.
		if (q > 1.0)
			q = 1.0;
		else if (q < 0.0)
			q = 0.0;
		double sf,sg,s;
		try {
			sf = sf_t(t);
			sg = sg_t(t);
			s = sf + q *(sg - sf_t(t)) ;
		} catch (Exception e) {
			throw new SteamException(Class + "s_qt");
		}
		return s;
	}

	/**
	 * v for given quality (q) and temperature (t)
	 * @param q
	 * @param t
	 * @return v of (q, t)
	 * @throws SteamException 
	 */
	public static double v_qt(double q, double t) throws SteamException {
		if (q > 1.0)
			q = 1.0;
		else if (q < 0.0)
			q = 0.0;
		double vf,vg,v;
		try {
			vf = vf_t(t);
			vg = vg_t(t);
			v = vf + q *(vg - vf_t(t)) ;
		} catch (Exception e) {
			throw new SteamException(Class + "v_qt");
		}
		return v;
	}

	/**
	 * h for given quality (q) and temperature (t)
	 * @param q	quality
	 * @param t	temperature
	 * @return	h
	 * @throws SteamException 
	 */
	public static double h_qt(double q, double t) throws SteamException {
		if (q > 1.0)
			q = 1.0;
		else if (q < 0.0)
			q = 0.0;
		
		double hf,hg,h;
		try {
			hf = hf_t(t);
			hg = hg_t(t);
			h = hf + q *(hg - hf_t(t)) ;
		} catch (Exception e) {
			throw new SteamException(Class + "h_qt");
		}
		return h;
	}
	
	public static double t_sx(double s) throws SteamException {
		try {
			// Smp[1] divides the saturation line: s <= Smp[1] is inverted with t_sf, and any
			// larger s with t_sg.
			return s <= Smp[1] ? t_sf(s) : t_sg(s);
		} catch (Exception e) {
			throw new SteamException(Class + "t_sx");
		}
	}
	
	public static double h_sx(double s) throws SteamException {
		try {
			double t = t_sx(s);
			return s < Smp[1] ? hf_t(t) : hg_t(t);
		} catch (Exception e) {
			throw new SteamException(Class + "h_sx");
		}
	}
	
	public static double v_sx(double s) throws SteamException {
		try {
			double t = t_sx(s);
			return s < Smp[1] ? vf_t(t) : vg_t(t);
		} catch (Exception e) {
			throw new SteamException(Class + "v_sx");
		}
	}
	
	public static double t_sf(double s) throws SteamException {
		double  t = .0;
		double tl, th;
		// Chooses which half of the temperature range to search by comparing s with spt_1 at
		// 0.9626911787. A larger s searches [0.9626911787, 1.0]; otherwise the search covers
		// [0.4219990731, 0.9626911787].
		if(s > spt_1(pkt(0.9626911787), 0.9626911787)) {
			tl = 0.9626911787;
			th = 1.0;
		} else {
			tl = 0.4219990731;
			th = 0.9626911787;
		}
		// Searches for t with sf_t(t) = s to 1e-09. A MathException from the search is reported as
		// "Fn:t_sf".
		IterF iftl = new IterF("sf_t", 1e-09);
		Bisect bisect = new Bisect(iftl);

		try {
			t = bisect.search(s, tl, th);
		} catch (MathException e) {
			throw new SteamException(Class + "t_sf");
		}
		return t;
	}
	
	public static double t_sg(double s) throws SteamException {
		double  t = .0;
		double tl, th;
		// The comparison is reversed from t_sf: an s below spt_2 at 0.9626911787 searches the
		// upper bracket.
		if(s < spt_2(pkt(0.9626911787), 0.9626911787)) {
			tl = 0.9626911787;
			th = 1.0;
		} else {
			tl = 0.4219990731;
			th = 0.9626911787;
		}
		IterF iftl = new IterF("sg_t", 1e-09);
		Bisect bisect = new Bisect(iftl);
		
		try {
			t = bisect.search(s,tl, th);
		} catch (MathException e) {
			throw new SteamException(Class + "t_sg");
		}
		return t;
	}

	public static double t_vg(double v) throws SteamException {
		double t = 0;
		double tl, th;
		// As in t_sg, a v below vpt_2 at 0.9626911787 searches the upper bracket.
		if (v < vpt_2(pkt(0.9626911787), 0.9626911787)) {
			tl = 0.9626911787;
			th = 1.0;
		} else {
			tl = 0.4219990731;
			th = 0.9626911787;
		}
		IterF iftl = new IterF("vg_t", 1e-09);
		Bisect bisect = new Bisect(iftl);
		try {
			t = bisect.search(v, tl, th);
		} catch (MathException e) {
			throw new SteamException(Class + "t_vg");
		}
		return t;
	}
	
	/**
	 * sf_t
	 * @param t
	 * @return sf	
	 */
	public static double sf_t(double t) throws SteamException {
		double p,sf;
		try {
			// There are three pieces: spt_1 from 0.4219990731 to 0.9626911787, then spt_4 up to
			// Tmp[0], then a straight line up to 1.0 through (Tmp[0], Smp[0]) and (Tmp[1],
			// Smp[1]). Any other t, NaN included, reaches the throw and is reported as "Fn:sf_t".
			if(t >= 0.4219990731 && t <= 0.9626911787){
				p = pkt(t);
				sf = spt_1(p, t);
			}
			else if(t > 0.9626911787 && t <= Tmp[0])
				sf = spt_4(pkt(t), t);
			else if (t > Tmp[0] && t <= 1.0) 
				sf = (Smp[1] - Smp[0]) / (Tmp[1] -Tmp[0]) * (t - Tmp[1]) + Smp[1];
			else 
				throw new SteamException();
		} catch (Exception e) {
			throw new SteamException(Class + "sf_t");
		}
		return sf;
	}
	
	/**
	 * vf_t
	 * @param t
	 * @return vf
	 */
	public static double vf_t(double t) throws SteamException {
		double p,vf;
		try {
			if(t >= 0.4219990731 && t <= 0.9626911787){
				p = pkt(t);
				vf = vpt_1(p, t);
			}
			else if(t > 0.9626911787 && t <= Tmp[0])
				vf = vpt_4(pkt(t), t);
			else if (t > Tmp[0] && t <= 1.0) {
				vf = (Vmp[1] - Vmp[0]) / (Tmp[1] - Tmp[0]) * (t - Tmp[1]) + Vmp[1];
			} else 
				throw new SteamException();
		} catch (Exception e) {
			throw new SteamException(Class + "vf_t");
		}
		return vf;
	}
	
	/**
	 * hf_t
	 * 
	 * @param t
	 * @return hf
	 * @throws SteamException if t is outside the supported range
	 */
	public static double hf_t(double t) throws SteamException {
		double p,hf;
		try {
			if(t >= 0.4219990731 && t <= 0.9626911787){
				p = pkt(t);
				hf = hpt_1(p, t);
			}
			else if(t > 0.9626911787 && t <= Tmp[0])
				hf = hpt_4(pkt(t), t);
			else if (t > Tmp[0] && t <= 1.0) 
				hf = (Hmp[1] - Hmp[0]) / (Tmp[1] -Tmp[0]) * (t - Tmp[1]) + Hmp[1];
			else 
				throw new SteamException();
		} catch (Exception e) {
			throw new SteamException(Class + "hf_t");
		}
		return hf;
	}
	
	/**
	 * sg_t
	 * 
	 * @param t
	 * @return sg
	 * @throws SteamException 
	 */
	public static double sg_t(double t) throws SteamException {
		double p,sg;
		try {
			if(t >= 0.4219990731 && t <= 0.9626911787){
				p = pkt(t);
				sg = spt_2(p, t);
			}
			else if(t > 0.9626911787 && t <= Tmp[2])
				sg = spt_3(pkt(t), t);
			else if (t > Tmp[2] && t <= 1.0) {
				// On the vapour side the line gives Smp[2] at t = Tmp[2] and Smp[1] at t = Tmp[1].
				sg = (Smp[1] - Smp[2]) / (Tmp[1] -Tmp[2]) * (t - Tmp[1]) + Smp[1];
			} else 
				throw new SteamException();
		} catch (Exception e) {
			throw new SteamException(Class + "sg_t");
		}
		return sg;
	}
	
	/**
	 * vg_t
	 * @param t
	 * @return vg
	 * @throws SteamException
	 */
	public static double vg_t(double t) throws SteamException {
		double p,vg;
		try {
			if(t >= 0.4219990731 && t <= 0.9626911787){
				p = pkt(t);
				vg = vpt_2(p, t);
			}
			else if(t > 0.9626911787 && t <= Tmp[2])
				vg = vpt_3(pkt(t), t);
			else if (t > Tmp[2] && t <= 1.0) {
				vg = (Vmp[1] - Vmp[2]) / (Tmp[1] - Tmp[2]) * (t - Tmp[1]) + Vmp[1];
			} else 
				throw new SteamException();
		} catch (Exception e) {
			throw new SteamException(Class + "vg_t");
		}
		return vg;
	}
	
	/**
	 * hg_t
	 * @param t
	 * @return hg
	 * @throws SteamException
	 */
	public static double hg_t(double t) throws SteamException {
		double p,hg;
		try {
			if(t >= 0.4219990731 && t <= 0.9626911787){
				p = pkt(t);
				hg = hpt_2(p, t);
			}
			else if(t > 0.9626911787 && t <= Tmp[2])
				hg = hpt_3(pkt(t), t);
			else if (t > Tmp[2] && t <= 1.0) {
				hg = (Hmp[1] - Hmp[2]) / (Tmp[1] - Tmp[2]) * (t - Tmp[1]) + Hmp[1];
			} else 
				throw new SteamException();
		} catch (Exception e) {
			throw new SteamException(Class + "hg_t");
		}
		return hg;
	}
	
	/**
	 * t_hf
	 * @param h
	 * @return t of (h, q=0 )
	 * @throws SteamException
	 */
	public static double t_hf(double h) throws SteamException {
		double t = 0;
		double tl, th;
		if (h > hpt_1(pkt(0.9626911787), 0.9626911787)) {
			tl = 0.9626911787;
			th = 1.0;
		} else {
			tl = 0.4219990731;
			th = 0.9626911787;
		}
		IterF iftl = new IterF("hf_t", 1e-09);
		Bisect bisect = new Bisect(iftl);
		try {
			t = bisect.search(h, tl, th);
		} catch (MathException e) {
			throw new SteamException(Class + "t_hf");
		}
		return t;
	}
	
	/**
	 * t_hg
	 * @param h
	 * @return t of (h, q=1 )
	 * @throws SteamException
	 */
	public static double t_hg(double h, char region) throws SteamException {
		double t = 0;
		double tl, th;
		// 'r' confines the search to [0.4219990731, 0.7869810420000284]. Any other character
		// searches above 0.7869810420000284, split again at 0.9626911787.
		if( region == 'r' ){
			tl = 0.4219990731;
			th = 0.7869810420000284; 
		} else {
			if (h < hpt_2(pkt(0.9626911787), 0.9626911787)) {
				tl = 0.9626911787;
				th = 1.0;
			} else {
				tl = 0.7869810420000284;
				th = 0.9626911787;
			}
		}
		IterF iftl = new IterF("hg_t", 1e-09);
		Bisect bisect = new Bisect(iftl);
		try {
			t = bisect.search(h, tl, th);
		} catch (MathException e) {
			throw new SteamException(Class + "t_hg");
		}
		return t;
	}
	
	public static double t_vf(double v) throws SteamException {
		double  t = .0;
		double tl, th;
		// These brackets differ from the other inverters: the upper one starts at 0.9626911777,
		// just below 0.9626911787, and the lower one starts at 0.427802200860301.
		if(v > vpt_1(pkt(0.9626911787), 0.9626911787)) {
			tl = 0.9626911777;
			th = 1.0;
		} else {
			tl = 0.427802200860301;
			th = 0.9626911787;
		}
		IterF iftl = new IterF("vf_t", 1e-09);
		Bisect bisect = new Bisect(iftl);

		try {
			t = bisect.search(v, tl, th);
		} catch (MathException e) {
			throw new SteamException(Class + "t_vf");
		}
		return t;
	}
	
	// Which region include (p, s), so that we can distinguish the
	// position where (p, s) in the steam table
	public static double t_ps(double p, double s) throws SteamException {
		int row = Region.ps(p, s);
		double t;
		// Rows 1 to 4 use their own formulas. Every other row, 5 and 6 included, is treated as
		// saturated and gets tkp(p).
		if (row == 1)
			t = tps_1(p, s);
		else if (row == 2)
			t = tps_2(p, s);
		else if (row == 3)
			t = tps_3(p, s);
		else if (row == 4)
			t = tps_4(p, s);
		else
			t = tkp(p);
		return t;
	}
	
	public static double t_hp(double h, double p) throws SteamException {
		int row = Region.hp(h, p);
		double t;
		// As in t_ps, any row other than 1 to 4 gets the saturation temperature tkp(p).
		if( row == 1)
			t = thp_1(h, p);
		else if (row == 2)
			t = thp_2(h, p);
		else if (row == 3)
			t = thp_3(h, p);
		else if (row == 4)
			t = thp_4(h, p);
		else
			t = tkp(p);
		return t;
	}
	
	public static double p_st(double s, double t) throws SteamException {
		int row = Region.st(s, t);
		double p;
		// Any row other than 1 to 4 gets the saturation pressure pkt(t).
		if (row == 1)
			p = pst_1(s, t);
		else if (row == 2)
			p = pst_2(s, t);
		else if (row == 3)
			p = pst_3(s, t);
		else if (row == 4)
			p = pst_4(s, t);
		else
			p = pkt(t);
		return p;
	}

	public static double h_pt(double p, double t) throws SteamException{
		int i = Region.pt(p, t);
		// -1.0 marks that no row matched, so rows outside 1 to 4 throw below.
		double h = -1.0;
		if(i == 1)
			h = hpt_1(p, t);
		else if(i == 2)
			h = hpt_2(p, t);
		else if(i == 3)
			h = hpt_3(p, t);
		else if(i == 4)
			h = hpt_4(p, t);
		if( h == -1.0 )
			throw new SteamException();
		return h;
	}
	
	public static double v_pt(double p, double t) throws SteamException {
		int i = Region.pt(p, t);
		// Every row other than 1 to 3, rows 5 and 6 included, uses the region 4 formula and never
		// throws here.
		double v;
		if(i == 1)
			v = vpt_1(p, t);
		else if(i == 2)
			v = vpt_2(p, t);
		else if(i == 3)
			v = vpt_3(p, t);
		else{
			double vf = vpt_4(p, t);
			v = vf;
		}
		return v;
	}

	public static double s_pt(double p, double t) throws SteamException {
		// As in v_pt, every row other than 1 to 3 falls to spt_4.
		int i = Region.pt(p, t);
		double s;
		if(i == 1)
			s = spt_1(p, t);
		else if(i == 2)
			s = spt_2(p, t);
		else if(i == 3)
			s = spt_3(p, t);
		else{
			double s1 = spt_4(p, t);
			s = s1;
		}
		return s;
	}
	
	// 2 region problems
	public static double v_st(double s, double t) throws SteamException {
		int row = Region.st(s, t);
		double v = 0;
		// Rows 5 and 6 go through quality. Any other unmatched row returns 0 without throwing.
		switch (row) {
		case 1:
			v = vst_1(s, t);
			break;
		case 2:
			v = vst_2(s, t);
			break;
		case 3:
			v = vst_3(s, t);
			break;
		case 4:
			v = vst_4(s, t);
			break;
		case 5:case 6:
		{
			double q = q_st(s, t);
			v = v_qt(q, t);
			return v;
		}
		default:
			break;
		}
		return v;
	}
	
	// 2 region problems
	public static double h_st(double s, double t) throws SteamException {
		int row = Region.st(s, t);
		double h;
		// Same routing as v_st: unmatched rows return h = 0.
		switch (row) {
		case 1:
			h = hst_1(s, t);
			break;
		case 2:
			h = hst_2(s, t);
			break;
		case 3:
			h = hst_3(s, t);
			break;
		case 4:
			h = hst_4(s, t);
			break;
		case 5:
		case 6:
		{ 
			double q = q_st(s, t);
			h = h_qt(q, t);
			return h;
		}
		default:
			h = 0;
			break;
		}
		return h;
	}
	
	// 2 region problems
	public static double h_ps(double p, double s) throws SteamException {
		int row = Region.ps(p, s);
		double h;
		switch (row) {
		case 1:
			h = hps_1(p, s);
			break;
		case 2:
			h = hps_2(p, s);
			break;
		case 3:
			h = hps_3(p, s);
			break;
		case 4:
			h = hps_4(p, s);
			break;
		case 5:
		case 6:
		{
			// The saturation temperature comes from p, and q is then taken along s at that
			// temperature.
			double t = tkp(p);
			h = h_qt(q_st(s, t), t);
			return h;
		}
		default:
			h = 0;
			break;
		}
		return h;
	}
	
	// 2 region problems
	public static double v_ps(double p, double s) throws SteamException {
		int row = Region.ps(p, s);
		double v, t;
		switch (row) {
		case 1:
			t = tps_1(p, s);
			v = vpt_1(p, t);
			break;
		case 2:
			t = tps_2(p, s);
			v = vpt_2(p, t);
			break;
		case 3:
			t = tps_3(p, s);
			v = vpt_3(p, t);
			break;
		case 4:
			t = tps_4(p, s);
			v = vpt_4(p, t);
			break;
		case 5:
		case 6:
		{
			t = tkp(p);
			v = v_qt(q_st(s, t), t);
			break;
		}
		default:
			v = 0;
			break;
		}
		return v;
	}
	
	// 2 region problems
	public static double s_hp(double h, double p) throws SteamException {
		int row = Region.hp(h, p);
		double s, t;
		switch (row) {
		case 1:
			t = thp_1(h, p);
			s = spt_1(p, t);
			break;
		case 2:
			t = thp_2(h, p);
			s = spt_2(p, t);
			break;
		case 3:
			t = thp_3(h, p);
			s = spt_3(p, t);
			break;
		case 4:
			t = thp_4(h, p);
			s = spt_4(p, t);
			break;
		case 5:
		case 6:
		{
			// The quality comes from h at the saturation temperature of p, and s is interpolated
			// with the same q.
			double q = q_hp(h, p);
			t = tkp(p);
			s = s_qt(q,t);
			break;
		}
		default:
			s = 0;
			break;
		}
		return s;
	}
	
	// 2 region problems
	public static double v_hp(double h, double p) throws SteamException {
		int row = Region.hp(h, p);
		double v, t;
		switch (row) {
		case 1:
			t = thp_1(h, p);
			v = vpt_1(p, t);
			break;
		case 2:
			t = thp_2(h, p);
			v = vpt_2(p, t);
			break;
		case 3:
			t = thp_3(h, p);
			v = vpt_3(p, t);
			break;
		case 4:
			t = thp_4(h, p);
			v = vpt_4(p, t);
			break;
		case 5:
		case 6:
		{
			double q = q_hp(h, p);
			t = tkp(p);
			v = v_qt(q,t);
			break;
		}
		default:
			v = 0;
			break;
		}
		return v;
	}
	
	// 1 region problems under t, v
	public static double p_tv(double t, double v) throws SteamException {
		int row = Region.tv(t, v);
		double p = 0;
		// Rows 5 and 6 give the saturation pressure; any other unmatched row leaves p at 0.
		switch (row) {
		case 1:
			p = ptv_1(t, v);
			break;
		case 2:
			p = ptv_2(t, v);
			break;
		case 3:
			p = ptv_3(t, v);
			break;
		case 4:
			p = ptv_4(t, v);
			break;
		case 5:
		case 6:
		{
			p = pkt(t);
			break;
		}
		default:
			break;
		}
		return p;
	}
	
	// 1 region problems under p, v
	public static double t_pv(double p, double v) throws SteamException {
		int row = Region.pv(p, v);
		double t = 0;
		// Rows 5 and 6 give tkp(p); any other unmatched row leaves t at 0.
		switch (row) {
		case 1:
			t = tpv_1(p, v);
			break;
		case 2:
			t = tpv_2(p, v);
			break;
		case 3:
			t = tpv_3(p, v);
			break;
		case 4:
			t = tpv_4(p, v);
			break;
		case 5:
		case 6:
		{
			t = tkp(p);
			break;
		}
		default:
			break;
		}
		return t;
	}
	
	// 2 region problems
	public static double t_hs(double h, double s) throws SteamException {
		int row = Region.hs(h, s);
		double t;
		// Only rows 2 and 6 are accepted here, both solved through p_hs.
		if (row == 2 || row == 6) {
			double p = p_hs(h, s);
			t = t_ps(p, s);
		} else
			throw new SteamException();
		return t;
	}
	
	// 2 region problems
	public static double v_hs(double h, double s) throws SteamException {
		int row = Region.hs(h, s);
		double v;
		// Same row rule as t_hs: only rows 2 and 6 reach p_hs.
		if (row == 2 || row == 6) {
			double p = p_hs(h, s);
			v = v_ps(p, s);
		} else
			throw new SteamException();
		return v;
	}
	
	/*
	 * p for given h and s: bisection on h_ps between the triple point
	 * pressure and an upper bound chosen by region
	 */
	public static double p_hs(double h, double s) throws SteamException {

		double pl, ph;
		IterF iftl = new IterF("h_ps", 1, s, 1e-09);
		Bisect bisect = new Bisect(iftl);
		double pp = 0;
		int row = Region.hs(h, s);
		// The upper pressure bound depends on the row. Rows 5 and above use the saturation
		// pressure at t_sg(s). Row 2 uses 4.52079566 when s is below spt_2(4.52079566,
		// 1.657886606), else pst_2(s, 1.657886606). Every other row throws before any search.
		if (row >= 5) {
			pp = pkt(t_sg(s));
		} else if (row == 2) {
			double pp_psg = s < spt_2(4.52079566, 1.657886606) ? 4.52079566 : pst_2(s, 1.657886606);
			pp = pp_psg;
		} else {
			throw new SteamException();
		}
		// Both ends are moved 1e-09 inward, so the search runs strictly above pkt(0.4219990731)
		// and strictly below pp.
		pl = pkt(0.4219990731) + 1e-09;
		ph = pp - 1e-09;
		double pa = 0;
		try {
			pa = bisect.search(h, pl, ph);
		} catch (MathException e) {
			throw new SteamException(Class + "p_hs");
		}
		return pa;
	}

	/**
	 * h for given p and q
	 * 
	 * @param p
	 * @param q
	 * @return h(p, q);
	 * @throws SteamException 
	 */
	public static double h_pq(double p, double q) throws SteamException {
		// q outside [0, 1] is clamped inside h_qt; the same holds for s_pq and v_pq.
		double t = tkp(p);
		return h_qt(q, t);
	}
	
	/**
	 * s for given p and q
	 * 
	 * @param p
	 * @param q
	 * @return s(p, q);
	 * @throws SteamException 
	 */
	public static double s_pq(double p, double q) throws SteamException {
		double t = tkp(p);
		return s_qt(q, t);
	}
	
	/**
	 * v for given p and q
	 * 
	 * @param p
	 * @param q
	 * @return v(p, q);
	 * @throws SteamException 
	 */
	public static double v_pq(double p, double q) throws SteamException {
		double t = tkp(p);
		return v_qt(q, t);
	}
	
	/**
	 * s for given p and v
	 * @throws SteamException 
	 * */
	public static double s_pv(double p, double v) throws SteamException {
		double t = t_pv(p, v);
		  // Rows above 4 are taken as saturated, with q found at the t returned by t_pv; other
		  // rows use s_pt.
		  int row = Region.pv(p, v);
		  if( row > 4 ){
			  double q = q_tv(t, v);
			  return s_qt(q, t);
		  } else
			  return s_pt(p, t);
	}
	
	/**
	 * s for given temperature t and v
	 * @param t
	 * @param v
	 * @return s
	 * @throws SteamException
	 */
	public static double s_tv(double t, double v) throws SteamException {
		int row = Region.tv(t, v);
		// Rows above 4 interpolate through quality; other rows first recover p, then use s_pt.
		if (row > 4) {
			double q = q_tv(t, v);
			return s_qt(q, t);
		} else {
			double p = p_tv(t, v);
			return s_pt(p, t);
		}
	}
	
	/**
	 * h(p, v)
	 * @param p
	 * @param v
	 * @return h
	 * @throws SteamException
	 */
	public static double h_pv(double p, double v) throws SteamException {
		// This chains two region lookups: s from (p, v), then h from (p, s).
		double s = s_pv(p, v);
		return h_ps(p, s);
	}
	
	/**
	 * h(t, v)
	 * @param t
	 * @param v
	 * @return h
	 * @throws SteamException
	 */
	public static double h_tv(double t, double v) throws SteamException {
		double s = s_tv(t, v);
		return h_st(s, t);
	}
	
	/**
	 * t for (h, q)
	 * @throws SteamException 
	 * 
	 * */
	public static double t_hq(double h, double q) throws SteamException {
		// Qualities above 0.4459140 are rejected before any search.
		if( q > 0.4459140) 
			throw new SteamException();
		double tl, th, t;
		// This is the range [0.4219990731, 1.0] narrowed by 1e-09 at each end: 0.4219990731 +
		// 1e-09 = 0.4219990741, and 1.0 - 1e-09 = 0.999999999.
		tl = 0.42199907410000004;
		th = 0.999999999;
		IterF iftl = new IterF("h_qt", 0 ,q, 1e-09);
		Bisect bisect = new Bisect(iftl);
		t = 0;
		try {
			t = bisect.search(h, tl, th);
		} catch (MathException e) {
			throw new SteamException(Class + "t_hq");
		}
		return t;
	}
	
	/**
	 * p for (h, q)
	 * @throws SteamException 
	 * 
	 */
	public static double p_hq(double h, double q) throws SteamException {
		return pkt(t_hq(h, q));
	}
	
	/**
	 * t for (q, s)
	 * @throws SteamException 
	 * 
	 * */
	public static double t_qs(double q, double s) throws SteamException {
		// Qualities strictly between 0.36 and 0.64 are rejected before any search.
		if( q > 0.36 && q < 0.64 )
			throw new SteamException();
		double tl, th, t;
		tl = 0.42199907410000004;
		th = 0.999999999;
		
		IterF iftl = new IterF("s_qt", 0 ,q, 1e-09);
		Bisect bisect = new Bisect(iftl);
		t = 0;
		try {
			t = bisect.search(s, tl, th);
		} catch (MathException e) {
			throw new SteamException(Class + "t_qs");
		}
		return t;
	}
	
	/**
	 * t for (q, v)
	 * @throws SteamException 
	 * 
	 * */
	public static double t_qv(double q, double v) throws SteamException {
		// Qualities strictly between 1e-7 and 0.38 are rejected; q = 0 and q >= 0.38 are searched.
		if( q > 1e-7 && q < 0.38 )
			throw new SteamException();
		double tl, th, t;
		tl = 0.42199907410000004;
		th = 0.999999999;
		
		IterF iftl = new IterF("v_qt", 0 ,q, 1e-09);
		Bisect bisect = new Bisect(iftl);
		t = 0;
		try {
			t = bisect.search(v, tl, th);
		} catch (MathException e) {
			throw new SteamException(Class + "t_qv");
		}
		return t;
	}
	
}
