package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

// Bottom bar of the main screen under the banner (AdTarget): sets the banner height Inf.AD_HEIGHT, icon iv at its right end.
public class AdPanel extends LinearLayout {
	ImageView iv;

	public AdPanel(Activity C, ShareCtrl SC, DBCtrl dbCtrl) {
		super(C);
		// This rounds to the nearest pixel: at density 2.625, 131.25 + 0.5 becomes 131 px.
		Inf.AD_HEIGHT = (int) (50 * C.getResources().getDisplayMetrics().density + 0.5f);   // banner: 50dp
		setBackgroundColor(Color.BLACK);
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		iv = new ImageView(C);
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		iv.setImageResource(R.drawable.icon);
		// The icon box is 10% wider than the banner height, for example 55 x 50 px at density 1.
		addView(iv, new LayoutParams((int) (Inf.AD_HEIGHT * 1.1), Inf.AD_HEIGHT));
	}
}
