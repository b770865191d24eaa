/*
 * Builds an interactive steam-property panel: one PrptItem row per enabled symbol in StInf.dscT,
 * plus a unit-system button, a "Saturated" checkbox and clear, calculate and more-info buttons,
 * laid out one way for vertical screens and another for landscape. The user checks two rows and
 * enters their values, often through the calculator dialog from invokeInputDialog. The calculate
 * button is enabled only while isCalcPossible holds. doCalculation then passes the two symbols and
 * values to StInf.jSteamer.run and writes results into every other row. The ems code is shared
 * state pushed to every row whenever it changes. The constructor's call order matters, and
 * assignTo must then place header, body and mergeView into host layouts.
 */
package com.zalnetro.mobile.android.wt.steam;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XCheckBox;
import com.zalnetro.mobile.android.gen.awt.XImageButton;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.XFormat;
import com.zalnetro.mobile.android.gen.math.XMath;
import com.zalnetro.mobile.android.gen.sql.XqlException;
import com.zalnetro.mobile.android.math.steamer.JSteamer;
import com.zalnetro.mobile.android.math.unit.UnitInfo;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.R;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;
import com.zalnetro.mobile.android.wt.unit.UnitActivity;
import com.zalnetro.mobile.android.wt.unit.calc.CalcBasicP;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListAdapter;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListButton;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListView;

import java.util.Vector;

public class DestSteamP extends LinearLayout {
	/**
	 * Static guard, so only one calculator dialog can be open across all instances;
	 * invokeInputDialog sets it and the dialog's dismiss listener clears it.
	 */
	private static boolean alreadyEx = false;
	/**
	 * Filled by verifyRange, one entry for each of the two checked symbols, in ascending
	 * symbol-char order.
	 */
	RangeCls[] rangeCls = new RangeCls[2];
	PrptItem[] items;
	Dialog steamDialog;
	public View header, body, tail;
	/**
	 * ARGB text colours that setColors gives the checkbox for its off and on states.
	 */
	static final int titleOff=0xff888888, titleOn=0xffffffff;

	RelativeLayout mergeView;
	UnitActivity C;
	private DBCtrl dbCtrl;
	ShareCtrl SC;

	
	XButton calcBT;
	XImageButton clearBT, moreBT;
	XCheckBox satCB;
	/**
	 * Pixel sizes filled by setupLayoutInfo, which must run before any view is built.
	 */
	int W01, W02, W03, W05, W04;
	int H01, H02;
	/**
	 * Current unit-system code; every change is pushed to all items through setEMS so their
	 * displayed units follow it.
	 */
	char ems;
	XListButton emsBT;
	private Dialog emsDialog;

	private LinearLayout calcP;
	private CalcBasicP calcB;
	Dialog calcDialog;

	/**
	 * Example with SCREEN_MIN 720 on a vertical screen: W01..W03 = 180 and W05 = (int)237.6 = 237;
	 * with H0_LINE 96, H02 = (int)86.4 = 86.
	 */
	private void setupLayoutInfo(){
		H01 = Inf.H0_LINE;
		H02 = (int)(0.9 * H01);
		if(SC.vertical){
			W01 = W02 = W03 = (int)(Inf.SCREEN_MIN/4.0);
			W04  = (int)(Inf.SCREEN_MIN * .22);
			W05 = (int)(Inf.SCREEN_MIN * .33);
		}else{
			W01 = W02 = W03 = Inf.W_LAND_MENU/3;
			W04  = (int)(Inf.SCREEN_MIN * .22);
			W05 = (int)(Inf.W_LAND_MENU / 2.0);
		}
	}
	
	/**
	 * Order matters: sizes are needed by mkComponents, views must exist before arrangeComponents
	 * and setListener, and initAction runs last because retrieveInfo restores into the built
	 * items.
	 */
	public DestSteamP(UnitActivity activity) {
		super(activity);
		C = activity;
		dbCtrl = activity._DBC();
		SC = activity._SC();
		
		setupLayoutInfo();
		mkComponents();
		arrangeComponents();
		setListener();
		
		initAction();
	}

	/**
	 * Defaults ems to 'e' and hides moreBT because no result exists yet. retrieveInfo may then
	 * override ems and the saturated flag from storage, and the button state is computed from
	 * whatever values were restored.
	 */
	public void initAction(){
		ems = 'e';
		for(int i = 0; i < items.length; i++) items[i].setEMS(ems);
		moreBT.setVisibility(View.GONE);
		retrieveInfo();	
		calcBT.setEnabled(isCalcPossible());
	}

