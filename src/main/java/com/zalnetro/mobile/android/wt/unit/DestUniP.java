/*
 * Builds and runs a unit-conversion panel. The header holds a unit-picker button and a value
 * field. The body holds a scrolling list with one row per unit in the current category, plus two
 * edge rows pinned at its top and bottom. setCatSelection loads the category's units from the
 * database, adds or hides rows, restores the saved selection and scroll position, and
 * recalculates. The value field opens a calculator dialog whose accepted result feeds doCalc.
 * doCalc either solves per-row expressions by iteration or runs a multiplicative conversion, and
 * updateValues then formats every row. selectedCol (the source unit) and touchedCol (the
 * highlighted row) are shared by the selection, highlighting and persistence code, and saveInfo
 * packs both into one integer that retrieveInfo unpacks.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.gen.awt.Point;
import com.zalnetro.mobile.android.gen.awt.TextListener;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.lang.XSystem;
import com.zalnetro.mobile.android.gen.math.XFormat;
import com.zalnetro.mobile.android.gen.util.Accounts;
import com.zalnetro.mobile.android.gen.util.Network;
import com.zalnetro.mobile.android.wt.unit.calc.CalcBasicHeader;
import com.zalnetro.mobile.android.wt.unit.calc.CalcBasicP;
import com.zalnetro.mobile.android.wt.unit.calc.CalcBasicP2;
import com.zalnetro.mobile.android.wt.unit.calc.CalcMethod_FeetInches;
import com.zalnetro.mobile.android.wt.unit.calc.CalcMethod_None;
import com.zalnetro.mobile.android.wt.unit.calc.CalcMethod_PoundOunce;
import com.zalnetro.mobile.android.wt.unit.calc.CalcMethod_StonePound;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.UnitRow;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XEditListView;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListAdapter;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListButton;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListEntity;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The panel is the command listener of every scrolling row, since mkItem gets commandSet true for
 * those rows, so a row tap arrives in commandPerformed and makes that row the source unit.
 */
public class DestUniP extends LinearLayout implements CommandListener{

	/**
	 * Filter text of the unit picker; static, so every instance shares it; reset to empty on each
	 * category change and each time the picker opens.
	 */
	private static String SearchingKey;

	private UnitActivity unitActivity;
	/**
	 * Replaced by arrangeComponents with the built header and body; assignTo then attaches these
	 * views to the host pages.
	 */
	View header, body;
	ShareCtrl SC;
	private DBCtrl dbCtrl;
	private Dialog calcDialog;
	private LinearLayout calcPanel;

	LinearGradient symBackLG;
	private ScrollView scrollView;

	/**
	 * itemV and itemInfV are parallel: index i holds a row view and its data model.
	 * setCatSelection only grows them, hides rows past contexts.length with GONE, and only destroy
	 * empties them.
	 */
	Vector<EntityUni> itemV;
	Vector<EntityUniI> itemInfV;
	/**
	 * Edge rows: index 0 is pinned to the body's top and index 1 to its bottom. They are not in
	 * itemV and have no command listener; setScrollEdgeView shows one when the selected row
	 * scrolls past it, and updateValues makes both copies of the selected row.
	 */
	EntityUniWrap[] entityTB = new EntityUniWrap[2];
	EntityUniI[] entityTBi = new EntityUniI[2];

	private LinearLayout scrollContent;

	private XListButton unitButton;
	XEditListView unitList;
	private LinearLayout unitWrapPanel;
	private LinearLayout valueWrapPanel;
	private Dialog unitDialog;

	/**
	 * Descriptions of unitRows in the same order; its length is the number of active rows.
	 */
	private String[]  contexts;
	private int selectedCol, touchedCol;
	TextView  valueTF;

	private CalcBasicHeader calcBasic;

	boolean isEntitySingleLine;
	/**
	 * Guards invokeInputDialog against a second dialog; cleared when the dialog is dismissed and
	 * on touch-down on the unit button.
	 */
	private  boolean inputOpen=false;


	/**
	 * True when the category's "site" target is "a"; chooses doCalcArith over doCalcMulti.
	 */
	private boolean isArith;

	private UnitRow[]  unitRows;
	int catId;

	/**
	 * Scratch buffer for getLocationOnScreen; yLocations keeps the screen y of the top edge row,
	 * the bottom edge row and the selected row, in that order.
	 */
	private int[] location = new int[2];
	private int[] yLocations = new int[3];
	/**
	 * Scroll offset read by retrieveInfo and applied after the category's rows are laid out.
	 */
	private int scrollPos;


	/**
	 * Constructor
	 */
	public DestUniP(UnitActivity unitActivity) {
		// Order matters: mkComponents must create unitButton and valueTF before arrangeComponents
		// wraps them in titled panels. No scrolling rows exist until setCatSelection runs.
		super(unitActivity);
		this.unitActivity = unitActivity;
		this.dbCtrl = unitActivity._DBC();
		this.SC = unitActivity._SC();

		setupLayoutInfo();
		mkComponents();
		arrangeComponents();
		init();

	}

	private void setupLayoutInfo(){
		// Only the exact text "1", after trimming, selects single-line rows.
		isEntitySingleLine = "1".equals(dbCtrl._S("elah_fm_vhxhsspdne").trim());/* singleLine/multiLine */

		// Vertical gradient from y 0 to half of H1_LINE between two dark grays; CLAMP repeats the
		// end colours beyond that span.
		symBackLG = new LinearGradient(0,0,0,Inf.H1_LINE/2,
				new int[]{-10066330,-13421773}, null, Shader.TileMode.CLAMP);
	}


