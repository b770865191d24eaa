/*
 * Edits one unit category as a fixed pool of SymbMult rows, of which the first lastIndex are
 * visible. One constructor opens a built-in category: its stored units are loaded and locked, and
 * up to 30 new rows can be added. The other opens a new or existing user-defined category, either
 * arithmetic or multiplier based. Construction runs mkComponents, arrangeComponents and init in
 * that order, and init loads rows through retrieve4DB when there is something to load. menuSave
 * validates names and symbols, writes through one of three save methods chosen by the mode flags,
 * then runs a checksum comparison and checkPaidx.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.lang.XSystem;
import com.zalnetro.mobile.android.gen.util.CheckSum;
import com.zalnetro.mobile.android.wt.unit.specific.CheckSum1;

class UserEditRefxPanel extends UserEditPanel {
	/**
	 * Descriptions of existing categories, filled in init only for user-defined categories;
	 * menuSave compares the prefixed new name against them.
	 */
	String[] oldCategories;
	String oldCategory;
	boolean isNew;
	boolean isBinCat;
	boolean isArithmetic;
	/**
	 * Count of rows holding the category's stored built-in units; rows below this index are locked
	 * and are skipped by the text listeners, the duplicate and correctness checks, and
	 * save2DB_builtin.
	 */
	int oldUnitSize;

	public UserEditRefxPanel(AppContextHost C, int unitId) {
		super(C);
		this.C = C;
		this.unitId = unitId;
		isNew = false;
		isBinCat = true;
		isArithmetic = true;
		oldUnitSize = dbCtrl.dBase.noUnits4cId(this.unitId);
		// Capacity is the stored count plus 30; for example, 12 stored units give 42 rows, 30 of
		// them free for additions.
		UNITS_SIZE = oldUnitSize + 30;
		mkComponents();
		main = this;
		arrangeComponents();
		init();
	}

	public UserEditRefxPanel(AppContextHost C, int unitId, boolean isNew, boolean isMultiplier) {
		super(C);
		this.C = C;
		this.unitId = unitId;
		this.isNew = isNew;
		isBinCat = false;
		// A multiplier category is the only non-arithmetic case; the built-in constructor always
		// treats the category as arithmetic.
		isArithmetic = !isMultiplier;
		oldUnitSize = 0;
		UNITS_SIZE = 30;

		// The order matters: arrangeComponents places the views that mkComponents creates, and
		// init needs the symbMults array that arrangeComponents allocates.
		mkComponents();
		main = this;
		arrangeComponents();
		init();
	}

	private void setTextListener() {
		categoryTF.addTextChangedListener(textMonitor);
		// Starting at oldUnitSize keeps locked built-in rows from notifying textMonitor.
		for (int i = oldUnitSize; i < symbMults.length; i++) {
			symbMults[i].symbTF.addTextChangedListener(textMonitor);
			symbMults[i].multTF.addTextChangedListener(textMonitor);
		}
	}

	private void mkComponents() {
		int nNew = Color.rgb(242, 242, 242);
		titleTV = new TextView[4];
		// The first two titles use LnF_WHITE1 and the last two a light grey; for arithmetic
		// categories the fourth is overridden just below.
		int[] tagClr = { Inf.LnF_WHITE1, Inf.LnF_WHITE1, nNew, nNew };
		for (int i = 0; i < titleTV.length; i++) {
			titleTV[i] = new TextView(C);
			titleTV[i].setTextSize(SrcTitleTxSize0);
			titleTV[i].setText(titles[i]);
			titleTV[i].setSingleLine(true);
			titleTV[i].setTextColor(tagClr[i]);
			titleTV[i].setGravity(Gravity.LEFT);
		}

		if (isArithmetic) {
			titleTV[3].setTextColor(Color.YELLOW);
			titleTV[3].setText(SC._L("vsegd_sgef_gef_sdv"));
		}

		categoryTF = new EditText(C);
		categoryTF.setTextSize(TypedValue.COMPLEX_UNIT_SP, symMultTxSize);
		categoryTF.setSingleLine(true);
		categoryTF.setBackgroundColor(Color.BLACK);
		categoryTF.setTextColor(foreColor);
		categoryTF.setPadding(W_gapText, 0, W_gapText, 0);

		addBT = new XButton(C);
		addBT.setDrawables(Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
		addBT.setTextColor(Inf.SD_BUTTON_TEXT_COLOR);
		addBT.setTextSize(symMultTxSize);
		addBT.setText(SC._L("yikdjstwwlzuxnmd_r"));
		addBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SC.SO.vibOn)
					Inf.vibrator.vibrate(20L);
				// addUnit may add no row (previous row invalid or pool full); the list's
				// visibility is refreshed either way.
				addUnit();
				unitsList.notifyVisibility();
			}
		});
	}

	private void retrieve4DB() {
		String[] unitsSym;
		int nUnit;
		if (isBinCat) {
			// whoami ends as 10 or 20 plus 2 for arithmetic or 1 for multiplier, giving 11, 12, 21
			// or 22, the same codes init sets for new categories.
			whoami = 10;
			String builtinName = dbCtrl.dBase.cId2cDsc(unitId);
			// A built-in name is shown localized through SC._L, while a user-defined name is shown
			// with its stored prefix removed.
			categoryTF.setText(SC._L(builtinName));
			categoryName = categoryTF.getText().toString();
		} else {
			whoami = 20;
			String udcName = removePrefix(dbCtrl.dBase.cId2cDsc(unitId));
			categoryTF.setText(udcName);
			categoryName = udcName;
		}

		// Symbols and values are paired by index, so each value array must be at least as long as
		// unitsSym.
		unitsSym = dbCtrl.dBase.cId2uDscs(unitId, true);
		nUnit = unitsSym.length;
		if (isArithmetic) {
			whoami += 2;
			String[] uDsv;
			uDsv = dbCtrl.dBase.cId2gArith(unitId, true);
			for (int i = 0; i < nUnit; i++)
				addUnit(unitsSym[i], uDsv[i]);
		} else {
			++whoami;
			double[] uDsv;
			uDsv = dbCtrl.dBase.cId2gMults(unitId, true);
			for (int i = 0; i < nUnit; i++)
				addUnit(unitsSym[i], uDsv[i]);
		}
		unitsList.notifyVisibility();
		// The backup is taken only after every stored row is filled, so the loaded units form the
		// baseline.
		backupOriginalState();
	}

	private boolean save2DB_builtin() {
		// Only the added rows are written; for example, 12 stored units with lastIndex 15 give
		// arrays of 3 entries.
		String[] strSyms = new String[lastIndex - oldUnitSize];
		String[] strDsvs = new String[lastIndex - oldUnitSize];
		int j = 0;
		for (int i = oldUnitSize; i < lastIndex; i++) {
			strSyms[j] = addPrefix(symbMults[i].symbTF.getText().toString().trim());
			strDsvs[j++] = XString.comma2period(symbMults[i].multTF.getText().toString().trim());
		}
		dbCtrl.dBase.setArithUDUnits(unitId, strSyms, strDsvs);
		return true;
	}

	private boolean save2DB_arith() {
		// The arithmetic and multiplier saves write every visible row, and only the category name
		// gets the prefix, not the symbols.
		String newcatName = addPrefix(categoryTF.getText().toString());
		String[] strSyms = new String[lastIndex];
		String[] strDsvs = new String[lastIndex];

		for (int i = 0; i < lastIndex; i++) {
			strSyms[i] = symbMults[i].symbTF.getText().toString().trim();
			strDsvs[i] = XString.comma2period(symbMults[i].multTF.getText().toString().trim());
		}
		dbCtrl.dBase.insertUDCategory(unitId, newcatName, strSyms, strDsvs);

		return true;
	}

	private boolean save2DB_multi() {
		String newcatName = addPrefix(categoryTF.getText().toString());
		String[] strSyms = new String[lastIndex];
		double[] strDsvs = new double[lastIndex];

		for (int i = 0; i < lastIndex; i++) {
			// Returns false at the first row without a value, before anything is written to the
			// database.
			if (!symbMults[i].multTF.existValue())
				return false;
			strSyms[i] = symbMults[i].symbTF.getText().toString().trim();
			strDsvs[i] = symbMults[i].multTF.getValue();
		}
		dbCtrl.dBase.insertUDCategory(unitId, newcatName, strSyms, strDsvs);

		return true;
	}

	private void arrangeComponents() {
		RelativeLayout.LayoutParams lParams;
		LinearLayout row;
		LinearLayout.LayoutParams layParams;

		layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layParams.setMargins(Inf.G0_TAG2, Inf.G0_TAG1, Inf.G0_TAG2, Inf.G0_TAG2);
		LinearLayout lo01 = new LinearLayout(C);
		lo01.addView(categoryTF, layParams);
		LinearLayout lo02 = new LinearLayout(C);
		layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layParams.setMargins(2 * edgeR, edgeR, 2 * edgeR, edgeR);
		lo02.addView(addBT, layParams);
		View[] elements = { lo01, lo02 };
		LinearLayout[] arrLayouts = new LinearLayout[2];
		for (int i = 0; i < arrLayouts.length; i++) {
			arrLayouts[i] = new LinearLayout(C);
			arrLayouts[i].setPadding(0, 0, 0, 0);
			layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, H_row);
			arrLayouts[i].addView(elements[i], layParams);
		}
		// Both top lists have a single member; the right-hand one has the fixed width W_addBT, and
		// the left-hand one fills the width that remains.
		TitleList addBT_li = new TitleList(C, titleTV[0], new View[] { arrLayouts[0] }, 1, ViewGroup.LayoutParams.MATCH_PARENT, tagMargins, edgeR);
		addBT_li.setMemberShader(null);
		TitleList catName_li = new TitleList(C, titleTV[1], new View[] { arrLayouts[1] }, 1, ViewGroup.LayoutParams.MATCH_PARENT, tagMargins, edgeR);
		catName_li.setMemberShader(null);
		RelativeLayout topRelt = new RelativeLayout(C);
		lParams = new RelativeLayout.LayoutParams(W_addBT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lParams.setMargins(Inf.G0_TAG2, 0, 0, 0);
		topRelt.addView(catName_li, lParams);
		// The id must exist before the LEFT_OF rule below reads it.
		catName_li.setId(View.generateViewId());
		lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lParams.addRule(RelativeLayout.LEFT_OF, catName_li.getId());
		lParams.setMargins(0, 0, 0, 0);
		topRelt.addView(addBT_li, lParams);

		// The two column headers split the header row 45% to 55%.
		row = XTools.arrange2Views(LinearLayout.HORIZONTAL, new View[] { titleTV[2], titleTV[3] }, new float[] { 0.45f, 0.55f }, new int[] {
				1, 1, 1, 1 });
		// Every row is created up front and hidden; adding and removing only change visibility and
		// copy contents, so capacity never grows beyond UNITS_SIZE.
		symbMults = new SymbMult[UNITS_SIZE];
		for (int i = 0; i < symbMults.length; i++) {
			symbMults[i] = new SymbMult(C, isBinCat, isArithmetic);
			symbMults[i].setVisibility(View.GONE);
			// Each row receives the whole array as its siblings.
			symbMults[i].setSibling(symbMults);
		}
		unitsList = new TitleList(C, row, symbMults, 1, SC.width, tagMargins, edgeR, true);
		unitsList.setMemberShader(null);
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.TOP);
		layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		main.addView(topRelt, layParams);
		layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layParams.setMargins(0, Inf.G0_TAG2, 0, 0);
		main.addView(unitsList, layParams);
	}

	@Override
	public boolean removeUnit(int nIndex) {
		// Returns false when no row is visible.
		if (lastIndex < 1)
			return false;
		// Shrinks first, then shifts the rows after nIndex up one place; for example, with
		// lastIndex 5 and nIndex 1, lastIndex becomes 4, rows 2 to 4 are copied into 1 to 3, and
		// row 4 is cleared.
		--lastIndex;
		symbMults[lastIndex].setVisibility(View.GONE);

		for (int i = nIndex; i < lastIndex; i++)
			symbMults[i].copyFrom(symbMults[i + 1]);
		symbMults[lastIndex].copyFrom(null);
		// Focus moves to the new last visible row, or to row 0 when none remain.
		int k = (lastIndex >= 1) ? lastIndex - 1 : 0;
		symbMults[k].symbTF.requestFocus();
		// After the decrement lastIndex is below UNITS_SIZE, so the add button is re-enabled.
		if (lastIndex < UNITS_SIZE)
			addBT.setEnabled(true);
		return true;
	}

	private boolean addUnit() {
		// A new blank row is refused while the current last row fails isCorrect.
		if (lastIndex > 0)
			if (!symbMults[lastIndex - 1].isCorrect())
				return false;
		if (lastIndex >= UNITS_SIZE) {
			addBT.setEnabled(false);
			return false;
		} else {
			// The first row of an arithmetic category gets "x" in its value field.
			if (isArithmetic && lastIndex < 1)
				symbMults[0].multTF.setText("x");
			symbMults[lastIndex].setVisibility(View.VISIBLE);
			symbMults[lastIndex++].symbTF.requestFocus();
			return true;
		}
	}

	/**
	 * This overload and the String one below serve retrieve4DB; unlike the button path, they do
	 * not check the previous row.
	 */
	private boolean addUnit(String strSym, double dMult) {
		if (lastIndex >= UNITS_SIZE) {
			addBT.setEnabled(false);
			return false;
		} else {
			symbMults[lastIndex].setValue(strSym, dMult);
			symbMults[lastIndex].symbTF.requestFocus();
			symbMults[lastIndex++].setVisibility(View.VISIBLE);
			return true;
		}
	}

	private boolean addUnit(String strSym, String strMult) {
		if (lastIndex >= UNITS_SIZE) {
			addBT.setEnabled(false);
			return false;
		} else {
			symbMults[lastIndex].setValue(strSym, strMult);
			symbMults[lastIndex].symbTF.requestFocus();
			symbMults[lastIndex++].setVisibility(View.VISIBLE);
			return true;
		}
	}

	public void msgWarning(String title, String salert) {
		AlertDialog.Builder warning = new AlertDialog.Builder(C);
		warning.setTitle(title);
		warning.setIcon(R.drawable.ic_menu_warning);
		warning.setMessage(salert);
		warning.setPositiveButton(SC._L("toyy_nry_tnwiczdvm"), null);
		warning.show();
	}

	@Override
	public boolean menuSave() {
		boolean insertOK;
		String title, salert;

		// Name checks apply only to user-defined categories, since a built-in name is not
		// editable.
		if (!isBinCat) {
			String newName = categoryTF.getText().toString().trim();
			String newNamePfx = addPrefix(newName);

			if (newName.length() < 1) {
				categoryTF.requestFocus();
				salert = invalid1;
				msgWarning(inputErr, salert);
				return false;
			}
			// A name that already exists is accepted only when editing an existing category and
			// keeping its unchanged name.
			if (XString.isContained(newNamePfx, oldCategories)) {
				if (isNew) {
					categoryTF.requestFocus();
					title = dupliErr;
					salert = catName + " '" + newName + "' " + alreadyExist;
					msgWarning(title, salert);
					return false;
				} else if (!newName.equals(oldCategory)) {
					categoryTF.requestFocus();
					title = dupliErr;
					salert = catName + " '" + newName + "' " + alreadyExist;
					msgWarning(title, salert);
					return false;
				}
			}
			// A user-defined category needs at least two units.
			if (lastIndex < 2) {
				salert = reqUnits2;
				msgWarning(insuffData, salert);
				return false;
			}
		}
		String unitSign;
		// Each added symbol is compared with every later one, and focus goes to the later
		// duplicate.
		for (int i = oldUnitSize; i < lastIndex; i++) {
			unitSign = symbMults[i].symbTF.getText().toString().trim();
			for (int j = i + 1; j < lastIndex; j++)
				if (unitSign.equals(symbMults[j].symbTF.getText().toString().trim())) {
					symbMults[j].symbTF.requestFocus();
					salert = symDupErr;
					msgWarning(dupliErr, salert);
					return false;
				}
		}
		for (int i = oldUnitSize; i < lastIndex; i++)
			if (!symbMults[i].isCorrect()) {
				salert = invalid2;
				msgWarning(inputErr, salert);
				return false;
			}
		insertOK = false;
		try {
			// A Throwable from any save path is swallowed and leaves insertOK false.
			insertOK = (isBinCat) ? save2DB_builtin() : (isArithmetic) ? save2DB_arith() : save2DB_multi();
		} catch (Throwable e) {
		}

		try {
			// When DIC.nJubSok exceeds 33 and the stored string's seventh character is not the
			// fixed code, the string is compared with CheckSum1's CRC of the installed package
			// file; on mismatch, XSystem.trip is scheduled after 17438 ms and
			// UnlicensedNoticeActivity is started with request code 9. Exceptions are ignored, so
			// the save result stays unchanged.
			String app = UserDefinedActivity.DBC._S(XString.getReverse("2crc_ip_smdamld_os"));
			if (DIC.nJubSok > 33)
				if (app.charAt(6) != 8226)
					if (!app.equals(CheckSum1.getCRC2(C.getApplicationInfo().sourceDir))) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								XSystem.trip();
							}
						}, 17438L);
						C.startActivityForResult(new Intent(C, UnlicensedNoticeActivity.class), 9);
					}
		} catch (Exception e) {
		}
		// Runs after every save attempt that passed validation, whatever insertOK is.
		checkPaidx();
		return insertOK ? true : false;
	}

	private void init() {
		if (!isBinCat) {
			oldCategories = dbCtrl.dBase.gId2cDscs("z", true, "cid");
			// A new category skips loading, the text listeners and the background check task
			// below.
			if (isNew) {
				oldCategory = "";
				whoami = isArithmetic ? 22 : 21;
				categoryTF.setHint(SC._L("bkdqxiyrdgyvfqfxfr"));
				categoryTF.setHintTextColor(Color.GRAY);
				unitsList.notifyVisibility();
				return;
			}
		} else {
			// For a built-in category, the name field and the loaded rows are made unfocusable, so
			// only the added rows can be edited.
			categoryTF.setFocusable(false);
			categoryTF.setFocusableInTouchMode(false);
			for (int i = 0; i < oldUnitSize; i++)
				symbMults[i].setFocusEnabled(false);
		}
		retrieve4DB();
		// Captured after loading; menuSave uses it to accept an unchanged name.
		oldCategory = categoryTF.getText().toString().trim();
		unitsList.SV.scrollTo(0, 0);
		symbMults[0].symbTF.requestFocus();
		// Attached only after loading, so filling the rows does not notify textMonitor.
		setTextListener();
		// The task's callback compares a stored string with CheckSum's SHA-1 of the installed
		// package file when DIC.nJubSok exceeds 37 and the string lacks a fixed two-letter start;
		// on mismatch, it schedules XSystem.trip after 15866 ms and starts UnlicensedActivity with
		// request code 9.
		XTask code_protection = new XTask();
		code_protection.setCommandListener(new CommandListener() {
			@Override
			public boolean commandPerformed(int result) {
				try {
					String app = dbCtrl._S(XString.getReverse("1ahs_rslc_ldk_rnor"));
					if (DIC.nJubSok > 37)
						if (!app.substring(0, 2).equals("ms"))
							if (!app.equals(CheckSum.getSHA1(C.getApplicationInfo().sourceDir))) {
								new Handler().postDelayed(new Runnable() {
									public void run() {
										XSystem.trip();
									}
								}, 15866L);
								C.startActivityForResult(new Intent(C, UnlicensedActivity.class), 9);
							}
				} catch (Exception e) {
				}
				return true;
			}
		});
		code_protection.execute();
	}
}
