/*
 * Models one time-zone row as five strings: the zone name, the time, the zone area, the date and a
 * spare entry. setZid splits a zone id into name and area, and updateTime fills the time and date
 * for that zone through XTimeZone. setValueEmpty resets every entry to an empty string, so the
 * labels never hold null.
 */
package com.zalnetro.mobile.android.wt.unit;

import com.zalnetro.mobile.android.gen.util.XTimeZone;

public class EntityTimeI {	
	String[] labels= new String[5];		
	private String zid;

	boolean hasValue;
	boolean host=false;
	
	/**
	 * Starting empty makes every label "" rather than null, which EntityTime.setLabels relies on
	 * when it reads lengths.
	 */
	public EntityTimeI() {
		super();	
	    setValueEmpty();
	}
	public void beCloneOf(EntityTimeI ec){
		host=ec.host;
		
		zid=ec.zid;
		hasValue=ec.hasValue;
		
		for(int i=0; i<labels.length; i++){
			labels[i]=ec.labels[i];
		}
	}

	private void setValues(){
		if(zid==null){
			setValueEmpty();
			return;
		}
		// The id is split at the last slash: "America/New_York" gives the name "New_York" and the
		// area "America"; an id with no slash empties the row.
		int idx=zid.lastIndexOf('/');
		if(idx<0){
			setValueEmpty();
			return;
		}
		labels[0]=zid.substring(idx+1);
		labels[2]=zid.substring(0, idx);		
		labels[1]=labels[3]=labels[4]="";
		hasValue=true;
	}

	public void setHost(boolean host){
		this.host=host;
	}
	
	public boolean hasValue(){
		return hasValue;
	}

	public void setZid(String zid){
		this.zid=zid;
		setValues();
	}
	
	public void setValueEmpty(){
		zid=null;
		for(int i=0; i<labels.length; i++){
			labels[i]="";
		}
		hasValue=false;
	}

	public void updateTime(){	
		String[] formats={"HH:mm:ss", "yyyy-MM-dd"};
		// The two returned strings follow the order of formats, so index 0 is the clock time and
		// index 1 is the date.
		String[] times= XTimeZone.getTimes(zid, formats);
		labels[1]=times[0];
		labels[3]=times[1];
	}
}
