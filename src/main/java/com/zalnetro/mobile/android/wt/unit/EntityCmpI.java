/*
 * Holds one comparison row's data: the symbol and description labels, its id, either an arithmetic
 * expression (with multiplier 1) or a plain multiplier, two extra values, and a value with a flag
 * telling whether it is set.
 */
package com.zalnetro.mobile.android.wt.unit;

import com.zalnetro.mobile.android.wt.unit.db.UnitRow;

class EntityCmpI {

    int seq;
    String[] labels;         // symbol, description
    int format;

    //-- categories data --
    String arithmetic;
    boolean host;
    boolean isArith;
    double multiplier;
    double zv1, zv2;

    private double value;
    boolean HasValue;

    /**
     * Static, so it is shared by all instances; getValue sets it to 0.002 on each call.
     */
    static double roundV = 0.0000005;

    public EntityCmpI() {
        seq = 0;
        labels = new String[2];   labels[0] = ""; labels[1] = "";
        multiplier = 0.0;
        HasValue      = false;
    }

    public void init(UnitRow unitRow, boolean isArith) {
        seq = unitRow.uid;
        labels[0] = unitRow.symbol;
        labels[1] = unitRow.description;
        this.isArith = isArith;
        // Arithmetic rows take their expression from rev2 and use multiplier 1.0.
        if (isArith) {
            this.arithmetic = unitRow.rev2;
            multiplier = 1.0;
        } else {
            this.arithmetic = "";
            multiplier = unitRow.mult;
        }
        zv1 = unitRow.zv1; zv2 = unitRow.zv2;
    }

    //-- set --
    public void setHost(boolean bv) {
        this.host = bv;
    }

    //-- get --
    public double getValue() {
        // Values under 0.002 return as they are. Otherwise, example: 1.2300004 times 100 is
        // 123.00004, which is within 0.002 of 123, so it returns 1.23.
        roundV = 0.002;
        double value = this.value;
        if (Math.abs(value) < roundV)
            return value;

        // snap to two decimals when the value is within roundV of it
        if (Math.abs(value*100 - Math.round(value*100)) < roundV) {
            value = Math.round(value*100) / 100.0;
        }
        return value;
    }
    public boolean hasValue() {
        return HasValue;
    }

    //-- set --
    public void setValue(double value) {
        this.value = value;
        HasValue = true;
    }
    public void setValueEmpty() {
        this.value = 0.0;
        HasValue   = false;
    }
}
