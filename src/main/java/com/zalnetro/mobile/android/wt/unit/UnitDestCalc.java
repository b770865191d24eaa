/*
 * Fills a list of unit entries with values converted from one input, nValue, given in the unit at
 * baseIndex (1-based). Linear categories scale by the ratio of multipliers. The
 * frequency/wavelength, velocity and fuel methods choose between direct and reciprocal formulas by
 * comparing the seq of the input unit and of each target against fixed thresholds. Every loop
 * checks Inf.doExecution after each entry and stops early once it is false, and the boolean result
 * tells whether every entry was filled. doArithCalc instead solves one formula by bisection and
 * evaluates the others at the root.
 */
package com.zalnetro.mobile.android.wt.unit;

import com.zalnetro.mobile.android.gen.math.ArithmeticF;
import com.zalnetro.mobile.android.gen.math.Bisect;
import com.zalnetro.mobile.android.gen.math.MathException;

import java.util.Vector;

public class UnitDestCalc {

  static boolean doMultiCalc(int unitSize, int baseIndex, Vector<EntityUniI> qt, double nValue) {
    int i;
    // baseIndex is 1-based and must lie between 1 and qt.size(). For example, multipliers 1 and
    // 1000 with base 1 and input 2 give the values 2 and 2000.
    double vMul = qt.elementAt(baseIndex - 1).multiplier;
    for (i = 0; i < unitSize; i++) {
      // The base entry takes nValue directly, so it is not affected by multiply-then-divide
      // rounding.
      double dVal = i == baseIndex - 1 ? nValue : nValue * (qt.elementAt(i).multiplier) / vMul;
      qt.elementAt(i).setValue(dVal);
      if (!Inf.doExecution) break;
    }
    // True only when the loop ran through all unitSize entries without Inf.doExecution turning
    // false.
    if (i >= unitSize) return true;
    return false;
  }

  /**
   * Finds x where formula colN[typeIndex] equals nValue by bisection on [min, max], starting from
   * guess, then writes every formula's value at x into dVal. Returns -1 if verify is set and the
   * interval fails Bisect.verify, and also -1 if the search throws; otherwise it returns f.count.
   * dVal is written only when the count is within 0..iteration, and a formula that throws gets the
   * fixed fallback value.
   */
  public static int doArithCalc(double[] dVal, String[] colN, int typeIndex, double nValue, boolean verify, double min, double max, double guess,
                                int iteration) {
    ArithmeticF f = new ArithmeticF(colN[typeIndex], "x", guess);
    f.setIteration(iteration);

    Bisect b = new Bisect(f);
    int n = -1;
    try {
      double dx;
      if (!verify || b.verify(min, max)) {
        dx = b.search(nValue, min, max);
        n = f.count;
      } else {
        return -1;
      }

      if (n >= 0 && n <= iteration)
        for (int j = 0; j < colN.length; j++) {
          try {
            dVal[j] = f.function(colN[j], dx);
          } catch (MathException e) {
            dVal[j] = -1.43893227523423E08;
          }
        }
    } catch (MathException e) {
    }
    return n;
  }

  /**
   * Same linear scaling as doMultiCalc, applied to currency entries.
   */
  static boolean doCurrencyCalc(int unitSize, int baseIndex, Vector<EntityCurI> qt, double nValue) {
    int i;
    double vMul = qt.elementAt(baseIndex - 1).multiplier;
    for (i = 0; i < unitSize; i++) {
      double dVal = i == baseIndex - 1 ? nValue : nValue * (qt.elementAt(i).multiplier) / vMul;
      qt.elementAt(i).setValue(dVal);
      if (!Inf.doExecution) break;
    }
    return i >= unitSize;
  }

  static boolean doFreq_Wavelength(int unitSize, int userSeq, int baseIndex, Vector<EntityUniI> qt, double nValue) {
    int i;
    double vMul = qt.elementAt(baseIndex - 1).multiplier;
    for (i = 0; i < unitSize; i++) {
      int dSeq = qt.elementAt(i).seq;
      double dVal;

      // Entries with seq up to 18 form one linear group and those above 18 another. Within a group
      // the value is scaled or copied; across groups it goes through the constant c divided by the
      // input, which inverts it. For example, input 2 in a seq-19+ unit with multiplier 1 gives
      // factor2 = c/(c·2) = 0.5, so a seq-18-or-below target with multiplier m gets m·0.5.
      if (userSeq <= 18 && dSeq <= 18) { // factor list elements
        dVal = nValue * (qt.elementAt(i).multiplier) / vMul;
      } else if (userSeq > 18 && dSeq > 18) { // period : = equals  sec:sec,min:min,
        dVal = nValue;
      } else {
        double c = 2.99792458E10, factor1, factor2;
        factor1 = userSeq < 19 ? 1 : c;
        factor2 = c / (factor1 / vMul * nValue);
        factor1 = dSeq < 19 ? 1 : c;
        dVal = qt.elementAt(i).multiplier / factor1 * factor2;
      }
      qt.elementAt(i).setValue(dVal);
      if (!Inf.doExecution) break;
    }
    return i >= unitSize;
  }