	private void mkComponents(){

		header = new LinearLayout(unitActivity);
		body = new RelativeLayout(unitActivity);

		unitWrapPanel = new LinearLayout(unitActivity);
		valueWrapPanel = new LinearLayout(unitActivity);

		itemV = new Vector<EntityUni>();
		itemInfV = new Vector<EntityUniI>();

		scrollContent = new LinearLayout(unitActivity);
		scrollContent.setOrientation(LinearLayout.VERTICAL);
		// -16777216 is 0xFF000000, opaque black, matching the scroll view behind it.
		scrollContent.setBackgroundColor(-16777216);
		scrollContent.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
		scrollContent.setDividerPadding(Inf.R0_EDGE);
		scrollContent.setDividerDrawable(getResources().getDrawable(R.drawable.divider_horizontal_dark_opaque));

		scrollView = new ScrollView(unitActivity);
		scrollView.setBackgroundColor(-16777216);
		scrollView.addView(scrollContent);

		// Edge rows are made with commandSet false, so tapping them does not change the selection.
		// Each gets its own data model and background code 24, the code setTouchOn gives the
		// selected row.
		for(int i=0; i<entityTB.length; i++){
			entityTB[i]=new EntityUniWrap(i,mkItem(i, false));
			entityTBi[i] = new EntityUniI();
			entityTB[i].entityUni.setEntityUniI(entityTBi[i]);
			entityTB[i].entityUni.setBackground(24);
		}

		mkUnitButton();
		mkValueTF();
	}


	private void arrangeComponents(){
		/** titles around unit button and value field **/
		initWrapping();

		// Portrait puts the picker and the value field side by side in one row; landscape stacks
		// them in a column of width W_LAND_MENU.
		header = SC.vertical ? arrangeP0() : arrangeL0();
		body = arrangeBody();
	}

	private RelativeLayout getUnitSearchP(){

		RelativeLayout panel = new RelativeLayout(unitActivity);
		panel.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout.LayoutParams layoutParams;
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		panel.addView(unitWrapPanel, layoutParams);

		return panel;
	}


	private LinearLayout arrangeP0(){

		LinearLayout panel = new LinearLayout(unitActivity);
		panel.setOrientation(LinearLayout.HORIZONTAL);

		LayoutParams layoutParams;

		// The picker gets the fixed width W_VERT_UNITBUTTON, and the value panel fills the rest
		// after a left gap.
		layoutParams = new LinearLayout.LayoutParams(Inf.W_VERT_UNITBUTTON, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, Inf.G_TOPBOTTOM,
				0, Inf.G_TOPBOTTOM);
		panel.addView(getUnitSearchP(), layoutParams);

		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(Inf.G_LEFTRIGHT,  Inf.G_TOPBOTTOM,
				0,  Inf.G_TOPBOTTOM);
		panel.addView(valueWrapPanel, layoutParams);

		return panel;
	}


	private LinearLayout arrangeL0(){

		LinearLayout  rtn =new LinearLayout(unitActivity);
		rtn.setOrientation(LinearLayout.VERTICAL);

		LayoutParams layoutParams;
		layoutParams = new LinearLayout.LayoutParams(Inf.W_LAND_MENU, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, Inf.G_TOPBOTTOM, 0, 0);
		rtn.addView(unitWrapPanel, layoutParams);

		layoutParams = new LinearLayout.LayoutParams(Inf.W_LAND_MENU, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, Inf.G_TOPBOTTOM,
				0, Inf.G_TOPBOTTOM);
		rtn.addView(valueWrapPanel, layoutParams);

		return rtn;
	}

