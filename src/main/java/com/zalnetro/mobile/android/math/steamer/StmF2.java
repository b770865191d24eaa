/*
 * Converts state properties among input pairs such as (t,v), (h,p), (p,v), (p,s), (s,t), (h,v) and
 * (h,s), for the regions named in the comments, on top of direct functions inherited from StmBd.
 * Forward conversions from pressure and temperature delegate straight to those routines. Inverse
 * conversions wrap a direct function in an anonymous Functionable, store the held input with
 * Fix_(0, ...), and have Bisect search a bracket for the argument whose function value matches the
 * target passed first to search. Composite conversions first solve for an intermediate pressure,
 * temperature or volume and then evaluate a direct function, so one call can run nested
 * bisections. The quality helpers blend paired liquid and vapour values through _fg, and the
 * transport and internal-energy helpers convert units with StmU before calling inherited routines.
 */
package com.zalnetro.mobile.android.math.steamer;

import com.zalnetro.mobile.android.gen.math.Bisect;
import com.zalnetro.mobile.android.gen.math.Functionable;
import com.zalnetro.mobile.android.gen.math.MathException;

/**
 * Holds no fields and only protected static methods, so all state lives in arguments, in the
 * Functionable instances built per call, and in whatever StmBd supplies (ee, pkt_, tkp and the
 * underscore routines).
 */
class StmF2 extends StmBd {

  /**
   * Takes two arguments so it matches the two-argument shape of the other property functions; the
   * second argument is ignored and the result depends only on pressure.
   */
  protected static double tkp2(
    double inPressureMPa, double inTemperatureDummy)
      throws StmException
  {
    return tkp(inPressureMPa);
  }

  /**
   * Like tkp2, the second argument is ignored; only temperature reaches pkt_.
   */
  protected static double pkt2(
    double inTemperatureK, double inPressureDummy)
  {
    return pkt_(inTemperatureK);
  }

  protected static double vpt_1(double inPressureMPa,
    double inTemperatureK)
  {
    return vpt_1_(inPressureMPa, inTemperatureK);
  }

  protected static double vpt_2(double inPressureMPa,
    double inTemperatureK)
      throws StmException
  {
    return vpt_2_(inPressureMPa, inTemperatureK);
  }

  /**
   * Region 3 and region 4 volumes go through Vpt_3 and Vpt_4 (capital V) rather than an underscore
   * routine, and both may throw StmException, which these wrappers pass on unchanged.
   */
  protected static double vpt_3(double inPressureMPa,
    double inTemperatureK)
      throws StmException
  {
    return Vpt_3(inPressureMPa, inTemperatureK);
  }

  protected static double vpt_4(double inPressureMPa,
    double inTemperatureK)
      throws StmException
  {
    return Vpt_4(inPressureMPa, inTemperatureK);
  }	
  protected static double hpt_1(double inPressureMPa,
    double inTemperatureK)
  {
    return hpt_1_(inPressureMPa, inTemperatureK);
  }

  protected static double hpt_2(double inPressureMPa,
    double inTemperatureK)
      throws StmException
  {
    return hpt_2_(inPressureMPa, inTemperatureK);
  }

  /**
   * Region 3 enthalpy needs the volume first, because the final step htv_3_ takes temperature and
   * volume rather than pressure and temperature.
   */
  protected static double hpt_3(double inPressureMPa,
    double inTemperatureK)
      throws StmException
  {
    // A flag is used instead of handling the failure inside the catch, so the retry decision below
    // runs outside the try and a second failure is not swallowed by it.
    boolean v_3_error = false;
    double v_3 = 0;
    try
    {
      v_3 = vpt_3(inPressureMPa, inTemperatureK);
    } catch (StmException e)
    {
      v_3_error = true;
    }

    // retry with a slightly shifted temperature inside this narrow pressure band
    if (v_3_error)
    {
      // Bounds are exclusive: pressure 0.99996 takes the retry at temperature + ee[8], while
      // 0.9999 or exactly 0.999947 throws. The retried vpt_3 call is unguarded, so if it also
      // fails its own StmException reaches the caller.
      if ((inPressureMPa > 0.999947) && (inPressureMPa < 0.999971))
      {
        v_3 = vpt_3(inPressureMPa, inTemperatureK + ee[8]);
      }
      else
      {
        // The message only names this method; the StmException caught above is not attached.
        throw new StmException("StmF2::hpt_3");
      }
    }
    // The volume used here is computed at the original temperature or, after a retry, at the
    // shifted one, while htv_3_ still receives the unshifted temperature.
    return htv_3_(inTemperatureK, v_3);
  }

  /**
   * Unlike hpt_3 there is no retry band: any failure of vpt_4 propagates directly.
   */
  protected static double hpt_4(double inPressureMPa,
    double inTemperatureK)
      throws StmException
  {
    double v_4 = 0;
    v_4 = vpt_4(inPressureMPa, inTemperatureK);
    return htv_4_(inTemperatureK, v_4);
  }	

  protected static double spt_1(double inPressureMPa,
    double inTemperatureK)
  {
    return spt_1_(inPressureMPa, inTemperatureK);
  }

  protected static double spt_2(double inPressureMPa,
    double inTemperatureK)
      throws StmException
  {
    return spt_2_(inPressureMPa, inTemperatureK);
  }

  /**
   * This has no retry band like hpt_3, so a pressure in that band can succeed for enthalpy and
   * still fail here for entropy.
   */
  protected static double spt_3(double inPressureMPa,
    double inTemperatureK)
      throws StmException
  {
    double v_3 = vpt_3(inPressureMPa, inTemperatureK);
    return stv_3_(inTemperatureK, v_3);
  }

  protected static double spt_4(double inPressureMPa,
    double inTemperatureK)
      throws StmException
  {
    double v_4 = vpt_4(inPressureMPa, inTemperatureK);
    return stv_4_(inTemperatureK, v_4);
  }	

