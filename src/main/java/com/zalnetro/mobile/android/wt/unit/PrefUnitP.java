/*
 * Builds one panel of unit check boxes for a preferences page: a title check box above a grid with
 * one item per entry of the parallel description, symbol and visibility arrays passed in. The row
 * number taken from the parent (cid) decides how items are labelled and saved; row 113 treats
 * symbols as time zone ids and uses the passed info text as its title. The constructor creates the
 * widgets and lays them out, then init sets the starting states from the visibility strings and
 * only after that wires the title and item listeners that keep each other in step. save2db and
 * isChanged compare the current states with that starting snapshot.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XCheckBox;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.util.XTimeZone;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.util.ArrayList;

class PrefUnitP extends LinearLayout implements CommandListener {
	
	private  PrefUnitsP parent;
	Context context;
	private ShareCtrl shareCtrl;
	/**
	 * Copied from the parent's row; 106 and 113 change the labels, and 113 also changes how states
	 * are saved.
	 */
	int cid;
	private String info=null, unitType;
	/**
	 * Parallel arrays: index i in each describes the same unit, so symS and visS must be at least
	 * as long as dscS.
	 */
	private String[] dscS, symS, visS;
	final static int  titleOn  = 0xFF00FF00;
	final static int titleOff  = Color.rgb(175,  175,  168);
	XCheckBox   titleCB, checkers[];
	boolean[] status;
	boolean sigFromTitleTog= false, sigFromChecker=false;
	int nCheck=0;
	
	public PrefUnitP(PrefUnitsP parent, String[][] units, String unitTypex, String infox) {
		super( parent.activity);
		this.parent= parent;
		context= parent.activity;
		shareCtrl= parent.shareCtrl;
		cid = parent.row;
		info  = infox;
		dscS= units[0];  symS= units[1];  visS= units[2];
		this.unitType= unitTypex;

		mkComponents();
		addView(arrangeComponents());
		init();
	}//PrefUnitP()-------------------------------------------------------------------------------
	private void init() {
		status  = new boolean[dscS.length];
		for( int i=0;  i<status.length;  i++ ) {
			// Only a leading '1' marks a unit visible, so "10" counts as on and "0" as off; every
			// visS entry must be non-empty.
			status[i] = (visS[i].charAt(0)== '1');
			checkers[i].setChecked(status[i]);
		}//for(i)
		titleCB.setChecked(moreThanZero());
	  // Listeners attach after the starting states are applied, so the setChecked calls above run
	  // with no listener on the boxes.
	  setListener();
	}//init()-------------------------------------------------------------------------------
	
	private void mkComponents() {
		titleCB = mkTitleChecker();
		checkers = new XCheckBox[dscS.length];
		if( cid == 106 ) {
			for( int i=0;  i<checkers.length;  i++ )  checkers[i] = mkChecker(symS[i], dscS[i], true); // --L check box
		} else {
			for( int i=0;  i<checkers.length;  i++ )  checkers[i] = mkChecker(symS[i], dscS[i], false); // ---L check box
		}
	}//mkComponents()-----------------------------------------------------------------
	
	private XCheckBox mkTitleChecker() {
		XCheckBox checkBox = new XCheckBox(context, parent.ckHeight, parent.ckImgW, parent.ckGap);
		checkBox.setImages(R.drawable.ck0_off,  R.drawable.ck0_on);
		TextView textView = checkBox.getTextView();
		textView.setTextSize(parent.titleTextSize);
		textView.setMaxLines(2);
		String mesg=""; 
		// The title depends on the type: "l" lists languages, "u" uses a fixed localized key, row
		// 113 shows the region passed as info, and anything else shows the row's own label.
		if( unitType.equals("l") ) {
			// Each token is parsed as an index into LanguageParser.langString and the localized
			// names are joined with commas, e.g. tokens "0" and "3" give the names at 0 and 3 as
			// "a,b" inside the brackets; a non-numeric token throws NumberFormatException.
			String[] toks= XString.getTokenizedStrings(parent.dbCtrl._S(XString.getReverse("lkjfjs_dijfkd_jdvl")), " , ", true);
			StringBuffer lkS= new StringBuffer("");
			if( toks!=null && toks.length>0 ) {
				for( int i=0;  i<toks.length;  i++ ) {
					int idx= Integer.valueOf(toks[i]);
					String lang=LanguageParser.langString[idx];
					if( i>0 )  lkS.append(",");
					lkS.append(shareCtrl._L(lang));
				}//for(i)
			}//if[]
			mesg= shareCtrl._L("cgdlrywwzuzdajgjxm") + "  [ " + lkS.toString() + " ]";
		} else if( unitType.equals("u") ) {
			mesg= shareCtrl._L("wv_suxc_leufycuzdm");
		} else if( cid == 113 ) {
			mesg= info;
		} else {
			mesg= shareCtrl._L(parent.rowS);
		}
		checkBox.setText(mesg);
		checkBox.setColors(titleOff, titleOn);
		return checkBox;
	}//mkTitleChecker()------------------------------------------------------------------
	private XCheckBox mkChecker(String symbol, String name, boolean reverse) {
		XCheckBox   checkBox = new XCheckBox(context, parent.ckHeight, parent.ckImgW, parent.ckGap);
		checkBox.setImages(parent.offCheck, parent.onCheck );
		TextView textView = checkBox.getTextView();
		textView.setTextSize(parent.checkTextSize);
		// Row 106 shows the symbol on the first line and the name below; row 113 shows the name
		// alone on one line; all other rows show the name and then the symbol.
		if( reverse ) { 
			textView.setLines(2);
			checkBox.setText(" " + symbol + "\n" + name);
		} else if( cid == 113 ) {
			textView.setLines(1);
			checkBox.setText(name);
		} else {
			textView.setLines(2);
			checkBox.setText(name + "\n" + symbol);
		}
		checkBox.setColors(0xFFAAAAAA,  Inf.ckTextColorOn);
		return checkBox;
	}//mkChecker()----------------------------------------------------------------------
	
	private LinearLayout arrangeComponents() {
		int[] pad = new int[] {Inf.G0_TAG2, Inf.G0_TAG2,  Inf.G0_TAG2,  Inf.G0_TAG2};
		TitleList    tList = new TitleList(context, getHeader(), checkers, parent.nCol, shareCtrl.width, pad, 
		                           Inf.R0_EDGE, LayoutParams.WRAP_CONTENT);
		
		LinearLayout   baseLL = new LinearLayout(context);
		baseLL.addView(tList, new LayoutParams( LayoutParams.FILL_PARENT,  LayoutParams.FILL_PARENT));
		return baseLL;
	}//arrangeComponents()------------------------------------------------------------------
	private LinearLayout getHeader() {
		LinearLayout   ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// The title row is 90% of an item's height, e.g. ckHeight 50 gives 45, with fractions
		// truncated.
		LayoutParams   para= new LayoutParams(LayoutParams.WRAP_CONTENT,  (int)((double)parent.ckHeight*0.9));
		ll.addView(titleCB,  para);
		return ll;
	}//getHeader()------------------------------------------------------------------
	
	private void setListener() {
		titleCB.setCommandListener(new CommandListener() {
			@Override
			public boolean commandPerformed(int cmd) {
				if( PrefUnitsP.vibInit && shareCtrl.SO.vibOn )  
					{ Inf.vibrator.vibrate(20); }
				sigFromTitleTog = true;
				// Odd commands check every item and even ones clear them; the flags keep this
				// handler and the item handler from re-driving each other.
				if( !sigFromChecker ) for( int i=0;  i<checkers.length;  i++ ) checkers[i].setChecked((cmd%2==1));
				sigFromTitleTog = false;
				return true;
			}
		});
		for( int i=0;  i<checkers.length;  i++ ) checkers[i].setCommandListener(this); // --L check box
	}// setListener()-------------------------------------------------------------------------
	
	@Override
	public boolean commandPerformed(int cmd) {
		if( PrefUnitsP.vibInit && shareCtrl.SO.vibOn )  Inf.vibrator.vibrate(20);
		sigFromChecker = true;
		// The title stays checked while any item is checked.
		if( !sigFromTitleTog )  titleCB.setChecked(moreThanZero());
		sigFromChecker = false;
		return true;
	}//commandPerformed()-------------------------------------------------
	private boolean moreThanZero() {
		for( int i=0;  i<checkers.length;  i++ )  if( checkers[i].isChecked() )  return true;
		return false;
	}//moreThanZero()--------------------------------------------------------------------------

	public void setAllEnabled(boolean b) {  titleCB.setChecked(b);  }
	
	
	public int save2db() {
		int cnt=0;
		// For time zones the whole checked set is written: each checked symbol, a zone id, is
		// gathered, turned into zone objects and inserted; the parent clears the stored ids before
		// it calls each region's save2db.
		if( cid == 113 ) {
			ArrayList<String> tzList= new ArrayList<String>() ;
			for( int i=0;  i<checkers.length;  i++ )  if( checkers[i].isChecked() )  {  cnt++;  tzList.add(symS[i]);  }
			parent.dbCtrl.dBase.insertZoneIds(XTimeZone.getZids(tzList.toArray(new String[0])));
		} else {  //  cid != 113
			for( int i=0;  i<checkers.length;  i++ ) {
				boolean onOff = checkers[i].isChecked();
				if(onOff) cnt++;
				// Other rows write only units whose state differs from the starting snapshot,
				// while cnt counts every checked unit, changed or not; e.g. two checked units of
				// which one changed give one write and a return of 2.
				if( onOff != status[i] ) {
					parent.dbCtrl.dBase.setVis4uDsc(cid, dscS[i], checkers[i].isChecked());
				}
			}
		}
		return cnt;
	}//save2db()---------------------------------------------------------------
	
	public boolean isChanged() {
		// Compares with the snapshot taken in init and returns true at the first difference.
		for( int i = 0;  i<checkers.length;  i++ )  if(checkers[i].isChecked() != status[i]) return true;
		return false;
	}// isChanged()------------------------------------------------------
}