	/**
	 * Keeps only symbols whose "bool" field starts with 't', in table order. For example, symbols
	 * {a,b,c} with bools {t,f,t} give two items, a and c. Each kept symbol becomes one PrptItem.
	 */
	private void mkComponents(){
		String[] symbols=null, bools=null;
		try{
			symbols = StInf.dscT.getFields("symbol");
			bools = StInf.dscT.getFields("bool");
		}catch(XqlException e){ }
		Vector vt = new Vector();
		for(int i=0; i < bools.length; ++i)
			if(bools[i].charAt(0)=='t') vt.addElement(symbols[i]);
		symbols = new String[vt.size()];
		vt.copyInto(symbols);

		items = new PrptItem[symbols.length];
		for(int i=0; i < items.length; ++i){
			// Only the first char of each symbol is kept; every later getSymbol comparison relies
			// on that char.
			items[i] = new PrptItem(symbols[i].charAt(0), ems, this);
			items[i].setGravity(StInf.vertical? Gravity.CENTER_HORIZONTAL: Gravity.LEFT);
		}
		satCB = mkSatChecker();
		Inset in = new Inset(Inf.R0_EDGE, Inf.R0_EDGE);
		emsBT = new XListButton(C, 1, in, H02);
		emsBT.setTextSizes(Inf.getFontSize(1), .0f);

		setEmsButton(emsBT);

		calcBT = new XButton(C);
		calcBT.setDrawables(Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
		calcBT.setTextColor(Inf.SD_BUTTON_TEXT_COLOR);
		calcBT.setTextSize(Inf.F0_TEXT);
		calcBT.setText(SC._L("toyy_nry_tnwiczdvm"), null);
		calcBT.setText(SC._L("toyy_nry_tnwiczdvm"));
		// moreBT appears only when doCalculation returns true, meaning every non-given row
		// received a value.
		calcBT.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(SC.SO.vibOn) Inf.vibrator.vibrate(20);
				boolean success = doCalculation();
				moreBT.setVisibility(success? View.VISIBLE: View.GONE);
			}
		});
		
		clearBT = new XImageButton(C);
		clearBT.setDrawables(Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
		clearBT.setPadding(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM);
		clearBT.setImageDrawable(XTools.withWord(C, R.drawable.ic_menu_erase, SC._L("___ljw_di_pexdppcu")));
		clearBT.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Clearing empties every row. When saturated mode is on, the 'q' row is refilled through
		// setValue(1, 1) so it still counts as a given. The button state is then recomputed and
		// moreBT hidden, since the results are gone.
		clearBT.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				clearAll();
				if(satCB.isChecked()){
					for(int i = 0; i < items.length; i++) 
						if('q' == items[i].getSymbol()){
							items[i].setValue(1, 1);
						}
				}				
				calcBT.setEnabled(isCalcPossible());
				moreBT.setVisibility(View.GONE);
			}
		});
		moreBT = new XImageButton(C);
		moreBT.setDrawables(Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
		moreBT.setPadding(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM);
		moreBT.setImageDrawable(XTools.withWord(C, R.drawable.ic_menu_zoom, SC._L("fpc_whznkmp_efhq_w")));
		moreBT.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		moreBT.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				invokeMoreInfoDialog();
			}
		});
	}
	
	private void setListener(){
		// An odd key shows only the 't' and 'p' rows. It checks the now-hidden 'q' row with its
		// value set through setValue(1, 1) and unchecks the rest, so the user checks one visible
		// row as the second given. Any other key, negatives included, shows all rows and unchecks
		// 'q'.
		satCB.setCommandListener(new CommandListener(){
			@Override
			public boolean commandPerformed(int key) {
				if(key%2 != 1){
					for(int i = 0; i < items.length; i++) {
						items[i].setVisibility(View.VISIBLE);
						if(items[i].getSymbol() == 'q'){
							items[i].getCheckbox().setChecked(false);
						}
					}
				}else{
					char fc;
					for(int i = 0; i < items.length; i++) {
						fc = items[i].getSymbol();
						if(fc == 'q'){
							items[i].getCheckbox().setChecked(true);
							items[i].setValue(1, 1);
						}else{
							items[i].getCheckbox().setChecked(false);
						}
						if(fc != 't' && fc != 'p')
							items[i].setVisibility(View.GONE);
						else
							items[i].setVisibility(VISIBLE);
					}
				}
				calcBT.setEnabled(isCalcPossible());
				return true;
			}
		});
		
	}
	/**
	 * The checkbox is sized from H02 and its label switches between the titleOff and titleOn
	 * colours.
	 */
	private XCheckBox mkSatChecker(){
		int h = H02;
		XCheckBox chk = new XCheckBox(C, h, (int)(0.45*h), (int)(1.5*Inf.R0_EDGE));
		chk.setImages(R.drawable.ck0_off, R.drawable.ck0_on);
		TextView tp = chk.getTextView();
		tp.setTextSize(Inf.F0_TEXT);
		tp.setLines(1);
		tp.setPadding(0, 0, 0, 0);
		chk.setText("Saturated");
		chk.setColors(titleOff, titleOn);
		return chk;
	}

	/**
	 * Vertical: header (checkbox and ems button) stays separate, and mergeView stacks body above a
	 * tail pinned to its bottom. Landscape: header (ems button only) sits above the tail inside a
	 * bordered mergeView, and body stays separate. In both, body gets the border.
	 */
	private void arrangeComponents() {
		if(SC.vertical == true){
			header = arrangeP0();
			body = arrangeBody();
			tail = arrangeP1();
			
			mergeView = new RelativeLayout(C);	
			RelativeLayout.LayoutParams rllp =
				new RelativeLayout.LayoutParams(-1, -2);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mergeView.addView(tail, rllp);
			// The ABOVE rule can only refer to a real id, so one is generated when tail has none.
			int v1 = tail.getId();
			if(v1 == LinearLayout.NO_ID){
				v1 = tail.generateViewId();
				tail.setId(v1);
			}
			rllp = new RelativeLayout.LayoutParams(-1, -1);
			rllp.addRule(RelativeLayout.ABOVE, v1);
	        mergeView.addView(body, rllp);
	    }else{
			header = arrangeL0();
			body = arrangeBody();
			tail = arrangeL1();
			tail.setId(tail.generateViewId());
			
			mergeView = new RelativeLayout(C);		
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(-1, -2);
			rllp.setMargins(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mergeView.addView(tail, rllp);
			
			rllp = new RelativeLayout.LayoutParams(-1, -2);
			rllp.setMargins(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM);
			rllp.addRule(RelativeLayout.ABOVE, tail.getId());
	        mergeView.addView(header, rllp);
	        mergeView.setBackgroundResource(R.drawable.border_steam);	        
	    }
		body.setBackgroundResource(R.drawable.border_steam);	
	}
	/**
	 * The ems button is pinned right at width W05, and the checkbox fills the remaining width to
	 * its left.
	 */
	private LinearLayout arrangeP0() {
		RelativeLayout flt = new RelativeLayout(C);
		flt.setGravity(Gravity.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(W05, H02);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		flt.addView(emsBT, rllp);
		int v1 = emsBT.getId();
		if(v1 == LinearLayout.NO_ID){
			v1 = emsBT.generateViewId();
			emsBT.setId(v1);
		}
		rllp = new RelativeLayout.LayoutParams(-1, H02);
		rllp.addRule(RelativeLayout.LEFT_OF, v1);
		flt.addView(satCB, rllp);

		LinearLayout ll = new LinearLayout(C);
		LinearLayout.LayoutParams mm = new LinearLayout.LayoutParams(-1, -2);
		mm.setMargins(Inf.R0_EDGE, Inf.R0_EDGE, Inf.R0_EDGE, Inf.G_TOPBOTTOM);
		ll.addView(flt, mm);
		return ll;
	}
	/**
	 * Clear sits at the left, calculate to its right and more-info at the right edge, all H01 high
	 * with the same button margins.
	 */
	private LinearLayout arrangeP1(){
		RelativeLayout ral=new RelativeLayout(C);
		ral.setGravity(Gravity.CENTER_VERTICAL);
		
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(W02, H01);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rllp.setMargins(Inf.G0_BUTTON_LEFTRIGHT, Inf.G0_BUTTON_TOPBOTTOM, Inf.G0_BUTTON_LEFTRIGHT, Inf.G0_BUTTON_TOPBOTTOM);
		ral.addView(clearBT, rllp);
		int v1 = clearBT.getId();
		if(v1 == LinearLayout.NO_ID){
			v1 = clearBT.generateViewId();
			clearBT.setId(v1);
		}
		rllp = new RelativeLayout.LayoutParams(W01, H01);
		rllp.addRule(RelativeLayout.RIGHT_OF, v1);
		rllp.setMargins(Inf.G0_BUTTON_LEFTRIGHT, Inf.G0_BUTTON_TOPBOTTOM, Inf.G0_BUTTON_LEFTRIGHT, Inf.G0_BUTTON_TOPBOTTOM);
		ral.addView(calcBT, rllp);

		rllp = new RelativeLayout.LayoutParams(W03, H01);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rllp.setMargins(Inf.G0_BUTTON_LEFTRIGHT, Inf.G0_BUTTON_TOPBOTTOM, Inf.G0_BUTTON_LEFTRIGHT, Inf.G0_BUTTON_TOPBOTTOM);
		ral.addView(moreBT, rllp);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, -2);
		llp.setMargins(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM);
		LinearLayout ll = new LinearLayout(C);
		ll.addView(ral, llp);
		return ll;
	}
	/**
	 * Landscape header: just the ems button at W05 by H02.
	 */
	private LinearLayout arrangeL0() {
		LinearLayout ll = new LinearLayout(C);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(W05, H02);
		ll.addView(emsBT, llp);
		return ll;
	}
	/**
	 * Two rows: the checkbox at the left and more-info at the right, then clear followed by
	 * calculate.
	 */
	private LinearLayout arrangeL1() {
		RelativeLayout flt = new RelativeLayout(C);
		flt.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(-1, H01);
		rllp.setMargins(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		flt.addView(satCB, rllp);
		rllp = new RelativeLayout.LayoutParams(W03, H01);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		flt.addView(moreBT, rllp);

		LinearLayout ll = new LinearLayout(C);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams lLp = new LinearLayout.LayoutParams(W02, H01);
		ll.addView(clearBT, lLp);
		lLp = new LinearLayout.LayoutParams(W01, H01);
		ll.addView(calcBT, lLp);
		LinearLayout ll2 = new LinearLayout(C);
		ll2.addView(ll, new LinearLayout.LayoutParams(-1, -2));

		LinearLayout ll1 = new LinearLayout(C);
		ll1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams dllp = new LinearLayout.LayoutParams(-1, -2);
		ll1.addView(flt, dllp);	
		ll1.addView(ll2, dllp);		
		return ll1;
	}
	/**
	 * Rows are stacked inside a ScrollView so a long list scrolls; the zero bottom margin keeps
	 * the rows tight.
	 */
	private LinearLayout arrangeBody(){
		LinearLayout ll1 = new LinearLayout(C);
		ll1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams dlP3 = new LinearLayout.LayoutParams(-1, -2);
		dlP3.setMargins(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, Inf.G_LEFTRIGHT, 0);
		for(int i=0; i < items.length; ++i) 
			ll1.addView(items[i], dlP3);
		ScrollView scrl = new ScrollView(C);
		LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(-1, -2);
		scrl.addView(ll1, sp);

		LinearLayout.LayoutParams dlcP2 = new LinearLayout.LayoutParams(-2, -2);
		dlcP2.setMargins(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM);
		LinearLayout ll=new LinearLayout(C);
		ll.setGravity(Gravity.TOP);
		ll.addView(scrl, dlcP2);

		return ll;
	}
	/**
	 * Ems_ only stores the code, unlike setEmsN, which also relabels the button and updates every
	 * item.
	 */
	public char _Ems(){ return ems; }
	public void Ems_(char ems){ this.ems = ems; }
	
	
	/**
	 * -1 matches no index, so every row is emptied.
	 */
	private void clearAll(){ clearExcept(-1, -1); }
	/**
	 * m1 and m2 are item indices kept intact, normally the two given rows after a failed
	 * calculation.
	 */
	private void clearExcept(int m1, int m2) {
		for(int i = 0; i < items.length; i++) 
			if(i != m1 && i != m2)
				items[i].setTextEmpty();
	}
	
	/**
	 * Returns a text describing the allowed ranges of the two checked rows. It returns "" unless
	 * exactly two rows are checked and the pair's "possible" entry in boundT starts with 'o'. The
	 * pair is sorted by symbol char so the lookup key ignores check order: checking 't' then 'p'
	 * gives the key "p,t".
	 */
	private String verifyRange(){
		char[] given = new char[2];	int[] row = new int[2], coln = new int[2];
		int[] t = new int[2];
		if(_CheckOn(t) !=2) return ""; 
		for(int i = 0; i < 2; ++i){
			given[i] = items[t[i]].getSymbol();
			row[i] = items[t[i]].getUnitRow();
			coln[i] = items[t[i]].getUnitCol();
		}
		
		if(given[0] > given[1]){
			given = XMath.reverse(given);
			row = XMath.reverse(row);
			coln = XMath.reverse(coln);
		}
		
		String gText = new String(given[0]+","+given[1]);
		
		String p="";
		char ems = ' ';
		String[] rs0 = null;
		try{
			p = StInf.boundT.getTarget(gText, "given", "possible");
			if(p.charAt(0) != 'o') return "";
			ems = StInf.boundT.getTarget(gText, "given", "ems").charAt(0);
			rs0 = StInf.boundT.getSubTarget(gText, "given", "ranges");
			StInf.boundT.getTarget(gText, "given", "timeElapse");
		}catch(Exception ex){ }
		String[] symbols=new String[2], texts=new String[2];
		char[] target=new char[2];
		for(int i = 0; i < 2; ++i){
			StringBuffer ts = new StringBuffer();
			symbols[i] = new String(""+given[i]);
			// The first char of each symbol's "seq" value decides which text block is printed
			// first.
			target[i] = StInf.getTarget(StInf.dscT, symbols[i], "symbol", "seq").charAt(0);
			ts.append(StInf.getTarget(StInf.dscT, symbols[i], "symbol", "dsc_long")+"\n");
			ts.append("    Range [ "+UnitInfo.getContext(row[i], coln[i])+" ] : ");
			if(StInf.vertical==false) ts.append("\n");
			double[] range0 = getRanges(row[i], coln[i], rs0[i], ems);
			rangeCls[i] = new RangeCls(given[i], range0);
			// Values come in low/high pairs: one pair is printed as "lo ~ hi"; two pairs are
			// printed as "lo~hi , lo~hi".
			String ss = (range0.length < 3)? " ~ ": "~";
			for(int j = 0; j < range0.length/2; ++j){
				ts.append(range0[j*2]+ss+range0[j*2+1]);
				if(j == 0 && range0.length > 2) ts.append(" , ");
			}
			texts[i] = ts.toString();
		}
		// texts are ordered by their "seq" value
		String sep = StInf.vertical? "\n": "\n\n";
		if(target[0] > target[1]) return texts[1]+sep+texts[0];
		return texts[0]+sep+texts[1];
	}
	/**
	 * Parses rang as "lo~hi : lo~hi" when it has no '%' (four numbers) or as "lo%hi" (two
	 * numbers). Each number passes through UnitInfo.getValue with row r, the ems column cp and
	 * column c, then is rounded through a format with getFormat(r, c) - 3 decimals. For example, a
	 * format of 5 gives "%.2f", while 3 or less falls back to "%.1f".
	 */
	private double[] getRanges(int r, int c, String rang, char ems){
		int ax = rang.indexOf('%');
		String[] r1=null;
		if(ax < 0){
			String[] b = new String[2];
			b[0] = rang.substring(0, ax=rang.indexOf(':')).trim();
			b[1] = rang.substring(ax+1).trim();
			r1 = new String[4];
			for(int i=0; i < 2; ++i){
				int n = b[i].indexOf('~');
				r1[i*2] = b[i].substring(0, n).trim();
				r1[i*2+1] = b[i].substring(n+1).trim();
			}
		}else r1 = new String[] {rang.substring(0,ax).trim(), rang.substring(ax+1).trim()};
		
		int s0 = UnitInfo.getFormat(r, c)-3;
		String fmt = new String("%.1f");
		String s = (s0 > 0)? ("%."+String.valueOf(s0)+"f"): fmt;
		
		int cp = UnitInfo.getColumn(ems, r);
		double[]  v1 = new double[r1.length];
		for(int i=0; i < v1.length; ++i){
			v1[i] = UnitInfo.getValue(r, cp, c, XString.parseDouble(r1[i], 0));				
			v1[i] = XString.parseDouble((new XFormat(s)).form(v1[i]).trim(), 0);
		}
		return v1;
	}
	
	/**
	 * True only when at least two rows are checked and both of the first two checked values parse
	 * as doubles. Parsing happens after comma-to-period conversion when commaNotation is set.
	 * Blank text throws, so the method returns false.
	 */
	boolean isCalcPossible() {
		int[] t = getCheckOn();
		if(t.length < 2) return false;
		try{
			String s0 = "";
			for(int i=0; i < t.length; ++i){
				s0 = items[t[i]].valueTF.getText().toString();
				if(Inf.commaNotation) s0 = XString.comma2periodOne(s0);
				Double.parseDouble(s0.trim());
				}
			return true;
		}catch(Exception e){ 
		}
		return false;
	}
	/**
	 * Writes the indices of checked rows into temp in list order and returns how many; temp must
	 * be long enough for them.
	 */
	private int _CheckOn(int[] temp){
		int n = 0;
		for(int i = 0; i < items.length; i++) 
			if(items[i].getState()){
				temp[n++] = i;
			}
		return n;
	}
	/**
	 * Keeps at most the first two checked indices. For example, checked rows 1, 3 and 4 give {1,
	 * 3}, and a single checked row gives a one-element array.
	 */
	int[] getCheckOn(){
		int[] temp = new int[6];
		int n = 0;
		for(int i = 0; i < items.length; i++) 
			if(items[i].getState())
				temp[n++] = i;
		int[] checkOn = new int[Math.min(2, n)];
		for(int i = 0; i < checkOn.length; i++) checkOn[i] = temp[i];
		return checkOn;
	}
	/**
	 * Holds one or two closed intervals. With {0,10,20,30}, include(15) is false and include(25)
	 * is true.
	 */
	class RangeCls{
		char symbol; double[] range;
		public RangeCls(char symbol, double[] range){
			this.symbol = symbol;
			this.range = range;
		}
		boolean include(double v){
			if(v >= range[0] && v <= range[1]) return true;
			return range.length > 2 && v >= range[2] && v <= range[3];
		}
	}
	
	public boolean doCalculation(){
			
		int[] t = new int[2];
		int n = _CheckOn(t);
		if(n < 2) return false;
		
		char[] known = new char[2];
		double[] kDVal = new double[2];
		String s = "";
		for(int i = 0; i < n; i++){
			
			s = items[t[i]].unitV.getValueText('e');
			s = XString.comma2periodOne(s);
			if(s.length() < 1) { return false;}
			kDVal[i] = XString.parseDouble(s, 0);
			known[i] = items[t[i]].getSymbol();		
		}

		double[] answer = null;
		boolean[] status = null;
		double elapseT = .0;
				
		status = new boolean[JSteamer.nSymbols()];
		String sb = "" +known[0]+known[1]+"@e";
		Thread calcThread = null;			  
		if(sb.length() > 2){
			long t_start=System.currentTimeMillis(), t_stop;
			// status receives one flag per solver symbol index, and answer is read through
			// JSteamer.syb2ndx with that same index.
			answer = StInf.jSteamer.run(sb, kDVal[0], kDVal[1], status);							
			t_stop = System.currentTimeMillis();				
		}else{
			JSteamRunnable steamerRunnable = new JSteamRunnable();
			steamerRunnable.init(sb, kDVal);
			calcThread = new Thread(steamerRunnable);
			calcThread.start();
			try{ calcThread.join(); }catch(InterruptedException e){ }
			answer = steamerRunnable.out;
			status = steamerRunnable.status;
			elapseT = steamerRunnable.elapseT;
		}		
		// b stays true only if the solver produced every non-given row. Any gap makes the method
		// empty all non-given rows and return false, so the caller hides moreBT.
		boolean b = true;
		for(int i = 0; i < items.length; i++){
			if(i !=t[0] && i != t[1]){
				int ord = JSteamer.syb2ndx(items[i].getSymbol());
				b &= status[ord];
				if(status[ord] == true){
					items[i].setValue(answer[ord], 'e');
				}else{
					items[i].setTextEmpty();
				}
			}
		}
		
		if(!b) clearExcept(t[0], t[1]);		
		return b;
	}
	
	/**
	 * Opens the calculator for the row whose symbol is keyLab, falling back to row 0 when none
	 * matches. Decimals kept shrink with magnitude: 8 below 100, down to 4 below 1e6, else 3. A
	 * value of 2500 keeps 6.
	 */
	void invokeInputDialog(char keyLab){ 
		if(alreadyEx) return;
		alreadyEx = true;
		if(SC.SO.vibOn) Inf.vibrator.vibrate(10);
		int cn=0;
		for(int i=0; i < items.length; ++i)
			if(items[i].getSymbol()==keyLab){ cn=i; break;}
		String caption = items[cn].getUnitContext();
		
		calcB = new CalcBasicP(C, SC, dbCtrl, 400, "sljvlk_eislkg_rejc",  caption);
		// keyN records the target row, since the result listener reads calcB.keyN rather than a
		// captured index.
		calcB.keyN = cn;

		calcB.setFormat(Inf.formAll, Inf.formSub);
		int decm = 3;
		double input_d = items[cn].unitV.value;
		if(input_d < 100.0) decm=8;
		else if(input_d < 1000.0) decm = 7;
		else if(input_d < 10000.0) decm = 6;
		else if(input_d < 100000.0) decm = 5;
		else if(input_d < 1000000.0) decm = 4;
		// For 'q', a value within 1e-11 of its rounded integer snaps to it, so 0.99999999999999
		// becomes 1.
		if(keyLab =='q'){
			int qn = (int)(.5 + input_d);
			if(Math.abs(Math.abs(qn) - Math.abs(input_d)) < 1.e-11) input_d = qn;
		}
		double dd = XMath.removeTail(input_d, decm);
		
		
		calcB.setInput(""+dd, null);
		calcB.setCommandListener(new CommandListener(){
			public boolean commandPerformed(int key) {
				// Key 1 accepts: the field shows the result as typed, but a blank result is stored
				// in unitV as "0". Every key dismisses the dialog.
				if(key==1){
					String inp = calcB.resultS;					
					items[calcB.keyN].valueTF.setText(inp);
					inp = (inp.trim().length() < 1)? "0": inp;
					items[calcB.keyN].unitV.setValueText(inp);
					calcBT.setEnabled(isCalcPossible());
				}
				calcDialog.dismiss();
				return true;
			}			
		});				
		calcDialog=new Dialog(C);
		// Every dismissal path, pause included, clears calcP and releases alreadyEx so the next
		// input dialog can open.
		calcDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			public void onDismiss(DialogInterface dialog) {
				calcP.removeAllViews();
				alreadyEx=false;
			}		
		});
		calcDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout.LayoutParams lL = new LinearLayout.LayoutParams(-1, -1);
		calcP = new LinearLayout(C);		
		calcP.addView(calcB, lL);
		LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(-1, -2);
		calcDialog.addContentView(calcP, llp);
		// The dialog is widened to the maximum in vertical mode and heightened to the maximum in
		// landscape.
		if(SC.vertical) XTools.dialogMaxWidthShow(calcDialog);
		else XTools.dialogMaxHeightShow(calcDialog);
	}

	private AdapterView.OnItemSelectedListener mkEMSListener(){
		
		return new AdapterView.OnItemSelectedListener() {
		    @Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
		    	// List positions are 0-based, while UnitInfo.getEMS takes a 1-based number.
		    	ems = UnitInfo.getEMS(position+1);
		    	for(int i = 0; i < items.length; i++) items[i].setEMS(ems);
			}
		    @Override
			public void onNothingSelected(AdapterView<?> parent) { }
		};
	}

	// header, body and tail are hosted outside this view, so visibility goes to them
	@Override
	public void setVisibility(int visibility) {
		header.setVisibility(visibility);
		body.setVisibility(visibility);
		tail.setVisibility(visibility);
	}
	
	/**
	 * instanceof doubles as a null check for dialogs never created; exceptions are swallowed.
	 */
	public void pause() {
		try{
			if(calcDialog instanceof Dialog && calcDialog.isShowing())
				calcDialog.dismiss();
			if(steamDialog instanceof Dialog && steamDialog.isShowing())
				steamDialog.dismiss();
		}catch(Exception e){ }
	}
	
	/**
	 * Stored as "t," or "f," plus the ems char, then deli[2] and each item's save text, so
	 * retrieveInfo finds the flag at char 0 and ems at char 2 of the first token.
	 */
	public void saveInfo(){
		try{
			StringBuffer sb = new StringBuffer(satCB.isChecked()?"t,": "f,");
			sb.append(ems);
			for(int i=0; i < items.length; ++i)
				sb.append(Inf.deli[2]+items[i].getSaveInfo());
			dbCtrl.dBase.AttrS_("kfjvw_pdlfgk_maets", sb.toString());
		}catch(Exception e){ }
	}
	/**
	 * Each later token is offered to the items in order until one accepts it. Any exception, such
	 * as nothing stored yet, keeps the defaults set by initAction.
	 */
	private void retrieveInfo(){
		String s0 = dbCtrl.dBase._AttrS("kfjvw_pdlfgk_maets");
		String[] infs = XString._Tokens(s0, Inf.deli[2]);
		try{ 
			satCB.setCheckedOnly(infs[0].charAt(0)=='t');
			ems = infs[0].charAt(2);
			int ems_n = UnitInfo.getEMS(ems);
			setEmsN(ems_n);
			for(int i=1; i < infs.length; ++i)
				for(int j=0; j < items.length; ++j)
					if(items[j].restoreSavedInfo(infs[i])) break;
		}catch(Exception e){}
	}
	/**
	 * Dismisses dialogs, then calls destroy; exceptions are swallowed.
	 */
	public void destroyAll(){ try{ pause(); destroy(); }catch(Exception e){ } }
	public void destroy() {
	}

	/**
	 * False only when the checkbox is visible; true otherwise or when the check throws.
	 */
	public boolean initNeeded(){ 
		try{
			if(satCB.getVisibility()==View.VISIBLE) return false;
		}catch(Exception e){ }
		return true;
	}
	
	/**
	 * ems_n is 1-based: 1 labels the button with unitS[0]. The matching code is then pushed to
	 * every item.
	 */
	private void setEmsN(int ems_n){
		emsBT.setTexts(UnitInfo.unitS[ems_n-1], null);
		ems = UnitInfo.getEMS(ems_n);
		for(int i=0; i < items.length; ++i)
			items[i].setEMS(ems);
	}
	/**
	 * Vertical: header goes to dadU_P[0], and mergeView (body plus tail) to dadU_P[1]. Landscape:
	 * mergeView (ems button plus tail) goes to dadU_P[0], and body to dadU_P[1]. Call it once,
	 * because an Android view cannot be added to a second parent.
	 */
	public void assignTo(LinearLayout[] dadU_P){
		LinearLayout.LayoutParams llp;
		if(SC.vertical){
			llp = new LinearLayout.LayoutParams(-1, -1);
			dadU_P[0].addView(header, llp);
			llp = new LinearLayout.LayoutParams(-1, -1);
			dadU_P[1].addView(mergeView, llp);
		}else{
			llp = new LinearLayout.LayoutParams(-1, -2);
			dadU_P[0].addView(mergeView, llp);
			llp = new LinearLayout.LayoutParams(-1, -1);
			dadU_P[1].addView(body, llp);			
		}
	}
	
	/**
	 * Clicking opens a list of UnitInfo.unitS, and choosing 0-based key k calls setEmsN(k + 1).
	 * The touch handler swaps to the pressed gradient on down and back on move, outside or up. It
	 * returns false so the click still fires.
	 */
	private void setEmsButton(XListButton emsBT) {
		LinearGradient SHADER = DrawableFactory._shader08();
		ShapeDrawable shapeBg = XTools.getShapeDrawable(Inf.R0_EDGE , SHADER);
		emsBT.setBackgroundDrawable(shapeBg);        
        final LinearGradient SHADER1 = DrawableFactory._normal_pressed();
        emsBT.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A dialog still showing is dismissed before the new one replaces the field.
				if(emsDialog instanceof Dialog && emsDialog.isShowing())  emsDialog.dismiss();
				emsDialog = new Dialog(C);
		    	LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-2, -2);
		    	emsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    	emsDialog.setCancelable(true);
		    	XListView ux = getEmsList();
		    	ux.getListView().setFastScrollEnabled(true);
		    	ux.setCommandListener(new CommandListener(){
					@Override
					public boolean commandPerformed(int key) {
						setEmsN(key+1);
			        	try{ emsDialog.dismiss(); }catch(Exception e){}
						return true;
					}
		    	});
		        emsDialog.addContentView(ux, llp);
				emsDialog.show();
			}
		});
    	emsBT.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					ShapeDrawable xshape = XTools.getShapeDrawable(Inf.R0_EDGE, SHADER1);
					ShapeDrawable yshape = XTools.getShapeDrawable(Inf.R0_EDGE, SHADER);
					switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						v.setBackgroundDrawable(xshape);
						break;
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_OUTSIDE:
					case MotionEvent.ACTION_UP:
						v.setBackgroundDrawable(yshape);
						break;
					}
				}catch(Exception e){ }
				return false;
			}    		
    	});
	}

	XListView getEmsList(){
		XListAdapter adapter = getUnitAdapter();
		// The list is 60% of SCREEN_MIN wide: 720 gives 432.
		return new XListView(C, adapter, (int)(Inf.SCREEN_MIN * .6), -2);
	}
	private XListAdapter getUnitAdapter() {
		XListAdapter adapter = XListAdapter.make(C, true, UnitInfo.unitS, null, Inf.H0_SCRL);
		adapter.setTextSizes(Inf.F0_TEXT, 0);
		adapter.setInsets(new Inset(Inf.R0_EDGE, 0));
		return adapter;
	}	

	/**
	 * Repeated taps are ignored while the dialog shows; any command from StExtView closes it.
	 */
	private void invokeMoreInfoDialog(){
		if(steamDialog instanceof Dialog && steamDialog.isShowing()) return;
		StExtView steaminfo = new StExtView(this);
		steaminfo.setCommandListener(new CommandListener(){
			public boolean commandPerformed(int key) {
				steamDialog.dismiss();
				return true;
			}
		});
		steamDialog = new Dialog(C);
		LinearLayout.LayoutParams dllp = new LinearLayout.LayoutParams(-2, -2);
		steamDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		steamDialog.addContentView(steaminfo, dllp);
		XTools.dialogMaxShow(steamDialog);
	}
	
	/**
	 * dd is indexed in dscT row order, and only rows whose show_bool starts with 't' are
	 * formatted. A positive "row" value is converted from the 'e' column to the current ems
	 * column, with getFormat + formatModify decimals: 2 + 1 gives "%.3f", and 0 or less gives
	 * "%.1f". Otherwise formatModify alone sets the decimals and the unit reads "dimensionless".
	 */
	public void	showDescValue(double[] dd){
		String[] symbols=null, dsc=null;
		try{
			symbols = StInf.dscT.getFields("symbol");
			dsc = StInf.dscT.getFields("show_bool");
		}catch(XqlException e){ }
		StringBuffer dBuf = new StringBuffer();
		String s_dsc;
		for(int i=0; i < symbols.length; ++i){
			if(dsc[i].charAt(0)!='t') continue;
			s_dsc = StInf.getTarget(StInf.dscT, symbols[i], "symbol", "dsc_long");
			String sr = StInf.getTarget(StInf.dscT, symbols[i], "symbol", "row");
			String strMod = StInf.getTarget(StInf.dscT, symbols[i], "symbol", "formatModify");
			int mod = XString.parseInt(strMod, 0);
			int id = XString.parseInt(sr, 0);
			String ctx, valueS;
			if(id > 0){
				
				int idCm = UnitInfo.getColumn('e', id);
				int c_e  = UnitInfo.getColumn(ems, id);
				String cxt = UnitInfo.getContext(id, c_e);
				double dd1 = UnitInfo.getValue(id, idCm, c_e, dd[i]);
				int ndec  = UnitInfo.getFormat(id, c_e) + mod;
				String s1 = (ndec > 0)? ("%."+String.valueOf(ndec)+"f"): "%.1f";
				XFormat xf1 = new XFormat(s1);
				valueS = xf1.form(dd1).trim(); 
				ctx = cxt;
			}else{
				XFormat xf0 = new XFormat("%."+strMod+"f");
				double dd0 = dd[i];
				valueS = xf0.form(dd0).trim();
				ctx = "dimensionless";
			}
			dBuf.append(s_dsc+" [ "+ctx+" ] :  "+valueS);
			dBuf.append("\n");
		}
	}

	/**
	 * Runs the solver on its own thread, keeping output, status flags and elapsed seconds. The
	 * caller joins the thread before reading them, and join makes these writes visible.
	 */
	class JSteamRunnable implements Runnable{
		double elapseT;
		String key;
		double[] out;
		boolean[] status = new boolean[JSteamer.nSymbols()];
		double[] values = new double[2];

		public JSteamRunnable(){ }

		/**
		 * Copies the first two values of kv, so later changes to the caller's array do not reach
		 * the solver.
		 */
		public void init(String key, double[] kv){
			this.key = key;
			values[0] = kv[0];
			values[1] = kv[1];
		}

		@Override
		public void run(){
			long t_start = System.currentTimeMillis();
			out = StInf.jSteamer.run(key, values[0], values[1], status);
			// Milliseconds become seconds: 250 ms gives 0.25.
			elapseT = (System.currentTimeMillis() - t_start)/1000.0;
		}
	}
	
}
