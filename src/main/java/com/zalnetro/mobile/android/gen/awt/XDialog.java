// Dialog holding a view above a row of buttons; a button click reports its text to the listener.
package com.zalnetro.mobile.android.gen.awt;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The body has height 0 and weight 1, so it takes the height left after the button row, and long
 * content scrolls above the buttons instead of pushing them down.
 */
public class XDialog extends android.app.Dialog {

	private final ScrollView body;
	private final LinearLayout buttonRow;
	private XDialogButtonListener listener;

	public XDialog(Context context) {
		super(context);
		// Must precede setContentView, since a window feature cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		body = new ScrollView(context);
		root.addView(body, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		buttonRow = new LinearLayout(context);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(buttonRow, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	public void setView(View v) {
		// A ScrollView holds only one child, so the old view has to go first.
		body.removeAllViews();
		body.addView(v);
	}

	public void setButtons(String[] texts) {
		buttonRow.removeAllViews();
		// Width 0 and weight 1 make all buttons share the row equally; two buttons with the same
		// text report the same string.
		for (final String text : texts) {
			Button b = new Button(getContext());
			b.setText(text);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so one set after setButtons still gets
					// the clicks.
					if (listener != null) listener.onClick(text);
				}
			});
			buttonRow.addView(b, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
	}

	public void addXDialogButtonListener(XDialogButtonListener l) {
		// Replaces any earlier listener; only one is kept.
		listener = l;
	}
}
