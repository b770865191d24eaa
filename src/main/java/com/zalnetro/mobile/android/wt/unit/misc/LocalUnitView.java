/*
 * Builds a dialog body with a white title, a grid of check boxes labelled from a localized word
 * list that behave as a single choice, and Cancel/OK buttons, plus an image button when the last
 * decimal digit of localUnitEnabled is not 1. The constructor must run its steps in order: sizes
 * and the column count first, then the views that use them, then the layout, then clearing the
 * boxes, and only then the click wiring. Results go to the CommandListener: OK sends the first
 * checked index, Cancel sends -1 and the image button sends -2. setCommandListener must be called
 * before any button is clicked.
 */
package com.zalnetro.mobile.android.wt.unit.misc;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.ViewListener;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XCheckBox;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.R;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

public class LocalUnitView extends LinearLayout implements ViewListener {

	private ShareCtrl shareCtrl;
	private String title;
	private int localUnitEnabled;
	private CommandListener listener;
	/**
	 * Gates vibration in viewPerformed; init sets it before setListener attaches this view to the
	 * boxes.
	 */
	private boolean vibInit = false;

	Context context;
	private XCheckBox[] checks;

	private int edgeR;
	private float titleSize, checkTextSize, okButtonSz;
	private TextView titleTV;
	private LinearLayout body;
	XButton okBT, cancelBT;
	LinearLayout[] sections;
	int ckGap, ckHeight, ckImgW, onCheck, offCheck, gapLR;
	int baseH, nCols, maxW;

	static final int textOn = Color.rgb(0x20, 0x20, 0x1F);
	/**
	 * Text colour for unchecked boxes; checked boxes use Inf.ckTextColorOn, set in mkCheckBox.
	 */
	static final int textOff = 0xFFAAAAAA;

	ImageView cvPlusV;

	public LocalUnitView(Context context, ShareCtrl shareCtrl, String title, int localUnitEnabled) {
		super(context);
		this.context = context;
		this.shareCtrl = shareCtrl;
		this.title = title;
		this.localUnitEnabled = localUnitEnabled;

		setupLayoutInfo();
		mkComponents();
		addView(arrangeComponents());
		// init runs before setListener, so clearing the boxes here cannot reach viewPerformed.
		init();
		setListener();
	}

	private void init() {
		vibInit = true;
		for (int i = 0; i < checks.length; i++)
			checks[i].setChecked(false);
	}

	private void setupLayoutInfo() {
		edgeR = Inf.R0_EDGE;
		titleSize = Inf.getFontSize(-2);
		checkTextSize = Inf.getFontSize(-1);
		okButtonSz = Inf.F0_TEXT;
		onCheck = R.drawable.radio_on;
		offCheck = R.drawable.radio_off;

		// Every check box size derives from the line height, e.g. H0_LINE 100 gives baseH 90,
		// ckImgW (int)29.7 = 29 and ckGap (int)14.5 = 14.
		baseH = (int) (Inf.H0_LINE * 0.9);
		ckHeight = baseH;
		ckImgW = (int) (ckHeight * 0.33);
		ckGap = (int) (ckImgW / 2.0);
		gapLR = Inf.G0_BUTTON_LEFTRIGHT;
		// A narrower-than-tall screen gets 2 columns and the portrait dialog width; otherwise 3
		// columns; both subtract the left and right gaps.
		if (Inf.SCREEN_WIDTH < Inf.SCREEN_HEIGHT) {
			// portrait
			nCols = 2;
			maxW = Inf.DIALOG_MIN_PORT - gapLR * 2;
		} else {
			// landscape
			nCols = 3;
			maxW = Inf.DIALOG_MAX_LAND - gapLR * 2;
		}
	}

