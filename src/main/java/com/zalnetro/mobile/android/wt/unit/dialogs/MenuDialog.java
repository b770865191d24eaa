/*
 * Builds a titleless dialog holding a vertical stack of equal-height rows, where row i pairs
 * icons[i] with labels[i]. Each row's click handler reads the listener field at tap time, not at
 * construction, so setCommandListener can be called after the constructor. Until a listener is
 * set, taps do nothing.
 */
package com.zalnetro.mobile.android.wt.unit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.wt.unit.misc.ImageTextView;

// Main menu: one icon + label row per command; a tap reports the row index to the CommandListener.
public class MenuDialog extends Dialog {
	private CommandListener listener = null;

	public MenuDialog(Context context, int[] icons, int iconSize, String[] labels, float textSize, int width, int rowHeight) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		// This is half the spare height between the row and its icon, used for two sides of the
		// row's Inset. For example, rowHeight 40 and iconSize 30 give 5.
		int gap = (rowHeight - iconSize) / 2;
		// The loop runs over labels, so icons must hold at least labels.length entries or
		// construction fails with an index error.
		for (int i = 0; i < labels.length; i++) {
			ImageTextView row = new ImageTextView(context, false, labels[i], textSize, 0, 0, icons[i],
					iconSize, iconSize, new Inset(gap, 0, gap, 0));
			// Each row gets its own final copy of i, so a tap on row 2 reports 2 and not the
			// loop's final value.
			final int command = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) listener.commandPerformed(command);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
			// A 1-pixel bottom margin leaves a thin gap between rows.
			lp.setMargins(0, 0, 0, 1);
			rows.addView(row, lp);
		}
		setContentView(rows);
		// The width is fixed by the caller, and the height wraps the stacked rows.
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}
}
