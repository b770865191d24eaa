/*
 * Shows the same blank white notice screen and store-link dialog as UnlicensedNoticeActivity. Here
 * the title, message words and package-id fragments come from static helpers on Inf rather than
 * from private methods. Dismissing the dialog reveals a close button in the bottom-right corner
 * that finishes the activity. On destroy, the decor view tree is handed to MngrMemory before the
 * superclass teardown.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnetro.mobile.android.gen.util.MngrMemory;
import com.zalnetro.mobile.android.gen.awt.XTools;

public class UnlicensedNoticeLiteActivity extends Activity {
	/**
	 * A field rather than a local, so the dismiss listener can make it visible later.
	 */
	private ImageButton backImgBT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout main = new LinearLayout(this);
		backImgBT = new ImageButton(this);
		backImgBT.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backImgBT.setImageDrawable(XTools.withWord(this, R.drawable.ic_menu_erase, "Close"));
		backImgBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The button starts invisible but still takes its space, so the screen offers no close
		// control until the dialog is gone.
		backImgBT.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Places the single button in the bottom-right corner.
		main.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		main.addView(backImgBT, ps);
		ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		main.setBackgroundColor(Color.WHITE);
		setContentView(main, ps);
		// Called last, after the content view holds the button that the dialog's dismiss listener
		// reveals.
		mkAlertDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		MngrMemory.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}

	private void mkAlertDialog() {
		// The positive and negative buttons differ only in the Inf fragment placed between the
		// fixed prefix and suffix of the market URI.
		final AlertDialog ad = new AlertDialog.Builder(this).setTitle(Inf.getUnlicensed()).setIcon(R.drawable.ic_menu_warning)
				.setMessage(Inf.getMove() + " to Android " + Inf.getMarket()).setPositiveButton("ConvertPad Plus", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com." + Inf.getConvert() + "pad.mobile.android.wt.unit"));
						try {
							// Any exception from starting the store activity is swallowed, and
							// request code 7 is not handled anywhere in this class.
							startActivityForResult(market, 7);
						} catch (Exception e) {
						}
					}
				}).setNegativeButton("ConvertPad", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com." + Inf.getMath() + "pad.mobile.android.wt.unit"));
						try {
							startActivityForResult(market, 7);
						} catch (Exception e) {
						}
					}
				}).create();
		ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				// Runs for a button press and for cancellation alike, so the close button always
				// appears once the dialog closes.
				backImgBT.setVisibility(View.VISIBLE);
			}
		});
		ad.show();
	}
}
