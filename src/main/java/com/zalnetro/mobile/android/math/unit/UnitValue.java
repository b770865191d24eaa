package com.zalnetro.mobile.android.math.unit;

import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.XFormat;

/** Unit Handler.*/
public class UnitValue{
	/**
	 * row is the unit id and col the 1-based column the value is stored in; exist false means
	 * empty, shown as "".
	 */
	public int row,col;
	public double value;
	public boolean exist;

	public UnitValue(){
		init(-1,-1);
	}

	public UnitValue(int row,int col){
		init(row,col);
	}

	public UnitValue(int row,int col,double value){
		init(row,col,value);
	}

	public void init(int row,int col){
		this.row=row;
		this.col=col;
		value=0.;
		exist=false;
	}

	public void init(int row,int col,double value){
		this.row=row;
		this.col=col;
		this.value=value;
		exist=true;
	}

	public void init(int row,char globalEMS,double value){
		// The value is taken as already expressed in that system's column.
		init(row,UnitInfo.getColumn(globalEMS,row),value);
	}

	/** Sets the colum by the global EMS. */
	public void setEMS(char globalEMS){
		setCol(UnitInfo.getColumn(globalEMS,row));
	}

	/** Sets the column. */
	public void setCol(int col){
		if(this.col==col) return;
		// Converts the stored number so it keeps the same quantity in the new column; an empty
		// value only changes col.
		if(exist) value=UnitInfo.getValue(row,this.col,col,value);
		this.col=col;
	}

	//

	/** Gets the value in text. */
	@Override
	public String toString(){
		return getValueText();
	}

	/** Gets the value in text. */
	public String getValueText(){
		if(!exist) return "";
		String format="%."+UnitInfo.getFormat(row,col)+"f";
		return new XFormat(format).form(value);
	}

	public String getValueText1(int width){
		if(!exist) return "";
		return XFormat.form(width,UnitInfo.getFormat(row,col),value);
	}

	/** Gets the value converted to the global EMS. */
	public double getValue(int globalEMS){
		// globalEMS is a column number here, not a system 1-3.
		return UnitInfo.getValue(row,col,globalEMS,value);
	}

	/** Gets the text value converted to the global EMS. */
	public String getValueText(int globalEMS){
		if(!exist) return "";
		String format="%."+UnitInfo.getFormat(row,globalEMS)+"f";
		double v=UnitInfo.getValue(row,col,globalEMS,value);
		return new XFormat(format).form(v);
	}

	/** Gets the value converted to the global EMS. */
	public double getValue(char globalEMS){
		int tmp=UnitInfo.getColumn(globalEMS,row);
		return UnitInfo.getValue(row,col,tmp,value);
	}

	/** Gets the text value converted to the global EMS. */
	public String getValueText(char globalEMS){
		return getValueText(UnitInfo.getColumn(globalEMS,row));
	}

	/** Gets the text value. */
	public String getValueText_(int extra){
		if(!exist) return "";
		// extra adds decimal places to the column's format.
		String format="%."+(UnitInfo.getFormat(row,col)+extra)+"f";
		return new XFormat(format).form(value);
	}

	//

	/** Sets the value as text. */
	public boolean setValueText(String str){
		// Parses in the current column, so no conversion takes place.
		return setValueText(str,col);
	}

	/** Sets the value given in the global EMS. */
	public boolean setValueText(String str,int globalEMS){
		try{
			setValue(Double.valueOf(XString.comma2periodOne(str)),globalEMS);
			return true;
		}catch(Exception e){
			// On a parse failure the value becomes empty, but the old number stays.
			exist=false;
			return false;
		}
	}

	/** Sets the value as text. */
	public boolean setValueText(String str,char globalEMS){
		return setValueText(str,UnitInfo.getColumn(globalEMS,row));
	}

	/** Set the value empty. */
	public void setValueEmpty(){
		value=0.;
		exist=false;
	}

	public void setValue(double v,int globalEMS){
		// v is given in column globalEMS and stored converted into col.
		value=UnitInfo.getValue(row,globalEMS,col,v);
		exist=true;
	}

	//

	/** "row,col,exist,value". */
	public String getInfoAll(){
		// For example "12,7,t,101325.0".
		return ""+row+","+col+","+(exist?"t,":"f,")+String.valueOf(value);
	}
}
