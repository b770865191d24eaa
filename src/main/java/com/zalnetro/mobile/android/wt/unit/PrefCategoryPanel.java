/*
 * Builds one group's block of category check boxes for a preferences screen: a title check box
 * above a grid holding one item check box per category id that the parent's database returns for
 * the group. The constructor creates the widgets, lays them out in a TitleList, then wires the
 * listeners, so listeners attach only after every box exists. The title and the items stay in
 * step: toggling the title sets every item, and toggling an item sets the title to whether any
 * item is checked. db2widgetCategoryVisible loads on/off states and records them in status,
 * isChanged compares against that record, and widget2dbCategoryVisible writes the current states
 * back.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XCheckBox;
import com.zalnetro.mobile.android.gen.awt.XTools;

class PrefCategoryPanel extends LinearLayout implements CommandListener {
	
	private  PrefCategoriesPanel parent;
	Context context;
	/**
	 * Static, so every instance shares it; each constructor overwrites it with its parent's SC,
	 * which leaves the value from the most recently built panel.
	 */
	private static ShareCtrl shareCtrl;
	String groupId;
	final static int  titleOn  = 0xFF00FF00;
	final static int titleOff  = Color.rgb(175,  175,  168);
	XCheckBox   titleCB, checkers[];
	/**
	 * Snapshot of each item's state as last loaded by db2widgetCategoryVisible; it is all false
	 * until that call, so before then isChanged reports any checked item as a change.
	 */
	boolean[] status;
	/**
	 * Re-entry guards: each handler sets its own flag while it updates the other side and skips
	 * its update when the other flag is set, so a title toggle and an item toggle cannot keep
	 * driving each other if setChecked reports back through a listener.
	 */
	boolean sigFromTitleTog= false, sigFromChecker=false;
	int nCheck=0;
	
	public PrefCategoryPanel(PrefCategoriesPanel parent, String groupId) {
		super( parent.C );
		this.parent= parent;
		this.context= parent.C;
		this.groupId= groupId;
		shareCtrl     = this.parent.SC;
		
		mkComponents();
		addView(arrangeComponents());
		init();
	}//PrefCategoryPanel()-------------------------------------------------------------------------------
	private void init() {
		setListener();
	}//init()-------------------------------------------------------------------------------
	
	private void mkComponents() {
		titleCB = mkTitleChecker();
		
		String[] cids= parent.dbCtrl.dBase.gId2cDscs(groupId, true, "cid");
		// checkers and status are sized from the same id array, so index i names the same category
		// in both.
		checkers = new XCheckBox[cids.length];
		status      = new boolean[cids.length];
		for( int i=0;  i<checkers.length;  i++ )  checkers[i] = mkChecker(cids[i]); // ---L check box
	}//mkComponents()-----------------------------------------------------------------
	private XCheckBox mkTitleChecker() {
		XCheckBox checkBox = new XCheckBox(context, parent.ckTitleHeight, parent.ckImgW, parent.ckGap);
		checkBox.setImages(R.drawable.ck0_off,  R.drawable.ck0_on);
		TextView textView = checkBox.getTextView();
		textView.setTextSize(parent.titleTextSize);
		textView.setMaxLines(2);
		checkBox.setText( shareCtrl._L( parent.dbCtrl.dBase.gid2gDsc(groupId))  );
		checkBox.setColors(titleOff, titleOn);
		return checkBox;
	}//mkTitleChecker()------------------------------------------------------------------
	private XCheckBox mkChecker(String cid) {
		XCheckBox checkBox = new XCheckBox(context, parent.ckHeight, parent.ckImgW, parent.ckGap);
		checkBox.setImages(parent.offCheck, parent.onCheck );
		TextView textView = checkBox.getTextView();
		textView.setTextSize(parent.checkTextSize);
		textView.setLines(2);
		checkBox.setText(shareCtrl._L(cid)+"\n");
		checkBox.setColors(0xFFAAAAAA,  Inf.ckTextColorOn);
		return checkBox;
	}//mkChecker()----------------------------------------------------------------------
	private LinearLayout arrangeComponents() {
		int[] pad = new int[] {Inf.G0_TAG2, Inf.G0_TAG2,  Inf.G0_TAG2,  Inf.G0_TAG2};
		TitleList    tList = new TitleList(context, getHeader(), checkers, parent.nCol, shareCtrl.width, pad, 
		                           Inf.R0_EDGE, LayoutParams.WRAP_CONTENT);
		
		// A group id starting with '{' gets a gradient background picked at random; Math.random()
		// is below 1, so tIdx stays in 0 to Themes.length-1. The id must be non-empty, or
		// charAt(0) throws.
		if( groupId.charAt(0)=='{' ) {
			int tIdx = (int)(Math.random()*DrawableFactory.Themes.length);
			LinearGradient  shader = DrawableFactory._shader(DrawableFactory.Themes[tIdx]);
			tList.setBackgroundDrawable(XTools.getShapeDrawable(Inf.R0_EDGE, shader));
		}
		
		
		LinearLayout   baseLL = new LinearLayout(context);
		baseLL.addView(tList, new LayoutParams( LayoutParams.FILL_PARENT,  LayoutParams.FILL_PARENT));
		return baseLL;
	}//arrangeComponents()------------------------------------------------------------------
	private LinearLayout getHeader() {
		LinearLayout   ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		LayoutParams   para= new LayoutParams(LayoutParams.WRAP_CONTENT,  parent.ckTitleHeight);
		ll.addView(titleCB,  para);
		return ll;
	}//getHeader()------------------------------------------------------------------
	
	private void setListener() {
		titleCB.setCommandListener(new CommandListener() {
			@Override
			public boolean commandPerformed(int cmd) {
				if( PrefCategoriesPanel.vibInit && shareCtrl.SO.vibOn )  
					{ Inf.vibrator.vibrate(40); }
				sigFromTitleTog = true;
				// Odd commands check every item and even ones clear them, e.g. cmd 1 checks all
				// and cmd 2 clears all; a negative odd cmd yields -1 here and also clears.
				if( !sigFromChecker ) for( int i=0;  i<checkers.length;  i++ ) checkers[i].setChecked((cmd%2==1));
				sigFromTitleTog = false;
				return true;
			}
		});
		for( int i=0;  i<checkers.length;  i++ ) checkers[i].setCommandListener(this); // --L check box
	}// setListener()-------------------------------------------------------------------------
	
	@Override
	public boolean commandPerformed(int cmd) {
		if( PrefCategoriesPanel.vibInit && shareCtrl.SO.vibOn )  Inf.vibrator.vibrate(20);
		sigFromChecker = true;
		// The title follows the items: checked while at least one item is checked, cleared once
		// the last one is cleared.
		if( !sigFromTitleTog )  titleCB.setChecked(moreThanZero());
		sigFromChecker = false;
		return true;
	}//commandPerformed()-------------------------------------------------
	private boolean moreThanZero() {
		for( int i=0;  i<checkers.length;  i++ )  if( checkers[i].isChecked() )  return true;
		return false;
	}//moreThanZero()--------------------------------------------------------------------------

	public void setAllEnabled(boolean b) {  titleCB.setChecked(b);  }
	
	
	public void db2widgetCategoryVisible() {
		// vis must hold at least one entry per item, where 1 means on and any other value reads as
		// off.
		int[] vis = parent.dbCtrl.dBase.getCatesOnOff(groupId);
		for( int i=0;  i<checkers.length;  i++ ) {
			checkers[i].setChecked( vis[i]==1 );
			status[i]= vis[i]==1;
		}
		// The title is set after the items, from their new states, through setCheckedOnly rather
		// than setChecked.
		titleCB.setCheckedOnly(moreThanZero());
	}//db2widgetCategoryVisible()-----------------------------------------------------------
	
	
	 // returns no. of visible items of a group
	public int widget2dbCategoryVisible() {
		// Builds a 0/1 array in item order and stores it for the group, e.g. three items with the
		// first and last checked store {1,0,1} and return 2.
		int[] vis = new int[checkers.length];
		int  sum=0;
		for( int i=0;  i<checkers.length;  i++ ) {
			vis[i] = 0;
			if( checkers[i].isChecked() ) { vis[i]=1; sum++; }
		}
		parent.dbCtrl.dBase.setCatesOnOff(groupId,  vis);
		return sum;
	}//widget2dbCategoryVisible()---------------------------------------------------------------
	
	/**
	 * True as soon as any item differs from the state loaded last; false when none differ or there
	 * are no items.
	 */
	public boolean isChanged() {
		for( int i = 0;  i<status.length;  i++ ) {
			if(checkers[i].isChecked() != status[i])   return true;
		}
		return false;
	}// isChanged()------------------------------------------------------
}
