// One unit row of a category table, as DBase reads it for the panels.
package com.zalnetro.mobile.android.wt.unit.db;

public class UnitRow {
	public int uid;
	public String symbol;
	public String description;
	/**
	 * Units per reference unit, as in UnitTexts.
	 */
	public double mult;
	/**
	 * A formula of the base x in "a" categories.
	 */
	public String rev2;
	public double zv1;
	public double zv2;
	public int format;
}