  static boolean doVelocity(int unitSize, int userSeq, int baseIndex, Vector<EntityUniI> qt, double nValue) {
    double vMul = qt.elementAt(baseIndex - 1).multiplier;
    int i;
    // Seq 24 to 27 are reciprocal units. The input is inverted when userSeq is above 23, each
    // value is scaled by multiplier/vMul, and reciprocal targets are inverted again, with
    // magnitudes below 1e-20 giving 0 instead of a division. For example, multiplier 2, vMul 1 and
    // input 5 give 10, so a seq-25 target shows 0.1.
    if (userSeq <= 23) {
      for (i = 0; i < unitSize; i++) {
        double dVal = qt.elementAt(i).multiplier / vMul * nValue;
        int dSeq = qt.elementAt(i).seq;
        if (dSeq >= 24 && dSeq <= 27)
          dVal = Math.abs(dVal) < 0.00000000000000000001d ? 0 : 1 / dVal;
        qt.elementAt(i).setValue(dVal);
        if (!Inf.doExecution) break;
      }
    } else {
      for (i = 0; i < unitSize; i++) {
        double dVal = qt.elementAt(i).multiplier / vMul * (1 / nValue);
        int dSeq = qt.elementAt(i).seq;
        if (dSeq >= 24 && dSeq <= 27)
          dVal = Math.abs(dVal) < 0.00000000000000000001d ? 0 : 1 / dVal;
        qt.elementAt(i).setValue(dVal);
        if (!Inf.doExecution) break;
      }
    }
    return i >= unitSize;
  }

  static boolean doFuelConsumption(int unitSize, int userSeq, int baseIndex, Vector<EntityUniI> qt, double nValue) {
    int i;
    // For userSeq up to 24, linear targets (seq up to 24 or from 31) are scaled, while targets 25
    // to 30 get the reciprocal, multiplied by 100000 for seq 26 and by 100 for seq 28 or 30.
    if (userSeq <= 24) {
      double vMul = qt.elementAt(baseIndex - 1).multiplier;
      for (i = 0; i < unitSize; i++) {
        int dSeq = qt.elementAt(i).seq;
        double dVal;
        if (dSeq <= 24 || dSeq >= 31)
          dVal = qt.elementAt(i).multiplier / vMul * nValue;
        else {
          dVal = 1.0 / (qt.elementAt(i).multiplier / vMul * nValue);
          dSeq = qt.elementAt(i).seq;
          if (dSeq == 26) dVal *= 100000;
          else if (dSeq == 28 || dSeq == 30) dVal *= 100;
        }
        qt.elementAt(i).setValue(dVal);
        if (!Inf.doExecution) break;
      }
    } else {
      double actual, reverse, value, dVal;
      // Seq 25 to 30 inputs are first turned into a linear amount: inverted, or for 26, 28 and 30
      // inverted after multiplying by 0.01, with a fixed reference multiplier used in place of the
      // base multiplier. For example, userSeq 26 with input 5 gives value 1/0.05 = 20 and reverse
      // 0.001. Inputs above 30 keep their value and use the base multiplier.
      value = nValue;
      reverse = 0.0028248093627967;
      if (userSeq == 25) { // fuel efficiency
        value = 1.0 / value;
        reverse = 1.0d;
      } else if (userSeq == 26) { // fuel consumption
        reverse = 0.001;
        value = 1.0 / (value * 0.01);
      } else if (userSeq == 27) { // fuel efficiency
        value = 1.0 / value;
        reverse = 0.0023521458329476;
      } else if (userSeq == 28) { // fuel consumption
        value = 1.0 / (value * 0.01);
        reverse = 0.0023521458329476;
      } else if (userSeq == 29) { // fuel efficiency
        value = 1.0 / value;
      } else if (userSeq == 30) { // fuel consumption
        value = 1.0 / (value * 0.01);
      } else {
        reverse = qt.elementAt(baseIndex - 1).multiplier;
      }
      for (i = 0; i < unitSize; i++) {
        int dSeq = qt.elementAt(i).seq;
        if (dSeq <= 24 || dSeq >= 31)
          dVal = qt.elementAt(i).multiplier / reverse * value;
        else {
          actual = qt.elementAt(i).multiplier / reverse * value;
          dVal = 1.0 / actual;
          dSeq = qt.elementAt(i).seq;
          if (dSeq == 26) dVal *= 100000;
          else if (dSeq == 28 || dSeq == 30) dVal *= 100;
        }
        qt.elementAt(i).setValue(dVal);
        if (!Inf.doExecution) break;
      }
    }
    return i >= unitSize;
  }

}
