/*
 * Wraps one EntityTime in a black RelativeLayout and places it in a LinearLayout that draws an
 * underline border. The constructor creates the inner entity with the same index and DestTimeP it
 * was given.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class EntityTimeWrap  extends LinearLayout{
	int idx;
	Context C;
	EntityTime entityTime;
	DestTimeP udp;
	
	public EntityTimeWrap(Context ctx, int idx, DestTimeP u){
		super(ctx);
		this.C=ctx;
		this.idx=idx;
		this.udp=u;
		
		mkComponents();
		RelativeLayout rll=arrangeComponents();
		
		// The inner layout is painted opaque black, while the outer view carries the underline
		// drawable.
		rll.setBackgroundColor(Color.argb(255, 0, 0, 0));
		this.setBackgroundResource(R.drawable.border_entity_underline);
		addView(rll, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Builds a fresh wrap that shares the context and DestTimeP of an existing EntityTime but uses
	 * a new index; the new entity gets no EntityTimeI from the old one.
	 */
	public EntityTimeWrap(int idx, EntityTime eul){
		this(eul.C, idx, eul.destTimeP);
	}

	private void mkComponents(){	
		entityTime=new EntityTime(C, idx, udp);		
	}
		
	private RelativeLayout arrangeComponents(){	
		RelativeLayout main=new RelativeLayout(C);
		
		RelativeLayout.LayoutParams rllp=new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		main.addView(entityTime, rllp);
	
		rllp=new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		return main;
	}	
}
