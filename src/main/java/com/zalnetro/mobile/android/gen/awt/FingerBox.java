/*
 * Shows an icon beside a text label and steps through a list of labels, one per click on either
 * view. The index seq drives both views: each click shows toggles[seq], sets iconId[seq] when
 * icons are given, and reports seq to the single CommandListener. With rollover on, a click
 * advances seq and wraps past the end to 0; with it off, a click re-shows the current entry.
 */
package com.zalnetro.mobile.android.gen.awt;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FingerBox extends LinearLayout {
	
	static int textViewColor = Color.BLACK;

	CommandListener listener = null;
	ImageView imgV;
	TextView dscTV;
	
	//For store
	Context context;
	LinearLayout main;
	int seq;
	String[] toggles;
	int[] iconId;
	
	private int iconW;

	private boolean rollOver;

	public FingerBox(Context context) {
		this(context, new String[]{"", "", ""}, null, 404);
		setRollOverEnabled(true);
	}
	
	/**
	 * Example: with rollover, pos 2 sets seq to 1 and the synchronous click makes it 2; without
	 * rollover, seq stays 2. A pos past the last entry wraps to 0; pos must be 0 or more.
	 */
	public void setChecked(int pos) {
		//Receive positive sequence (0, 1, 2, 3, :::)
		//with rollover, the click below advances the sequence once
		seq = (rollOver) ? pos-1 : pos;
		imgV.performClick();
	}
	
	public int getChecked() {
		return seq;
	}
	
	public FingerBox(Context context, String[] toggles, int[] iconId, int iconW) {
		super(context);
		
		//Receive
		this.context = context;
		this.toggles = toggles;
		this.iconId  = iconId;
		this.iconW   = iconW;
		
		mkComponents();
		main = this;
		// main must be set first because arrangeComponents adds both containers through it.
		arrangeComponents();
		
		//Default, holding position at '0'
		setChecked(0);
		setRollOverEnabled(true);
	}
	
 
	
	private void mkComponents() {
		imgV = new ImageView(context);
		imgV.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imgV.setAdjustViewBounds(true);
		imgV.setMaxWidth(iconW);
		
		dscTV = new TextView(context);
		dscTV.setTextColor(textViewColor);
		dscTV.setGravity(Gravity.TOP|Gravity.LEFT);
		
		//TRIGGER
		View.OnClickListener o = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//advance to the next toggle, wrapping to the first
				if (rollOver || seq < 0) seq++;				 
				if (seq > toggles.length-1) seq = 0;
				
				dscTV.setText(toggles[seq]);
				if (iconId != null) imgV.setImageResource(iconId[seq]);
		
				if (listener != null) listener.commandPerformed(seq);
		
			} //- onclick
		};
		
		imgV.setOnClickListener(o);
		dscTV.setOnClickListener(o);
	}

	private void arrangeComponents() {
		LinearLayout L1 = new LinearLayout(context);
		LayoutParams LP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		L1.addView(imgV, LP);		
		L1.setGravity(Gravity.CENTER);
		
		LayoutParams LP1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Side margin is one sixteenth of the icon width; for example, 404 gives 25 pixels.
		int m = (int)(iconW/16.0);
		//non gravity, so add margins:  left,top,right,bottom
		LP1.setMargins(m, 0, m, 0);
		main.setOrientation(main.HORIZONTAL);
		main.addView(L1, LP1);
		
		//*******
		LinearLayout L2 = new LinearLayout(context);
		LP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		L2.addView(dscTV, LP);		
		//TextView need this LEFT so that text will NOT centralised 
		L2.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		
		LayoutParams LP2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LP2.setMargins(m, 0, m, 0);
		main.addView(L2, LP2);

	}

	
    
    public void addCommandListener(CommandListener l) {
    	listener = l;
    }

	public void setTextColor(int c) {
		dscTV.setTextColor(c);
	}
	
	/**
	 * Writes into the array given to the constructor, which FingerSelector also holds, and shows
	 * entry 0 even while another entry is selected.
	 */
	public void setText(String s) {
		toggles[0] = s; //Only Text[0] available
		dscTV.setText(toggles[0]);		
	}


	public void setRollOverEnabled(boolean b) {
		this.rollOver = b;
		
	}
	
	public void setTextSize(float size) {
		dscTV.setTextSize(size);
	}
	
	
}
