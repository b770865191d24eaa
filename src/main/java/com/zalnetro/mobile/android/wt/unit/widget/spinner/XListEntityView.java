/*
 * Builds one list row from the adapter's shared settings: context, minimum height, inset, the
 * singleLine flag, and the textC/textS arrays. Index 0 of those arrays styles the first line and
 * index 1 the second. The constructor ends with setTexts, which can be called again with another
 * entity to reuse the view.
 */
package com.zalnetro.mobile.android.wt.unit.widget.spinner;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.wt.unit.Inf;

// Row view of XListAdapter: first language left, second language (two-line lists) right below it.
public class XListEntityView extends LinearLayout {
	private final XListAdapter adapter;
	private final TextView TV1;
	private TextView TV2;

	public XListEntityView(XListAdapter adapter, XListEntity entity) {
		super(adapter.context);
		this.adapter = adapter;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setMinimumHeight(adapter.height);
		setBackgroundDrawable(XTools.getShapeDrawable(Inf.R0_EDGE, DrawableFactory._shader08()));

		TV1 = mkText(0, Gravity.LEFT);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A single-line row puts all four inset sides around the first text. A two-line row moves
		// the right and bottom inset to the second text, so the pair shares one inset frame.
		lp.setMargins(adapter.inset.left, adapter.inset.top, adapter.singleLine ? adapter.inset.right : 0,
				adapter.singleLine ? adapter.inset.bottom : 0);
		addView(TV1, lp);
		if (!adapter.singleLine) {
			TV2 = mkText(1, Gravity.RIGHT);
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, adapter.inset.right, adapter.inset.bottom);
			addView(TV2, lp);
		}
		setTexts(entity);
	}

	private TextView mkText(int i, int gravity) {
		TextView tv = new TextView(adapter.context);
		tv.setTextColor(adapter.textC[i]);
		tv.setTextSize(adapter.textS[i]);
		tv.setSingleLine();
		// Padding is zeroed so that only the inset margins space the text.
		tv.setPadding(0, 0, 0, 0);
		tv.setGravity(gravity);
		return tv;
	}

	public void setTexts(XListEntity entity) {
		TV1.setText(entity.getLang1());
		// A null second text shows as empty. Any other value is prefixed with three spaces.
		if (TV2 != null) TV2.setText(entity.getLang2() == null ? "" : "   " + entity.getLang2());
	}
}
