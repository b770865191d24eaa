// Grid of the DrawableFactory.Themes swatches; a tap reports the theme index to the CommandListener.
package com.zalnetro.mobile.android.wt.unit.misc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;

public class ThemeColorView extends LinearLayout {

	/**
	 * Swatches are laid out four per row. The last row may hold fewer, and row gravity centres
	 * them.
	 */
	static final int nCols = 4;

	private CommandListener listener;
	/**
	 * The array is kept in theme order, so swatches[i] shows DrawableFactory.Themes[i].
	 */
	View[] swatches;

	public ThemeColorView(Context context, ShareCtrl shareCtrl) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Inf.C_BACKGROUND_BASE);
		int edge = Inf.R0_EDGE;
		setPadding(edge, edge, edge, edge);

		TextView title = new TextView(context);
		// The title text comes from shareCtrl._L, and its size from Inf.getFontSize(-1).
		title.setText(shareCtrl._L("bnmc_sjkvc_lfgkclk"));
		title.setTextSize(Inf.getFontSize(-1));
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER);
		addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Each swatch is a square of side Inf.H0_LINE. The side is never below 1, so a zero or
		// negative line height still yields a view.
		int side = Math.max(Inf.H0_LINE, 1);
		int n = DrawableFactory.Themes.length;
		swatches = new View[n];
		LinearLayout row = null;
		for (int i = 0; i < n; i++) {
			// A new row starts at i = 0, 4, 8 and so on. Because i = 0 always starts one, row is
			// never null when the swatch is added. For example, six themes give rows of 4 and 2.
			if (i % nCols == 0) {
				row = new LinearLayout(context);
				row.setGravity(Gravity.CENTER);
				addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			// The theme's colour array is drawn as a top-to-bottom gradient, rounded by the same
			// edge used for padding and margins.
			GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, DrawableFactory.Themes[i]);
			gd.setCornerRadius(edge);
			View v = new View(context);
			v.setBackgroundDrawable(gd);
			// Each swatch keeps its own copy of the index it reports.
			final int theme = i;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener is read at tap time, so it may be set after construction. A
					// null listener ignores taps.
					if (listener != null) listener.commandPerformed(theme);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
			// Every side gets an edge margin, so neighbouring swatches sit 2 * edge apart.
			lp.setMargins(edge, edge, edge, edge);
			row.addView(v, lp);
			swatches[i] = v;
		}
	}

	public void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}
}