	private void mkComponents() {
		sections = new LinearLayout[3];
		titleTV = new TextView(context);
		titleTV.setTextSize(titleSize);
		titleTV.setText(title);
		titleTV.setTextColor(Color.WHITE);

		// One check box per localized word, so the list must be non-empty or checks[0] below
		// throws.
		String[] words = shareCtrl._L(LanguageParser.langString);
		checks = new XCheckBox[words.length];
		for (int i = 0; i < checks.length; i++)
			checks[i] = mkCheckBox(words[i]);
		// The first box's label is replaced with a non-breaking space and a dash.
		checks[0].setText("\u00A0-");

		// Hands the boxes, the column count and maxW from setupLayoutInfo to TitleList, which
		// becomes the middle section.
		body = new TitleList(context, null, checks, nCols, maxW, Inf.G0_TAG1, edgeR, true, baseH);
		body.setGravity(Gravity.CENTER);
		okBT = new XButton(context);
		okBT.setDrawables(Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
		okBT.setTextColor(Inf.SD_BUTTON_TEXT_COLOR);
		okBT.setSingleLine();
		okBT.setTextSize(okButtonSz);
		okBT.setText(shareCtrl._L("toyy_nry_tnwiczdvm"));
		cancelBT = new XButton(context);
		cancelBT.setDrawables(Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
		cancelBT.setTextColor(Inf.SD_BUTTON_TEXT_COLOR);
		cancelBT.setSingleLine();
		cancelBT.setTextSize(okButtonSz);
		cancelBT.setText(shareCtrl._L("otobdkcfreamqnrjtm"));

		// Uses the last decimal digit: 11 gives 1 and no image button, while 10, 2 or -1 (since -1
		// % 10 is -1) create it.
		if (localUnitEnabled % 10 != 1) {
			cvPlusV = new ImageView(context);
			cvPlusV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			cvPlusV.setImageDrawable(XTools.withWord(context, R.drawable.iconp, shareCtrl._L("__rcm_jlx__z_hujqv")));
			cvPlusV.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (shareCtrl.SO.vibOn)
						Inf.vibrator.vibrate(20L);
					listener.commandPerformed(-2);
				}
			});
			// With the image button present, OK starts disabled.
			okBT.setEnabled(false);
		}
	}

	private XCheckBox mkCheckBox(String label) {
		XCheckBox ret = new XCheckBox(context, ckHeight, ckImgW, ckGap);
		ret.setPadding(ckGap, 0, 0, 0);
		ret.setText(label);
		ret.setImages(offCheck, onCheck);
		ret.setColors(textOff, Inf.ckTextColorOn);
		TextView tv = ret.getTextView();
		tv.setTextSize(checkTextSize);
		tv.setSingleLine();
		return ret;
	}

	/**
	 * Returns the first checked index, or 0 when none is checked, so "none" and "first" give the
	 * same result.
	 */
	private int getCheckedTarget() {
		int ret = 0;
		for (int i = 0; i < checks.length; i++)
			if (checks[i].isChecked()) {
				ret = i;
				break;
			}
		return ret;
	}

	private View arrangeComponents() {
		sections[0] = new LinearLayout(context);
		sections[0].setBackgroundColor(Inf.C_BACKGROUND_BASE);
		sections[0].setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ly.setMargins(edgeR, edgeR, edgeR, edgeR);
		sections[0].addView(titleTV, ly);
		// The id is needed by the BELOW rule that places the middle section.
		sections[0].setId(View.generateViewId());

		sections[1] = new LinearLayout(context);
		sections[1].setBackgroundColor(Inf.C_BACKGROUND_BASE);
		ly = new LinearLayout.LayoutParams(maxW, ViewGroup.LayoutParams.WRAP_CONTENT);
		ly.setMargins(gapLR, 0, gapLR, 0);
		sections[1].addView(body, ly);

		// Same test as in mkComponents, so cvPlusV is only used here when it was created.
		if (localUnitEnabled % 10 != 1) {
			LinearLayout wrapper = new LinearLayout(context);
			ly = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			DrawableFactory.getShadeEdge();
			wrapper.addView(cvPlusV, ly);
			// The image wrapper gets a 0.3 share against 0.5 for each button.
			sections[2] = XTools.arrangeViews(true, new View[] { wrapper, cancelBT, okBT }, new double[] { 0.30000001192092896, 0.5,
					0.5 }, Inf.G0_BUTTON_LEFTRIGHT, Inf.G0_BUTTON_TOPBOTTOM);
		} else {
			sections[2] = XTools.arrangeViews(true, new View[] { cancelBT, okBT }, new double[] { 0.5, 0.5 },
					Inf.G0_BUTTON_LEFTRIGHT, Inf.G0_BUTTON_TOPBOTTOM);
		}
		sections[2].setBackgroundColor(Inf.C_BACKGROUND_BASE);
		sections[2].setId(View.generateViewId());

		RelativeLayout lyout = new RelativeLayout(context);
		lyout.setBackgroundColor(Inf.C_BACKGROUND_BASE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lyout.addView(sections[0], lp);

		// The button row has a fixed width maxW and a height of one line and is pinned to the
		// bottom.
		lp = new RelativeLayout.LayoutParams(maxW, Inf.H0_LINE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Side margin is half the edge radius, e.g. edgeR 9 gives (int)4.5 = 4.
		int m = (int) (edgeR / 2.0);
		lp.setMargins(m, 0, m, 0);
		lyout.addView(sections[2], lp);

		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The body fills the space between the title and the button row; both ids were set above.
		lp.addRule(RelativeLayout.ABOVE, sections[2].getId());
		lp.addRule(RelativeLayout.BELOW, sections[0].getId());
		lyout.addView(sections[1], lp);

		LinearLayout ret = new LinearLayout(context);
		ret.addView(lyout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ret.setGravity(Gravity.CENTER);
		return ret;
	}

	private void setListener() {
		okBT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shareCtrl.SO.vibOn)
					Inf.vibrator.vibrate(20L);
				listener.commandPerformed(getCheckedTarget());
			}
		});
		cancelBT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shareCtrl.SO.vibOn)
					Inf.vibrator.vibrate(20L);
				// -1 marks cancel, apart from any check box index.
				listener.commandPerformed(-1);
			}
		});

		for (int i = 0; i < checks.length; i++)
			checks[i].setViewListener(this);
	}

	@Override
	public boolean viewPerformed(View v) {

		// Unchecks every box without notifying, then checks the tapped one, so only one stays
		// checked.
		if (vibInit && shareCtrl.SO.vibOn)
			Inf.vibrator.vibrate(20L);
		for (int i = 0; i < checks.length; i++) {
			if (checks[i].isChecked())
				checks[i].setCheckedOnly(false);
		}
		((XCheckBox) v).setChecked(true);
		return true;
	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	/**
	 * An out-of-range index falls back to 0; other boxes are not cleared here.
	 */
	public void setCheckedOn(int index) {
		if (index < 0 || index >= checks.length)
			index = 0;
		checks[index].setChecked(true);
	}

}
