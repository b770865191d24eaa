// FontSizeView's preview row: unit label left, value right, redrawn at the chosen text size.
package com.zalnetro.mobile.android.wt.unit.misc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.XFont;

public class EntityItem extends LinearLayout {

	TextView labelTV, valueTV;

	/**
	 * Both texts start white, sans and single-line, with no text and no background. setLabelValue
	 * fills the text, and redraw sets the size, padding and background.
	 */
	public EntityItem(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		labelTV = new TextView(context);
		labelTV.setTypeface(XFont.sans);
		labelTV.setSingleLine();
		labelTV.setTextColor(Color.WHITE);
		labelTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		valueTV = new TextView(context);
		valueTV.setTypeface(XFont.sans);
		valueTV.setSingleLine();
		valueTV.setTextColor(Color.WHITE);
		valueTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		// A zero width with weight 1 gives the label all the width the value view does not take.
		// This keeps the value at its natural width against the right edge.
		addView(labelTV, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(valueTV, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setLabelValue(String label, String value) {
		labelTV.setText(label);
		valueTV.setText(value);
	}

	// textSize: chosen text size; edgeR0: side margin (from the centre line height); edgeR1: vertical margin and corner radius
	public void redraw(float textSize, int edgeR0, int edgeR1) {
		labelTV.setTextSize(textSize);
		valueTV.setTextSize(textSize);
		// edgeR0 pads left and right and edgeR1 pads top and bottom.
		setPadding(edgeR0, edgeR1, edgeR0, edgeR1);
		// A new dark-grey-to-black gradient is built on every call. Its corner radius equals the
		// vertical padding, so the curve stays inside the padded area.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.rgb(48, 48, 48), Color.BLACK });
		gd.setCornerRadius(edgeR1);
		setBackgroundDrawable(gd);
		// This asks for a new measure, since both the text size and the padding may have changed.
		requestLayout();
	}
}
