/*
 * Shows two unit columns next to each other, with one row per conversion value, so a maintainer
 * can compare the values of one category in two units. The constructor builds the widgets and the
 * orientation-specific header and body once. setCatSelection then loads the unit names for a
 * category, restores the saved column choices, highlighted row and scroll offset, and fills the
 * rows through setCol. Each column button opens a dialog listing the sorted, translated names, and
 * a pick there goes back through setCol. saveInfo packs the column and row state into one int for
 * the store that retrieveInfo reads, and assignTo places the header and body into two containers
 * supplied by the caller.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.gen.awt.Point;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.util.XSort;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.table.ConversionTable;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListAdapter;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListButton;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListView;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Acts as the command listener of every row, so a tap on a row reports that row's index to
 * commandPerformed.
 */
public class DestCmpP  extends LinearLayout implements CommandListener{
	private UnitActivity activity;
	private DBCtrl dbCtrl;
	private ShareCtrl shareCtrl;


	View header;
	View body;
	private XListButton leftButton, rightButton;
	private LinearLayout sp1Wrap, sp2Wrap;
	/**
	 * Rows are reused across categories: the list only grows, and rows beyond the current value
	 * count are hidden rather than removed.
	 */
	Vector< EntityCmp> itemV;
	private ScrollView scrollView;
	private LinearLayout scrollLayout;
	/**
	 * contexts holds the raw unit names and trContexts their translations in the same order;
	 * sortTrContexts is a sorted copy shown on the buttons and in the pick list. Sorted positions
	 * must be mapped back to contexts order through getOrgIndex.
	 */
	private String[] contexts, trContexts, sortTrContexts;
	/**
	 * After setCol these index into contexts, in the original order, not into the sorted list.
	 */
	private int col0Index, col1Index;
	private Dialog unitDialog;

	private LinearGradient normal_pressed, shader08;
	private int catId;
	private int selectedIndex;
	private int yPos;

	/**
	 * The call order matters: mkComponents must create the buttons and wrappers before
	 * arrangeComponents lays them out.
	 */
	public DestCmpP(UnitActivity activity) {
		super(activity);
		this.activity	= activity;
		this.dbCtrl 	= activity._DBC();
		this.shareCtrl	= activity._SC();
		setupLayoutInfo();
		mkComponents();
		arrangeComponents();
		init();
	}
	
	private void setupLayoutInfo() {
	}
	
	private void init() {
	}

