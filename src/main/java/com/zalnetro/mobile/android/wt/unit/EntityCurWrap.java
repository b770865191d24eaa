package com.zalnetro.mobile.android.wt.unit;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

// Pinned copy of a currency row, shown at the panel's edge while the selected row is scrolled away (as EntityUniWrap).
public class EntityCurWrap extends LinearLayout {
	int idx;
	EntityCur entityCur;
	Context C;
	DestCurP ucp;

	public EntityCurWrap(Context c, int i, DestCurP ucp) {
		super(c);
		C = c;
		idx = i;
		this.ucp = ucp;
		entityCur = new EntityCur(C, idx, ucp);
		RelativeLayout rl = new RelativeLayout(C);
		rl.addView(entityCur, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		rl.setBackgroundColor(Color.argb(255, 0, 0, 0));
		setBackgroundResource(R.drawable.border_entity_underline);
		addView(rl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public EntityCurWrap(int i, EntityCur c) {
		// This takes c's context and panel but builds a new EntityCur; c itself is not placed in
		// this wrapper.
		this(c.C, i, c.destCurP);
	}
}
