// One steam property row: check box with the property name, value field (tap: calculator) and unit.
package com.zalnetro.mobile.android.wt.steam;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.XCheckBox;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.math.unit.UnitInfo;
import com.zalnetro.mobile.android.math.unit.UnitValue;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.R;

/**
 * A horizontal row of three views: check box, value field and unit label. The value lives in
 * unitV. Its unit row comes from the "row" field of dscT for this symbol, and its column from the
 * unit system ems. refresh() copies unitV into the two text views after every change.
 */
class PrptItem extends LinearLayout {
	private final char sym;
	final DestSteamP dp;
	private XCheckBox checkBox;
	TextView valueTF;
	private TextView unitTV;
	UnitValue unitV;

	PrptItem(char sym, char ems, DestSteamP dp) {
		super(dp.getContext());
		this.sym = sym;
		this.dp = dp;
		// StInf.vertical is static, so each new row overwrites it with the panel's current
		// orientation.
		StInf.vertical = dp.SC.vertical;
		// When dscT has no record for the symbol, getTarget gives "", and parseInt falls back to
		// -1.
		int row = XString.parseInt(StInf.getTarget(StInf.dscT, ""+sym, "symbol", "row"), -1);
		unitV = new UnitValue(row, UnitInfo.getColumn(ems, row));
		mkComponents();
		refresh();
	}

	private void mkComponents() {
		int h = dp.H02;
		checkBox = new XCheckBox(getContext(), h, (int)(0.45*h), (int)(1.5*Inf.R0_EDGE));
		checkBox.setImages(R.drawable.ck0_off, R.drawable.ck0_on);
		checkBox.getTextView().setTextSize(Inf.F0_TEXT);
		checkBox.getTextView().setLines(1);
		checkBox.setText(StInf.getTarget(StInf.dscT, ""+sym, "symbol", "dsc_long"));
		checkBox.setColors(DestSteamP.titleOff, DestSteamP.titleOn);
		checkBox.setCommandListener(new CommandListener() {
			public boolean commandPerformed(int key) {
				if(key == 1) {
					// only the first two checked rows count (getCheckOn): a third one is refused
					int[] on = dp.getCheckOn();
					// Example: rows 0 and 3 are already checked and row 5 is tapped. getCheckOn
					// gives {0, 3}, neither is this row, so row 5 is unchecked again.
					if(on.length == 2 && dp.items[on[0]] != PrptItem.this && dp.items[on[1]] != PrptItem.this)
						checkBox.setCheckedOnly(false);
				}
				// This runs for every key, unchecking included, so the calculate button always
				// follows the current pair of checked rows.
				dp.calcBT.setEnabled(dp.isCalcPossible());
				return true;
			}
		});

		valueTF = new TextView(getContext());
		valueTF.setTextSize(Inf.F0_TEXT);
		valueTF.setSingleLine(true);
		valueTF.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		valueTF.setBackgroundResource(R.drawable.border_entity_1_normal);
		valueTF.setPadding(Inf.R0_EDGE, 0, Inf.R0_EDGE, 0);
		valueTF.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dp.invokeInputDialog(sym);
			}
		});

		unitTV = new TextView(getContext());
		unitTV.setTextSize(Inf.F0_TEXT);
		unitTV.setSingleLine(true);
		unitTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		addView(checkBox, new LayoutParams(dp.W05, h));
		// Width 0 with weight 1 lets the value field take whatever width the fixed W05 check box
		// and W04 unit label leave.
		addView(valueTF, new LayoutParams(0, h, 1.0f));
		LayoutParams lp = new LayoutParams(dp.W04, h);
		lp.setMargins(Inf.R0_EDGE, 0, 0, 0);
		addView(unitTV, lp);
	}

	private void refresh() {
		// A row with no value shows an empty field rather than a number.
		String s = unitV.exist ? unitV.getValueText().trim() : "";
		valueTF.setText(Inf.commaNotation ? XString.period2commaOne(s) : s);
		unitTV.setText(getUnitContext());
	}

	char getSymbol() { return sym; }
	boolean getState() { return checkBox.isChecked(); }
	XCheckBox getCheckbox() { return checkBox; }
	int getUnitRow() { return unitV.row; }
	int getUnitCol() { return unitV.col; }
	String getUnitContext() { return UnitInfo.getContext(unitV.row, unitV.col); }

	/** Sets v given in column col of the unit row. */
	void setValue(double v, int col) {
		unitV.setValue(v, col);
		refresh();
	}

	/** Sets v given in the unit system ems. */
	void setValue(double v, char ems) {
		// The unit system is turned into this row's column, then the column overload stores and
		// redraws.
		setValue(v, UnitInfo.getColumn(ems, unitV.row));
	}

	void setTextEmpty() {
		unitV.setValueEmpty();
		refresh();
	}

	void setEMS(char ems) {
		unitV.setEMS(ems);
		refresh();
	}

	/** "symbol,checked,row,col,exist,value" (as the attribute's default holds it). */
	String getSaveInfo() {
		return ""+sym+","+(getState()? "t,": "f,")+unitV.getInfoAll();
	}

	/** Restores what getSaveInfo gave when it belongs to this row; the value goes to the current column. */
	boolean restoreSavedInfo(String s) {
		String[] t = XString._Tokens(s, ",");
		// Any string that is too short or belongs to another symbol is rejected with nothing
		// changed, so one saved string can be offered to every row.
		if(t.length < 6 || t[0].length() != 1 || t[0].charAt(0) != sym) return false;
		checkBox.setCheckedOnly(t[1].startsWith("t"));
		// t[4] is the exist flag, t[3] the saved column and t[5] the value. Text that is not a
		// number throws NumberFormatException out of this method.
		if(t[4].startsWith("t")) setValue(Double.parseDouble(t[5]), Integer.parseInt(t[3]));
		else setTextEmpty();
		return true;
	}
}
