package com.zalnetro.mobile.android.wt.unit.dialogs;

import android.content.Context;

import com.zalnetro.mobile.android.wt.unit.R;

// Cancel / save question shown on Back with changes: row 0 = cancel, row 1 = save; a tap reports the row index.
public class CancelSaveDialog extends MenuDialog {
	public CancelSaveDialog(Context context, String[] items, int iconHeight, float textSize, int width, int height) {
		// Row height leaves the icon 90 % of the row, e.g. iconHeight 27 gives (int) 30.0 = 30.
		super(context, new int[] { R.drawable.diskette_cancel_12, R.drawable.diskette_12 }, iconHeight, items, textSize,
				width, (int) (iconHeight / 0.9));
		// Must follow super, which set the height to WRAP_CONTENT. This fixes both sides.
		getWindow().setLayout(width, height);
	}
}
