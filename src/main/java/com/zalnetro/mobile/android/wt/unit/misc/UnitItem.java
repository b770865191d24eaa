/*
 * Base row view pairing a description label with a right-aligned value label, both single-line in
 * the sans typeface. The constructor only creates the two TextViews; subclasses place them,
 * wrapping the description with createLabels, and setValues and setupTextColor then update text
 * and colors.
 */
package com.zalnetro.mobile.android.wt.unit.misc;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.XFont;
import com.zalnetro.mobile.android.wt.unit.DIC;

class UnitItem extends LinearLayout { // {{{

	Context context;
	TextView dscLB, valueTF;

	public UnitItem(Context c) {
			super(c);
			context = c;
			mkComponents();
	}

	/**
	 * Creates the views without attaching them, so nothing is added to this layout here.
	 */
	private void mkComponents() {
			valueTF = new TextView(context);
			valueTF.setTypeface(XFont.sans);
			valueTF.setSingleLine();
			valueTF.setGravity(Gravity.RIGHT);
			valueTF.setPadding(1, 0, 0, 0);

			dscLB = new TextView(context);
			dscLB.setTypeface(XFont.sans);
			dscLB.setSingleLine();
			dscLB.setGravity(Gravity.LEFT);
			dscLB.setPadding(0, 0, 0, 0);
	}

	public void setValues(String dsc, String value) {
			dscLB.setText(dsc);
			valueTF.setText(value);
	}

	/**
	 * Wraps dscLB in a horizontal row; a view can have only one parent, so call this once per
	 * instance.
	 */
	protected LinearLayout createLabels() { // {{{

			LinearLayout mosLB = new LinearLayout(context);
			mosLB.setOrientation(LinearLayout.HORIZONTAL);
			mosLB.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

			LinearLayout.LayoutParams mosLP;
			mosLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			mosLP.setMargins(0, 0, DIC.symbolMarginLR, 0);
			dscLB.setPadding(DIC.symbolMarginLR, 0, DIC.symbolMarginLR, 0);
			mosLB.addView(dscLB, mosLP);

			return mosLB;
	} // }}}

	void setupTextColor(int i) {
			// Alternates colors by parity, e.g. i = 3 gives index 1; i must not be negative, since
			// that yields index -1.
			int plusIndex=i % 2;
			valueTF.setTextColor(DIC.fgExtColors[plusIndex]);
			dscLB.setTextColor(DIC.fgExtColors[plusIndex]);
	}

} // }}}
