package com.zalnetro.mobile.android.wt.unit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.wt.unit.R;
import com.zalnetro.mobile.android.wt.unit.misc.ImageTextView;

// Cancel / save question shown on Back with changes: row 0 = cancel, row 1 = save; a tap reports the row index.
public class CancelSaveDialog extends Dialog {
	private static final int[] icons = { R.drawable.diskette_cancel_12, R.drawable.diskette_12 };
	private CommandListener listener = null;

	public CancelSaveDialog(Context context, String[] items, int iconHeight, float textSize, int width, int height) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		int rowHeight = (int) (iconHeight / 0.9);
		int gap = (rowHeight - iconHeight) / 2;
		for (int i = 0; i < items.length; i++) {
			ImageTextView row = new ImageTextView(context, false, items[i], textSize, 0, 0, icons[i % 2],
					iconHeight, iconHeight, new Inset(gap, 0, gap, 0));
			final int command = i;
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) listener.commandPerformed(command);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
			lp.setMargins(0, 0, 0, 1);
			rows.addView(row, lp);
		}
		setContentView(rows);
		getWindow().setLayout(width, height);
	}

	public void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}
}