	private RelativeLayout arrangeBody() {

		RelativeLayout rtn = new RelativeLayout(unitActivity);
		rtn.setPadding(0, 0, 0, 0); /* left,top,right,bottom */

		RelativeLayout.LayoutParams layoutParams;

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The scroll view fills the body; the edge rows are added after it so they draw on top of
		// it.
		rtn.addView(scrollView, layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rtn.addView(entityTB[0], layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rtn.addView(entityTB[1], layoutParams);

		// Edge rows start hidden; setScrollEdgeView decides when to show them.
		for(int i=0;i<entityTB.length;i++) entityTB[i].setVisibility(INVISIBLE);

		return rtn;

	}

	private void init() {
		calcBasic = null;

		// Posting defers registration until the scroll view is attached, so its view tree observer
		// is the live one.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.getViewTreeObserver().addOnScrollChangedListener(
						new ViewTreeObserver.OnScrollChangedListener() {
							@Override
							public void onScrollChanged() {
								setScrollEdgeView();
							}
						});
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void setScrollEdgeView(){
		try{
			entityTB[0].getLocationOnScreen(location);
			yLocations[0] = location[1];
			entityTB[1].getLocationOnScreen(location);
			yLocations[1] = location[1];

			itemV.get(selectedCol).getLocationOnScreen(location);
			yLocations[2] = location[1];

			entityTB[0].setVisibility( yLocations[2]<yLocations[0] ? VISIBLE:INVISIBLE);
			entityTB[1].setVisibility( yLocations[2]<=yLocations[1] ? INVISIBLE:VISIBLE);

		}catch(Exception ex){}
	}


	void setCatSelection(int cId) {

		/** new category **/
		catId = cId;
		SearchingKey = "";

		// Must run first, since the row loop below reads unitRows and contexts.
		setContexts() ;	// now 'unitRows' is set

		/** after 'setContexts()' **/
		int itemsSize = itemV.size();
		// Example: 5 rows exist and the category has 8 units, so 3 rows are appended with indices
		// 5, 6 and 7, because mkItem takes itemV.size() before each add.
		if( itemsSize < contexts.length){
			for(int i=0; i < contexts.length-itemsSize; i++){
				final EntityUni item = mkItem(itemV.size(), true);
				itemV.addElement(item);
				final EntityUniI iI = new EntityUniI();
				itemInfV.addElement(iI);
				scrollContent.addView(item);
			}
		}
		isArith = "a".equals(dbCtrl.dBase.cId2target(catId, "site"));
		for(int i=0; i < contexts.length; i++){
			EntityUniI iI = itemInfV.get(i);
			// Each data model is rebuilt from its unit row with this category's calculation mode.
			iI.init(unitRows[i], isArith);

			final EntityUni entityUni = itemV.get(i);
			entityUni.setEntityUniI(iI);
			entityUni.setVisibility(View.VISIBLE);
		}
		// Rows left over from a larger category stay in the layout but are hidden.
		for(int i=contexts.length; i < itemV.size(); i++){
			final EntityUni item = itemV.get(i);
			item.setVisibility(View.GONE);
		}
		// Restores the last accepted calculator result as text; doCalc later parses it.
		valueTF.setText(dbCtrl._S("vnr_tls_gks_claeoe"));
		/**
		 *	restore selected/touched column and scroll position
		 */
		retrieveInfo();

		int selCol = touchedCol;
		setSelection(selectedCol);
		setTouchOn(selCol);

		// setSelection() resets 'touchedCol', so the stored value
		// is kept in 'selCol' and applied afterwards.
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.scrollTo(0, scrollPos);
			}
		});
		// Computed now for the current layout; the scroll listener from init recomputes after the
		// posted scrollTo runs.
		setScrollEdgeView();
	}

	private void setSelection(int colNo) {
		setCol(colNo);
	}
	/**
	 * 	called in "setCatSelection" only<br>
	 * 		precondition is that one category is selected
	 * 		i.e. step 1) setCatSelection() is called <br>
	 *     			   2) and unitRows is set
	 */
	private void setContexts() {

		// An empty result stores two settings, syncs them and calls XSystem.trip before the arrays
		// below are built.
		unitRows = dbCtrl.dBase.cId2uRows(catId, false, dbCtrl._S("uegk_dvdlx_eldf_2d"));
		if(unitRows.length < 1){
			// no units: reset settings and quit
			dbCtrl.S_("rmflrh_sktj_ektl_e", "0");
			dbCtrl.sync();

			dbCtrl.S_("emeldj_ahvldhk_qn4", "f");
			XSystem.trip();
		}

		// contexts[i], unitRows[i], itemV[i] and itemInfV[i] all describe the same unit.
		contexts = new String[unitRows.length];
		for(int i=0; i < contexts.length; i++){
				contexts[i] = unitRows[i].description;
		}
	}

	private EntityUni mkItem(int index, boolean commandSet) {
		// The index passed in equals the row's position in itemV; that index is the one
		// commandPerformed receives.
		EntityUni item = new EntityUni(unitActivity, index, this);
		if(commandSet) item.setCommandListener(this);
		item.setupTextColor();

		return item;
	}

	/**
	 * Rescales the text of every row, then reapplies highlighting to the last row whose model is
	 * the host. After setCol that row is selectedCol, so touchedCol becomes selectedCol.
	 */
	public void setupTextScale() {
		int side = 0;
		for(int i=0; i<itemV.size(); i++){
			itemV.get(i).setupTextScale();
			if( itemV.get(i).getEntityUniI().host)  side = i;
		}
		setTouchOn(side);
	}

	public void setTouchOn(int ix){

		try{
			// An out-of-range index falls back to row 0.
			touchedCol = (ix < 0||ix >= itemV.size()) ? 0:ix;

			for(int i=0; i<itemV.size(); i++){
				// Background codes: 24 for the selected row, 21 for the touched row, 18 for the
				// rest. Because the selected row is checked first, touching it keeps code 24.
				if(i == selectedCol){
					 itemV.elementAt(i).setBackground(24);
					 itemV.elementAt(i).setupTextColorPlus();
					continue;
				}
				if(i == touchedCol){
					itemV.elementAt(i).setBackground(21);
					itemV.elementAt(i).setupTextColorPlus();
				}else{
					itemV.elementAt(i).setBackground(18);
					itemV.elementAt(i).setupTextColor();
				}
			}
			// Edge rows keep the plain text colour whatever the highlight.
			for(int i=0; i<entityTB.length; i++) entityTB[i].entityUni.setupTextColor();
		}catch(Exception e){ }

	}

	private void setCol(int ix) {

		// Clamps the index, updates the button label, clears the host flag and shown value of
		// every active row, marks the new host, then highlights it, which sets touchedCol to the
		// same index. Finally it recalculates from the current field text.
		ix = (ix < 0||ix >= contexts.length) ? 0:ix;

		unitButton.setTexts(contexts[ix],null);
		selectedCol = ix;

		try{
			for(int i=0; i<contexts.length; i++) {
				itemInfV.get(i).setHost(false);
				itemV.get(i).setValueEmpty();
			}

			itemInfV.get(selectedCol).setHost(true);
			setTouchOn(selectedCol);
		}catch(Throwable tw){ }

		doCalc();
	}

	public void doCalc() {
			try {
				// Commas become periods before parsing, so "1,5" reads as 1.5. Any exception
				// clears every row.
				final double value = XString.parseDouble(XString.comma2period(valueTF.getText().toString().trim()),0).doubleValue();

				if(doCalc(value)) updateValues();
				else this.setValueEmpty();

			} catch (Exception ex) {
				this.setValueEmpty();
			}
	}

	boolean doCalc(double value) {
		boolean ok=false;

			if( isArith) {
				int iter = doCalcArith(value);
				// An iteration count below 0 or above 200 means the solve failed: a message is
				// shown and false is returned, so doCalc clears the rows.
				if(iter<0||iter>200) {
					Toast.makeText(unitActivity, SC._L("fld_kjxl_deop_jdkv"),Toast.LENGTH_SHORT).show();
				}else{
					String info = "";
					if((int)value==2575){
						info = value==2575.01? "No. of Iterations : " + iter: (value==2575.02? "Screen Size : ["+ Inf.screenSize.width + ","+Inf.screenSize.height+"]":
							(value==2575.03? Accounts.getEmail(unitActivity, DIC.permittedEmailDomains):""));
						Toast.makeText(unitActivity,  info , Toast.LENGTH_SHORT).show();
					}
					ok=true;
				}
			}else{
				// Non-arithmetic categories convert directly through doCalcMulti.
				ok=doCalcMulti(value);
			}

			return ok;
	}

	/**
	 * Clears every row in itemV, hidden ones included; the edge rows are left as they are.
	 */
	public void setValueEmpty() {
		final Enumeration<EntityUni> enumeration = itemV.elements();
		while (enumeration.hasMoreElements()) {
			final EntityUni entityUni = (EntityUni) enumeration.nextElement();
			entityUni.setValueEmpty();
			entityUni.setupTextColor();
		}
	}
	/**
	 * After a failed solve, only the source model keeps the entered value and the other active
	 * models are cleared.
	 */
	private void setValuesEmpty(double value) {
		for(int i=0; i<contexts.length;i++){
			final EntityUniI entityUniI = itemInfV.elementAt(i);
			if(i==selectedCol) entityUniI.setValue(value);
			else  entityUniI.setValueEmpty();
		}
	}

	@Override
	public boolean commandPerformed(int ix) {

		setSelection(ix);

		return true;
	}



	XEditListView getUnitList() {
		final Point d =  Inf.getUnitListDimension();
		// A fresh list sized from Inf.getUnitListDimension, with scrollbars drawn over the
		// content.
		XEditListView rtn = new XEditListView(unitActivity, d.x, d.y, Inf.H0_LINE, false);
		rtn.getListView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		return rtn;
	}

	private XListAdapter getUnitAdapter(String[] _entities) {

		final XListAdapter adapter = XListAdapter.make(unitActivity, true, _entities, null, Inf.H0_SCRL);
		adapter.setTextSizes(Inf.F0_TEXT, 0);
		adapter.setInsets(new Inset(Inf.R0_EDGE, 0));

		return adapter;
	}
	private String[] getSearchingArray(String txt){

		// Maps each matched index back to its description, keeping the order getMatchStringIndex
		// returns.
		final int[] searchedIndeces = XString.getMatchStringIndex(contexts, txt);
		final String[] searchStrings = new String[searchedIndeces.length];
		for(int i=0; i < searchStrings.length; i++){
			searchStrings[i] = contexts[searchedIndeces[i]];
		}
		return searchStrings;
	}

	private void mkUnitButton() {

		final Inset insets = new Inset(Inf.R0_EDGE, 0, Inf.R0_EDGE, 0);
		unitButton = new XListButton(unitActivity, 1, insets, Inf.H0_LINE);
		unitButton.setTextSizes(Inf.F0_TEXT, 0);

		final LinearGradient shader08 = DrawableFactory._shader08();
		final ShapeDrawable shpDrawable = XTools.getShapeDrawable(Inf.R0_EDGE, shader08);
		unitButton.setBackgroundDrawable(shpDrawable);

		final LinearGradient normal_pressed = DrawableFactory._normal_pressed();

		// Each click builds a new dialog and list, and first dismisses the previous dialog if it
		// is still showing; the instanceof test also covers a null dialog.
		unitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(SC.SO.vibOn) Inf.vibrator.vibrate(20L);

				if ((unitDialog instanceof Dialog) && unitDialog.isShowing())  unitDialog.dismiss();

				unitDialog = new Dialog(unitActivity);
				LinearLayout.LayoutParams layoutParams;

				layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				unitDialog.setCancelable(true);

				unitList = getUnitList();
				unitList.setAdapter(getUnitAdapter(contexts));

				// Applies the empty key through the same path as typing, so the list starts from
				// that filter state.
				SearchingKey = "";
				unitList.setSearchingKey(SearchingKey);
				searchingKeyChanged(SearchingKey);

				unitList.setCommandListener(
						new CommandListener() {
							public boolean commandPerformed(int ix) {

								// Positions in the filtered list differ from contexts indices, so
								// the tapped text is matched case-insensitively against the full
								// contexts. Example: the filtered list shows contexts[3] and
								// contexts[7], and tapping position 1 matches contexts[7], giving
								// selIx 7. With duplicate texts the first match wins, and no match
								// falls back to 0.
								final XListEntity selectedItem = (XListEntity) unitList.getAdapter().getEntityList().get(ix);
								String key = selectedItem.getLang1();
								int selIx=0;
								for( int i = 0; i < contexts.length; i++){ /* from 'all' */
									if( key.equalsIgnoreCase(contexts[i])) {
										selIx = i;
										break;
									}
								}
								setCol(selIx);
								try{ unitDialog.dismiss(); }catch(Exception ex){}
								return true;
							}
						}
						);

				unitList.setTextListener(
						new TextListener() {
							public boolean textChanged(String searchKey) {
								SearchingKey = searchKey;
								searchingKeyChanged(searchKey);
							return true;
								}
						}
				);

				unitDialog.addContentView(unitList, layoutParams);
				unitDialog.show();
			}
		});

		unitButton.setOnTouchListener(new View.OnTouchListener() {

			// Swaps between the pressed and normal shaders. Returning false lets the click
			// listener still fire, and touch-down clears inputOpen.
			public boolean onTouch(View v, MotionEvent event) {
				try{
				ShapeDrawable drawable_focused = XTools.getShapeDrawable(Inf.R0_EDGE, normal_pressed);
				ShapeDrawable drawable_noFocus = XTools.getShapeDrawable(Inf.R0_EDGE, shader08);

				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_OUTSIDE:
						v.setBackgroundDrawable(drawable_noFocus);
					break;
					case MotionEvent.ACTION_DOWN:
						inputOpen = false;
						v.setBackgroundDrawable(drawable_focused);
					break;
					case MotionEvent.ACTION_UP:
						v.setBackgroundDrawable(drawable_noFocus);
					default:
				}
				} catch (Exception e) {	}
			return false;
			}
		});
	}

	private void searchingKeyChanged(String irum){

		// Replaces the adapter entries with the matches; errors, such as unitList still being
		// null, are ignored.
		try{
			final String[] _contexts = getSearchingArray(irum);
			unitList.getAdapter().setEntityList(_contexts);
		}catch(Exception ex){}
	}


	private void mkValueTF() {

		final LinearGradient grayLovel = DrawableFactory._shader06();
		final LinearGradient greenTones = DrawableFactory._shader07();

		// A TextView used as a button: input type 0 brings up no keyboard, a click opens the
		// calculator and a long press copies the text.
		valueTF = new TextView(unitActivity);
		valueTF.setTextSize(Inf.F0_TEXT);
		valueTF.setSingleLine(true);
		valueTF.setCursorVisible(false);
		valueTF.setTextColor(-16777216);
		valueTF.setGravity(Gravity.CENTER);

		ShapeDrawable shpDrawable = XTools.getShapeDrawable(Inf.R0_EDGE, grayLovel);
		valueTF.setBackgroundDrawable(shpDrawable);
		valueTF.setInputType(0);

		valueTF.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				invokeInputDialog();
			}
		});

		valueTF.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				try{
				// Green shader while pressed; gray on move, up or outside.
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_OUTSIDE:
						ShapeDrawable shpDrawable = XTools.getShapeDrawable(Inf.R0_EDGE, grayLovel);
						valueTF.setBackgroundDrawable(shpDrawable);
					break;
					case MotionEvent.ACTION_DOWN:
						shpDrawable = XTools.getShapeDrawable(Inf.R0_EDGE, greenTones);
						valueTF.setBackgroundDrawable(shpDrawable);
					default:
				}
				} catch (Exception e) {	}
			return false;
			}
		});

		valueTF.setOnLongClickListener(new OnLongClickListener(){
			public boolean onLongClick(View v) {
					String content = valueTF.getText().toString();
					// Copies the shown text to the shared clipboard and confirms with a toast that
					// shows the text.
					UnitActivity.clipboard.setText(content);


					String msg = content+ "   [ " + SC._L("_src_dmzl_rqsvptqt") + " ] ";
					Toast.makeText(unitActivity, msg,  Toast.LENGTH_SHORT).show();
				return true;
			}
		});
	}

	void invokeInputDialog() {

		// Only one calculator dialog at a time; the dismiss listener below resets the flag.
		if(inputOpen) return; else inputOpen = true;

		if(SC.SO.vibOn) Inf.vibrator.vibrate(20L);

		// Picks and primes the calculator for the selected unit, reusing the previous one when its
		// type matches.
		calcBasic = getCalcBasicP();

		calcDialog = new Dialog(unitActivity);
		calcDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Detaching the reused calculator view is needed because Android lets a view have
				// only one parent, and the next panel adds it again.
				calcPanel.removeAllViews();
				inputOpen = false;
			}
			});
		calcDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout.LayoutParams layoutParams;

		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		calcPanel = new LinearLayout(unitActivity);
		calcPanel.addView(calcBasic, layoutParams);

		// ---- calcDialog ---- //
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		calcDialog.addContentView(calcPanel, layoutParams);
		// Portrait shows the dialog at maximum width, landscape at maximum height.
		if(SC.vertical) XTools.dialogMaxWidthShow(calcDialog);
		else XTools.dialogMaxHeightShow(calcDialog);
	}

	/**
	 * true builds a CalcBasicP for single units; false builds a CalcBasicP2 for compound units.
	 */
	private CalcBasicHeader mkCalcBasicP(boolean calcBasicP){
		CalcBasicHeader calcHeader;

		if(calcBasicP) 	calcHeader = new CalcBasicP(unitActivity, SC, dbCtrl);
		else			calcHeader = new CalcBasicP2(unitActivity, SC, dbCtrl);

		calcHeader.setFormat(Inf.formAll, Inf.formSub);

		calcHeader.setCommandListener(new CommandListener(){

			@Override
			public boolean commandPerformed(int mu) {

				// The code carries an action in its last decimal digit and a second value in the
				// rest. Example: 31 gives cId 1 and mu 3. Only cId 1 applies the result; every
				// code dismisses the dialog.
				int cId = mu % 10;
				mu = (mu-cId)/10;

				if(cId==1){

					// Stored so the next calculator opening restores the input, since setInput
					// reads the same key, and setCatSelection restores the field text.
					dbCtrl.S_("zhzlfl_qhek_gnjftl", calcBasic.inputS); dbCtrl.S_("vnr_tls_gks_claeoe", calcBasic.resultS);

					valueTF.setText(calcBasic.resultS);

					if(calcBasic.calcStatus == 1){
						// Only status 1 recalculates; any other status blanks the field and every
						// row.
						doCalc( calcBasic.resultV );
						updateValues();
					}else{
						valueTF.setText("");
						setValueEmpty();
					}

					// When mu is non-zero and DIC.nJubSok exceeds DIC.maxTrials[2],
					// UnlicensedNoticeLiteActivity starts after 5132 ms and XSystem.trip runs
					// after 14937 ms.
					if(mu != 0 && DIC.nJubSok>DIC.maxTrials[2]) {

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(unitActivity, UnlicensedNoticeLiteActivity.class);
								unitActivity.startActivityForResult(intent, 9);
							}
						}, 5132L);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								XSystem.trip();
							}
						}, 14937L);
					}

					checkPaidx();
				}
				// Dismissal fires the listener that clears calcPanel and inputOpen.
				calcDialog.dismiss();

				return true;
			}
		});

		return calcHeader;
	}

	/**
	 * Empty here; called after every accepted calculator result.
	 */
	protected void checkPaidx(){ }

	private void setFormat4CalcBasicP(){

		// Reuses a CalcBasicP already in place, or replaces calcBasic with a new one.
		if( ! (calcBasic instanceof CalcBasicP) ) calcBasic = mkCalcBasicP(true);

		String[] description = { unitRows[selectedCol].description};
		String[] symbol = {unitRows[selectedCol].symbol};

		calcBasic.init(catId,description, symbol);
		// Restores the stored input with no calc method, so the value is taken as a single number.
		calcBasic.setInput(dbCtrl._S("zhzlfl_qhek_gnjftl") , null );

	}

	/**
	 * Categories 101 and 102 with a compound unit selected get a CalcBasicP2 and the matching
	 * method. Example: category 102 with "stone / pound" uses CalcMethod_StonePound. Every other
	 * case goes to setFormat4CalcBasicP.
	 */
	private CalcBasicHeader getCalcBasicP(){

		if(catId==101){ /* length */
			if("foot / inch".equals(unitRows[selectedCol].description)){ /* foot / inch */

		if( ! (calcBasic instanceof CalcBasicP2) ) calcBasic = mkCalcBasicP(false);

		calcBasic.init(catId, CalcMethod_FeetInches.S0, CalcMethod_FeetInches.S1);
		CalcMethod_FeetInches calcMethod = new CalcMethod_FeetInches();
		calcBasic.setInput( dbCtrl._S("zhzlfl_qhek_gnjftl") , calcMethod);

			}else setFormat4CalcBasicP();

		}else if(catId==102){ /* mass */

			if("pound / ounce".equals(unitRows[selectedCol].description)){ /* pound / ounce */

		if( ! (calcBasic instanceof CalcBasicP2) ) calcBasic = mkCalcBasicP(false);

		calcBasic.init(catId, CalcMethod_PoundOunce.S0, CalcMethod_PoundOunce.S1);
		CalcMethod_PoundOunce calcMethod = new CalcMethod_PoundOunce();
		calcBasic.setInput( dbCtrl._S("zhzlfl_qhek_gnjftl") , calcMethod);

			}else if("stone / pound".equals(unitRows[selectedCol].description)){/* stone / pound */

		if( ! (calcBasic instanceof CalcBasicP2) ) calcBasic = mkCalcBasicP(false);

		calcBasic.init(catId, CalcMethod_StonePound.S0, CalcMethod_StonePound.S1);
		CalcMethod_StonePound calcMethod = new CalcMethod_StonePound();
		calcBasic.setInput( dbCtrl._S("zhzlfl_qhek_gnjftl") , calcMethod);

			}else setFormat4CalcBasicP();

		}else setFormat4CalcBasicP();

		return calcBasic;
	}

	/**
	 * Formats each row's model value. A compound unit is matched by its exact labels[0] text and
	 * formatted by its own method, and everything else by CalcMethod_None. A model without a value
	 * empties the row.
	 */
	public void updateValues(){

		final Enumeration<EntityUni> enumeration = itemV.elements();
		EntityUniI entity;

		if(catId==101){ /* length */

			while (enumeration.hasMoreElements()) {
				final EntityUni entityUni = (EntityUni) enumeration.nextElement();
				entity = entityUni.getEntityUniI();
				if(entity.hasValue()) {
					if("foot / inch".equals(entity.labels[0]))
						entityUni.setValue(CalcMethod_FeetInches.toString(entity.getValue()));
					else
						entityUni.setValue(CalcMethod_None.toString(entity.getValue()));
				} else entityUni.setValueEmpty();
			}

		}else if(catId==102){ /* mass */
			while (enumeration.hasMoreElements()) {
				final EntityUni entityUni = (EntityUni) enumeration.nextElement();
				entity = entityUni.getEntityUniI();
				if(entity.hasValue()) {
					if("pound / ounce".equals(entity.labels[0]))
						entityUni.setValue(CalcMethod_PoundOunce.toString(entity.getValue()));
					else if("stone / pound".equals(entity.labels[0]))
						entityUni.setValue(CalcMethod_StonePound.toString(entity.getValue()));
					else entityUni.setValue(CalcMethod_None.toString(entity.getValue()));

				} else entityUni.setValueEmpty();
			}
		}else{
			while (enumeration.hasMoreElements()) {
				final EntityUni entityUni = (EntityUni) enumeration.nextElement();
				entity = entityUni.getEntityUniI();
				if(entity.hasValue()) entityUni.setValue(CalcMethod_None.toString(entity.getValue()));
				else entityUni.setValueEmpty();
			}
		}

		// edge tiles mirror the selected item
		for(int i=0;i<entityTB.length;i++){
			entityTB[i].entityUni.beCloneOf(itemV.get(selectedCol));
		}

	}

	void initWrapping(){

		String unitTitle, valueTitle;

		// Landscape always shows titles; portrait leaves them out when the stored setting starts
		// with 'f'.
		if( ! SC.vertical) { /* landscape */

			unitTitle = SC._L("rqiyjyis_xgxwmirpm"); valueTitle = SC._L("c_peduz_ays_vbpwqm");

		}else{ /* portrait */

			if (dbCtrl._S( "qmfk_zldh_tkel_xnt" ).charAt(0) == 'f') {
				unitTitle = valueTitle = null;
			} else {
				unitTitle = SC._L("rqiyjyis_xgxwmirpm"); valueTitle = SC._L("c_peduz_ays_vbpwqm");
			}

		}

		wrapTitle(unitWrapPanel, unitButton, unitTitle);
		wrapTitle(valueWrapPanel, valueTF, valueTitle);

	}

	private void wrapTitle(LinearLayout wrapPanel, View childView, String title){

		// Clearing first lets the same panel be wrapped again without holding a stale title.
		wrapPanel.removeAllViews();
		LayoutParams layoutParams;

		// The wrapped control gets the fixed height H0_LINE.
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Inf.H0_LINE);

		LinearLayout  childWrapPanel = new LinearLayout(unitActivity);
		childWrapPanel.addView(childView,  layoutParams);

		if(title==null){
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			wrapPanel.addView(childWrapPanel,  layoutParams);
		} else {
			TextView tittle = new TextView(unitActivity);
			tittle.setText(title);
			tittle.setTextColor(Inf.LnF_WHITE1);
			tittle.setTextSize(Inf.getFontSize(-3));
			tittle.setGravity(Gravity.LEFT);
			tittle.setSingleLine();

			final int pad = Inf.G0_TAG1;
			// Puts the small white title above the control with G0_TAG1 padding on every side and
			// corner radius R0_EDGE.
			TitleList titleList = new TitleList(unitActivity, tittle, new View[]{ childWrapPanel } , 1, Color.WHITE,  new int[]{pad,pad,pad,pad}, Inf.R0_EDGE, false);
			titleList.setMemberShader(null);

			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			wrapPanel.addView(titleList,  layoutParams);

		}
	}

	private boolean doCalcMulti(double value) {

		// Sets the shared Inf.doExecution flag before calculating.
		Inf.doExecution = true;
		int nCol = contexts.length; /* "contexts" was assigned when "setCatSelection" was called */
		int entityNumber = itemV.get(selectedCol).getEntityUniI().seq;/* id from data table */

		// Columns are passed 1-based, as selectedCol + 1. Category 805 uses doFreq_Wavelength,
		// which also receives the source row's seq id.
		boolean ok =  catId != 805 ?
				UnitDestCalc.doMultiCalc(nCol, selectedCol + 1, itemInfV, value):
				UnitDestCalc.doFreq_Wavelength(nCol, entityNumber, selectedCol + 1, itemInfV, value);/* freq_ wavelength */

		return ok;
	}

	private int  doCalcArith(double _value) {

		int  iter ;
		double[] value ;
		double[] result;
		String[] expression;

		int  nCol = contexts.length;

		value  = new double[nCol];
		expression  = new String[nCol];

		for(int i = 0; i < nCol; i++){

			// Each row's model supplies the expression linking it to the others; the solver fills
			// value[] for every column.
			expression[i] =  (itemInfV.elementAt(i)).arithmetic;
		}

		int targetCol = selectedCol;

		boolean positive;
		double zv1 = -1e9;
		double zv2 = 1e9;
		// Categories 111 and 201 solve without the positive constraint. Their lower bound rises
		// from -1e9 to 1e-9 when the source expression has '/' before 'x'. Example: "1/x" has '/'
		// at 1 and 'x' at 2, giving zv1 = 1e-9.
		if (catId==111||catId==201){
			positive=false;

			final String expr = expression[targetCol];
			int posSlash = expr.indexOf('/');
			int posX = expr.indexOf('x');
			if(posSlash>=0&&posX>=0&&posSlash<posX) {
				zv1=(double)1e-9;
			}

		} else {

			positive=true;
			// Other categories solve for positive values within the source row's own bounds; if
			// reading them fails, the ±1e9 defaults stay.
			try{
				final EntityUniI entityUniI= itemInfV.elementAt(targetCol);
				zv1 = entityUniI.zv1;
				zv2 = entityUniI.zv2;
			} catch(Exception ex) { }

		}

		if( catId == 108){

			// Category 108 solves without the positive constraint and truncates to 6 decimals.
			// Category 970 uses bounds 1e-12 to 1e12 and 12 decimals. Others use 8 decimals. Every
			// solve uses tolerance 1e-11 and at most 200 iterations.
			iter= UnitDestCalc.doArithCalc(value,expression,targetCol,_value,false,zv1, zv2, 1e-11, 200);
			result = XFormat.truncate( value, 6);
			if(iter<0||iter>200) {
				setValuesEmpty(_value);
				return iter;
			}
		}
		else if(catId == 970){

			iter = UnitDestCalc.doArithCalc(value,expression,targetCol,_value,false, 1e-12, 1e12 , 1e-11, 200);
			result = XFormat.truncate( value, 12);
			if(iter<0||iter>200) {
				setValuesEmpty(_value);
				return iter;
			}

		} else {

			iter = UnitDestCalc.doArithCalc(value,expression,targetCol,_value,positive, zv1,zv2, 1e-11, 200);
			result = XFormat.truncate( value, 8);
			if(iter<0||iter>200) {
				setValuesEmpty(_value);
				return iter;
			}
		}

		// The source row keeps the typed value rather than the solved one, so truncation never
		// alters what the user entered.
		for(int i=0; i < result.length; i++){

			if(i==selectedCol){

				itemInfV.elementAt(i).setValue(_value);

			}else{

				// Results above 9.0E10 are also shown as empty.
				if( ( result[i] == -1.43893227523423E08) || (result[i]>9.0E10)){ /* marker of an invalid result */
					itemInfV.elementAt(i).setValueEmpty();

				} else {
					itemInfV.elementAt(i).setValue(result[i]);

				}
			}
		}

		return iter;

	}


	void pause(){
		// Dismisses the calculator dialog if it is showing; errors are ignored.
		try{
			if(( calcDialog instanceof Dialog) && calcDialog.isShowing()) calcDialog.dismiss();

		}catch(Exception ex){}
	}

	/**
	 * True when no rows exist, or when reading itemV throws.
	 */
	boolean isDestroyed(){
		boolean rtn=true;
		try{
		if( itemV.size() >=1 ) rtn=false;

		}catch(Exception ex){ }
		return rtn;
	}
	void destroy(){

		// Releases each row's drawing cache, then empties both parallel vectors, after which
		// isDestroyed returns true.
		Enumeration<EntityUni> enumeration = itemV.elements();
		while (enumeration.hasMoreElements()) {
			final EntityUni entityUni = (EntityUni) enumeration.nextElement();
			entityUni.destroyDrawingCache();

		}

		itemV.removeAllElements();

		itemInfV.removeAllElements();
	}
	void destroyAll(){

		try{
			pause();
			destroy();
		}catch(Exception ex){ }
	}

	public void saveInfo(){
		try{
			// Packs both indices into one integer. Example: touched 4 and selected 12 give 4012.
			// The round trip holds only while selectedCol is below 1000.
			int ip = touchedCol*1000 + selectedCol;
			dbCtrl.dBase.iCol2cId(catId, ip);

			// Current scroll offset, stored per category.
			int yp = scrollView.getScrollY();
			dbCtrl.dBase.yPos2cId(catId, yp );

		}catch(Exception ex){}
	}

	private void retrieveInfo(){ /* in this class only */
		/** 1. [touchedCol & selectedCol] info **/
		int isp = dbCtrl.dBase.iCol4cId(catId);
		// Unpacks the saveInfo value: 4012 gives cI 12 and cT 4. Each index falls back to 0 when
		// outside the current contexts.
		int cI = isp % 1000;
		int cT = isp / 1000;
		selectedCol =(cI < 0||cI >= contexts.length) ? 0:cI;
		touchedCol= (cT < 0||cT >= contexts.length) ? 0:cT;
		/** end of [touchedCol & selectedCol] info **/

		/** 2. [scroll position] info **/
		scrollPos = dbCtrl.dBase.yPos4cId(catId);
		/** end of [scroll position] info **/
	}

	/**
	 * True when the category has no units, row 0 is not visible, or reading them throws, for
	 * example before the first setCatSelection.
	 */
	boolean initNeeded(){
		boolean need=false;
		try{
		    if(contexts.length<1) return true;
		    if(itemV.get(0).getVisibility()!=View.VISIBLE) return true;
		}catch(Exception ex){need=true;}

		return need;
	}

	void assignTo(LinearLayout[] pg){

		LayoutParams layoutParams;

		// pg[0] receives the header at wrap-content height and pg[1] the body filling its page; in
		// landscape the header is also pinned to the top.
		if (SC.vertical) {
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			pg[0].addView(header, layoutParams);
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			pg[1].addView(body, layoutParams);
		} else {
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			pg[0].setGravity(Gravity.TOP);
			pg[0].addView(header, layoutParams);
			layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			pg[1].addView(body, layoutParams);

		}
	}

	private void threadUpdatePaidx(){

		// Runs only when online. The task's callback posts to the UI thread a long toast whose
		// text comes from reversing one of two fixed buffers, chosen by isRegisteredPaidx.
		if(Network.isOnline(unitActivity)){
			final XTask task = new XTask();
			task.setCommandListener(new CommandListener(){

				@Override
				public boolean commandPerformed(int cId) {
					try {
						unitActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(isRegisteredPaidx()){
							StringBuffer buf=new StringBuffer(" ! KO  ").append("noitacitnehtuA ");
									Toast.makeText(unitActivity, XString.getReverse(buf.toString()),
											Toast.LENGTH_LONG).show();
								}else{
							StringBuffer buf=new StringBuffer(" ) X (  ").append("noitacitnehtuA ");
									Toast.makeText(unitActivity, XString.getReverse(buf.toString()),
											Toast.LENGTH_LONG).show();
								}
							}
						});
					} catch (Exception e) { }
					return true;
				}
			});
			task.execute();
		}

	}

	private boolean isRegisteredPaidx(){
		String[] accounts = dbCtrl.dBase._Accounts();
		// True only when Accounts.isRegisteredAccount returns 1 for the stored accounts and the
		// permitted domains.
		int authen = Accounts.isRegisteredAccount( unitActivity, accounts, DIC.permittedEmailDomains);

		return authen==1;
	}

	protected void callPurchaseDialog(){
		// Extras "id" and "am" are read from settings under keys obtained by reversing fixed
		// strings. PurchaseActivity starts with request code 9, and XSystem.trip runs 17495 ms
		// later.
		Intent intent = new Intent(unitActivity, PurchaseActivity.class);
		Bundle extras = new Bundle();
		extras.putString("id", dbCtrl._S(XString.getReverse("bfslkjfl_jsfd_pyap")));
		extras.putString("am", dbCtrl._S(XString.getReverse("ldk_dfjlk_fvk_pyap")));
		intent.putExtras(extras);

		unitActivity.startActivityForResult(intent, 9);
		new Handler().postDelayed(new Runnable(){
			public void run() {
				XSystem.trip();
			}
		}, 17495L);
	}

}