	/**
	 * The header and body made here are placeholders that arrangeComponents replaces.
	 */
	private void mkComponents() {
		header						= new LinearLayout(activity);
		body						= new LinearLayout(activity);

		sp1Wrap						= new LinearLayout(activity);
		sp1Wrap.setId(View.generateViewId());
		sp2Wrap						= new LinearLayout(activity);
		sp2Wrap.setId(View.generateViewId());
		
		itemV				= new Vector< EntityCmp>();
		scrollLayout		= new LinearLayout(activity);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.setBackgroundColor(Color.BLACK);
		scrollLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE|LinearLayout.SHOW_DIVIDER_END );
		scrollLayout.setDividerPadding(Inf.R0_EDGE);
		scrollLayout.setDividerDrawable(getResources().getDrawable(R.drawable.divider_horizontal_dark_opaque));
		scrollView			= new ScrollView(activity);        
		scrollView.setBackgroundColor(Color.BLACK);
		scrollView.addView((View)scrollLayout);
		Inset inset		= new Inset(Inf.R0_EDGE, 0, Inf.R0_EDGE, 0);
		leftButton	= new XListButton(activity, 1, inset, Inf.H0_LINE);
		leftButton.setTextSizes(Inf.F0_TEXT, 0.0f);
		mkUnitButton(leftButton,  0);
		rightButton	= new XListButton(activity, 1, inset, Inf.H0_LINE);
		rightButton.setTextSizes(Inf.F0_TEXT, 0.0f);
		mkUnitButton(rightButton, 1);
	}


	/**
	 * initWrapping must run first, because the arrange methods add sp1Wrap and sp2Wrap, which need
	 * to hold their buttons already.
	 */
	private void arrangeComponents() {
		initWrapping();
		header	= (shareCtrl.vertical) ? arrangeP0() : arrangeL0();
		body	= arrangeBody();
	}
	
	private LinearLayout arrangeP0() {
		LinearLayout container	= new LinearLayout(activity);		
		container.setOrientation(LinearLayout.HORIZONTAL);		
		
		// The first column is half the smaller screen side, rounded; for example 1081/2.0+0.5 =
		// 541.0 gives 541 pixels, and the second column fills the rest.
		LinearLayout.LayoutParams p0	= new LinearLayout.LayoutParams((int)((double)Inf.SCREEN_MIN/2.0+0.5), LinearLayout.LayoutParams.WRAP_CONTENT);
		p0.setMargins(0, Inf.G_TOPBOTTOM, 0, Inf.G_TOPBOTTOM);
		container.addView(sp1Wrap, p0);
		
		LinearLayout.LayoutParams p1	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p1.setMargins(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, 0, Inf.G_TOPBOTTOM);
		container.addView(sp2Wrap, p1);

		return container;
	}

	private LinearLayout arrangeL0() {
		// Both wrappers get 90% of the menu width, truncated; for example 300 gives 270. The
		// second is right-aligned below the first, so in landscape they stack.
		int menuW		= (int)((double)Inf.W_LAND_MENU*0.9);
		RelativeLayout container	= new RelativeLayout(activity);
		RelativeLayout.LayoutParams p0	= new RelativeLayout.LayoutParams(menuW, LinearLayout.LayoutParams.WRAP_CONTENT);
		p0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		p0.setMargins(0, Inf.G_TOPBOTTOM, 0, 0);
		container.addView(sp1Wrap, p0);
		sp1Wrap.setId(View.generateViewId());

		RelativeLayout.LayoutParams p1	= new RelativeLayout.LayoutParams(menuW, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p1.addRule(RelativeLayout.BELOW, sp1Wrap.getId());
		p1.setMargins(0, Inf.G_TOPBOTTOM, 0, Inf.G_TOPBOTTOM);
		container.addView(sp2Wrap, p1);
		
		LinearLayout h0	= new LinearLayout(activity);
		LinearLayout.LayoutParams a0	= new LinearLayout.LayoutParams(Inf.W_LAND_MENU, LinearLayout.LayoutParams.WRAP_CONTENT);
		h0.addView(container, a0);
		
		return h0;
	}
	
	private LinearLayout arrangeBody() {
		LinearLayout container	= new LinearLayout(activity);
		LinearLayout.LayoutParams params	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		container.addView(scrollView, params);
		container.setPadding(0, 0, 0, 0);
		return container;
	}
	
	/**
	 * Names must be loaded before retrieveInfo, which checks its indices against contexts and
	 * translates them into sorted positions that setSelection expects.
	 */
	void setCatSelection(int pcatId) {
		this.catId	= pcatId;
		setContexts();
		retrieveInfo();
		setSelection(true,  col0Index);
		setSelection(false, col1Index);
		
		// Posted so the scroll runs after the newly filled rows have been laid out; scrolling
		// right away would be clamped to the old content height.
		scrollView.post(new Runnable() {          
			public void run() { 
				scrollView.scrollTo(0, yPos);
			}
		});
	}
	
	private void setSelection(boolean isLeft, int index) {
		setCol(isLeft,	index);
	}
	
	/**
	 * Maps a sorted position back to its index in the original order by looking up the same string
	 * in trContexts; out-of-range or unmatched input gives 0.
	 */
	private int getOrgIndex(int index) {
		if (index<0 || index >= sortTrContexts.length) return 0;
		int orgIndex	= XString.getContainedIndex(sortTrContexts[index], trContexts);
		return (orgIndex < 0) ?	0 : orgIndex;
	}

	/**
	 * The reverse of getOrgIndex: turns an original-order index into its position in the sorted
	 * list, with 0 as the fallback.
	 */
	private int getSortedTransIndex(int index) {
		if (index<0 || index >= trContexts.length) return 0;
		int sortedIndex	= XString.getContainedIndex(trContexts[index], sortTrContexts);
		return (sortedIndex < 0) ?	0 : sortedIndex;
	}


	/**
	 * index is a sorted position. The button shows that name, and the column index is stored in
	 * original order so that contexts can be read directly below.
	 */
	private void setCol(boolean isLeft, int index) {
		if (isLeft) {
			leftButton.setTexts(sortTrContexts[index], null);
			col0Index	= getOrgIndex(index);
		} else {
			rightButton.setTexts(sortTrContexts[index], null);
			col1Index	= getOrgIndex(index);
		}
		String[] values0	= ConversionTable.getValues(catId, contexts[col0Index]);
		String[] values1	= ConversionTable.getValues(catId, contexts[col1Index]);
		// If either unit has no values or the counts differ, the rows are left unchanged, even
		// though the button text has already been updated.
		if (values0 == null || values1 == null || (values0.length != values1.length)) return;
		// Clamps the highlighted row to the new value count, so a row saved from a longer category
		// falls back to 0.
		selectedIndex
		 	= (selectedIndex < 0 || selectedIndex >= values0.length) ?	0	: selectedIndex;

		int sz	= itemV.size();
		if (sz < values0.length) {
			// New rows get consecutive ids equal to their position; for example with 3 rows and 5
			// values, rows 3 and 4 are added.
			for (int i=0; i<(values0.length-sz); i++) {
				EntityCmp item	= mkItem(itemV.size());
				itemV.addElement(item);
				scrollLayout.addView(item);
			}
		}
		for (int i=0; i< values0.length; i++) {
			EntityCmp item = itemV.get(i);
			item.setValues(values0[i], values1[i]);
			item.setVisibility(View.VISIBLE);
		}
		for (int i=values0.length; i<itemV.size(); i++)
			itemV.get(i).setVisibility(View.GONE);

		// Highlights the selected row after all rows hold their new values.
		itemV.get(selectedIndex).setItemsColor();
	
	}
	
	private void setContexts() {
		contexts		= ConversionTable.getNames(catId);
		trContexts		= shareCtrl._L(contexts);
		// Sorts a separate copy so that trContexts keeps the order that indices into contexts rely
		// on.
		sortTrContexts	= new String[trContexts.length];
		for (int i=0; i<trContexts.length; i++) {
			sortTrContexts[i]	= new String(trContexts[i]);
		}
		XSort.sort(sortTrContexts, 0, sortTrContexts.length-1);
	}
	
	/**
	 * Registering this panel as the listener routes row taps to commandPerformed with the row's
	 * id.
	 */
	private EntityCmp mkItem(int id) {
		EntityCmp item	= new EntityCmp(activity, id, this);
		item.setCommandListener(this);
		item.setupTextColor();
		return item;
	}

	public void setupTextColor() {
		// Colours are set up again before each row reapplies its text colour.
		DIC.initColor(shareCtrl, dbCtrl);
		Enumeration< EntityCmp> it	= itemV.elements();
		while (it.hasMoreElements()) {
			EntityCmp item = it.nextElement();
			item.setupTextColor();
		}
	}

	public void setupTextScale() {
		for (int i=0; i<itemV.size(); i++) itemV.get(i).setupTextScale();
		if (itemV.size() > 0) itemV.get(0).setItemsColor();
	}

	/**
	 * Swaps the pressed and normal backgrounds, vibrating for 20 ms on release when that option is
	 * on; it returns false so the click handler still gets the event.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		try {
			ShapeDrawable ds	= XTools.getShapeDrawable(Inf.R0_EDGE, normal_pressed);
			ShapeDrawable dns	= XTools.getShapeDrawable(Inf.R0_EDGE, shader08);
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundDrawable(ds);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_OUTSIDE:
				v.setBackgroundDrawable(dns);
				break;
			case MotionEvent.ACTION_UP:
				if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20);
				v.setBackgroundDrawable(dns);
				break;
			default:
				break;
			  }
		} catch (Exception ex) {
			// ignore
		}
		return false;
	}
	
	/**
	 * Landscape labels both columns with the same text plus direction arrows. Portrait hides the
	 * label when the stored setting starts with 'f', and uses the same label for both columns.
	 */
	void initWrapping() {
		String left		= null;
		String right	= null;
		if (!shareCtrl.vertical) {
			String label	= shareCtrl._L("rqiyjyis_xgxwmirpm");
			left			= label + " <<<";
			right			= label + " >>>";
		} else {
			  char flag	= dbCtrl._S("qmfk_zldh_tkel_xnt").charAt(0);
			if (flag == 'f') {
				left	= null;
			} else left	= shareCtrl._L("rqiyjyis_xgxwmirpm");
			right	= left;
		}
		wrapTitle(sp1Wrap, leftButton,  left);
		wrapTitle(sp2Wrap, rightButton, right);
	}
	
	
	
	private void wrapTitle(LinearLayout sp, View unitButton, String memo) {
		// Cleared first so it can be called again without stacking duplicate buttons.
		sp.removeAllViews();
		LinearLayout.LayoutParams params	= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Inf.H0_LINE);
		LinearLayout unitButtonWrap			= new LinearLayout(activity);
		unitButtonWrap.addView((View)unitButton, params);
		// With a label, the button sits under a titled group; without one, it is added on its own.
		if (memo != null) {
			TextView tp		= new TextView(activity);
			tp.setText(memo);
			tp.setTextColor(Inf.LnF_WHITE1);
			tp.setTextSize(Inf.getFontSize(-3));
			tp.setGravity(Gravity.LEFT);
			tp.setSingleLine();
			int[]	m	= new int[] {Inf.G0_TAG1, Inf.G0_TAG1, Inf.G0_TAG1, Inf.G0_TAG1};
			TitleList p	= new TitleList(activity, tp, new View[] {unitButtonWrap}, LinearLayout.VERTICAL, LinearLayout.LayoutParams.FILL_PARENT, m, Inf.R0_EDGE, false);
			p.setMemberShader(null);
			
			sp.addView((View)p, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		} else {
			sp.addView((View)unitButtonWrap, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));			
		}
	}
	
	/**
	 * Only records the tapped row; saveInfo persists it later and setCol uses it to highlight.
	 */
	@Override
	public boolean commandPerformed(int id) {
		selectedIndex	= id;
		return true;
	}

	/**
	 * The list shows sortTrContexts, so the ids it reports are sorted positions.
	 */
	XListView getUnitList() {
		XListAdapter adapter    = getUnitAdapter(); 
		Point p                 = Inf.getUnitListDimension();
		XListView unitsList 	= new XListView(activity, adapter, p.x, p.y);
		return unitsList;
	}


	private XListAdapter getUnitAdapter() {
		XListAdapter adapter = XListAdapter.make(activity, true, this.sortTrContexts, null, Inf.H0_SCRL);
		adapter.setTextSizes(Inf.F0_TEXT, 0.0f);
		adapter.setInsets(new Inset(Inf.R0_EDGE, 0));
		return adapter;
	}

	private void mkUnitButton(XListButton button, int id) {
		// id 0 is the left column; any other value is the right column.
		final boolean isLeft	= (id == 0) ? true	: false;
		final LinearGradient shader08	= DrawableFactory._shader08();
		ShapeDrawable ds		= XTools.getShapeDrawable(Inf.R0_EDGE, shader08);
		button.setBackgroundDrawable(ds);
		final LinearGradient normal_pressed	= DrawableFactory._normal_pressed();
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20);
				// Dismisses any dialog that is still showing before building a new one, so only
				// one pick list is open at a time.
				if ((unitDialog instanceof Dialog) && (unitDialog.isShowing()))	unitDialog.dismiss();
				unitDialog = new Dialog(activity);

				LinearLayout.LayoutParams a0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				unitDialog.setCancelable(true);
				XListView unitList	= getUnitList();
				unitList.getListView().setFastScrollEnabled(true);
				unitList.setCommandListener(new CommandListener() {
					public boolean commandPerformed(int id_) {
						// id_ is a sorted position, which setCol maps back to the original order.
						setCol(isLeft, id_);
						try {
							unitDialog.dismiss();
						}catch(Exception e) {
							// ignore
						}
						return true;
					}
				});
				unitDialog.addContentView(unitList, a0);
				unitDialog.show();
			}
		});

		// Same press feedback as onTouch, but it uses the gradients created locally for this
		// button.
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch (View v, MotionEvent event) {
				try {
					ShapeDrawable ds	= XTools.getShapeDrawable(Inf.R0_EDGE, normal_pressed);
					ShapeDrawable dns	= XTools.getShapeDrawable(Inf.R0_EDGE, shader08);
					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						v.setBackgroundDrawable(ds);
						break;
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_OUTSIDE:
						v.setBackgroundDrawable(dns);
						break;
					case MotionEvent.ACTION_UP:
						if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20);
						v.setBackgroundDrawable(dns);
						break;
					default:
						break;
					}
				} catch (Exception ex) {
					// ignore
				}
				return false;
			}
		});
	}

	void pause() {
	}
	/**
	 * No rows counts as destroyed, as does any exception while reading the list.
	 */
	boolean isDestroyed() {
		try {
			return (itemV.size() < 1) ? true	: false;
		} catch  (Exception e) {
			return true;
		}
	}
	
	/**
	 * Clears each row's drawing cache and empties the list, so isDestroyed then returns true.
	 */
	void destroy() {
		Enumeration<EntityCmp> it	= itemV.elements();
		while(it.hasMoreElements()) {
			EntityCmp item	= it.nextElement();
			item.destroyDrawingCache();
		}
		itemV.removeAllElements();
	}
	
	void destroyAll() {
		try {
			pause();
			destroy();
		}catch(Exception e) {
			// ignore
		}
	}
	
	public void saveInfo() {
		try {
			// Packs three indices into one int; for example columns 2 and 5 with row 7 give
			// 2005007. This decodes correctly only while the second column and the row are below
			// 1000.
			int columnIndex	= col0Index*1000000+col1Index*1000+selectedIndex;
			dbCtrl.dBase.iCol2cId(this.catId, columnIndex);
			int y	= scrollView.getScrollY();
			dbCtrl.dBase.yPos2cId(this.catId, y);
		}catch(Exception e) {
			// ignore
		}
	}
	
	/**
	 * Reverses the packing; for example 2005007 gives 2, then 5007/1000 = 5, then 7. The column
	 * indices are converted to sorted positions, because setSelection passes them to setCol.
	 */
	private void retrieveInfo() {
		int columnIndex	= dbCtrl.dBase.iCol4cId(catId);
		col0Index	= columnIndex/1000000;
		col0Index	= getSortedTransIndex(col0Index);
		col1Index	= (columnIndex % 1000000) / 1000;
		col1Index	= getSortedTransIndex(col1Index);
		selectedIndex	= columnIndex % 1000;
		// Bounds against contexts.length are enough because the sorted and original lists have the
		// same length.
		col0Index	= (col0Index<0 || col0Index >= contexts.length) ?	0 : col0Index;
		col1Index	= (col1Index<0 || col1Index >= contexts.length) ?	0 : col1Index;

		yPos		= dbCtrl.dBase.yPos4cId(catId);
	}
	
	/**
	 * Returns true when no names are loaded, when the first row is hidden, or on any exception,
	 * such as contexts still being null before the first setCatSelection.
	 */
	boolean initNeeded() {
		try {
			if (contexts.length < 1) return true;
			if (itemV.get(0).getVisibility() != View.VISIBLE)
				return true;
			else return false;
		} catch (Exception e) {
			return true;
		}
	}
	
	/**
	 * Expects at least two containers: the header goes into the first with wrap-content height,
	 * and the body into the second, filling it; landscape also aligns the header to the top.
	 */
	void assignTo(LinearLayout[] pCompArray) {
		if (shareCtrl.vertical) {
			LinearLayout.LayoutParams a0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pCompArray[0].addView((View)header, a0);
			LinearLayout.LayoutParams a1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			pCompArray[1].addView((View)body, a1);
		} else {
			LinearLayout.LayoutParams a0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pCompArray[0].setGravity(Gravity.TOP);
			pCompArray[0].addView((View)header, a0);
			LinearLayout.LayoutParams a1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			pCompArray [1].addView((View)body, a1);
		}
	}
}