  // region 1: t,v -> p
  protected static double ptv_1(
    double inTemperatureK,
    double inVolumeM3PerKg)
      throws StmException
  {
    // prepare our parameters
    double fractionMPa = inVolumeM3PerKg;
    // Declared final, but the search function reads the temperature back through _Fix(0) instead
    // of capturing this local.
    final double temperatureK = inTemperatureK;
    // Lower pressure bound of the bracket: pkt_ at the given temperature, lowered by ee[5].
    double sg = pkt_(temperatureK) -
      ee[5];
    // Upper pressure bound is the fixed constant 4.52079566 raised by ee[2], independent of
    // temperature.
    double se = ee[2] + 4.52079566;

    // The function Bisect drives: for a trial pressure it returns the region 1 volume at the fixed
    // temperature, so the search ends at the pressure whose volume equals the input volume.
    Functionable functionable = new Functionable()
    {
      public double function(double inFractionMPa)
      {
        // vpt_1_ declares no checked exception, so no wrapping into MathException is needed here,
        // unlike the region 2 variant.
        return vpt_1_(inFractionMPa, this._Fix(0));
      }
    };
    // Sets the deviation setting of the Functionable to 1e-12; every search in this class uses the
    // same value.
    functionable.setDeviation(1e-12);
    // Must run before search, because function reads slot 0 on every evaluation; without it the
    // function would see whatever that slot holds by default.
    functionable.Fix_(0, temperatureK);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target (the input volume, held in fractionMPa) comes first, then the lower and upper
      // pressure bounds.
      result = bisect.search(fractionMPa, sg, se);
    }
    catch (MathException err)
    {
      // Any MathException from Bisect, including one raised by the function, is reported as an
      // StmException naming this method.
      throw new StmException("StmF2::ptv_1");
    }
    return result;
  }

  // region 2: t,v -> p
  protected static double ptv_2(
    double inTemperatureK,
    double inVolumeM3PerKg)
      throws StmException
  {
    // prepare our parameters
    double fractionMPa = inVolumeM3PerKg;
    final double temperatureK = inTemperatureK;
    // The search starts from ee[9], a bound that does not depend on temperature.
    double start_value = ee[9];
    // The upper pressure bound depends on temperature: at 0.9 (at or below 0.9626911787) it is
    // pkt_(0.9); at 1.0 it is plt_(1.0). Either value is then raised by se in the search call.
    double end_value = temperatureK <= 0.9626911787 ? pkt_(inTemperatureK)
                                               : plt_(inTemperatureK);
    double se = ee[4];

    Functionable functionable = new Functionable()
    {
      // vpt_2_ can throw StmException, which this signature cannot pass on, so it is rewrapped as
      // MathException; that makes Bisect stop and the outer catch report the failure.
      public double function(double inFractionMPa) throws MathException
      {
        try
        {
          return vpt_2_(inFractionMPa, this._Fix(0));
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, temperatureK);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Bracket is [ee[9], end_value + ee[4]]; only the upper side is widened.
      result = bisect.search(fractionMPa, start_value, end_value + se);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::ptv_2");
    }
    return result;
  }

  // region 3: t,v -> p
  protected static double ptv_3(
    double inTemperatureK,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Region 3 already has a closed form in temperature and volume, so no search is needed here.
    double result = ptv_3_(inTemperatureK,
      inVolumeM3PerKg);
    return result;
  }

  // region 4: t,v -> p
  protected static double ptv_4(
    double inTemperatureK,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Same direct delegation as region 3, through ptv_4_.
    double result = ptv_4_(inTemperatureK,
      inVolumeM3PerKg);
    return result;
  }	
  //  ---------------

  // region 1: t,v -> h
  protected static double htv_1(
    double inTemperatureK,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Two steps: a bisection recovers the pressure, then the direct enthalpy formula is evaluated
    // at that pressure and the original temperature; a failed search surfaces as
    // StmException("StmF2::ptv_1").
    double pressureMPa = ptv_1(inTemperatureK, inVolumeM3PerKg);
    double result = hpt_1_(pressureMPa, inTemperatureK);
    return result;
  }

  // region 2: t,v -> h
  protected static double htv_2(
    double inTemperatureK,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Same two steps as htv_1, with the region 2 search and formula; a failure in either step
    // propagates.
    double pressureMPa = ptv_2(inTemperatureK, inVolumeM3PerKg);
    double result = hpt_2_(pressureMPa, inTemperatureK);
    return result;
  }

  // region 3: t,v -> h
  protected static double htv_3(
    double inTemperatureK,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Region 3 enthalpy is available directly from temperature and volume, so no pressure is
    // solved.
    double result = htv_3_ (inTemperatureK,inVolumeM3PerKg);
    return result;
  }

  // region 4: t,v -> h
  protected static double htv_4(
    double inTemperatureK,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Direct evaluation through htv_4_, with no intermediate search.
    double result = htv_4_ (inTemperatureK, inVolumeM3PerKg);
    return result;
  }	
  //  ---------------

  // region 1: t,v -> s
  protected static double stv_1(double inTemperatureK, double inVolumeM3PerKg)
      throws StmException
  {
    // Solves pressure by bisection first, then evaluates region 1 entropy at that pressure and the
    // given temperature.
    double pressureMPa = ptv_1(inTemperatureK, inVolumeM3PerKg);
    double result = spt_1_(pressureMPa, inTemperatureK);
    return result;
  }

  // region 2: t,v -> s
  protected static double stv_2(double inTemperatureK,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Same chain as stv_1 with region 2 routines.
    double pressureMPa = ptv_2(inTemperatureK, inVolumeM3PerKg);
    double result = spt_2_(pressureMPa, inTemperatureK);
    return result;
  }

  // region 3: t,v -> s
  protected static double stv_3(double inTemperatureK, double inVolumeM3PerKg)
  {
    // Declares no checked exception, so stv_3_ is called without any search or wrapping.
    double result = stv_3_(inTemperatureK, inVolumeM3PerKg);
    return result;
  }

  // region 4: t,v -> s
  protected static double stv_4(double inTemperatureK, double inVolumeM3PerKg)
  {
    // Direct evaluation through stv_4_, as in region 3.
    double result = stv_4_ (inTemperatureK, inVolumeM3PerKg);
    return result;
  }	
  //  ---------------

  // region 1: h,p -> t
  protected static double thp_1(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    // The input enthalpy is the target of the temperature search, though the local keeps the name
    // fractionMPa.
    double fractionMPa = inEnthalpyMPa;
    // Lower temperature bound: 0.4219990731 minus 4.5 times ee[2].
    double sg = 0.4219990731 -
      ee[2] * 4.5;
    // Upper bound choice, with >=: pressure 0.8 gives 0.9626911787, pressure 0.5 gives tkp(0.5).
    // Exactly 0.7475191707 takes the constant.
    double se = (inPressureMPa >= 0.7475191707) ?
      0.9626911787 : tkp(inPressureMPa);

    Functionable functionable = new Functionable()
    {
      // Evaluates region 1 enthalpy at the fixed pressure and a trial temperature; hpt_1_ throws
      // no checked exception, so no wrapping is needed.
      public double function(double inFractionK)
      {
        return hpt_1_(this._Fix(0), inFractionK);
      }
    };
    functionable.setDeviation(1e-12);
    // Slot 0 holds the pressure, the input held constant while temperature varies.
    functionable.Fix_(0, pressureMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Only the upper bound is widened, by ee[7]; the lower bound is used as computed.
      result = bisect.search(fractionMPa, sg, se + ee[7]);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::thp_1");
    }
    return result;
  }

  // region 2: h,p -> t
  protected static double thp_2(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    double fractionMPa = inEnthalpyMPa;
    // Lower temperature bound, with <= this time: pressure 0.5 gives tkp(0.5), while 0.8 gives
    // tlp_(0.8) - ee[2]. At exactly 0.7475191707 this picks tkp, whereas thp_1 picks its constant
    // there.
    double sg = (inPressureMPa <= 0.7475191707) ?
      tkp(inPressureMPa) : tlp_(inPressureMPa) - ee[2];

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
          // A trial temperature at the fixed pressure gives the region 2 enthalpy; an StmException
          // from hpt_2_ is rewrapped so Bisect stops.
          return hpt_2_(this._Fix(0), inFractionK);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, pressureMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Bracket is [sg - ee[7], 1.657886606 + ee[7]], widened on both sides by the same amount.
      result = bisect.search(fractionMPa, sg - ee[7],
        ee[7] + 1.657886606);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::thp_2");
    }
    return result;
  }

  // region 3: h,p -> t
  protected static double thp_3(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    double fractionMPa = inEnthalpyMPa;
    // Lower bound is 1.0 at or above pressure 1.0, otherwise tkp(pressure).
    double sg = (inPressureMPa >= 1.0) ?
      1.0 : tkp(inPressureMPa);
    // Both branches give tlp_(pressure), so the upper bound does not depend on the comparison.
    double se = (inPressureMPa >= 1.0) ?
      tlp_(inPressureMPa) :
      tlp_(inPressureMPa);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
          // Calls the wrapper hpt_3, not hpt_3_, so every trial temperature gets the narrow-band
          // retry there and a vpt_3 failure becomes a MathException.
          return hpt_3(this._Fix(0), inFractionK);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, pressureMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Both ends are widened by ee[7] before the search.
      result = bisect.search(fractionMPa, sg - ee[7], se + ee[7]);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::thp_3");
    }
    return result;
  }

  // region 4: h,p -> t
  protected static double thp_4(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    double fractionMPa = inEnthalpyMPa;
    // The lower temperature bound is fixed at 0.9626911787 for every pressure.
    double sg = 0.9626911787;
    // Upper bound is 1.0 at or above pressure 1.0, otherwise tkp(pressure); for pressure 0.9 that
    // is tkp(0.9).
    double se = (inPressureMPa >= 1.0) ?
      1.0 : tkp(inPressureMPa);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
          // Each trial goes through hpt_4, which evaluates vpt_4 and then htv_4_, so a volume
          // failure also ends the search.
          return hpt_4(this._Fix(0), inFractionK);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, pressureMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Widened by ee[8] on both sides, unlike regions 1 to 3 which use ee[7].
      result = bisect.search(fractionMPa, sg - ee[8], se + ee[8]);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::thp_4");
    }
    return result;
  }	
  //  ---------------

  // region 1: h,p -> v
  protected static double vhp_1(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    // Temperature comes from the thp_1 bisection; the volume is then a direct evaluation at the
    // input pressure and that temperature.
    double temperatureK = thp_1(inEnthalpyMPa, inPressureMPa);
    return vpt_1_(inPressureMPa, temperatureK);
  }

  // region 2: h,p -> v
  protected static double vhp_2(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    // Same chain as vhp_1 with region 2 routines.
    double temperatureK = thp_2(inEnthalpyMPa, inPressureMPa);
    return vpt_2_(inPressureMPa, temperatureK);
  }

  // region 3: h,p -> v
  protected static double vhp_3(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    // Uses the vpt_3 wrapper, which throws StmException if the region 3 volume cannot be computed
    // at the solved temperature.
    double temperatureK = thp_3(inEnthalpyMPa, inPressureMPa);
    return vpt_3(inPressureMPa, temperatureK);
  }

  // region 4: h,p -> v
  protected static double vhp_4(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    // Uses the vpt_4 wrapper after the region 4 temperature search.
    double temperatureK = thp_4(inEnthalpyMPa, inPressureMPa);
    return vpt_4(inPressureMPa, temperatureK);
  }
  //  ---------------

  // region 1: h,p -> s
  protected static double shp_1(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    // Solves temperature by bisection, then evaluates entropy directly at the input pressure.
    double temperatureK = thp_1(inEnthalpyMPa, inPressureMPa);
    return spt_1_(inPressureMPa, temperatureK);
  }

  // region 2: h,p -> s
  protected static double shp_2(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    double temperatureK = thp_2(inEnthalpyMPa, inPressureMPa);
    return spt_2_(inPressureMPa, temperatureK);
  }

  // region 3: h,p -> s
  protected static double shp_3(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    // spt_3 computes volume again at the solved temperature before evaluating entropy.
    double temperatureK = thp_3(inEnthalpyMPa, inPressureMPa);
    return spt_3(inPressureMPa, temperatureK);
  }

  // region 4: h,p -> s
  protected static double shp_4(
    double inEnthalpyMPa,
    double inPressureMPa)
      throws StmException
  {
    // spt_4 also recomputes volume from pressure and the solved temperature.
    double temperatureK = thp_4(inEnthalpyMPa, inPressureMPa);
    return spt_4(inPressureMPa, temperatureK);
  }
  //  ---------------

  // region 1: p,v -> t
  protected static double tpv_1(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    // The input volume is the target; the temperature is what Bisect varies.
    double fractionMPa = inVolumeM3PerKg;
    // The lower bound is a fixed constant and, unlike the upper one, is not widened.
    double sg =  0.4219990731;
    // Same >= choice as thp_1: the constant at or above 0.7475191707, otherwise tkp(pressure).
    double se = (inPressureMPa >= 0.7475191707) ?
      0.9626911787 : tkp(inPressureMPa);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK)
      {
        // Trial temperature in, region 1 volume at the fixed pressure out.
        return vpt_1_(this._Fix(0), inFractionK);
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, pressureMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Upper bound widened by ee[7].
      result = bisect.search(fractionMPa, sg, se + ee[7]);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::tpv_1");
    }
    return result;
  }

  // region 2: p,v -> t
  protected static double tpv_2(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    double fractionMPa = inVolumeM3PerKg;
    // At or above 0.7475191707 the lower bound is tlp_(pressure), below it tkp(pressure).
    double sg = (inPressureMPa >= 0.7475191707) ?
      tlp_(inPressureMPa) : tkp(inPressureMPa);
    // The upper temperature bound is fixed and is passed to the search without widening.
    double se = 1.657886606;

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
          // An StmException from vpt_2_ becomes a MathException so the search aborts.
          return vpt_2_(this._Fix(0), inFractionK);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, pressureMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Only the lower bound is widened, by ee[7].
      result = bisect.search(fractionMPa, sg - ee[7], se );
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::tpv_2");
    }
    return result;
  }

  // region 3: p,v -> t
  protected static double tpv_3(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    double fractionMPa = inVolumeM3PerKg;
    // Lower temperature bound is tkp(pressure) below 1.0, otherwise 1.0.
    double sg = (inPressureMPa < 1.0) ?
      tkp(inPressureMPa) : 1.0;
    // The upper bound is tlp_(pressure) for every pressure.
    double se = tlp_(inPressureMPa);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
          // Inverted unlike the other p,v searches: the function maps a trial temperature to
          // pressure at the fixed volume, because region 3 has a closed form in temperature and
          // volume.
          return ptv_3_(inFractionK, this._Fix(0));
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    // Slot 0 holds the volume (stored in the local named fractionMPa), not the pressure.
    functionable.Fix_(0, fractionMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input pressure; the lower bound drops by five times ee[6] and the upper
      // rises by ee[9].
      result = bisect.search(pressureMPa, sg - ee[6]*5, se + ee[9]);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::tpv_3");
    }
    return result;
  }

  // region 4: p,v -> t
  protected static double tpv_4(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    double fractionMPa = inVolumeM3PerKg;
    // Region 4 uses a fixed temperature bracket from 0.9626911787 to 1.0, independent of pressure.
    double sg = 0.9626911787;
    double se = 1.0;

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
          // As in tpv_3, the function evaluates pressure from a trial temperature and the fixed
          // volume.
          return ptv_4_(inFractionK, this._Fix(0));
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    // Slot 0 holds the volume that ptv_4_ reads.
    functionable.Fix_(0, fractionMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input pressure; both ends are widened by ee[9].
      result = bisect.search(pressureMPa, sg - ee[9], se + ee[9]);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::tpv_4");
    }
    return result;
  }	
  //  ---------------

  // region 1: p,v -> h
  protected static double hpv_1(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Temperature is solved first, then enthalpy is evaluated directly at the input pressure.
    double temperatureK = tpv_1(inPressureMPa, inVolumeM3PerKg);
    return hpt_1_(inPressureMPa, temperatureK);
  }

  // region 2: p,v -> h
  protected static double hpv_2(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Same chain as hpv_1 with region 2 routines.
    double temperatureK = tpv_2(inPressureMPa, inVolumeM3PerKg);
    return hpt_2_(inPressureMPa, temperatureK);
  }

  // region 3: p,v -> s
  protected static double spv_3(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Solves temperature with tpv_3, then spt_3 recomputes volume at that pressure and temperature
    // before returning entropy.
    double temperatureK = tpv_3(inPressureMPa, inVolumeM3PerKg);
    return spt_3(inPressureMPa, temperatureK);
  }

  // region 4: p,v -> h
  protected static double hpv_4(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // hpt_4 recomputes volume from the input pressure and solved temperature rather than reusing
    // the input volume.
    double temperatureK = tpv_4(inPressureMPa, inVolumeM3PerKg);
    return hpt_4(inPressureMPa, temperatureK);
  }
  //  ---------------

  // region 1: p,v -> s
  protected static double spv_1(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Temperature via tpv_1, then region 1 entropy at the input pressure.
    double temperatureK = tpv_1(inPressureMPa, inVolumeM3PerKg);
    return spt_1_(inPressureMPa, temperatureK);
  }

  // region 2: p,v -> s
  protected static double spv_2(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Temperature via tpv_2, then region 2 entropy at the input pressure.
    double temperatureK = tpv_2(inPressureMPa, inVolumeM3PerKg);
    return spt_2_(inPressureMPa, temperatureK);
  }

  // region 3: p,v -> h
  protected static double hpv_3(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Uses the hpt_3 wrapper, so the retry band applies when the recomputed volume fails.
    double temperatureK = tpv_3(inPressureMPa, inVolumeM3PerKg);
    return hpt_3(inPressureMPa, temperatureK);
  }

  // region 4: p,v -> s
  protected static double spv_4(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    // spt_4 recomputes volume before evaluating entropy.
    double temperatureK = tpv_4(inPressureMPa, inVolumeM3PerKg);
    return spt_4(inPressureMPa, temperatureK);
  }	
  //  ---------------

  // region 1: p,s -> t
  protected static double tps_1(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    // The input entropy is the target of the temperature search.
    double fractionMPa = inEntropyKJPerKgK;
    double sg = 0.4219990731;
    // Uses a strict >, unlike tpv_1 and thp_1: at exactly 0.7475191707 the upper bound is
    // tkp(pressure), not the constant.
    double se = (inPressureMPa > 0.7475191707) ?
      0.9626911787 : tkp(inPressureMPa);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK)
      {
        // Trial temperature at the fixed pressure gives region 1 entropy; no wrapping is needed
        // since spt_1_ throws no checked exception.
        return spt_1_(this._Fix(0), inFractionK);
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, pressureMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Upper bound widened by ee[9].
      result = bisect.search(fractionMPa, sg, se + ee[9]);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::tps_1");
    }
    return result;
  }

  // region 2: p,s -> t
  protected static double tps_2(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    double fractionMPa = inEntropyKJPerKgK;
    // The switch pressure is recomputed as pkt_(0.9626911787) on every call rather than written as
    // a constant; at or above it the lower bound is tlp_(pressure).
    double sg = (inPressureMPa >= pkt_(0.9626911787)) ?
      tlp_(inPressureMPa) : tkp(inPressureMPa);
    // The fixed upper temperature bound is not widened in the search below.
    double se = 1.657886606;

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
          // An StmException from spt_2_ is rewrapped so Bisect stops.
          return spt_2_(this._Fix(0), inFractionK);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, pressureMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Only the lower bound is widened, by ee[9].
      result = bisect.search(fractionMPa, sg - ee[9], se);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::tps_2");
    }
    return result;
  }

  // region 3: p,s -> t
  protected static double tps_3(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    double fractionMPa = inEntropyKJPerKgK;
    // Same bracket rule as thp_3: 1.0 at or above pressure 1.0, otherwise tkp(pressure).
    double sg = (inPressureMPa >= 1.0) ?
      1.0 : tkp(inPressureMPa);
    // Both branches give tlp_(pressure).
    double se = (inPressureMPa >= 1.0) ?
      tlp_(inPressureMPa) :
      tlp_(inPressureMPa);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
          // spt_3 evaluates volume first, so a trial temperature where vpt_3 fails ends the search
          // with an StmException("StmF2::tps_3").
          return spt_3(this._Fix(0), inFractionK);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, pressureMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Both ends widened by ee[9].
      result = bisect.search(fractionMPa, sg - ee[9], se + ee[9]);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::tps_3");
    }
    return result;
  }

  // region 4: p,s -> t
  protected static double tps_4(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // prepare our parameters
    final double pressureMPa = inPressureMPa;
    double fractionMPa = inEntropyKJPerKgK;
    double sg = 0.9626911787;
    // Upper bound 1.0 at or above pressure 1.0, otherwise tkp(pressure).
    double se = (inPressureMPa >= 1.0) ? 1.0 :
                  tkp(inPressureMPa);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
          // Each trial computes volume through vpt_4 and then entropy through stv_4_.
          return spt_4(this._Fix(0), inFractionK);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, pressureMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Only the lower bound is widened here.
      result = bisect.search(fractionMPa, sg - ee[9], se);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::tps_4");
    }
    return result;
  }	
  //  ---------------

  // region 1: p,s -> v
  protected static double vps_1(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // Temperature comes from the tps_1 bisection; volume is then direct.
    double temperatureK = tps_1(inPressureMPa, inEntropyKJPerKgK);
    return vpt_1_(inPressureMPa, temperatureK);
  }

  // region 2: p,s -> v
  protected static double vps_2(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // Same chain as vps_1 with region 2 routines.
    double temperatureK = tps_2(inPressureMPa, inEntropyKJPerKgK);
    return vpt_2_(inPressureMPa, temperatureK);
  }

  // region 3: p,s -> v
  protected static double vps_3(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // Solves temperature, then the vpt_3 wrapper computes volume.
    double temperatureK = tps_3(inPressureMPa, inEntropyKJPerKgK);
    return vpt_3(inPressureMPa, temperatureK);
  }

  // region 4: p,s -> v
  protected static double vps_4(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // Solves temperature, then the vpt_4 wrapper computes volume.
    double temperatureK = tps_4(inPressureMPa, inEntropyKJPerKgK);
    return vpt_4(inPressureMPa, temperatureK);
  }	
  //  ---------------

  // region 1: p,s -> h
  protected static double hps_1(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // Temperature from tps_1, then direct enthalpy at the input pressure.
    double temperatureK = tps_1(inPressureMPa, inEntropyKJPerKgK);
    return hpt_1_(inPressureMPa, temperatureK);
  }

  // region 2: p,s -> h
  protected static double hps_2(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // Temperature from tps_2, then direct enthalpy.
    double temperatureK = tps_2(inPressureMPa, inEntropyKJPerKgK);
    return hpt_2_(inPressureMPa, temperatureK);
  }

  // region 3: p,s -> h
  protected static double hps_3(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // hpt_3 applies its narrow-band retry at the solved temperature if needed.
    double temperatureK = tps_3(inPressureMPa, inEntropyKJPerKgK);
    return hpt_3(inPressureMPa, temperatureK);
  }

  // region 4: p,s -> h
  protected static double hps_4(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // hpt_4 recomputes volume at the solved temperature before evaluating enthalpy.
    double temperatureK = tps_4(inPressureMPa, inEntropyKJPerKgK);
    return hpt_4(inPressureMPa, temperatureK);
  }	
  //  ---------------

  /* regions 5 and 6: p,s -> h through the saturation quality */
  protected static double hps_56(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // The temperature paired with the pressure by tkp is used for both the quality and the blend
    // below.
    double tk56 = tkp(inPressureMPa);
    // q_st replaces a ratio below 0 or above 1 with Qf or Qg.
    double q = q_st(inEntropyKJPerKgK, tk56);
    // Blends liquid and vapour enthalpy at that temperature: with values 1 and 3 and quality 0.4
    // the result is 1 + 0.4 * 2 = 1.8.
    return h_qt(q, tk56);
  }

  /* regions 5 and 6: h,s -> p */
  protected static double phs_56(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // prepare our parameters
    double fractionMPa = inEnthalpyKJPerKg;
    // Lower pressure bound: pkt_ at 0.4219990731, raised by ee[13].
    double start_value = pkt_(0.4219990731)
                         + ee[13];
    // The temperature fed to pkt_ comes from t_sg when entropy exceeds 1 and from t_sf otherwise;
    // the resulting pressure is then lowered by ee[8].
    double end_value = pkt_(inEntropyKJPerKgK > 1 ?
      t_sg(inEntropyKJPerKgK) : t_sf(inEntropyKJPerKgK)) - ee[8];

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionMPa) throws MathException
      {
        try
        {
          // For a trial pressure, hps_56 blends enthalpy at the entropy's quality, so the search
          // finds the pressure whose blended enthalpy equals the input enthalpy.
          return hps_56(inFractionMPa, this._Fix(0));
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    // Slot 0 holds the entropy, the input held constant while pressure varies.
    functionable.Fix_(0, inEntropyKJPerKgK);

    double pressureMPa = 0;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input enthalpy (held in fractionMPa); both ends widen by ee[9].
      pressureMPa = bisect.search(fractionMPa, start_value - ee[9],
        end_value + ee[9]);
    }
    catch (MathException err)
    {
      // Unlike the other searches, this one prints the stack trace to standard error before
      // converting the failure.
      err.printStackTrace();
      throw new StmException("StmF2::phs_56");
    }
    return pressureMPa;
  }

  // region 1: s,t -> p
  protected static double pst_1(
    double inEntropyKJPerKgK,
    double inTemperatureK)
  throws StmException
  {
    // prepare our parameters
    double fractionMPa = inEntropyKJPerKgK;
    // The search reads the temperature back through _Fix(0), so slot 0 carries it.
    final double temperatureK = inTemperatureK;
    // Lower pressure bound: pkt_ at the given temperature, lowered by ee[3].
    double sg = pkt_(temperatureK) -
      ee[3];
    // Upper bound: 4.52079566 raised by ee[9].
    double se = ee[9] + 4.52079566;

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionMPa)
      {
        // Trial pressure at the fixed temperature gives region 1 entropy.
        return spt_1_(inFractionMPa, this._Fix(0));
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, temperatureK);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      result = bisect.search(fractionMPa, sg, se);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::pst_1");
    }
    return result;
  }

  // region 2: s,t -> p
  protected static double pst_2(
    double inEntropyKJPerKgK,
    double inTemperatureK)
  throws StmException
 {
    // prepare our parameters
    double fractionMPa = inEntropyKJPerKgK;
    final double temperatureK = inTemperatureK;
    // The lower pressure bound is a fixed constant, the same one phv_2 uses.
    double start_value = 2.763311032e-5;
    // Three cases by temperature: 0.9 gives pkt_(0.9); 1.0 (above 0.9626911787 but below
    // 1.333462073) gives plt_(1.0); 1.4 gives 4.52079566.
    double end_value = temperatureK <= 0.9626911787 ?
                      pkt_(inTemperatureK) :
                      (temperatureK < 1.333462073 ?
                        plt_(inTemperatureK) : 4.52079566);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionMPa) throws MathException
      {
        try
        {
          // An StmException from spt_2_ is rewrapped so Bisect stops.
          return spt_2_(inFractionMPa, this._Fix(0));
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, temperatureK);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Neither bound is widened here.
      result = bisect.search(fractionMPa, start_value, end_value);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::pst_2");
    }
    return result;
  }

  // region 3: s,t -> p
  protected static double pst_3(
    double inEntropyKJPerKgK,
    double inTemperatureK)
      throws StmException
  {
    // Region 3 has no direct entropy-temperature-to-pressure form, so volume is found by the vst_3
    // bisection and pressure then follows from ptv_3_.
    double volumeM3PerKg = vst_3(inEntropyKJPerKgK,
                                               inTemperatureK);
    return ptv_3_(inTemperatureK,
                                     volumeM3PerKg);
  }

  // region 4: s,t -> p
  protected static double pst_4(
    double inEntropyKJPerKgK,
    double inTemperatureK)
      throws StmException
  {
    // Same two steps as pst_3 with vst_4 and ptv_4_.
    double volumeM3PerKg = vst_4(inEntropyKJPerKgK,
                                               inTemperatureK);
    return ptv_4_(inTemperatureK,
                                     volumeM3PerKg);
  }	
  //  ---------------


  // region 1: s,t -> v
  protected static double vst_1(
    double inEntropyKJPerKgK,
    double inTemperatureK)
      throws StmException
  {
    // Pressure by bisection first, then a direct volume evaluation at that pressure.
    double pressureMPa = pst_1(inEntropyKJPerKgK,
                                               inTemperatureK);
    return vpt_1_(pressureMPa, inTemperatureK);
  }

  // region 2: s,t -> v
  protected static double vst_2(
    double inEntropyKJPerKgK,
    double inTemperatureK)
      throws StmException
  {
    // Same chain as vst_1 with region 2 routines.
    double pressureMPa = pst_2(inEntropyKJPerKgK,
                                               inTemperatureK);

    return vpt_2_(pressureMPa, inTemperatureK);
  }

  // region 3: s,t -> v
  protected static double vst_3(
    double inEntropyKJPerKgK,
    double inTemperatureK)
      throws StmException
  {
    // prepare our parameters
    final double entropyKJPerKgK = inEntropyKJPerKgK;
    // Final because the search function below captures this local directly rather than reading
    // _Fix(0).
    final double temperatureK = inTemperatureK;
    // The lower volume bound comes from _Bd with 35 when temperature is below 1.0 and with 70
    // otherwise.
    double start_value = inTemperatureK < 1.0 ?
      _Bd(35, 'v', 't', inTemperatureK) :
  	  _Bd(70, 'v', 't', inTemperatureK) ;
    // The upper volume bound comes from _Bd with 23 at the same temperature.
    double end_value = _Bd(23, 'v', 't', inTemperatureK);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionMPa) 
      {
        // Trial volume in, region 3 entropy at the captured temperature out; stv_3_ throws no
        // checked exception, so no wrapping.
        return stv_3_(temperatureK, inFractionMPa);
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, temperatureK);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input entropy; both ends widen by ee[9].
      result = bisect.search(entropyKJPerKgK, start_value - ee[9], 
                  end_value + ee[9]);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::vst_3");
    }
    return result;
  }
  
  
  // region 4: s,t -> v
  protected static double vst_4(
    double inEntropyKJPerKgK,
    double inTemperatureK)
      throws StmException
  {
    // prepare our parameters
    final double entropyKJPerKgK = inEntropyKJPerKgK;
    // Captured by the search function below, which reads it directly.
    final double temperatureK = inTemperatureK;
    // The lower volume bound uses _Bd with 70 at every temperature, unlike vst_3.
    double start_value =  
  	  _Bd(70, 'v', 't', inTemperatureK) ;
    // The upper volume bound uses _Bd with 45.
    double end_value = _Bd(45, 'v', 't', inTemperatureK);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionMPa) 
      {
        // Trial volume at the captured temperature gives region 4 entropy.
        return stv_4_(temperatureK, inFractionMPa);
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, temperatureK);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Both ends widen by ee[9], as in vst_3.
      result = bisect.search(entropyKJPerKgK, start_value - ee[9], 
                  end_value + ee[9]);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::vst_4");
    }
    return result;
  } 

  //  ---------------

  // region 1: s,t -> h
  protected static double hst_1(
    double inEntropyKJPerKgK,
    double inTemperatureK)
      throws StmException
  {
    // Pressure from the pst_1 bisection, then direct enthalpy.
    double pressureMPa = pst_1(inEntropyKJPerKgK, inTemperatureK);
    return hpt_1_ (pressureMPa, inTemperatureK);
  }

  // region 2: s,t -> h
  protected static double hst_2(
    double inEntropyKJPerKgK,
    double inTemperatureK)
      throws StmException
  {
    // Pressure from the pst_2 bisection, then direct enthalpy.
    double pressureMPa = pst_2(inEntropyKJPerKgK, inTemperatureK);
    return hpt_2_ (pressureMPa, inTemperatureK);
  }

  // region 3: s,t -> h
  protected static double hst_3(
    double inEntropyKJPerKgK,
    double inTemperatureK)
      throws StmException
  {
    // Volume from the vst_3 bisection, then enthalpy from temperature and volume.
    double volumeM3PerKg = vst_3(inEntropyKJPerKgK, inTemperatureK);
    return htv_3_ (inTemperatureK,volumeM3PerKg);
  }

  // region 4: s,t -> h
  protected static double hst_4(
    double inEntropyKJPerKgK,
    double inTemperatureK)
      throws StmException
  {
    // Volume from the vst_4 bisection, then enthalpy from temperature and volume.
    double volumeM3PerKg = vst_4(inEntropyKJPerKgK, inTemperatureK);
    return htv_4_ (inTemperatureK,volumeM3PerKg);
  }	
  //  ---------------

  // region 1: h,v -> p
  protected static double phv_1(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    // prepare our parameters
    double fractionMPa = inVolumeM3PerKg;
    // Captured by the search function, which passes it to vhp_1 on every trial.
    final double enthalpyKJPerKg = inEnthalpyKJPerKg;
    // Lower pressure bound: pkt_ of the temperature t_hf returns for the input enthalpy.
    double start_value = pkt_(t_hf(inEnthalpyKJPerKg));
    // The default upper pressure bound, replaced below only when the enthalpy exceeds the _Bd
    // threshold.
    double end_value = 4.52079566;
    
    /* check that pressure limits are good (enough). */
    if (inEnthalpyKJPerKg > _Bd(14, 'h', 'p', 4.52079566))
  	  end_value = _Bd(14, 'p', 'h', inEnthalpyKJPerKg); 
    // Applied after the possible replacement, so the bound is raised by ee[1] in both cases.
    end_value += ee[1];

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionMPa) throws MathException
      {
        try
        {
          // Each trial pressure runs a full thp_1 bisection inside vhp_1, so this is a search
          // nested inside a search and its cost multiplies.
          return vhp_1(enthalpyKJPerKg, inFractionMPa);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    // Slot 0 receives the enthalpy, though the function uses the captured local instead.
    functionable.Fix_(0, inEnthalpyKJPerKg);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input volume; the bracket runs from the saturation-based lower bound to
      // the raised upper bound.
      result = bisect.search(fractionMPa, start_value, end_value);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::phv_1");
    }
    return result;
  }

  // region 2: h,v -> p
  protected static double phv_2(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    // prepare our parameters
    double fractionMPa = inVolumeM3PerKg;
    final double enthalpyKJPerKg = inEnthalpyKJPerKg;
    // Region 2 uses a fixed pressure bracket, independent of the inputs.
    double start_value = 2.763311032e-5;
    double end_value  = 4.52079566;

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionMPa) throws MathException
      {
        try
        {
          // Each trial pressure runs the thp_2 bisection inside vhp_2; its failure becomes a
          // MathException here.
          return vhp_2(enthalpyKJPerKg, inFractionMPa);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, inEnthalpyKJPerKg);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input volume, searched over the fixed bracket.
      result = bisect.search(fractionMPa, start_value, end_value);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::phv_2");
    }
    return result;
  }

  // region 3: h,v -> t
  protected static double thv_3(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
	// prepare our parameters
	final double enthalpyKJPerKg = inEnthalpyKJPerKg;
    // Lower temperature bound is 1 for volumes below 1.0, otherwise t_vg(volume).
    double start_value = inVolumeM3PerKg < 1.0 ? 1 : t_vg(inVolumeM3PerKg);
    // The upper bound depends on comparing the enthalpy with a _Bd value: below it, _Bd with 70 of
    // the enthalpy; otherwise tlp of a _Bd pressure for the volume.
    double end_value = inEnthalpyKJPerKg < 
                         _Bd(23, 'h', 'p', 4.52079566) ? 
                         _Bd(70, 't', 'h', inEnthalpyKJPerKg) :
  	                     tlp(_Bd(23, 'p','v',inVolumeM3PerKg));
    
    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
        // Trial temperature at the fixed volume gives region 3 enthalpy directly, so no inner
        // search runs here.
        return htv_3_ (inFractionK,this._Fix(0));
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    // Slot 0 holds the volume read by htv_3_.
    functionable.Fix_(0, inVolumeM3PerKg);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input enthalpy; neither bound is widened.
      result = bisect.search(enthalpyKJPerKg, start_value, end_value);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::thv_3");
    }
    return result;
  }  

  // region 4: h,v -> t
  protected static double thv_4(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    final double enthalpyKJPerKg = inEnthalpyKJPerKg;
    double fractionMPa = inVolumeM3PerKg;
    // Region 4 temperature is searched over the fixed bracket 0.9626911787 to 1.0.
    double start_value = 0.9626911787;
    double end_value = 1.0;
    
    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
        // Trial temperature at the fixed volume gives region 4 enthalpy.
        return htv_4_(inFractionK, this._Fix(0));
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    // Slot 0 holds the volume, stored in the local named fractionMPa.
    functionable.Fix_(0, fractionMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input enthalpy.
      result = bisect.search(enthalpyKJPerKg, start_value, end_value);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::thv_4");
    }
    return result;
  }
  
  //  ---------------

  // region 1: h,v -> t
  protected static double thv_1(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    // phv_1 runs its nested searches to get pressure; thp_1 then bisects temperature once more
    // from enthalpy and that pressure.
    double pressureMPa = phv_1(inEnthalpyKJPerKg, inVolumeM3PerKg);
    double temperatureK = thp_1(inEnthalpyKJPerKg, pressureMPa);

    return temperatureK;
  }

  // region 2: h,v -> t
  protected static double thv_2(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Same chain as thv_1 with region 2 routines.
    double pressureMPa = phv_2(inEnthalpyKJPerKg, inVolumeM3PerKg);
    double temperatureK = thp_2(inEnthalpyKJPerKg, pressureMPa);

    return temperatureK;
  }

  // region 3: h,v -> p
  protected static double phv_3(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Temperature by bisection, then pressure from the closed form in temperature and volume.
    double temperatureK = thv_3(inEnthalpyKJPerKg, inVolumeM3PerKg);
    return ptv_3_(temperatureK, inVolumeM3PerKg);
  }

  // region 4: h,v -> p
  protected static double phv_4(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Same two steps as phv_3 with region 4 routines.
    double temperatureK = thv_4(inEnthalpyKJPerKg, inVolumeM3PerKg);
    return ptv_4_(temperatureK, inVolumeM3PerKg);
  }	
  //  ---------------

  // region 1: h,v -> s
  protected static double shv_1(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    // shp_1 re-solves temperature from the enthalpy and the found pressure before evaluating
    // entropy.
    double pressureMPa = phv_1(inEnthalpyKJPerKg, inVolumeM3PerKg);
    return shp_1(inEnthalpyKJPerKg, pressureMPa);
  }

  // region 2: h,v -> s
  protected static double shv_2(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Same chain as shv_1 with region 2 routines.
    double pressureMPa = phv_2(inEnthalpyKJPerKg, inVolumeM3PerKg);
    return shp_2(inEnthalpyKJPerKg, pressureMPa);
  }

  // region 3: h,v -> s
  protected static double shv_3(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Temperature by bisection, then entropy directly from temperature and volume.
    double temperatureK = thv_3(inEnthalpyKJPerKg, inVolumeM3PerKg);
    return stv_3_ (temperatureK, inVolumeM3PerKg);
  }

  // region 4: h,v -> s
  protected static double shv_4(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Same two steps as shv_3 with region 4 routines.
    double temperatureK = thv_4(inEnthalpyKJPerKg, inVolumeM3PerKg);
    return stv_4_ (temperatureK, inVolumeM3PerKg);
  }	
  //  ---------------

  // region 2: h,s -> p
  protected static double phs_2(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // prepare our parameters
    final double enthalpyKJPerKg = inEnthalpyKJPerKg;
    // Lower pressure bound: pkt_ of the temperature t_sg returns for the input entropy.
    double start_value = pkt_(t_sg(inEntropyKJPerKgK));
    // When the entropy is below the region 2 entropy at pressure 4.52079566 and temperature
    // 1.657886606, the upper bound is 4.52079566; otherwise it is the pressure pst_2 finds for
    // that entropy at temperature 1.657886606, which costs an extra bisection.
    double end_value = inEntropyKJPerKgK < 
  		 spt_2_(4.52079566,1.657886606) ?
  		 4.52079566 : pst_2 (inEntropyKJPerKgK,1.657886606);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionMPa) throws MathException
      {
        try
        {
    	  // Each trial pressure runs the tps_2 bisection inside hps_2 to get temperature before
    	  // evaluating enthalpy.
    	  return hps_2(inFractionMPa, this._Fix(0));
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    // Slot 0 holds the entropy.
    functionable.Fix_(0, inEntropyKJPerKgK);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input enthalpy; the upper bound is lowered by ee[8].
      result = bisect.search(enthalpyKJPerKg, start_value, end_value - ee[8]);
    }
    catch (MathException err)
    {

      throw new StmException("StmF2::phs_2");
    }
    return result;
  }

  // region 2: h,s -> t
  protected static double ths_2(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // Pressure by the nested phs_2 search, then temperature by a further tps_2 bisection.
    double pressureMPa = phs_2(inEnthalpyKJPerKg,
                                               inEntropyKJPerKgK);
    return tps_2(pressureMPa, inEntropyKJPerKgK);
  }

  // region 2: h,s -> v
  protected static double vhs_2(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // vps_2 runs tps_2 again, so the temperature is solved a second time after phs_2.
    double pressureMPa = phs_2(inEnthalpyKJPerKg,
                                               inEntropyKJPerKgK);

    return vps_2(pressureMPa, inEntropyKJPerKgK);
  }

  // region 3: h,s -> t
  protected static double ths_3(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
	// prepare our parameters
	final double enthalpyKJPerKg = inEnthalpyKJPerKg;
	// Lower temperature bound: t_sg(entropy) when entropy exceeds 41.01326185, otherwise 1.0.
	double start_value = inEntropyKJPerKgK > 41.01326185 ? 
		t_sg(inEntropyKJPerKgK) : 1.0;
    // Candidate upper bound: the region 3 temperature at pressure 4.52079566 for this entropy,
    // found by tps_3, lowered by ee[2].
    double temp_0 = tps_3 (4.52079566,
    		                         inEntropyKJPerKgK)- ee[2] ;
	// Capped at 1.333462073: a candidate of 1.5 becomes 1.333462073, while 1.2 stays.
	double end_value = temp_0 > 1.333462073 ? 1.333462073 : temp_0 ;

	// Keeps the bracket from being reversed: with start 1.0 and a capped candidate of 0.9 the end
	// becomes 1.0, a zero-width bracket.
	end_value = end_value < start_value ? start_value : end_value;
    
    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
        // Each trial temperature runs the vst_3 bisection inside hst_3 to get volume before
        // evaluating enthalpy.
        return hst_3 (this._Fix(0), inFractionK);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, inEntropyKJPerKgK);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input enthalpy over the adjusted bracket.
      result = bisect.search(enthalpyKJPerKg, start_value, end_value);;
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::ths_3");
    }
    return result;
  }

  // region 3: h,s -> p
  protected static double phs_3(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // pst_3 bisects volume again at the solved temperature before computing pressure.
    double temperatureK = ths_3(inEnthalpyKJPerKg, inEntropyKJPerKgK);
    return pst_3 (inEntropyKJPerKgK,temperatureK);
  }

  // region 3: h,s -> v
  protected static double vhs_3(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // vst_3 bisects volume at the solved temperature.
    double temperatureK = ths_3(inEnthalpyKJPerKg, inEntropyKJPerKgK);
    return vst_3(inEntropyKJPerKgK, temperatureK);
  }

  // region 4: h,s -> t
  protected static double ths_4(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
	// prepare our parameters
	final double enthalpyKJPerKg = inEnthalpyKJPerKg;
	// The lower temperature bound is 0.9626911787 when the entropy is below the region 1 entropy
	// at pressure 0.7475191707 and temperature 0.9626911787, otherwise t_sf(entropy).
	double start_value = inEntropyKJPerKgK < 
		spt_1_(0.7475191707,0.9626911787) ? 
		0.9626911787 : t_sf(inEntropyKJPerKgK);
	// The upper temperature bound is fixed at 1.0.
	double end_value = 1.0;
    
    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
          // Each trial runs the vst_4 bisection inside hst_4.
          return hst_4(this._Fix(0), inFractionK);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, inEntropyKJPerKgK);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input enthalpy.
      result = bisect.search(enthalpyKJPerKg, start_value, end_value) ;

    }
    catch (MathException err)
    {
      throw new StmException("StmF2::ths_4");
    }
    return result;
  }

  // region 4: h,s -> p
  protected static double phs_4(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // pst_4 bisects volume at the solved temperature before computing pressure.
    double temperatureK = ths_4(inEnthalpyKJPerKg, inEntropyKJPerKgK);
    return pst_4(inEntropyKJPerKgK, temperatureK);
  }

  // region 4: h,s -> v
  protected static double vhs_4(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // vst_4 bisects volume at the solved temperature.
    double temperatureK = ths_4(inEnthalpyKJPerKg, inEntropyKJPerKgK);
    return vst_4(inEntropyKJPerKgK, temperatureK);
  }
    
  // region 1: h,s -> p
  protected static double phs_1(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // prepare our parameters
    final double enthalpyKJPerKg = inEnthalpyKJPerKg;
    // Lower pressure bound: pkt_ of the temperature t_sf returns for the entropy.
    double start_value = pkt_(t_sf(inEntropyKJPerKgK));
    // Upper bound is 4.52079566 when the entropy is below the region 1 entropy there at
    // temperature 0.9626911787; otherwise pst_1 bisects for the pressure matching the entropy at
    // that temperature.
    double end_value = inEntropyKJPerKgK < 
  		 spt_1_(4.52079566,0.9626911787) ?
  		 4.52079566 : pst_1 (inEntropyKJPerKgK,0.9626911787);

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionMPa) throws MathException
      {
        try
        {
          // Each trial pressure runs the tps_1 bisection inside hps_1.
          return hps_1(inFractionMPa, this._Fix(0));
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, inEntropyKJPerKgK);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // Unlike phs_2, the upper bound is used without lowering.
      result = bisect.search(enthalpyKJPerKg, start_value, end_value);
    }
    catch (MathException err)
    {

      throw new StmException("StmF2::phs_1");
    }
    return result;
  }

  // region 1: h,s -> t
  protected static double ths_1(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // Pressure by the nested phs_1 search, then temperature by another tps_1 bisection.
    double pressureMPa = phs_1(inEnthalpyKJPerKg,
  		                                   inEntropyKJPerKgK);
    return tps_1(pressureMPa, inEntropyKJPerKgK);
  }

  // region 1: h,s -> v
  protected static double vhs_1(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // vps_1 repeats the tps_1 bisection to reach volume.
    double pressureMPa = phs_1(inEnthalpyKJPerKg,
                                               inEntropyKJPerKgK);

    return vps_1(pressureMPa, inEntropyKJPerKgK);
  }
  //  ---------------

  // region 4: h,t -> p
  protected static double pht_4(
    double inEnthalpyKJPerKg,
    double inTemperatureK)
      throws StmException
  {
    // prepare our parameters
    double fractionMPa = inTemperatureK;
    // Captured for readability; the search target is passed directly below.
    final double enthalpyKJPerKg = inEnthalpyKJPerKg;
    // Lower pressure bound: pkt_ at the given temperature; the upper bound is the fixed
    // 4.52079566.
    double start_value = pkt_(inTemperatureK);
    double end_value = 4.52079566;

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionMPa) throws MathException
      {
        try
        {
        // Trial pressure at the fixed temperature gives region 4 enthalpy through vpt_4 and
        // htv_4_.
        return hpt_4 (inFractionMPa, this._Fix(0));
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    // Slot 0 holds the temperature, stored in the local named fractionMPa.
    functionable.Fix_(0, fractionMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input enthalpy.
      result = bisect.search(enthalpyKJPerKg,start_value, end_value);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::pht_4");
    }
    return result;
  }

  //=======more strict properties in 2 phase region================//
  protected static double v_qt(double inQuality,
    double inTemperatureK)
      throws StmException
  {
    double saturatedLiquidVolume =
      vf_t(inTemperatureK);
    double saturatedVaporVolume =
      vg_t(inTemperatureK);
    // _fg clamps the quality to [0, 1], so out-of-range qualities give the pure liquid or pure
    // vapour volume.
    return _fg(inQuality, saturatedLiquidVolume, saturatedVaporVolume);
  }

  protected static double h_qt(double inQuality,
    double inTemperatureK)
      throws StmException
  {
    double saturatedLiquidEnthalpy =
      hf_t(inTemperatureK);
    double saturatedVaporEnthalpy =
      hg_t(inTemperatureK);
    // Same blend for enthalpy: liquid 2 and vapour 10 at quality 0.25 give 2 + 0.25 * 8 = 4.
    return _fg(inQuality, saturatedLiquidEnthalpy, saturatedVaporEnthalpy);
  }

  protected static double s_qt(double inQuality,
    double inTemperatureK)
      throws StmException
  {
    double saturatedLiquidEntropy =
      sf_t(inTemperatureK);
    double saturatedVaporEntropy =
      sg_t(inTemperatureK);
    // Same blend for entropy.
    return _fg(inQuality, saturatedLiquidEntropy, saturatedVaporEntropy);
  }

  protected static double c_qt(double inQuality,
    double inTemperatureK)
      throws StmException
  {
    double cf_T = cf_t(inTemperatureK);
    double cg_T = cg_t(inTemperatureK);
    // Same blend for the values from cf_t and cg_t.
    return _fg(inQuality, cf_T, cg_T);
  }

  protected static double v_pq(double inPressureMPa,
    double inQuality)
      throws StmException
  {
    // Temperature comes from tkp(pressure), then the quality blend at that temperature.
    double temperatureK = tkp(inPressureMPa);
    return v_qt(inQuality, temperatureK);
  }

  protected static double h_pq(double inPressureMPa,
    double inQuality)
      throws StmException
  {
    // Same path as v_pq, for enthalpy.
    double temperatureK = tkp(inPressureMPa);
    return h_qt(inQuality, temperatureK);
  }

  protected static double s_pq(double inPressureMPa,
    double inQuality)
      throws StmException
  {
    // Same path as v_pq, for entropy.
    double temperatureK = tkp(inPressureMPa);
    return s_qt(inQuality, temperatureK);
  }

  protected static double t_qv(
    double inQuality,
    double inVolumeM3PerKg)
      throws StmException
  {
    // prepare our parameters
    final double quality = inQuality;
    double fractionMPa = inVolumeM3PerKg;
    // The temperature bracket runs from 0.4219990731 - ee[9] to 1.0 + ee[9] for every quality.
    double sg = 0.4219990731 - ee[9];
    double se = ee[9] + 1.0;

    Functionable functionable = new Functionable()
    {
      public double function(double inFractionK) throws MathException
      {
        try
        {
          // Reads the captured quality; a trial temperature gives the blended volume.
          return v_qt(quality, inFractionK);
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    functionable.Fix_(0, quality);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input volume (held in fractionMPa).
      result = bisect.search(fractionMPa, sg, se);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::t_qv");
    }
    return result;
  }

  protected static double p_qv(
    double inQuality,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Solves temperature by bisection, then converts it to pressure with pkt_.
    return pkt_(t_qv(inQuality, inVolumeM3PerKg));
  }

  protected static double h_qv(
    double inQuality,
    double inVolumeM3PerKg)
      throws StmException
  {
    // Solves temperature by bisection, then blends enthalpy at the same quality.
    double TK = t_qv(inQuality, inVolumeM3PerKg);
    return h_qt(inQuality, TK);
  }

  protected static double q_st(
    double inEntropyKJPerKgK,
    double inTemperatureK)
      throws StmException
  {
    double saturatedLiquidEntropy =
      sf_t(inTemperatureK);
    double saturatedVaporEntropy =
      sg_t(inTemperatureK);
    double s = inEntropyKJPerKgK;
    double Sf = saturatedLiquidEntropy;
    double Sg = saturatedVaporEntropy;

    // Position of the entropy between liquid and vapour values: s 3, Sf 1, Sg 5 gives (3 - 1) / (5
    // - 1) = 0.5. If Sg equals Sf the double division yields an infinity or NaN; a NaN passes both
    // checks below and is returned.
    double x = (s - Sf) / (Sg - Sf);
    // A ratio below 0 becomes Qf and one above 1 becomes Qg, so s 6 with the values above (ratio
    // 1.25) returns Qg.
    if (x < 0.0)
    {
      x = Qf;
    }
    else if (x > 1.0)
    {
      x = Qg;
    }
    return x;
  }

  protected static double q_ps(
    double inPressureMPa,
    double inEntropyKJPerKgK)
      throws StmException
  {
    double temperatureK = tkp(inPressureMPa);
    // Saturation temperature from tkp, then the entropy-based quality.
    double q = q_st(inEntropyKJPerKgK, temperatureK);
    return q;
  }

  protected static double q_ht(
    double inEnthalpyKJPerKg,
    double inTemperatureK)
      throws StmException
  {
    double saturatedLiquidEnthalpy =
      hf_t(inTemperatureK);
    double saturatedVaporEnthalpy =
      hg_t(inTemperatureK);
    double h = inEnthalpyKJPerKg;
    double hf = saturatedLiquidEnthalpy;
    double hg = saturatedVaporEnthalpy;
    // Same ratio for enthalpy: h 5, hf 2, hg 8 gives 3 / 6 = 0.5; out-of-range ratios become Qf or
    // Qg.
    double x = (h - hf) / (hg - hf);
    if (x < 0.0)
    {
      x = Qf;
    }
    else if (x > 1.0)
    {
      x = Qg;
    }
    return x;
  }

  protected static double q_hp(
    double inEnthalpyKJPerKg,
    double inPressureMPa)
      throws StmException
  {
    double temperatureK = tkp(inPressureMPa);
    // Saturation temperature from tkp, then the enthalpy-based quality.
    double q = q_ht(inEnthalpyKJPerKg, temperatureK);
    return q;
  }

  protected static double q_tv(
    double inTemperatureK,
    double inVolumeM3PerKg)
      throws StmException
  {
    double saturatedLiquidVolume =
      vf_t(inTemperatureK);
    double saturatedVaporVolume =
      vg_t(inTemperatureK);
    double v = inVolumeM3PerKg;
    double vf = saturatedLiquidVolume;
    double vg = saturatedVaporVolume;
    // Same ratio for volume, with the same Qf and Qg replacement.
    double x = (v - vf) / (vg - vf);
    if (x < 0.0)
    {
      x = Qf;
    }
    else if (x > 1.0)
    {
      x = Qg;
    }
    return x;
  }

  protected static double q_pv(
    double inPressureMPa,
    double inVolumeM3PerKg)
      throws StmException
  {
    double temperatureK = tkp(inPressureMPa);
    // Saturation temperature from tkp, then the volume-based quality.
    double q = q_tv(temperatureK, inVolumeM3PerKg);
    return q;
  }

  protected static double q_hs(
    double inEnthalpyKJPerKg,
    double inEntropyKJPerKgK)
      throws StmException
  {
    // The pressure comes from the phs_56 bisection over blended enthalpy, so entropy alone then
    // fixes the quality at its temperature.
    double pressureMPa = phs_56(inEnthalpyKJPerKg,
                                                inEntropyKJPerKgK);
    double temperatureK = tkp(pressureMPa);
    return q_st(inEntropyKJPerKgK, temperatureK);
  }

  protected static double q_hv(
    double inEnthalpyKJPerKg,
    double inVolumeM3PerKg)
      throws StmException
  {
    // prepare our parameters
    final double enthalpyKJPerKg = inEnthalpyKJPerKg;
    double fractionMPa = inVolumeM3PerKg;
    // The quality bracket runs from ee[4] - ee[9] to 1.0 + ee[9].
    double sg = ee[4] - ee[9];
    double se = ee[9] + 1.0;

    Functionable functionable = new Functionable()
    {
      public double function(double inQuality) throws MathException
      {
        try
        {
          // Each trial quality runs the t_qv bisection inside h_qv, so this nests one search
          // inside another.
          return h_qv(inQuality, this._Fix(0));
        } catch (StmException e)
        {
          throw new MathException(e.toString());
        }
      }
    };
    functionable.setDeviation(1e-12);
    // Slot 0 holds the volume read by h_qv.
    functionable.Fix_(0, fractionMPa);

    double result;
    try
    {
      Bisect bisect = new Bisect(functionable);
      // The target is the input enthalpy; the result is the quality, not a pressure.
      result = bisect.search(enthalpyKJPerKg, sg, se);
    }
    catch (MathException err)
    {
      throw new StmException("StmF2::q_hv");
    }
    return result;
  }
  
  protected static double u_tv(double inTemperatureK, 
                      double inVolumeM3PerKg,double inPressureMPa)
     throws StmException
  {
    // The pressure argument is ignored; only temperature and volume reach u_tv_ind.
    return u_tv_ind(inTemperatureK,inVolumeM3PerKg);
  }

  protected static double u_tv(double inTemperatureK, 
                      double inVolumeM3PerKg)
     throws StmException
  {
    // Passes -1 as pressure, which the three-argument form ignores.
    return u_tv(inTemperatureK,inVolumeM3PerKg,-1);
  }

  protected static double u_tv_ind(
                          double inTemperatureK, 
                          double inVolumeM3PerKg)
     throws StmException
  {
    // Both inputs are converted with StmU.changeUnit to the 's' unit set before the inherited
    // routine runs.
    double tempK = StmU.changeUnit('t','_','s',inTemperatureK);
    // Density is the reciprocal of the converted volume; a converted volume of 0.0 gives an
    // infinite density rather than an exception.
    double den = 1/StmU.changeUnit('v','_','s',inVolumeM3PerKg);
    return u_td_ind_(tempK,den);
  }
  
  
  protected static double 
  u_tv_sci(
                          double inTemperatureK, 
                          double inVolumeM3PerKg, double inPressureMPa)
     throws StmException
  {
    // Unlike u_tv_ind, this variant also converts pressure and passes it to u_td_sci_.
    double pressPa = StmU.changeUnit('p','_','s',inPressureMPa);
    double tempK = StmU.changeUnit('t','_','s',inTemperatureK);
    double den = 1/StmU.changeUnit('v','_','s',inVolumeM3PerKg);
    return u_td_sci_(
                         tempK,den,pressPa);
  }


  /**
   * Computes the auxiliary property for
   * transport calculation using temperature and 
   * volume.
   * 
   * @param inTemperatureK temperature
   * @param inVolumeM3PerKg specific volume
   * @param inPressureMPa pressure (not used)
   * @return the auxiliary property for transport
   */
  protected static double y_tv(double inTemperatureK, 
	                          double inVolumeM3PerKg, 
	                          double inPressureMPa)
	throws StmException
  {
	// Routes to the two-input form, so pressure never reaches the calculation.
	return y_tv_ind(inTemperatureK, 
                                            inVolumeM3PerKg);
  }

  /**
   * Computes the auxiliary property for
   * transport calculation using temperature and 
   * volume. Uses in the independent part
   * 
   * @param inTemperatureK temperature
   * @param inVolumeM3PerKg specific volume
   * @return the auxiliary property for transport
   */
  protected static double y_tv(double inTemperatureK, 
	                          double inVolumeM3PerKg)
	throws StmException
  {
	// Passes -1 as pressure, which the three-argument form ignores.
	return y_tv(inTemperatureK,inVolumeM3PerKg, -1);
  }

  /**
   * Computes the auxiliary property for
   * transport calculation using temperature and 
   * volume. Uses in the independent part
   * 
   * @param inTemperatureK temperature
   * @param inVolumeM3PerKg specific volume
   * @return the auxiliary property for transport
   */
  protected static double y_tv_ind(double inTemperatureK, 
                                            double inVolumeM3PerKg)
     throws StmException
  {
     double tempK = StmU.changeUnit('t','_','s',inTemperatureK);
     // Density is the reciprocal of the converted volume, as in u_tv_ind.
     double den = 1/StmU.changeUnit('v','_','s',inVolumeM3PerKg);
     return y_td_ind_(tempK,den);
  }

  /**
   * Computes the auxiliary property for
   * transport calculation using temperature,
   * volume and pressure.
   * 
   * @param inTemperatureK temperature
   * @param inVolumeM3PerKg specific volume
   * @param inPressureMPa pressure
   * @return the auxiliary property for transport
   */
  protected static double y_tv_sci(double inTemperatureK, 
                                            double inVolumeM3PerKg,
                                            double inPressureMPa)
     throws StmException
  {
     double pressPa = StmU.changeUnit('p','_','s',inPressureMPa);
     double tempK = StmU.changeUnit('t','_','s',inTemperatureK);
     double den = 1/StmU.changeUnit('v','_','s',inVolumeM3PerKg);
     // Converts all three inputs and passes density, not volume, to y_td_sci_.
     return y_td_sci_(tempK,den,pressPa);
  }

  /**
   * Converts the three inputs to standard units and
   * returns first * (1000 * second) / third.
   */
  protected static double pr_yCpk(double inTR, 
                         double inVRD,double inAmu2)
  {
      // Unit kinds come from ids2syb with the codes 256, 64 and 128 rather than the letter codes
      // used elsewhere.
      double inTRIDps = StmU.changeUnit(ids2syb(256),
                                        '_','s', inTR);
      double inVRDIDps = StmU.changeUnit(ids2syb(64),
                                        '_','s', inVRD);
      // Worked case: converted values 2, 0.5 and 4 give 2 * (1000 * 0.5) / 4 = 250.
      return (inTRIDps * (1000*inVRDIDps))/
              StmU.changeUnit(ids2syb(128),'_','s',inAmu2);
  }
  
  /**
   * Ensure fraction in [0,1] and interpolate between lo and hi.
   *
   * @param inFraction interpolation fraction (clamped to [0,1])
   * @param lo lower bound
   * @param hi upper bound
   * @return lo + fraction * (hi - lo)
   */
  protected static double _fg(double inFraction, double lo,
    double hi)
  throws StmException
  {
    double fraction = inFraction;
    double start = lo;
    double end = hi;
    // Only the fraction is clamped: 1.5 becomes 1.0 and -0.2 becomes 0.0, while lo and hi are used
    // as given, so hi below lo still works and reverses the direction.
    if (fraction > 1.0) fraction = 1.0;
    else if (fraction < 0.0) fraction = 0.0;
    // With fraction 0.25, lo 2 and hi 10 the result is 2 + 0.25 * 8 = 4.
    return start + fraction * (end - start);
  }
}
