/*
 * Builds the category screen for UserDefinedActivity: an optional built-in section, a list of
 * user-defined categories read through DBC, and a bottom bar holding a new-category button and a
 * hidden back button. The constructor order matters: setupLayoutInfo sets the sizes that each
 * UserCtrlCategory row reads from this panel, and getBuiltinCategoryVisible must run before
 * mkComponents and arrangeComponents because both branch on it. Every row reports to
 * commandPerformed, where 0 rebuilds the user-defined list and any other id opens the edit
 * activity. The new button opens a two-choice dialog whose confirm starts the same activity with a
 * negated new id, marking it as new.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XImageButton;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.UnitTexts;

class UserCtrlPanel extends LinearLayout implements CommandListener {

	UserDefinedActivity activity;
	UserCtrlCategory builtinCat = null;
	UserCtrlCategory[] userCtrlCats = null;
	int unitId;

	TitleList tList0, tList1;
	RadioButton[] radioBT;
	RadioGroup radioGr;
	/**
	 * Ids of the user-defined categories from the latest list build; the new-category dialog
	 * passes them to DBCtrl.getNewCategoryId.
	 */
	int[] unitIds;
	RelativeLayout RL;
	TextView titleTV;

	int edge;
	float titleFont;
	float textFont;
	int buttonH;
	int lineH;
	int imgBtW;
	AlertDialog.Builder catDialogBuilder;
	AlertDialog catDialog;
	boolean[] status;
	private ShareCtrl SC;
	XImageButton newImgBT, backImgBT;
	private boolean builtinCategoryVisible;
	private int userDefCol;
	LinearLayout main;

	public UserCtrlPanel(UserDefinedActivity ma, int unitId) {
		super(ma);
		this.SC = UserDefinedActivity.SC;
		this.activity = ma;

		this.unitId = unitId;

		setupLayoutInfo();

		builtinCategoryVisible = getBuiltinCategoryVisible();

		mkComponents();

		mkLayouts();
		main = this;

		arrangeComponents();
		
		init();
	}
	


	private void setupLayoutInfo() {
		edge = Inf.R0_EDGE;
		titleFont = Inf.getFontSize(-3);
		textFont = Inf.F0_TEXT;
		lineH = Inf.H0_LINE;
		// With lineH 100, buttonH becomes 105 and imgBtW becomes 65.
		buttonH = (int) (lineH * 1.05);
		userDefCol = 1;
		imgBtW = (int) (lineH * 0.65);
	}

	private void mkComponents() {
		int tg = Inf.G0_TAG1;
		// Both TitleLists receive the same four column tags.
		int[] colTags = { tg, tg, tg, tg };

		if (builtinCategoryVisible) {
			TextView tv = new TextView(activity);
			tv.setText(SC._L("iu__pxkiasc_peqcqr"));
			tv.setTextColor(Inf.LnF_WHITE1);
			tv.setTextSize(titleFont);
			tv.setGravity(Gravity.LEFT);
			// The built-in section holds a single row for the panel's own unitId.
			View[] views0 = { mkBuiltinItem() };
			tList0 = new TitleList(activity, tv,views0, 1, SC.width, colTags, edge,
					true);
		}

		TextView tv = new TextView(activity);
		tv.setText(SC._L("ndu_pg_toktlyhfkmo"));
		tv.setTextColor(Inf.LnF_WHITE1);
		tv.setTextSize(titleFont);
		tv.setGravity(Gravity.LEFT);
		View[] views1 = mkUserDefinedItems();
		tList1 = new TitleList(activity, tv, views1, userDefCol, SC.width,
				colTags, edge, true);

		/*
		 * For Dialog
		 */

		catDialogBuilder = new AlertDialog.Builder(activity);
		// This builder is reused for each dialog; buildDialog sets cancelable to true on each
		// dialog it creates.
		catDialogBuilder.setCancelable(false);
		catDialogBuilder.setPositiveButton(SC._L("toyy_nry_tnwiczdvm"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (SC.SO.vibOn)
							Inf.vibrator.vibrate(20);
						Toast.makeText(activity,SC._L("seprdqjucwwjipvweq"),Toast.LENGTH_SHORT).show();
						
						// The first radio option means multiplier. The new id is negated so
						// callUserEditActivity can tell it apart: newId 1005 is passed as -1005.
						boolean isMultiplier = radioBT[0].isChecked();
						int newId=DBCtrl.getNewCategoryId(unitIds);
						callUserEditActivity(-newId,isMultiplier);
						dialog.cancel();
					}
				});
		catDialogBuilder.setNegativeButton(SC._L("otobdkcfreamqnrjtm"), 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (SC.SO.vibOn)
							Inf.vibrator.vibrate(20);
						dialog.cancel();
					}
				});


		newImgBT = new XImageButton(activity);
		newImgBT.setDrawables(Inf.SD_BUTTON_PRESSED,
				Inf.SD_BUTTON_RELEASED);
		newImgBT.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		newImgBT.setImageDrawable(XTools.withWord(activity, R.drawable.cat_plus, SC._L("yikdjstwwlzuxnmd_r")));
		newImgBT.setPadding(0,Inf.R0_EDGE, 0, Inf.R0_EDGE);
		newImgBT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SC.SO.vibOn)
					Inf.vibrator.vibrate(40);
				buildDialog();
			}
		});

		backImgBT = new XImageButton(activity);
		backImgBT.setDrawables(Inf.SD_BUTTON_PRESSED,
				Inf.SD_BUTTON_RELEASED);
		backImgBT.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backImgBT.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SC.SO.vibOn)
					Inf.vibrator.vibrate(20);
				activity.onBackPressed();
			}
		});
		// INVISIBLE rather than GONE, so the button still takes its width in the bar.
		backImgBT.setVisibility(View.INVISIBLE);

	}

	/**
	 * A fresh title and fresh contents are built on every tap; setView replaces the previous
	 * contents on the shared builder before create.
	 */
	private void buildDialog() {
		titleTV = new TextView(activity);
		titleTV.setTextSize(textFont);
		titleTV.setText(SC._L("cl_dlfje_ixlnj_fel"));
		titleTV.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout titleLL = new LinearLayout(activity);
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Inf.H0_LINE);
		ll1.setMargins(Inf.R0_EDGE * 2, 0, Inf.R0_EDGE, 0);
		titleLL.addView(titleTV, ll1);
		LinearLayout llDialogContent = mkDialogContents();
		catDialogBuilder.setView(llDialogContent);
		catDialog = catDialogBuilder.create();
		catDialog.setCustomTitle(titleLL);
		catDialog.setCancelable(true);
		catDialog.show();
	}

	private LinearLayout mkDialogContents() {

		radioGr = new RadioGroup(activity);

		radioBT = new RadioButton[2];

		String[] items = { SC._L("vxndjofb_pajqkujar"),
				SC._L("vsegd_sgef_gef_sdv") };

		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.WRAP_CONTENT,
				RadioGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(Inf.R0_EDGE, Inf.R0_EDGE,
				Inf.R0_EDGE, Inf.R0_EDGE);
		for (int i = 0; i < radioBT.length; i++) {
			radioBT[i] = new RadioButton(activity);
			radioBT[i].setText(items[i]);
			radioBT[i].setTextSize(textFont);
			radioGr.addView(radioBT[i], i, params);
		}
		radioGr.setBackgroundResource(R.drawable.border_entity_1_green);
		// Pre-selects the first option, so the positive button reads a defined choice even if the
		// user picks nothing.
		radioBT[0].performClick();
		radioGr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});

		LinearLayout llmain = new LinearLayout(activity);
		llmain.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setMargins(Inf.G0_BUTTON_LEFTRIGHT,
				Inf.G0_BUTTON_TOPBOTTOM,
				Inf.G0_BUTTON_LEFTRIGHT,
				Inf.G0_BUTTON_TOPBOTTOM);
		llmain.addView(radioGr, ll);

		return llmain;
	}

	private void callUserEditActivity(int unitId, boolean isMultiplier) {
		try {
			// A negative id means a new category: -1005 yields unitId 1005 with isNewId 1, while
			// an existing id 1005 yields isNewId 0.
			boolean isNewId = unitId < 0 ;
			unitId=Math.abs(unitId);
			
			Bundle bundle = new Bundle();
			bundle.putInt("unitId", unitId);
			bundle.putInt("isNewId", isNewId?1:0);
			bundle.putBoolean("isMultiplier",isMultiplier);
			bundle.putSerializable("SO", SC.SO);
			Intent intent = new Intent(activity, AppContextHost.class);
			intent.putExtras(bundle);
			// The edit activity is started with request code 6.
			activity.startActivityForResult(intent, 6);

		} catch (Exception ex) {

		}
	}

	
	private void mkLayouts() {
		RL = new RelativeLayout(activity);
		
		RL.setBackgroundColor(Color.BLACK);

	}

	
	private void arrangeComponents() {

		LinearLayout llT0 = null;
		if (builtinCategoryVisible) {
			llT0 = new LinearLayout(activity);
			llT0.setPadding(0, 0, 0, 0);
			llT0.setBackgroundColor(Color.TRANSPARENT);

			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llT0.addView(tList0, ll);
		}
		LinearLayout llT1 = new LinearLayout(activity);
		llT1.setPadding(0, 0, 0, 0);
		llT1.setBackgroundColor(Color.TRANSPARENT);

		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llT1.addView(tList1, ll1);

		RelativeLayout llButtons = new RelativeLayout(activity);
		llButtons.setBackgroundColor(Color.TRANSPARENT);

		// Button width is a fraction of the smaller screen side; for example 700 px gives 200 px.
		double ms = ((double) Inf.getMinScreenSize() / 3.5);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) ms, buttonH);
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llButtons.addView(newImgBT, p);

		
		newImgBT.setId(View.generateViewId());
		RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The back-button panel fills whatever space is left to the left of the new button.
		pp.addRule(RelativeLayout.LEFT_OF, newImgBT.getId());
		LinearLayout backButtonPanel = new LinearLayout(activity);
		LinearLayout.LayoutParams ppo = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,buttonH);
		backButtonPanel.addView(backImgBT, ppo);
		llButtons.addView(backButtonPanel, pp);

		LinearLayout llButtonsLL = XTools.wrap(activity, llButtons,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, new
				int[]{0,0,0,0});
		llButtonsLL.setGravity(Gravity.RIGHT);

		// Ids are generated here, before the BELOW and ABOVE rules below refer to them.
		if (builtinCategoryVisible)
			llT0.setId(View.generateViewId());
		llT1.setId(View.generateViewId());
		llButtonsLL.setId(View.generateViewId());

		RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rl3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RL.addView(llButtonsLL, rl3);

		if (builtinCategoryVisible) {
			RelativeLayout.LayoutParams rl0 = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rl0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rl0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rl0.setMargins(0, 0, 0, 0);
			RL.addView(llT0, rl0);
		}

		RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rl1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The user-defined list sits under the built-in section when that section exists,
		// otherwise at the top, and always above the button bar.
		if (builtinCategoryVisible)
			rl1.addRule(RelativeLayout.BELOW, llT0.getId());
		else
			rl1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl1.addRule(RelativeLayout.ABOVE, llButtonsLL.getId());
		rl1.setMargins(0, Inf.G0_TAG2, 0, 0);
		RL.addView(llT1, rl1);

		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// main is this panel, so RL becomes its only child.
		main.addView(RL, ll);

	}

	

	private void init() {
	}

	private View mkBuiltinItem() {
		builtinCat = new UserCtrlCategory(this, unitId);
		builtinCat.setCommandListener(this);

		return builtinCat;
	}

	/**
	 * Reads a group value from DBC settings and fetches the matching category ids. It then
	 * replaces unitIds and userCtrlCats and creates one row per id, with this panel as each row's
	 * listener. An empty id array yields an empty view array.
	 */
	View[] mkUserDefinedItems() {
		String UserDefinedCategory = UserDefinedActivity.DBC
				._S("alxj_wjdeh_ehlsek2");

		unitIds = UserDefinedActivity.DBC.dBase.gId2cIds(
				"z", true, UserDefinedCategory);

		userCtrlCats = new UserCtrlCategory[unitIds.length];
		View[] views = new View[unitIds.length];
		for (int i = 0; i < unitIds.length; i++) {
			userCtrlCats[i] = new UserCtrlCategory(this, unitIds[i]);
			userCtrlCats[i].setCommandListener(this);
			views[i] = userCtrlCats[i];
		}

		return views;

	}

	/**
	 * Rebuilds the rows from the database and swaps them into the existing user-defined TitleList.
	 */
	void setUserDefinedItems() {

		View[] views = mkUserDefinedItems();

		tList1.setMemberViews(views);
	}

	/**
	 * Rows report 0 after a delete, which triggers the rebuild. Any other id is an edit:
	 * isMultiplier is false only when the category's "site" target equals "a". The id is passed
	 * positive, so the edit activity receives isNewId 0.
	 */
	public boolean commandPerformed(int cId) {
		if (cId == 0) {
			setUserDefinedItems();
		} else {
			String target=UserDefinedActivity.DBC.dBase.cId2target(cId,"site");
			boolean isMultiplier= !target.equals("a");
			callUserEditActivity(cId,isMultiplier);

		}
		return true;
	}

	public boolean isChanged() {

		return false;
	}

	/**
	 * The built-in section is hidden for ids of 1000 or more, for 805, 403, 400 and 113, and for
	 * any id in UnitTexts.CompareIds. Any other id, such as 500 when it is not in CompareIds,
	 * shows the section.
	 */
	private boolean getBuiltinCategoryVisible() {
		if (unitId >= 1000 || unitId == 805 || unitId == 403 || unitId == 400
				|| XString.isContained(unitId, UnitTexts.CompareIds)) {
			return false;
		}
		if(unitId== 113){
			return false;
		}
		return true;
	}
}
