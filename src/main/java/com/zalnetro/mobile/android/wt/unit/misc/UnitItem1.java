/*
 * Single-line variant of the base row, with the description at the left and the value at the
 * right, both inset by DIC.edge.
 */
package com.zalnetro.mobile.android.wt.unit.misc;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnetro.mobile.android.wt.unit.DIC;

public class UnitItem1 extends UnitItem { // {{{

	public UnitItem1(Context c) {
			super(c);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
			addView(arrangeComponents(), lp);
	}

	/**
	 * RelativeLayout pins the label block to the parent's left and the value to its right, so the
	 * gap between them stretches with the row width.
	 */
	private RelativeLayout arrangeComponents() {

			RelativeLayout r = new RelativeLayout(context);
			RelativeLayout.LayoutParams rp;

			rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			rp.setMargins(DIC.edge, 0, 0, 0);
			rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			r.addView(createLabels(), rp);

			rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			rp.setMargins(0, 0, DIC.edge, 0);
			rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			r.addView(valueTF, rp);

			return r;
	}

	/**
	 * Sets value and description text sizes separately, then applies the normal background
	 * drawable.
	 */
	public void setSize(float v, float d) {
			valueTF.setTextSize(v);
			dscLB.setTextSize(d);

			setBackgroundDrawable(DIC.normalBack);
	}
}// }}}
