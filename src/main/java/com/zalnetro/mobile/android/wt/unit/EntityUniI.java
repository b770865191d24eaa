/*
 * Stores one row's labels, conversion fields and an optional value whose presence is tracked by
 * HasValue. init loads a UnitRow: arithmetic rows take the rev2 formula with multiplier 1, and
 * other rows take the row's multiplier with an empty formula. getValue returns the stored value
 * snapped to two decimals when it lies very close to them.
 */
package com.zalnetro.mobile.android.wt.unit;

import com.zalnetro.mobile.android.wt.unit.db.UnitRow;

/*
 * EntityUniI: info of one unit row: labels, conversion data and value.
 * */
public class EntityUniI {

	String arithmetic;
	double multiplier;
	double zv1;
	double zv2;

 private  double value;
	boolean HasValue;
	public String labels[] ;
	boolean host,isArith;
	/**
	 * This field is static, so it is shared by every instance; getValue overwrites it with 0.002.
	 */
	static double roundV = 0.0000005;


	int format;
	int seq=0;

	public EntityUniI() {
		labels = new String[2];
		labels[0] = new String();
		labels[1] = new String();
		multiplier = 0;
		HasValue = false;
	}

	/*
	 * clone all db-static including value.
	 * */
	public  void beCloneOf(EntityUniI fromU) {
		int i=0;
		while(i<labels.length){
			labels[i]=fromU.labels[i];
			i++;
		}
		multiplier = fromU.multiplier;
		zv1 = fromU.zv1;
		zv2 = fromU.zv2;

		// The source's arithmetic must be non-null; the no-arg constructor leaves it null until
		// init runs.
		arithmetic = new String( fromU.arithmetic);
		value = fromU.value;
		seq = fromU.seq;
		format = fromU.format;
		host = fromU.host;
		HasValue = fromU.HasValue;
		isArith=fromU.isArith;
	}
	/*
	 * bring in an static data row
	 * */
 public void  init(UnitRow sx,boolean isArith){
		seq = sx.uid;
		labels[0] = sx.description;
		labels[1] = sx.symbol;
		this.isArith = isArith;
		if(isArith){
			arithmetic =  sx.rev2;
			multiplier = 1;
		}
		else{arithmetic = "";
  			multiplier = sx.mult;
		};
		zv1 = sx.zv1;
		zv2 = sx.zv2;
	}

	public void setHost(boolean b) {
		host=b;
	}

	/**
	 * Values under 0.002 in magnitude are returned unchanged. For 1.2300004, w is 123.00004 and x
	 * is 123; the difference of 0.00004 is below 0.002, so the result is 1.23. For 1.2345, the
	 * difference is 0.45, so the value stays as it is.
	 */
	public double getValue() {
		roundV=0.002;
		if(Math.abs(value)<roundV)
			return value;
		double v=value;
		double w=v*100.0;
		double x=Math.round(w);
		// snap to two decimals when already close to it
		if(Math.abs(w-x)<roundV)
			v=x/100.0;
		return v;
	}

	public boolean hasValue() {
		return HasValue;
	}

	public  void setValue(double v){
		value=v;
		HasValue=true;
	}

	public void setValueEmpty() {
		value=0;
		HasValue=false;
	}

	
}
