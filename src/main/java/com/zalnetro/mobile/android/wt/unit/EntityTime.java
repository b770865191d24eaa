/*
 * Builds one time-zone row: the zone name and the clock time on the first row, and the zone area
 * and the date on the second. Its texts come from an EntityTimeI set through setEntityTimeI;
 * updateTime asks the model for fresh times and then copies all its labels into the views. Clicks
 * report the row index to DestTimeP.setTouchOn, and long presses vibrate if enabled and forward
 * the index to the CommandListener.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;

public class EntityTime extends LinearLayout implements View.OnClickListener,
													View.OnLongClickListener{
	private EntityTimeI entityTimeI;
	Context C;
	int index;
	DestTimeP destTimeP;
	
	int border;
	int borderHL;
	private CommandListener listener=null;
	
	/**
	 * Holds five views so that setLabels can index every entry of the five-element
	 * EntityTimeI.labels; arrangeComponent places only the first four.
	 */
	private TextView[] labels;	
	private View main;
	
	/**
	 * destTimeP and index must be stored first, and mkComponents must create the labels before
	 * arrangeComponent places them.
	 */
	public EntityTime(Context context, int idx, DestTimeP udp) {
		super(context);
		this.C=context;
		this.index=idx;
		this.destTimeP=udp;
	
		setupLayout();
		mkComponents();
		this.setOnClickListener(this);
		
		LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		main=arrangeComponent();
		this.addView(main, llp);
		
	}
	
	
	public void setupLayout(){
		border=R.drawable.border_entity_2_normal;
		borderHL=Inf.BORDER_ENTITY_2_HIGHLIGHT;	
	}
	
	//labels[0]:zone name, labels[1]:hh:mm:ss, labels[2]:zone area, labels[3]:yyyy-MM-dd
	public void beCloneOf(EntityTime et){
		// This row's entityTimeI must already be set, since the other row's model is copied into
		// it before the views are refilled.
		C=et.C;
		index=et.index;
		destTimeP=et.destTimeP;
		
		entityTimeI.beCloneOf(et.entityTimeI);
		
		setLabels(this.entityTimeI.labels);
	}

	public boolean equals(EntityTime et){
		return true;
	}
	private void mkComponents(){
		labels=new TextView[5];

		for(int i=0; i<labels.length; i++){
			labels[i]=new TextView(C);
			labels[i].setSingleLine();
			labels[i].setPadding(0,0,0,0);
			labels[i].setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			labels[i].setOnClickListener(this);
			labels[i].setOnLongClickListener(this);
			labels[i].setBackgroundColor(Color.TRANSPARENT);
			// The ids are generated up front, although the rules in arrangeComponent align only to
			// the parent.
			labels[i].setId(View.generateViewId()); 
		}
		setupTextScale();	
	}
	private View arrangeComponent(){
		// r2 takes the same value as r1 and gives the vertical margins.
		final int r0=Inf.R0_EDGE;
		final int r1=Inf.R1_EDGE;
		final int r2=Inf.R1_EDGE;
		
		//row1 -- labels[0], labels[1]
		RelativeLayout rlt=new RelativeLayout(C);
		RelativeLayout.LayoutParams rllp=new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rllp.setMargins(r0, r2, r1, 0);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlt.addView(labels[0], rllp);
		
		rllp=new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
		rllp.setMargins(r0, r2, r1, 0);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlt.addView(labels[1], rllp);
	
		//row2 -- labels[2], labels[3]
		RelativeLayout rltl2=new RelativeLayout(C);
		rllp=new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
		rllp.setMargins(r0, r2, r1, r2);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rltl2.addView(labels[2], rllp);

		rllp=new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
		rllp.setMargins(r0, r2, r1, r2);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rltl2.addView(labels[3], rllp);

		//allRelative 2 rows
		LinearLayout llVer=new LinearLayout(C);
		llVer.setOrientation(LinearLayout.VERTICAL);
		llVer.addView(rlt, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT));
		llVer.addView(rltl2, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT));
		
		//add llVer into entity
		llVer.setOnClickListener(this);
		llVer.setOnLongClickListener(this);
		
		return llVer;
	}
	
	public void setCommandListener(CommandListener c){
		listener=c;
	}
	void setupTextColor(){
		int cIndex=index%2;
		labels[0].setTextColor(DIC.fgExtColors[cIndex]);
		labels[1].setTextColor(DIC.fgExtColors[cIndex]);
		labels[2].setTextColor(DIC.fgExtColors[cIndex]);
		labels[3].setTextColor(DIC.fgExtColors[cIndex]);
	}
	void setupTextColorPlus(){
		int cIndex=index%2;
		labels[0].setTextColor(DIC.fgColors[cIndex]);
		labels[1].setTextColor(DIC.fgColors[cIndex]);
		labels[2].setTextColor(DIC.fgColors[cIndex]);
		labels[3].setTextColor(DIC.fgColors[cIndex]);
	}
	
	void setupTextScale(){
		double fontE=Inf.F1_TEXT;	
		
		// Sizes follow a ratio: with F1_TEXT 20, the time is 20, the zone name is 18, and the area
		// and date are 14.4.
		labels[1].setTextSize((float)fontE);
		labels[0].setTextSize((float)(fontE*0.9));
		labels[3].setTextSize((float)(0.8*(fontE*0.9)));
		labels[2].setTextSize((float)(0.8*(fontE*0.9)));	
	}
	@Override
	public void setEnabled(boolean enable){
		// Clears all texts, then toggles only the zone-name label.
		setEmptyAll();
		labels[0].setEnabled(enable);
	}
	public void setEmptyAll(){
		labels[0].setText("");
		labels[1].setText("");
		labels[2].setText("");
		labels[3].setText("");
	}
	public EntityTimeI getEntityTimeI() {
		return entityTimeI;
	}
	public void setEntityTimeI(EntityTimeI eql) {
		this.entityTimeI=eql;
		setLabels(eql.labels);
	}

	public void setValueEmpty(){
		entityTimeI.setValueEmpty();
	}
	/**
	 * Each empty entry hides its view with GONE, so a model without a zone shows an empty row; the
	 * entries must not be null.
	 */
	private void setLabels(String[] labels){
		for(int i=0; i<labels.length; i++){
			this.labels[i].setText(labels[i]);
			int v=labels[i].length()>0? View.VISIBLE : View.GONE;
			this.labels[i].setVisibility(v);
		}
	}
	public void setValue(String valueS){
		setLabels(entityTimeI.labels);
	}

	void setBackground(int mode){
		// Only mode 24 applies the highlight; every other mode removes the background.
		if(mode==24){
			main.setBackgroundResource(borderHL);
		}else{
			main.setBackgroundResource(0);	
		}
	}

	public void updateTime(){
		// Must run after the model refreshes, otherwise the views would show the previous time and
		// date.
		entityTimeI.updateTime();
		setLabels(entityTimeI.labels);
	}
	///////////////////////
	@Override
	public void onClick(View v) {
	 destTimeP.setTouchOn(index);
	}
	
	@Override
	public boolean onLongClick(View v) {
		
		// A long press on any part vibrates for 20 ms when enabled and passes the row index on;
		// returning true stops a click from following.
		if(destTimeP.SC.SO.vibOn)
			Inf.vibrator.vibrate(20);
		if(listener!=null)listener.commandPerformed(index);

		return true;
	}
	
}
