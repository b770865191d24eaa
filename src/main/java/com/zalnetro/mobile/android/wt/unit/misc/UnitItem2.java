/*
 * Two-line variant of the base row: the description sits on its own line at the left, and the
 * value is on a line below it, pushed to the right. Text is drawn 15% larger than requested.
 */
package com.zalnetro.mobile.android.wt.unit.misc;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zalnetro.mobile.android.wt.unit.DIC;

public class UnitItem2 extends UnitItem { // {{{

	public UnitItem2(Context c) {
			super(c);

			LinearLayout.LayoutParams lp ;
			lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
			addView(arrangeComponents(), lp);
	}

	/**
	 * Stacks two full-width rows vertically; the value's row fills the width so its right gravity
	 * can push the value to the right edge.
	 */
	private LinearLayout arrangeComponents() {

			LinearLayout labelL = new LinearLayout(context);
			labelL.setGravity(Gravity.LEFT);
			LinearLayout.LayoutParams rp;
			rp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			rp.setMargins(DIC.edge, 0, 0, 0);
			labelL.addView(createLabels(), rp);

			LinearLayout flowL = new LinearLayout(context);
			flowL.setGravity(Gravity.RIGHT);
			rp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
			rp.setMargins(0, 0, DIC.edge, 0);
			valueTF.setGravity(Gravity.RIGHT);
			flowL.addView(valueTF, rp);

			LinearLayout allL = new LinearLayout(context);
			allL.setOrientation(LinearLayout.VERTICAL);
			rp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
			allL.addView(labelL, rp);
			allL.addView(flowL, rp);

			return allL;
	}

	public void setSize(float v, float d) {
			// Scales both sizes by 1.15 before the normal background is set, e.g. 10 becomes 11.5.
			valueTF.setTextSize((float) (v * 1.15));
			dscLB.setTextSize((float) (d * 1.15));

			setBackgroundDrawable(DIC.normalBack);
	}
}// }}}
