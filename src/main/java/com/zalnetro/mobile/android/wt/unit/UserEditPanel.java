/*
 * Builds and checks an editor for a unit category: a name field plus up to UNITS_SIZE rows, each
 * holding a symbol, a multiplier or an expression in x, and a clear button. The first lastIndex
 * entries of symbMults are the live rows; removeUnit and copyFrom shift text between rows instead
 * of moving the views. backupOriginalState snapshots those rows so that isChanged can both
 * validate the input and compare it with the snapshot. Subclasses build the rows and implement
 * menuSave.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.ValueField;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.ArithmeticF;
import com.zalnetro.mobile.android.gen.math.XMath;
import com.zalnetro.mobile.android.math.calc.CalcEngine;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

import java.util.Vector;

public abstract class UserEditPanel extends LinearLayout {
	protected int 			whoami;
	protected String 		categoryName;

	protected AppContextHost 		C;
	protected DBCtrl 	dbCtrl;
	protected ShareCtrl 	SC;

	/**
	 * Results of isChanged: CANCEL_ONLY marks invalid input, with focus moved to the offending
	 * field, and CHANGED or NO_CHANGED report the comparison with the snapshot.
	 */
	public static final int		NO_CHANGED	= 0;
	public static final int		CANCEL_ONLY	= 1;
	public static final int		CHANGED		= 2;

	XButton 				addBT;

	LinearLayout 			main;

	/**
	 * Fixed pool of row views; only indexes below lastIndex are in use, and the rest hold empty
	 * text.
	 */
	SymbMult[] 				symbMults;

	int 	lastIndex = 0;
	static final String[]	titles_ = new String[] {
								"smakz_hlgaakppcdfq","wxdadmigdprv_ux_pq",
								"snbnljbrhrpfmaii_r","vxndjofb_pajqkujar"
							};
	String[]				titles;
	
	TextView[]	 			titleTV;

	int 				unitId;
	/**
	 * Row count and row copies taken by backupOriginalState; isChanged compares against them.
	 */
	int					lastIndexOld;
	SymbMult[]			oSymbMults;
	
	String	 			unknownErr, inputErr, invalid1, invalid2,
						symDupErr, dupliErr, reqUnits2, insuffData, 
						catName, alreadyExist;

	/**
	 * Sizes are static, so every instance's setupLayoutInfo overwrites them for all panels.
	 */
	static int						UNITS_SIZE;
	public static int 		edgeR,
					W_gapMargin, H_gapMargin, H_tagMargin, W_tagMargin, W_gapText,
					W_base, H_row, W_clear, W_symb, W_addBT;

	static int[] 	userRowMargin = new int[]{0,0,0,0};

	static CalcEngine engine = new CalcEngine();

	float SrcTitleTxSize0, symMultTxSize;
	EditText				categoryTF;
	public static int 		backColor = Color.rgb(24, 24, 24);
	public static int 		foreColor = Color.rgb(210, 210, 210);

	public int[] 			tagMargins;
	TitleList 				unitsList;

	TextInputMonitor 		textMonitor = new TextInputMonitor();
	DigitListener	 		digitListener = new DigitListener();
	ArithListener	 		arithListener = new ArithListener();

	/**
	 * Takes the database and sharing controllers from the host before setupLayoutInfo, which needs
	 * SC for the localized strings.
	 */
	public UserEditPanel(AppContextHost _host) {
		super(_host);

		C     	= _host;

		dbCtrl   	= C._DBC();
		SC	= C._SC();
		
		setupLayoutInfo();
	}

	private void setupLayoutInfo() {

		edgeR = Inf.R0_EDGE;
		SrcTitleTxSize0 = Inf.getFontSize(-3);
		symMultTxSize = Inf.getFontSize(-1);

		W_tagMargin = Inf.G0_TAG1;
		H_tagMargin = Inf.G0_TAG2;
		tagMargins = new int[]{W_tagMargin*2, H_tagMargin, W_tagMargin, H_tagMargin};

		H_row = Inf.getHeight(-1);
		W_gapMargin 	= Inf.G0_TAG1;
		H_gapMargin 	= Inf.G0_TAG1;

		// Row width left after the screen margins and four gaps; the clear button takes about one
		// eleventh, and the symbol field takes half of what remains, e.g. W_base 1100 gives
		// W_clear 100 and W_symb 500.
		W_base = Inf.SCREEN_WIDTH 
				 - Inf.G_SCREEN_LEFT - Inf.G_SCREEN_RIGHT
				 - W_gapMargin * 4;
		W_clear = (int) (W_base / 11.);
		W_symb = (int) ((W_base - W_clear) / 2.);	
		W_gapText = (int) (edgeR * 2. / 3.);
		W_addBT = (int) (Inf.SCREEN_MIN / 4.);

		titles = SC._L(titles_);
		unknownErr = SC._L("baficzocljxzsbdcis");
		inputErr = SC._L("lpqbwfhglyvngj_jls");
		dupliErr = SC._L("_wvq_mld_epqjmulss");
		invalid1 = SC._L("axc_vr_kupycnbfuvs");
		invalid2 = SC._L("dhyjtvwwvqvwxkbuws");
		symDupErr = SC._L("wnliqzy_qan_r_pnxs");
		reqUnits2 = SC._L("qp_c_aapm_uuqyrnzs");
		insuffData = SC._L("fdgqlwvkfa_yrvaw_t");
		catName = SC._L("wro_sjmite_kqbf_dt");
		alreadyExist = SC._L("khmvuoiayej__rghht");
	}

	/**
	 * Checks in order: the category name, the minimum row count, then each row's symbol,
	 * duplicates and multiplier, stopping at the first failure. Only valid input is compared with
	 * the snapshot.
	 */
	public int isChanged() {
		String catStr = categoryTF.getText().toString().trim();

		if (catStr == null || catStr.length() < 1) {
			putFocus(categoryTF);
			return CANCEL_ONLY;
		}

		// When whoami exceeds 19, fewer than two rows triggers the add button instead of a
		// rejection.
		if (lastIndex < 2 && whoami > 19) {
			addBT.performClick();
			return CANCEL_ONLY;
		}

		for (int ix = 0; ix < lastIndex; ix++) {
			String symb = symbMults[ix].symbTF.getText().toString().trim();
			if (symb.length() < 1) {
				putFocus(symbMults[ix].symbTF);
				return CANCEL_ONLY;
			}
			int dupl = getDuplicatedIndex(symb);
			if (dupl > 0) {
				putFocus(symbMults[dupl].symbTF);	//as duplicated one - not first one !
				return CANCEL_ONLY;
			}

			String mult = symbMults[ix].multTF.getText().toString().trim();
			if (mult.length() < 1) {
				putFocus(symbMults[ix].multTF);
				return CANCEL_ONLY;
			}
			// An expression row must contain x and must be accepted by the engine once each x is
			// replaced by 1.
			if (symbMults[ix].isArithmetic){
				try{
					int n_x = mult.indexOf('x');
					if (n_x < 0){
						putFocus(symbMults[ix].multTF);
						return CANCEL_ONLY;
					}
					String X_mult = XString.replace(mult, 'x', '1');
					engine.move(X_mult);
				}
				catch(Exception ex){
					putFocus(symbMults[ix].multTF);
					return CANCEL_ONLY;
				}
			}
			else{
				// A plain row needs a strictly positive number, with commas turned into periods
				// under comma notation.
				try {
					double value = Double.valueOf(Inf.commaNotation ? XString.comma2period(mult) : mult);
					if (value <= 0.) {
						putFocus(symbMults[ix].multTF);
						return CANCEL_ONLY;
					}
				} catch (NumberFormatException e) {	// parsedouble exception
						putFocus(symbMults[ix].multTF);
						return CANCEL_ONLY;
				}
			}
		}

		// Any difference in the name, the row count or any row's content counts as a change.
		if (!catStr.equals(categoryName))	return CHANGED;

		if (lastIndexOld != lastIndex) return CHANGED;
			for (int ix = 0; ix < lastIndex; ix++) {
				if (!symbMults[ix].equals(oSymbMults[ix])) return CHANGED;
				}
		return NO_CHANGED;
	}

	// index of the second row carrying the given symbol, or 0 if it is not duplicated
	private int getDuplicatedIndex(String s) {
		// The caller's own row counts as one match, so a break on the second match leaves ix at
		// the later duplicate: rows m, km, m with s = m give 2. A second occurrence is never at
		// index 0, so 0 can safely mean none.
		int cnt = 0, ix = 0;
		while (ix < lastIndex) {
			if (s.equals(symbMults[ix].symbTF.getText().toString().trim())) {
				if (++cnt > 1)	break;
			}
			ix ++;
		}
		return cnt > 1 ? ix : 0;
	};

	private void putFocus(View foo) {
		foo.requestFocus();
	}

	/**
	 * Without the user prefix the input is returned untrimmed; with it, everything up to and
	 * including the first space is dropped.
	 */
	protected static String removePrefix(String str) {
		String trimmed = str.trim();
		if (!Inf.hasUserPrefix(trimmed)) return str;
		String temp = trimmed.substring(trimmed.indexOf(' ') + 1);
		return temp;}

	/**
	 * Marks a name with a bullet and a space, e.g. " kg " becomes "• kg".
	 */
	protected static String addPrefix(String str) {
		return String.valueOf('\u2022') + " " + str.trim();}

	/**
	 * Text watcher whose callbacks all do nothing.
	 */
	class TextInputMonitor implements TextWatcher {

		public void afterTextChanged(Editable s) {}

		public void beforeTextChanged(		
				CharSequence s, 
				int start,
				int count, 
				int after) {}

		public void onTextChanged(
				CharSequence s, 
				int start, 
				int before, 
				int count) {}
	}

	/**
	 * Limits typed characters to Inf.numberChars while reporting a text input type rather than a
	 * numeric one.
	 */
	class DigitListener extends DigitsKeyListener {

		@Override
		protected char[] getAcceptedChars() {
			return Inf.numberChars;
		}

		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_TEXT;
		}
	}

	class ArithListener extends DigitsKeyListener {

		@Override
		protected char[] getAcceptedChars() {
			return Inf.arithChars;
		}

		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_TEXT;
		}
	}

	/**
	 * Compares by identity and searches only the live rows, returning -1 when the row is not among
	 * them.
	 */
	protected int indexOf(SymbMult a, SymbMult[] ar) {
		for (int ix = 0; ix < lastIndex; ix++)
			if  (a == ar[ix]) return ix;
		return -1;}

	public abstract boolean menuSave();

	/**
	 * Empties row pos by shifting the later rows up one slot and hiding the slot that falls out of
	 * use. E.g. with lastIndex 3 and pos 0, row 2 is hidden, rows 1 and 2 move into 0 and 1, and
	 * slot 2 is cleared.
	 */
	public boolean removeUnit(int pos) {
		if (lastIndex < 1) return false;

		lastIndex--;
		symbMults[lastIndex].setVisibility(View.GONE);

		// shift the following rows up by one
		while (pos < lastIndex) {
			symbMults[pos].copyFrom(symbMults[pos + 1]);
			pos ++;
		}
		// The vacated slot is blanked so that a later add starts from an empty row.
		symbMults[lastIndex].copyFrom(null);
		// Focus goes to the new last live row, or to row 0 once none are left.
		symbMults[(lastIndex >= 1) ? lastIndex - 1 : 0].symbTF.requestFocus();

		// Going below UNITS_SIZE makes room again, so adding is re-enabled.
		if (lastIndex < UNITS_SIZE) addBT.setEnabled(true);
		return true;
	}

	/**
	 * Must be called after the rows are filled; otherwise isChanged compares against a stale or
	 * missing snapshot.
	 */
	protected void backupOriginalState() {
		lastIndexOld = lastIndex;
		oSymbMults = mkClones();
	}

	private SymbMult[] mkClones() {
		Vector<SymbMult> v = new Vector<SymbMult>();
		for (int ix = 0; ix < lastIndex; ix++) v.add(symbMults[ix].clone());

		SymbMult[] af = new SymbMult[v.size()];
		v.copyInto(af);
		return af;}

	protected void checkPaidx() {
	}

	/**
	 * One editable row. Its clear button removes it from the panel, so setSibling must be given
	 * the panel's row array before the first click.
	 */
	protected class SymbMult extends LinearLayout implements 
										OnTouchListener, OnClickListener {
		EditText			symbTF;
		ValueField 			multTF;

		ImageButton 		clearV;

		boolean				isBuiltInCategory, isArithmetic;
		SymbMult[] 			siblings;
		Context				context;

		public SymbMult(Context _ctxt, boolean isBult) {
			this(_ctxt, isBult, false);
		}

		public SymbMult(Context _ctxt, boolean isBult, boolean isArith) {
			super(_ctxt);

			context = _ctxt;
			isBuiltInCategory = isBult;
			isArithmetic=isArith;
			mkComponents();
			LinearLayout.LayoutParams lPm = new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT
											);
			addView(arrangeLayout(), lPm);
		}

		/**
		 * Copies only the type flags and the two texts; the copy is a new, unattached view.
		 */
		public SymbMult clone() {
			SymbMult s = new SymbMult(context, isBuiltInCategory, isArithmetic);
			s.symbTF.setText(symbTF.getText().toString());
			s.multTF.setText(multTF.getText().toString());
			return s;
		}

		private void mkComponents() {

			symbTF = new EditText(context);
			symbTF.setSingleLine();
			symbTF.setTextSize(TypedValue.COMPLEX_UNIT_SP, symMultTxSize);
			symbTF.setHint(SC._L("qrfs_qnyinqa_helgr"));
			symbTF.setBackgroundColor(Color.BLACK);
			symbTF.setTextColor(foreColor);
			symbTF.setPadding(W_gapText, 0, W_gapText, 0);
			// Generated ids let the RelativeLayout rules in arrangeLayout refer to these views.
			symbTF.setId(View.generateViewId());

			multTF = new ValueField(context);
			multTF.setSingleLine();
			multTF.setTextSize(TypedValue.COMPLEX_UNIT_SP, symMultTxSize);
			// Expression rows get a random sample expression as a hint, plain rows a localized
			// one.
			String hint = isArithmetic?XMath.randomArith():SC._L("bvgvbglopcqqhigyir");
			multTF.setBackgroundColor(Color.BLACK);
			multTF.setTextColor(foreColor);
			multTF.setHint(hint);
			multTF.setKeyListener(isArithmetic?arithListener:digitListener);
			multTF.setFormat(Inf.formAll, Inf.formSub);
			multTF.setPadding(W_gapText, 0, W_gapText, 0);
			multTF.setId(View.generateViewId());

			clearV = new ImageButton(context);
			clearV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			clearV.setImageDrawable(XTools.withWord(context, R.drawable.ic_menu_erase, SC._L("___ljw_di_pexdppcu"))); 
			clearV.setOnClickListener(this);
			clearV.setId(View.generateViewId());
			clearV.setPadding(0, 0, 0, 0);
		}

		/**
		 * Overloads rather than overrides Object.equals. Symbols must match after trimming;
		 * expressions must match as text, while plain values are compared as numbers, so "1"
		 * equals "1.0". Unparsable text counts as unequal.
		 */
		public boolean equals(SymbMult sm) {
			boolean isSymbEq = symbTF.getText().toString().trim().equals(
								sm.symbTF.getText().toString().trim());
			if (!isSymbEq) return false;
			String s1 = multTF.getText().toString().trim();
			String s2 = sm.multTF.getText().toString().trim();
			if(isArithmetic){
				if(!s1.equals(s2))	return false;
			}
			else{
				try {
					if (Double.valueOf(s1).doubleValue()
						!= Double.valueOf(s2).doubleValue()) 
					return false;
				} catch (NumberFormatException e) {
					return false;
				}
			}
			return true;}

			/**
			 * Finds this row's index among the siblings, removes it, and asks the list to refresh
			 * visibility.
			 */
			public void onClick(View v) {
			removeUnit(indexOf(this, siblings));
			unitsList.notifyVisibility();
		}

		public void setSibling(SymbMult[] siblings) {
			this.siblings = siblings;
		}

		/**
		 * The symbol field is pinned left at W_symb and the clear button right at W_clear, while
		 * the multiplier fills the space between them.
		 */
		public View arrangeLayout() {
			RelativeLayout layout = new RelativeLayout(context);

			RelativeLayout.LayoutParams lmt = new RelativeLayout.LayoutParams( W_symb, H_row);
			lmt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lmt.setMargins(0, H_gapMargin, 0, H_gapMargin);
			layout.addView(symbTF, lmt);

			lmt = new RelativeLayout.LayoutParams(W_clear, H_row);
			lmt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lmt.setMargins(W_gapMargin, H_gapMargin, 0, H_gapMargin);
			layout.addView(clearV, lmt);

			lmt = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, H_row);
			lmt.addRule(RelativeLayout.LEFT_OF, clearV.getId());
			layout.addView(multTF, lmt);

			// These rules and margins are set on the params object after addView; the view keeps
			// that same object, so they still apply at layout.
			lmt.addRule(RelativeLayout.RIGHT_OF, symbTF.getId());
			lmt.setMargins(W_gapMargin, H_gapMargin, 0, H_gapMargin);
			return layout;}

		protected void setValueOnly(String unit, double value) {
			symbTF.setText(unit);
			multTF.setValue(value);}

		/**
		 * The clear button is always active for user categories, but in built-in categories only
		 * for units carrying the user prefix, which is stripped before display.
		 */
		public void setValue(String unit, double value) {

			String s=removePrefix(unit);

			symbTF.setText(s);
			multTF.setValue(value);
			setButtonEnabled(isBuiltInCategory ? Inf.hasUserPrefix(unit)
												: true);
		}

		public void setValue(String symb, String str) {
			String s=removePrefix(symb);
			symbTF.setText(s);
			if (Inf.commaNotation) str = XString.period2comma(str);
			multTF.setText(str);
			boolean enab=(isBuiltInCategory)?Inf.hasUserPrefix(symb):true;
			clearV.setEnabled(enab);
		}

		private void setButtonEnabled(boolean isEditedBefore) {
			if (isEditedBefore) {
				clearV.setEnabled(true);
			} else {
				clearV.setEnabled(false);
			}
		}

		public void copyFrom(SymbMult another) {
			if (another != null) {
				String unit = another.symbTF.getText().toString();
				symbTF.setText(unit);
				multTF.clone(another.multTF);
			} else {
				symbTF.setText("");
				multTF.clone(null);
			}
		}

		public void setFocusEnabled(boolean enabled) {
			symbTF.setFocusable(enabled);
			symbTF.setFocusableInTouchMode(enabled);
			multTF.setFocusable(enabled);
			multTF.setFocusableInTouchMode(enabled);
		}

		/**
		 * Rejections move focus to the field that failed, as in isChanged.
		 */
		public boolean isCorrect() {
			return isArithmetic?isCorrectArith():isCorrectMulti();}

		private boolean isCorrectMulti(){
			String unit = symbTF.getText().toString().trim();
			if (unit.length() < 1) {
				symbTF.requestFocus();
				return false;
			}
			String rawValue = multTF.getValueText(false);
			if (rawValue.length() < 1) {
				multTF.requestFocus();
				return false;
			}
			double value;
			try {
				value = Double.parseDouble(rawValue);
			} catch (NumberFormatException e) {
				multTF.requestFocus();
				return false;
			}
			// Rejects values whose magnitude is below 1e-20; unlike isChanged, negative values
			// pass.
			if (Math.abs(value) < 1.e-20) {
				multTF.requestFocus();
				return false;
			}
			return true;
		}

		
		private boolean isCorrectArith(){
			String unit = symbTF.getText().toString().trim();
			if(unit.length() < 1){
				symbTF.requestFocus();
				return false;
			}
			String s=null;
			try{
				s = multTF.getText().toString().trim();
				if(Inf.commaNotation) s=XString.comma2period(s);		//for arith control !
			}
			catch(Exception ex){
				multTF.requestFocus();
				return false;
			}
			int n_x = s.indexOf("x");
			if (n_x < 0){
				multTF.requestFocus();
				return false;
			}
			try{
				// The expression must evaluate without error at x = 1.
				new ArithmeticF(s,"x",1e-11).function(1.0);
			}
			catch(Exception ex){
				multTF.requestFocus();
				return false;
			}
			return true;
		}

		
		/**
		 * Returns false so that touches are never consumed here.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	}

	void setupBitmap(){
	}

	void recycleBitmap() {
	}
}
