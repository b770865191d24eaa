/*
 * Evaluates a named steam-table function for a SteamSign. The sign supplies the function name and
 * its two inputs, already converted by getIns. calc picks the Fn routine that the name selects,
 * and setOut stores the converted result back on the sign. The public run methods never throw:
 * they record success in sign.flag and return it, while the private Run variant rethrows failures
 * as SteamException. calc dispatches first on the name's leading character and then on the exact
 * string. Several names are served by chaining two routines, such as finding a temperature from a
 * pressure before a saturation lookup.
 */
package com.zalnetro.mobile.android.math.steamtable;

public class JSteam
    extends Fn {

	/**
	 * Any exception from getIns, calc or setOut, including an unknown name, leaves out at its
	 * previous value and sets flag to false. Callers must therefore check the return value or
	 * success() before reading getOut().
	 */
	public boolean run(SteamSign sign) {
        try {
          sign.setOut(calc(sign.fn, sign.getIns()));
          sign.flag = true;
        }
        catch (Exception e) {
          sign.flag = false;
        }

        return sign.flag;
	  }

	  /**
	   * Each sign runs on its own, so one failure does not stop the rest, and flag[i] reports the
	   * result for sign[i]. An empty array gives an empty result.
	   */
	  public boolean[] run(SteamSign[] sign) {
	    boolean flag[] = new boolean[sign.length];
	    for (int i = 0; i < sign.length; i++)
	      flag[i] = run(sign[i]);
	    return flag;
	  }



  private void Run(SteamSign[] sign) throws SteamException {
    for (int i = 0; i < sign.length; i++) {
      run(sign[i]);
    }
  }

  private void Run(SteamSign sign) throws SteamException {
    try {
      // Same sequence as run, but a failure is reported by throwing instead of through the return
      // value.
      sign.setOut(calc(sign.fn, sign.getIns()));
      sign.flag = true;
    }

    catch (Exception e) {
      sign.flag = false;
      throw new SteamException();
    }
  }

  /**
   * Names reaching here have their two variables in alphabetical order, because SteamSign.getFn
   * reorders them, so x[0] matches the first variable after the colon. An empty name throws from
   * charAt. A leading character with no case falls through with y still 0.
   */
  private double calc(String s, double x[]) throws Exception {

    SteamException e = new SteamException("Function not found");
    double y = 0;
    switch (s.charAt(0)) {

      case 'v':

        // Single-variable "p" forms reuse the temperature routine: "vf:p" turns the pressure into
        // tkp(x[0]) and passes that to vf_t. Two-variable names without their own routine take two
        // steps: "v:h,q" first gets the pressure from p_hq and then calls v_hp.
        if (s.equals("vf:t")) y = vf_t(x[0]);
        else if (s.equals("vg:t")) y = vg_t(x[0]);
        else if (s.equals("vf:p")) y = vf_t(tkp(x[0]));
        else if (s.equals("vg:p")) y = vg_t(tkp(x[0]));
        else if (s.equals("v:sx")) y = v_sx(x[0]);
        else if (s.equals("v:p,t")) y = v_pt(x[0], x[1]);
        else if (s.equals("v:q,t")) y = v_qt(x[0], x[1]);
        else if (s.equals("v:s,t")) y = v_st(x[0], x[1]);
        else if (s.equals("v:h,p")) y = v_hp(x[0], x[1]);
        else if (s.equals("v:p,q")) y = v_pq(x[0], x[1]);
        else if (s.equals("v:p,s")) y = v_ps(x[0], x[1]);
        else if (s.equals("v:h,s")) y = v_hs(x[0], x[1]);
        else if (s.equals("v:h,q")) y = v_hp(x[0], p_hq(x[0], x[1]));
        else if (s.equals("v:q,s")) y = v_st(x[1], t_qs(x[0], x[1]));

        else throw e;
        break;

      case 't':

        // "t:p,q" ignores the second input and returns tkp of the pressure alone.
        if (s.equals("t:pk") || s.equals("t:p,q")) y = tkp(x[0]);
        else if (s.equals("t:pl")) y = tlp(x[0]);
        else if (s.equals("t:sx")) y = t_sx(x[0]);
        else if (s.equals("t:sf")) y = t_sf(x[0]);
        else if (s.equals("t:sg")) y = t_sg(x[0]);
        else if (s.equals("t:hf")) y = t_hf(x[0]);
        else if (s.equals("t:vf")) y = t_vf(x[0]);
        else if (s.equals("t:vg")) y = t_vg(x[0]);
        else if (s.equals("t:p,s")) y = t_ps(x[0], x[1]);
        else if (s.equals("t:p,v")) y = t_pv(x[0], x[1]);
        else if (s.equals("t:h,p")) y = t_hp(x[0], x[1]);
        else if (s.equals("t:h,s")) y = t_hs(x[0], x[1]);
        else if (s.equals("t:h,q")) y = t_hq(x[0], x[1]);
        else if (s.equals("t:q,s")) y = t_qs(x[0], x[1]);
        else if (s.equals("t:q,v")) y = t_qv(x[0], x[1]);

        else throw e;
        break;

      case 'p':

        // "p:q,t" likewise uses only x[1], the temperature. Most single-input names here find a
        // temperature first and then convert it with pkt.
        if (s.equals("p:tk")) y = pkt(x[0]);
        else if (s.equals("p:q,t")) y = pkt(x[1]);
        else if (s.equals("p:tl")) y = plt(x[0]);
        else if (s.equals("p:sx")) y = pkt(t_sx(x[0]));
        else if (s.equals("p:sf")) y = pkt(t_sf(x[0]));
        else if (s.equals("p:sg")) y = pkt(t_sg(x[0]));
        else if (s.equals("p:hf")) y = pkt(t_hf(x[0]));

        else if (s.equals("p:vf")) y = pkt(t_vf(x[0]));
        else if (s.equals("p:vg")) y = pkt(t_vg(x[0]));
        else if (s.equals("p:s,t")) y = p_st(x[0], x[1]);
        else if (s.equals("p:h,s")) y = p_hs(x[0], x[1]);
        else if (s.equals("p:t,v")) y = p_tv(x[0], x[1]);
        else if (s.equals("p:h,q")) y = p_hq(x[0], x[1]);
        else if (s.equals("p:q,s")) y = pkt(t_qs(x[0], x[1]));
        else if (s.equals("p:q,v")) y = p_tv(t_qv(x[0], x[1]), x[1]);

        else throw e;
        break;

      case 'q':

        // Each q name maps directly to one two-input routine, with no chaining.
        if (s.equals("q:s,t")) y = q_st(x[0], x[1]);
        else if (s.equals("q:p,s")) y = q_ps(x[0], x[1]);
        else if (s.equals("q:h,p")) y = q_hp(x[0], x[1]);
        else if (s.equals("q:p,t")) y = q_pt(x[0], x[1]);
        else if (s.equals("q:p,v")) y = q_pv(x[0], x[1]);
        else if (s.equals("q:t,v")) y = q_tv(x[0], x[1]);
        else if (s.equals("q:h,s")) y = q_hs(x[0], x[1]);

        else throw e;
        break;

      case 'h':

        // The "q,s" and "q,v" names at the end first recover a temperature with t_qs or t_qv, then
        // reuse the temperature-based routine.
        if (s.equals("h:q,t")) y = h_qt(x[0], x[1]);
        else if (s.equals("h:sx")) y = h_sx(x[0]);
        else if (s.equals("hf:t")) y = hf_t(x[0]);
        else if (s.equals("hg:t")) y = hg_t(x[0]);
        else if (s.equals("hf:p")) y = hf_t(tkp(x[0]));
        else if (s.equals("hg:p")) y = hg_t(tkp(x[0]));
        else if (s.equals("h:p,t")) y = h_pt(x[0], x[1]);
        else if (s.equals("h:p,s")) y = h_ps(x[0], x[1]);
        else if (s.equals("h:s,t")) y = h_st(x[0], x[1]);
        else if (s.equals("h:p,q")) y = h_pq(x[0], x[1]);
        else if (s.equals("h:p,v")) y = h_pv(x[0], x[1]);
        else if (s.equals("h:t,v")) y = h_tv(x[0], x[1]);

        else if (s.equals("h:q,s")) y = h_st(x[1], t_qs(x[0], x[1]));
        else if (s.equals("h:q,v")) y = h_tv(t_qv(x[0], x[1]), x[1]);

        else throw e;
        break;

      case 's':

        if (s.equals("sf:t")) y = sf_t(x[0]);
        else if (s.equals("sg:t")) y = sg_t(x[0]);
        else if (s.equals("sf:p")) y = sf_t(tkp(x[0]));
        else if (s.equals("sg:p")) y = sg_t(tkp(x[0]));
        else if (s.equals("s:q,t")) y = s_qt(x[0], x[1]);
        else if (s.equals("s:p,t")) y = s_pt(x[0], x[1]);
        else if (s.equals("s:h,p")) y = s_hp(x[0], x[1]);
        else if (s.equals("s:p,q")) y = s_pq(x[0], x[1]);
        else if (s.equals("s:p,v")) y = s_pv(x[0], x[1]);
        else if (s.equals("s:t,v")) y = s_tv(x[0], x[1]);
        else if (s.equals("s:h,q")) y = s_hp(x[0], p_hq(x[0], x[1]));
        else if (s.equals("s:q,v")) y = s_tv(t_qv(x[0], x[1]), x[1]);

        else throw e;
        break;

      // Region routines return integer codes, and setOut skips unit conversion for any name
      // starting with 'r'.
      case 'r':

        // an unknown region function yields 0
        if (s.equals("r:p,t")) y = Region.pt(x[0], x[1]);
        else if (s.equals("r:s,t")) y = Region.st(x[0], x[1]);
        else if (s.equals("r:p,s")) y = Region.ps(x[0], x[1]);
        else if (s.equals("r:h,p")) y = Region.hp(x[0], x[1]);

        else if (s.equals("r:h,s")) y = Region.hs(x[0], x[1]);
        else if (s.equals("r:p,v")) y = Region.pv(x[0], x[1]);

    }
    // y is still 0 here for a leading character with no case and for an unknown "r:" name.
    return y;
  }
}
