/*
 * Shows the chosen entry as one or two single-line texts stacked vertically. The second text view
 * exists only when nLines > 1, and each method that touches it checks for null, so the same calls
 * work on one-line buttons. getText and addTextChangedListener see only the first line.
 */
package com.zalnetro.mobile.android.wt.unit.widget.spinner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.Inset;

// Picker button showing the chosen list entry: one line, or first language plus second language right below.
public class XListButton extends LinearLayout {
	private final TextView TV1;
	private TextView TV2;

	public XListButton(Context context, int nLines, Inset padding, int height) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(padding.left, padding.top, padding.right, padding.bottom);
		// A height of 0 or less leaves the default minimum height.
		if (height > 0) setMinimumHeight(height);

		// The first line is near-black and left-aligned. The second, when present, is a lighter
		// grey and right-aligned.
		TV1 = mkText(Color.rgb(24, 24, 24), Gravity.LEFT);
		addView(TV1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (nLines > 1) {
			TV2 = mkText(Color.rgb(64, 64, 64), Gravity.RIGHT);
			addView(TV2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private TextView mkText(int color, int gravity) {
		TextView tv = new TextView(getContext());
		tv.setTextColor(color);
		tv.setSingleLine();
		tv.setGravity(gravity);
		return tv;
	}

	public void setTextSizes(float s1, float s2) {
		TV1.setTextSize(s1);
		if (TV2 != null) TV2.setTextSize(s2);
	}

	public void setTexts(String t1, String t2) {
		TV1.setText(t1);
		// A null second text is shown as an empty line rather than passed to the view.
		if (TV2 != null) TV2.setText(t2 == null ? "" : t2);
	}

	public CharSequence getText() {
		return TV1.getText();
	}

	public void addTextChangedListener(TextWatcher watcher) {
		TV1.addTextChangedListener(watcher);
	}
}
