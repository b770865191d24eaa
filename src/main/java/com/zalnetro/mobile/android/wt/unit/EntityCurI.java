/*
 * Holds the data for one currency row: the sequence id, the symbol and description labels, the
 * multiplier, the format number, the host flag and the current value. init copies these from a
 * UnitRow, and beCloneOf copies them from another instance, writing the labels element by element
 * into this array.
 */
package com.zalnetro.mobile.android.wt.unit;

import com.zalnetro.mobile.android.wt.unit.db.UnitRow;

class EntityCurI {
	int seq=0;
	String[] labels={"",""};
	double multiplier=0;
	private double value;
	boolean host;
	int format;
	
	public EntityCurI() {
		super();
	}
	
	public void beCloneOf(EntityCurI ec){
		for(int i=0; i<labels.length; i++){
			labels[i]=ec.labels[i];
		}
		multiplier=ec.multiplier;
		value=ec.value;
		seq=ec.seq;
		format=ec.format;
		host=ec.host;
	}
	public void init(UnitRow cur) {	
		seq=cur.uid;
		labels= new String[]{cur.symbol, cur.description};
		multiplier=cur.mult;
		format=cur.format;
	}
	
	public void setMultiplier(UnitRow cur){
		multiplier=cur.mult;
	}
	public void setHost(boolean host){
		this.host=host;
	}
	static double roundV=5.0E-7;
	/**
	 * Snaps the value to three decimals when it is within 2e-4 of them: 2.5000001 gives 2500.0001
	 * against 2500, so it returns 2.5; 1.23456 gives a difference of 0.44, so it stays unchanged.
	 * Magnitudes below 2e-4 are returned as they are.
	 */
	public double getValue() {
		roundV=2.0E-4;
		if(Math.abs(value)<roundV){
			return value;
		}
		double rv = value*1000;
		double rv1=Math.round(rv);
		if(Math.abs(rv-rv1)<roundV){
			return rv1/1000;
		}
		return value;
	}
	public void setValue(double value) {
		this.value = value;
	}
}
