/*
 * Classifies a point into an integer code from 1 to 6 for each supported pair of inputs; pt also
 * returns -1 when the point lies outside its ranges. Each method first splits the input space at
 * fixed temperature or pressure bounds. It then compares the second input against boundary values
 * computed by the inherited Fn routines: saturation values such as sf_t and hg_t, or the spt_,
 * hpt_ and vpt_ curves evaluated at a bound.
 */
package com.zalnetro.mobile.android.math.steamtable;

public class Region
    extends Fn {

        public static String Class = "Region:";  
  /**
   * pk is computed only for t up to 1.0 and is 0 above that. Outside 0.4219990731 to 1.657886606,
   * or with p above 4.52079566, the result is -1. An exact match p == pk gives 6 in the lowest
   * band and 5 in the next. Example: t = 0.98 with pl < p < pk returns 3.
   */
  public static int pt(double p, double t) throws SteamException {
        double pk = (t <= 1.0 ? pkt(t) : 0);
        double pl = plt(t);
        if ((t >= 0.4219990731) && (t <= 0.9626911787)) {
          if ((p >= 0) && (p < pk)) {
            return 2;
          }
          if (Math.abs(p - pk) <= 0) {
            return 6;
          }
          return (p > pk && p <= 4.52079566 ? 1 : -1);
        }

        if ((t > 0.9626911787) && (t < 1.0)) {
          if ((p >= 0.0) && (p <= pl)) {
            return 2;
          }
          else if ((p > pl) && (p < pk)) {
            return 3;
          }

          else if (Math.abs(p - pk) <= 0) {
            return 5;
          }
          else if (p > pk && p <= 4.52079566) {
            return 4;
          }
          else {return -1;}
        }

        if ((t >= 1.0) && (t < 1.333462073)) {
          if ((p >= 0) && (p <= pl)) {
            return 2;
          }
          else if ((p > pl) && (p <= 4.52079566)) {
            return 3;
          }
          else {return -1;}

        }

        return (t >= 1.333462073 && t <= 1.657886606 && p >= 0 && p <= 4.52079566 ? 2 : -1);

      }

  /**
   * Never returns -1. Any t at or above 1.333462073 gives 2, and between 1.0 and that bound the
   * spt_2 curve at pressure plt(t) separates 2 from 3.
   */
  public static int st(double s, double t) throws SteamException {

    if (t >= 1.0) {
      if (t >= 1.333462073) {
        return 2;
      }
      return (s >= spt_2(plt(t), t) ? 2 : 3);
    }
    else if (t > 0.9626911787) {
      if (s < sf_t(t)) {
        return 4;
      }
      if (s <= sg_t(t)) {
        return 5;
      }
      return (s >= spt_2(plt(t), t) ? 2 : 3);
    }
    else {
      if (s < sf_t(t)) {
        return 1;
      }
      if (s > sg_t(t)) {
        return 2;
      }
      return 6;
    }

  }

  /**
   * Checks run from low entropy upward, so the first boundary that s stays below decides. At p >=
   * 1.0, s at or below spt_1 at the fixed temperature 0.9626911787 gives 1, below spt_4 at 1.0
   * gives 4, and spt_2 at tlp(p) then separates 2 from 3.
   */
  public static int ps(double p, double s) throws SteamException {

    if (p >= 1.0) {

      if (s <= spt_1(p, 0.9626911787)) {
        return 1;
      }
      if (s < spt_4(p, 1.0)) {
        return 4;
      }
      if (s >= spt_2(p, tlp(p))) {
        return 2;
      }
      else {

        return 3;

      }

    }

    else {
      // Below pressure pkt(0.9626911787) only codes 1, 2 and 6 are possible, with t = tkp(p) used
      // for both boundaries.
      double t = tkp(p);
      tlp(p);
      if (p <= pkt(0.9626911787)) {
        if (s < spt_1(p, t)) {
          return 1;
        }
        if (s > spt_2(p, t)) {
          return 2;
        }
        return 6;
      }
      else {
        if (s <= spt_1(p, 0.9626911787)) {
          return 1;
        }
        else if (s < spt_4(p, t)) {
          return 4;
        }
        else if (s >= spt_2(p, tlp(p))) {
          return 2;
        }
        else if (s <= spt_3(p, t)){
          return 5;
        }else{
          return 3;
        }
      }

    }

  }


  /**
   * Same layout as ps, but the split is at p > 1.0, so p exactly 1.0 takes the lower branch with t
   * = tkp(1.0).
   */
  public static int hp(double h, double p) throws SteamException {
    if (p > 1.0) {
      if (h >= hpt_2(p, tlp(p))) {
        return 2;
      }
      if (h <= hpt_1(p, 0.9626911787)) {
        return 1;
      }
      return (p < 1.0 ? (h < hpt_4(p, tkp(p)) ? 4 : 3) : (h < hpt_4(p, 1.0) ? 4 : 3));

    }

    else {

      double t = tkp(p);
      if (t <= 0.9626911787) {
        if (h < hf_t(t)) {
          return 1;
        }
        if (h > hg_t(t)) {
          return 2;
        }
        return 6;

      }
      else {

        if (h < hf_t(t)) {
          return 4;
        }
        if (h <= hg_t(t)) {
          return 5;
        }
        return (h < hpt_2(p, tlp(p)) ? 3 : 2);
      }

    }
  }

  /**
   * Only two codes: 2 when h exceeds h_sx(s), otherwise 6.
   */
  public static int hs(double h, double s) throws SteamException {
    return (h > h_sx(s) ? 2 : 6);
  }

  /**
   * Mirrors hp, with volume boundaries in place of enthalpy boundaries.
   */
  public static int pv(double p, double v) throws SteamException {
      if (p > 1.0) {
          if (v >= vpt_2(p, tlp(p))) {
            return 2;
          }
          if (v <= vpt_1(p, 0.9626911787)) {
            return 1;
          }
          return (p < 1.0 ? (v < vpt_4(p, tkp(p)) ? 4 : 3) : (v < vpt_4(p, 1.0) ? 4 : 3));

      }

      else {

        double t = tkp(p);
        if (t <= 0.9626911787) {
          if (v < vf_t(t)) {
            return 1;
          }
          if (v > vg_t(t)) {
            return 2;
          }
          return 6;

        }
        else {

          if (v < vf_t(t)) {
            return 4;
          }
          if (v <= vg_t(t)) {
            return 5;
          }
          return (v < vpt_2(p, tlp(p)) ? 3 : 2);
        }

      }
  }

  /**
   * Temperatures at or below 1.0 are compared with the saturated volumes at t. Above 1.333462073
   * every volume gives 2.
   */
  public static int tv(double t, double v) throws SteamException {

      if (t <= 1.0) {
        if (t <= 0.9626911787) {
          if (v < vf_t(t)) {
            return 1;
          }
          if (v > vg_t(t)) {
            return 2;
          }
          return 6;

        }
        else {
          if (v < vf_t(t)) {
            return 4;
          }
          if (v <= vg_t(t)) {
            return 5;
          }
          return (v < vpt_2(plt(t), t) ? 3 : 2);
        }

      }

      if (t < 1.333462073) {
        return (v >= vpt_2(plt(t), t) ? 2 : 3);
      }

      return 2;
  }
}
