/*
 * Builds and runs a currency conversion panel. A header holds a unit button and a value field, and
 * the body holds a scrolling list with one row per currency, plus two pinned copies of the
 * selected row at the top and bottom edges. The constructor reads layout options from dbCtrl,
 * builds and arranges the views, then init loads the flag bitmaps and shows the update button when
 * CurrencyParser reports that the rates need updating. setCatSelection loads the currency rows
 * into unitRows and contexts, restores the saved selection and recomputes. setCol marks one row as
 * the host, doCalc runs the entered value through UnitDestCalc into each EntityCurI, and
 * updateValues copies the results into the row views. CurrencyUpdateThread fetches new rates off
 * the UI thread and posts updateCurrencies back through runOnUiThread, while iCol, iTouch and yPos
 * are shared state that saveInfo stores and retrieveInfo reads back.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetro.mobile.android.gen.awt.BitMap;
import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.gen.awt.Point;
import com.zalnetro.mobile.android.gen.awt.TextListener;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XDialog;
import com.zalnetro.mobile.android.gen.awt.XDialogButtonListener;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.lang.XSystem;
import com.zalnetro.mobile.android.gen.util.Accounts;
import com.zalnetro.mobile.android.gen.util.Network;
import com.zalnetro.mobile.android.gen.util.XTimer;
import com.zalnetro.mobile.android.wt.unit.calc.CalcBasicHeader;
import com.zalnetro.mobile.android.wt.unit.calc.CalcBasicP;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.UnitRow;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XEditListView;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListAdapter;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListButton;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListEntity;
import com.zalnetro.mobile.android.wt.unit.xml.CurrencyParser;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Implements CommandListener so that taps on list rows come back through commandPerformed and
 * select that row as the host.
 */
public class DestCurP extends LinearLayout implements CommandListener {

	int 					launchImg;
	View 					header, body;

	/**
	 * The two pinned rows: index 0 is laid over the top edge of the scroll area and index 1 over
	 * the bottom edge in getScrollBody. entityTBi holds their matching info objects.
	 */
	EntityCurWrap 			entityTB[] = new EntityCurWrap[2];
	EntityCurI 				entityTBi[] = new EntityCurI[2];

	TextView  				valueTF;
	ImageView 				launchIV;

	private XButton 		updateBT;
	private LinearLayout 	scrollLayout;

	/**
	 * itemV and itemInfV are parallel: index i holds the row view and the data object for
	 * unitRows[i]. updateCurrenciesAll rebuilds both together so their indices stay aligned.
	 */
	Vector<EntityCur>  		itemV;

	private LinearLayout 	unitWrapP, valueWrapP;
	private XListButton 	unitBT;
	private Dialog 			unitDialog;
	XEditListView 			unitList;
	private ScrollView 		scrollView;

	private LinearLayout 	calcP;
	private Dialog 			calcDialog;
	private CalcBasicHeader		calcB;
	private XDialog 		privateDialog;

	Vector<EntityCurI> 		itemInfV;
	/**
	 * iCol is the host row, iTouch is the highlighted row, and yPos is the scroll offset restored
	 * from storage.
	 */
	int 					iTouch, iCol, yPos;
	boolean 				isEntitySingleLine;

	/**
	 * Filter text for the unit picker dialog. It is static and is reset to empty each time the
	 * dialog opens and in setCatSelection.
	 */
	private static String 	SearchingKey;

	/**
	 * Flag bitmaps are shared by all instances. setFlagHash rebuilds them only when
	 * isFlagHashChanged is set or the map is still null.
	 */
	static HashMap<Integer, Bitmap> flagHash;
	private static boolean 	isFlagHashChanged = true;
	/**
	 * Written on the update thread and read inside the runnable it posts to the UI thread.
	 */
	private static boolean 	updateStatus;
	private static String 	srcName;
	/**
	 * True when a reload returns the same row uids in the same order, so the existing row views
	 * and data objects can be reused.
	 */
	private boolean 		sameCurrencies;
	/**
	 * One display label per entry of unitRows, at the same index.
	 */
	private String[] 		contexts;
	private UnitRow[] 		unitRows = null;
	private boolean 		showFlags;
	private CurrencyUpdateThread currencyUpdateThread;

	private DBCtrl 			dbCtrl;
	ShareCtrl 				SC;
	private UnitActivity 	activity;
	/**
	 * Stops the calculator dialog from opening twice. It is cleared when the dialog is dismissed
	 * and on ACTION_DOWN over unitBT.
	 */
	private boolean 		alreadyEx = false;

	public DestCurP (UnitActivity activity) {
		super (activity);
		this.currencyUpdateThread = null;

		this.activity = activity;
		this.dbCtrl = activity._DBC();
		this.SC = activity._SC();

		// The call order matters: showFlags must be read before mkComponents uses it, and init
		// needs updateBT and launchIV to exist already.
		setupLayoutInfo();
		mkComponents();
		arrangeComponents();
		init();
	}// DestCurP ()

	private void setupLayoutInfo () {
		// Single-line mode is on only when the stored string, trimmed, equals "1". Flags are shown
		// only when the stored string is exactly "true".
		isEntitySingleLine = "1".equals(dbCtrl._S("elah_fm_vhxhsspdne").trim());
		showFlags = "true".equals(dbCtrl._S("dkvkxh_tktm_xpzhfk"));
	}// setupLayoutInfo ()

	private void mkComponents () {
		header = new LinearLayout (activity);
		body = new LinearLayout (activity);
		unitWrapP = new LinearLayout (activity);
		valueWrapP = new LinearLayout (activity);
		itemV = new Vector <EntityCur> ();
		itemInfV = new Vector <EntityCurI> ();
		scrollLayout = new LinearLayout (activity);
		scrollLayout.setOrientation (LinearLayout.VERTICAL);
		scrollLayout.setBackgroundColor(Color.BLACK);
		// Draws a divider between rows and one after the last row.
		scrollLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
		scrollLayout.setDividerPadding(Inf.R0_EDGE);
		scrollLayout.setDividerDrawable(getResources().getDrawable(R.drawable.divider_horizontal_dark_opaque));
		scrollView = new ScrollView (activity);
		scrollView.setBackgroundColor(Color.BLACK);
		scrollView.addView(scrollLayout);

		// The pinned rows are built without a command listener, so tapping them does not change
		// the selection. They use background 24, the same background setTouchOn gives the host
		// row.
		for (int i = 0; i < entityTB.length; i++) {
			entityTB[i] = new EntityCurWrap (i, mkItem (i, false));
			entityTBi[i] = new EntityCurI ();
			entityTB[i].entityCur.setEntityCurI (entityTBi[i]);
			entityTB[i].entityCur.setBackground (24);
			entityTB[i].entityCur.setFlagVisible(showFlags);
		}

		mkUnitButton ();
		mkValueTF ();

		updateBT = new XButton (activity);
		updateBT.setDrawables (Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
		updateBT.setTextColor(Inf.SD_BUTTON_TEXT_COLOR);
		updateBT.setTextSize (Inf.getFontSize(-2));
		updateBT.setSingleLine();
		// Offline, the click only shows a retry message. A click while an earlier update thread is
		// still alive is ignored. Otherwise the button is disabled and a new thread starts, and
		// the button is re-enabled by the thread's UI runnable or its failure handler.
		updateBT.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick (View v) {
				String msg = null;

				if (!Network.isOnline(activity)) {
					msg = SC._L("zcoxrowxxugyqpuosw");
					msg += ("\n Try it again?");
					updateBT.setText(msg);
					return;
				} else if (currencyUpdateThread != null && currencyUpdateThread.isAlive()) {
					return;
				}
				msg = SC._L("dmrcjpccsxef_fhomw") + "  " + SC._L("qgtzdco_i_tpku_dbs");
				updateBT.setText(msg);
				updateBT.setEnabled(false);
				currencyUpdateThread = new CurrencyUpdateThread ();
				currencyUpdateThread.start();
			}
		});

		launchIV = new ImageView (activity);
		launchIV.setScaleType (android.widget.ImageView.ScaleType.CENTER_INSIDE);
		// Once the image has been switched to soyo, further clicks are ignored until
		// initLaunchImage resets it to cat_plus. The first click vibrates if enabled and opens the
		// preferences screen.
		launchIV.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick (View v) {
				if (launchImg == R.drawable.soyo) {
					return;
				}
				launchImg = R.drawable.soyo;
				if (SC.SO.vibOn) Inf.vibrator.vibrate(20);
				launchIV.setImageDrawable(XTools.withWord(activity, launchImg, SC._L("yikdjstwwlzuxnmd_r")));
				callPrefUnitActivity();
			}
		});
	}// mkComponents ()

	void initLaunchImage () {
		launchImg = R.drawable.cat_plus;
		launchIV.setImageDrawable(XTools.withWord(activity, launchImg, SC._L("yikdjstwwlzuxnmd_r")));
	}// initLaunchImage ()

	private void arrangeComponents () {
		this.initWrapping();
		// Portrait puts the unit button (fixed width) and the value field (filling the rest) side
		// by side. Landscape stacks both at menu width.
		this.header = SC.vertical? this.arrangeP0(): this.arrangeL0 ();
		this.body = this.arrangeBody();
	}// arrangeComponents ()

	private LinearLayout arrangeP0 () {

		LinearLayout ll = new LinearLayout (activity);
		ll.setOrientation (LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (Inf.W_VERT_UNITBUTTON, LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, Inf.G_TOPBOTTOM, 0, Inf.G_TOPBOTTOM);
		ll.addView (unitWrapP, lp);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.setMargins(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, 0, Inf.G_TOPBOTTOM);
		ll.addView (valueWrapP, lp2);

		return ll;
	}// arrangeP0 ()

	private LinearLayout arrangeL0 () {

		LinearLayout ll = new LinearLayout (activity);
		ll.setOrientation (LinearLayout.VERTICAL);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (
				Inf.W_LAND_MENU,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, Inf.G_TOPBOTTOM, 0, 0);
		ll.addView (unitWrapP, lp);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams (Inf.W_LAND_MENU, LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, Inf.G_TOPBOTTOM, 0, Inf.G_TOPBOTTOM);
		ll.addView (valueWrapP, lp2);

		return ll;
	}// arrangeL0 ()

	/**
	 * Places updateBT (one line high) above the scroll body in a vertical column, inside a
	 * RelativeLayout that overlays launchIV at the bottom right.
	 */
	private View arrangeBody () {

		LinearLayout lls = new LinearLayout (activity);
		lls.setOrientation (LinearLayout.VERTICAL);

		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, Inf.H0_LINE);
		lps.setMargins(Inf.R0_EDGE*2, Inf.G_TOPBOTTOM, Inf.R0_EDGE*2, Inf.G_TOPBOTTOM);
		lls.setGravity (Gravity.CENTER);
		lls.addView(this.updateBT, lps);

		LinearLayout.LayoutParams lls2 = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lls.addView (this.getScrollBody(), lls2);

		RelativeLayout llm = new RelativeLayout (activity);
		llm.setBackgroundColor(0);

		RelativeLayout.LayoutParams rp12 = new RelativeLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rp12.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rp12.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		llm.addView(lls, rp12);

		// The launch icon is a square 1.3 line heights wide, truncated to an int. For example,
		// H0_LINE 40 gives 52.
		int lm = (int) ((double)Inf.H0_LINE * 1.3);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams (lm, lm);
		rp.setMargins(Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM, Inf.G_LEFTRIGHT, Inf.G_TOPBOTTOM);
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llm.addView(launchIV, rp);

		return llm;

	}// arrangeBody ()

	/**
	 * The scroll view fills the area, and the pinned rows are overlaid at its top and bottom. They
	 * start invisible and only setScrollEdgeView shows them.
	 */
	private RelativeLayout getScrollBody () {

		RelativeLayout ll = new RelativeLayout (activity);
		ll.setPadding(0, 0, 0, 0);

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ll.addView (scrollView, rl);

		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ll.addView (this.entityTB[0], rlp1);

		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ll.addView (this.entityTB[1], rlp2);

		for (int i = 0; i < entityTB.length; i++) {
			entityTB[i].setVisibility(View.INVISIBLE);
		}

		return ll;
	}// getScrollBody ()

	/**
	 * Scratch arrays reused on every scroll event. yLocs holds the screen Y of the top pinned row,
	 * the bottom pinned row and the host row.
	 */
	private int xyLoc[] = new int[2], yLocs[] = new int[3];

	private void init () {

		DestCurP.setFlagHash(activity.getResources(), dbCtrl);
		unitRows = null;

		int newlyLaunch;
		// The update button is visible only when an update is needed. Its text is prefixed with
		// the elapsed time, or with a different localized text when getCurrencyUpdateElapsed
		// returns an empty string.
		if (CurrencyParser.isUpdateNeeded(dbCtrl)) {
			String 		updateElapsed = getCurrencyUpdateElapsed ();
			String 		message = SC._L("l_t_aqedh_zk_lnjfu");
			message = (updateElapsed.length() < 1)? SC._L("cwfx_csg_essevpneu") + "  " + message: "Updated " + updateElapsed + " ago.  " + message;
			updateBT.setText(message);
			newlyLaunch = View.VISIBLE;
		} else {
			newlyLaunch = View.GONE;
		}
		updateBT.setVisibility(newlyLaunch);
		initLaunchImage();

		// The scroll listener is registered from a posted runnable, so it is added from the UI
		// message queue after construction has finished.
		scrollView.post (new Runnable () {
			@Override public void run () {
				scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener () {
					@Override public void onScrollChanged () {
						setScrollEdgeView ();
					}
				});

			}
		});

	}// init ()

	/**
	 * Shows the top pinned row when the host row has scrolled above it, and the bottom one when
	 * the host row's top lies below the bottom pinned row's top. For example, with pinned rows at
	 * y 200 and 900: host at 150 shows only the top, host at 950 only the bottom, host at 500
	 * neither. Any exception, such as an empty itemV, leaves the visibility unchanged.
	 */
	private void setScrollEdgeView () {
		try {
			entityTB[0].getLocationOnScreen(xyLoc); yLocs[0] = xyLoc[1];
			entityTB[1].getLocationOnScreen(xyLoc); yLocs[1] = xyLoc[1];
			itemV.get (iCol).getLocationOnScreen(xyLoc); yLocs[2] = xyLoc[1];
			int vb = (yLocs[2] < yLocs[0])? View.VISIBLE: View.INVISIBLE;
			entityTB[0].setVisibility(vb);
			vb = (yLocs[2] <= yLocs[1])? View.INVISIBLE: View.VISIBLE;
			entityTB[1].setVisibility(vb);
		}catch (Exception e) {}

	}// setScrollEdgeView ()

	void setCatSelection () {
		SearchingKey = "";
		valueTF.setText(dbCtrl._S("vnr_tls_gks_claeoe"));
		// Set to true first so that an already loaded list is not rebuilt. When unitRows is null,
		// setContexts sets it to false, which forces the full build.
		sameCurrencies = true;
		if (unitRows == null) {
			setContexts ();
		}
		if (!sameCurrencies) {
			updateCurrenciesAll ();
		}
		retrieveInfo ();
		// setSelection calls setTouchOn(iCol), which overwrites iTouch, so the restored iTouch is
		// saved first and applied again afterwards.
		int sTouch = iTouch;
		setSelection (iCol);
		setTouchOn(sTouch);
		// Posted so the saved scroll offset is applied after the rebuilt rows have been queued for
		// layout.
		this.scrollView.post(new Runnable () {
			public void run () {
				scrollView.scrollTo(0, yPos);
			}
		});
		this.setScrollEdgeView ();
	}// setCatSelection ()

	// reloads the rates after a currency update
	private void updateCurrencies () {
		// If the currency list is unchanged, only the multipliers in the existing EntityCurI
		// objects are refreshed. Otherwise all rows are rebuilt. retrieveInfo then restores
		// whatever saveInfo last stored.
		setContexts ();
		if (sameCurrencies) {
			for (int i = 0; i < unitRows.length; i++) {
				itemInfV.get(i).setMultiplier(unitRows[i]);
			}// for ()
		} else {
			updateCurrenciesAll ();
		}
		retrieveInfo ();
		setSelection (iCol);
		setTouchOn(iTouch);
		scrollView.post (new Runnable () {
			@Override public void run () {
				scrollView.scrollTo(0, yPos);
			}
		});
	}// updateCurrencies ()

	private void updateCurrenciesAll () {

		// The launch icon shows, fading in on an endless 1.5 s loop, only when there is at most
		// one currency row. With more rows it is hidden.
		launchIV.setVisibility (contexts.length > 1?View.GONE:View.VISIBLE);
		if (launchIV.getVisibility() == View.VISIBLE) {
			AlphaAnimation aAnim = new AlphaAnimation (0.0f, 1.0f);
			aAnim.setDuration(1500); // duration
			aAnim.setRepeatCount(Animation.INFINITE); // animation repeat count
			launchIV.setAnimation(aAnim);
		}

		// All three containers are emptied before the rebuild so their indices match unitRows
		// again.
		itemV.removeAllElements();
		itemV.removeAllElements();
		itemInfV.removeAllElements();
		scrollLayout.removeAllViews();

		// The first pass creates the row views with this panel as command listener and adds them
		// to the layout. The second pass fills each data object from unitRows and attaches it to
		// its row.
		for (int i = 0; i < unitRows.length; i++) {
			EntityCur iEntity = mkItem (i, true);
			itemV.addElement (iEntity);
			EntityCurI iEntityI = new EntityCurI ();
			itemInfV.addElement (iEntityI);
			scrollLayout.addView (iEntity);
		}

		for (int i = 0; i < unitRows.length; i++) {
			EntityCurI iEntityI = itemInfV.get(i);
			iEntityI.init(unitRows[i]);
			EntityCur iEntity = itemV.get(i);
			iEntity.setEntityCurI (iEntityI);
			iEntity.setVisibility(View.VISIBLE);
			iEntity.setFlagVisible (showFlags);
		}
	}// updateCurrenciesAll ()

	// when a currency is selected,
	// the following methods should be called so that the currency is highlighted and turned on as the host(provider).
	private void setSelection (int choice) {
		setCol (choice);
	}// setSelection ()

	/**
	 * Compares only the uid at each position, so order counts: uids [5,7] against [7,5] gives
	 * false. A null array or element throws, and the exception is turned into false.
	 */
	private static boolean isEqual (UnitRow rows[], UnitRow rows2[]) {
		try {
			if (rows.length != rows2.length) return false;
			for (int i = 0; i < rows.length; i++) {
				if (rows[i].uid != rows2[i].uid) return false;
			}
			return true;
		}catch (Exception e) {
			return false;
		}
	}// isEqual ()

	private void setContexts () {

		// On first load the list always counts as changed. Later it is also treated as changed
		// when contexts was never built or its length differs from the new rows.
		if (unitRows == null) {
			sameCurrencies = false;
			unitRows = dbCtrl.dBase.cId2uRows4Currency(false, dbCtrl._S("uegk_dvdlx_eldf_2d"));
		} else {
			UnitRow rows2[] = dbCtrl.dBase.cId2uRows4Currency(false, dbCtrl._S("uegk_dvdlx_eldf_2d"));
			boolean isEq = isEqual (unitRows, rows2);
			unitRows = rows2;
			if (contexts == null || contexts.length != unitRows.length) isEq = false;
			sameCurrencies = isEq;
		}

		if (!sameCurrencies) {
			String 	symbol;
			contexts = new String [unitRows.length];
			for (int i = 0; i < contexts.length; i++) {
				symbol = unitRows[i].symbol;
				// A label is the symbol, three spaces, then the description. Symbol "X" with
				// description "Y" gives "X   Y", and an empty symbol gives just the description.
				symbol = ((symbol.length() > 0)? symbol + "   ": "");
				contexts[i] = symbol + unitRows[i].description;
			}// for ()
		}

	}// setContexts ()

	private EntityCur mkItem (int i, boolean addCommandListener) {
		EntityCur iEntity = new EntityCur (activity, i, this);
		if (addCommandListener) {
			iEntity.setCommandListener(this);
		}
		iEntity.setupTextColor();
		return iEntity;
	}// mkItem ()

	// re-applies the text scale and keeps the host highlighted
	public void setupTextScale () {
		// k ends as the last row whose data is marked host, or 0 if none is, and the touch
		// highlight moves there.
		int k = 0;
		for (int i = 0; i < itemV.size(); i++) {
			itemV.get(i).setupTextScale();
			if (itemV.get(i).getEntityCurI().host) k = i;
		}// for ()
		setTouchOn (k);
	}// setupTextScale ()

	public void setTouchOn (int n) {
		try {
			// An out-of-range n falls back to 0. The host row keeps background 24 even when it is
			// also the touched row, the touched row gets 21, and all others get 18. Exceptions are
			// swallowed.
			iTouch = (n < 0 || n >= itemV.size())? 0: n;
			for (int i = 0; i < itemV.size(); i++) {
				if (i == iCol) {
					itemV.elementAt(i).setBackground(24);
					itemV.elementAt(i).setupTextColorPlus();
				} else if (i == iTouch) {
					itemV.elementAt(i).setBackground(21);
					itemV.elementAt(i).setupTextColorPlus();
				} else {
					itemV.elementAt(i).setBackground(18);
					itemV.elementAt(i).setupTextColor();
				}
			}// for ()

			for (int i = 0; i < entityTB.length; i++) {
				entityTB[i].entityCur.setupTextColor();
			}

		}catch (Exception  e) {}
	}// setTouchOn ()

	private void setCol (int id) {

		// An out-of-range id falls back to 0. Every row's host flag and value is cleared before
		// one row is marked host. A Throwable in that loop is swallowed so doCalc still runs.
		if (id < 0 || id >= contexts.length) id = 0;
		this.unitBT.setTexts(contexts[id], null);
		iCol = id;
		try {
			for (int i = 0; i < contexts.length; i++) {
				itemInfV.get(i).setHost(false);
				itemV.get(i).setValueEmpty();
			}// for ()
			itemInfV.get(iCol).setHost(true);
			this.setTouchOn (iCol);
		} catch (Throwable t) {}
		this.doCalc();
	}// setCol ()

	public void doCalc () {
		try {
			// The field text is trimmed and passed through XString.comma2period before parsing.
			// Text that cannot be parsed, such as an empty field, clears every row's value instead
			// of computing.
			String v = valueTF.getText().toString().trim();
			v = XString.comma2period(v);
			double vd = Double.parseDouble(v);
			if (doCalc(vd)) {
				updateValues ();
			} else {
				setValueEmpty();
			}
		} catch (Exception e) {
			setValueEmpty();
		}
	}// doCalc ()

	private boolean doCalc (double value) {

		Inf.doExecution = true;
		// Passes the row count, the host position counted from 1 (iCol+1), the data list and the
		// value. A false result means the rows are cleared instead of updated.
		return UnitDestCalc.doCurrencyCalc(contexts.length, iCol+1, itemInfV, value);

	}// doCalc ()

	public void setValueEmpty () {
		Enumeration<EntityCur> ee = itemV.elements();
		while (ee.hasMoreElements()) {
			EntityCur dp = ee.nextElement();
			dp.setValueEmpty();
			dp.setupTextColor();
		}// while ()
	}// setValueEmpty ()

	/**
	 * The command id is used as a row index and that row becomes the host.
	 */
	@Override public boolean commandPerformed (int commandId) {
		setSelection (commandId);
		return true;
	}// commandPerformed ()

	// unit spinner listview
	XEditListView getUnitList () {
		Point pp = Inf.getUnitListDimension();
		XEditListView xx = new XEditListView (activity, pp.x, pp.y, Inf.H0_LINE, false);
		xx.getListView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		return xx;
	}// getUnitList ()

	private XListAdapter getUnitAdapter (String xx[]) {
		XListAdapter aa = XListAdapter.make(activity, true, xx, null, Inf.H0_SCRL);
		aa.setTextSizes (Inf.F0_TEXT, 0);
		aa.setInsets (new Inset (Inf.R0_EDGE, 0));
		return aa;
	}// getUnitAdapter ()

	/**
	 * Each index returned by XString.getMatchStringIndex is mapped back to its label in contexts,
	 * keeping the order of the returned indices.
	 */
	private String[] getSearchingArray (String key) {
		int iS[] = XString.getMatchStringIndex (contexts, key);
		String xx[] = new String [iS.length];
		for (int i = 0; i < iS.length; i++) {
			xx[i] = contexts[iS[i]];
		}// for ()
		return xx;
	}// getSearchingArray ()

	private void releaseBitmaps () {
		Enumeration<EntityCur> e1 = itemV.elements();
		while (e1.hasMoreElements()) {
			EntityCur e = e1.nextElement();
			e.releaseBitmap();
		}
	}// releaseBitmaps ()

	/**
	 * Reports destroyed when itemV is empty, or when reading it throws.
	 */
	boolean isDestroyed () {
		try {
			if (itemV.size() >= 1) return false;
		}catch (Exception e) {}
		return true;
	}// isDestroyed ()

	/**
	 * After this, itemV and itemInfV are empty, so isDestroyed and initNeeded both return true.
	 */
	private void destroy () {

		Enumeration<EntityCur> e1 = itemV.elements();
		while (e1.hasMoreElements()) {
			EntityCur p = e1.nextElement();
			p.destroyDrawingCache();
		}

		itemV.removeAllElements();
		itemInfV.removeAllElements();

	}// destroy ()

	void destroyAll () {
		try {
			// The dialog is dismissed and the bitmaps released while the rows are still in itemV,
			// and only then are the containers cleared.
			pause ();
			releaseBitmaps();
			destroy ();
		}catch (Exception e) {}
	}// destroyAll ()

	private void mkUnitButton () {

		final Inset inset_0_20 = new Inset(Inf.R0_EDGE, 0, Inf.R0_EDGE, 0);
		unitBT = new XListButton (activity, 1, inset_0_20, Inf.H0_LINE);
		unitBT.setTextSizes (Inf.F0_TEXT, 0f);

		LinearGradient EBJ_08 = DrawableFactory._shader08 ();
		ShapeDrawable background = XTools.getShapeDrawable(Inf.R0_EDGE, EBJ_08);
		unitBT.setBackgroundDrawable(background);

		final LinearGradient EBJ_normal_pressed = DrawableFactory._normal_pressed ();

		// Any earlier unit dialog still showing is closed. A new list is then built from the full
		// contexts, and the search key is reset so the filter starts empty.
		unitBT.setOnClickListener (new View.OnClickListener () {
			public void onClick (View v) {
				if (SC.SO.vibOn) Inf.vibrator.vibrate(20);
				if (unitDialog != null && unitDialog.isShowing()) {
					unitDialog.dismiss ();
				}
				unitDialog = new Dialog (activity);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				unitDialog.setCancelable (true);

				unitList = getUnitList ();
				unitList.setAdapter (getUnitAdapter (contexts));
				SearchingKey = "";
				unitList.setSearchingKey(SearchingKey);
				searchingKeyChanged (SearchingKey);

				unitList.setCommandListener(new CommandListener() {
					@Override public boolean commandPerformed (int commandId) {
						// commandId indexes the filtered list, so the tapped label is read back
						// and matched against contexts, ignoring case, to find the real index; no
						// match gives 0. For example, tapping the second filtered entry (commandId
						// 1) whose label equals contexts[7] calls setCol(7).
						String head = ( (XListEntity) unitList.getAdapter().getEntityList().get(commandId) ).getLang1();
						int iM = 0;
						for ( int i = 0 ; i < contexts.length ; i++ ) {
							if ( head.equalsIgnoreCase(contexts[i]) ) {
								iM = i; break;
							}
						}
						setCol (iM);
						try {
							unitDialog.dismiss();
						}catch (Exception e) {}
						return true;
					}
				});

				unitList.setTextListener(new TextListener () {
					@Override public boolean textChanged(String key) {
						SearchingKey = key;
						searchingKeyChanged (SearchingKey);
						return true;
					}});

				unitDialog.addContentView (unitList, lp);
				unitDialog.show();
			}
		});

		// Swaps the background between the pressed and normal shaders. ACTION_DOWN also clears
		// alreadyEx so the calculator can open again. Returning false lets the click listener
		// still fire.
		unitBT.setOnTouchListener (new View.OnTouchListener () {
			@Override public boolean onTouch (View v, MotionEvent event) {
				try {
					ShapeDrawable sd0 = XTools.getShapeDrawable(Inf.R0_EDGE, EBJ_normal_pressed);
					ShapeDrawable sd1 = XTools.getShapeDrawable(Inf.R0_EDGE, EBJ_08);
					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						alreadyEx = false;
						v.setBackgroundDrawable(sd0); break;
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_OUTSIDE:
					case MotionEvent.ACTION_UP:     v.setBackgroundDrawable(sd1); break;
					}
				}catch (Exception e) {}
				return false; // false: propagate action
			}
		});
	}// mkUnitButton ()

	/**
	 * Replaces the list entries with the labels matching key. Exceptions, for example while
	 * unitList is still null, are swallowed.
	 */
	private void searchingKeyChanged (String key) {
		try {
			String xx[] = getSearchingArray (key);
			unitList.getAdapter().setEntityList(xx);
		}catch (Exception e) {}

	}// searchingKeyChanged ();

	private void mkValueTF () {

		final LinearGradient EBJ_06 = DrawableFactory._shader06 ();
		final LinearGradient EBJ_07 = DrawableFactory._shader07 ();

		valueTF = new TextView (activity);
		valueTF.setTextSize (Inf.F0_TEXT);
		valueTF.setSingleLine(true);
		valueTF.setCursorVisible(false);
		valueTF.setTextColor(Color.BLACK);
		valueTF.setGravity(Gravity.CENTER);

		ShapeDrawable sd = XTools.getShapeDrawable(Inf.R0_EDGE, EBJ_06);
		valueTF.setBackgroundDrawable(sd);

		// With no input type and a hidden cursor no keyboard appears, and values are entered only
		// through the calculator dialog opened on click.
		valueTF.setInputType(InputType.TYPE_NULL);

		valueTF.setOnClickListener(new View.OnClickListener () {
			@Override public void onClick (View v) {
				DestCurP.this.invokeInputDialog ();
			}
		});

		valueTF.setOnTouchListener(new View.OnTouchListener () {
			@Override public boolean onTouch (View v, MotionEvent event) {
				try {
					ShapeDrawable sd0;
					int action = event.getAction();
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						sd0 = XTools.getShapeDrawable(Inf.R0_EDGE, EBJ_07);
						valueTF.setBackgroundDrawable(sd0); break;

					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_OUTSIDE:
					case MotionEvent.ACTION_UP:
						sd0 = XTools.getShapeDrawable(Inf.R0_EDGE, EBJ_06);
						valueTF.setBackgroundDrawable(sd0); break;
					}
				}catch (Exception e) {}
				return false; // false: propagate action
			}
		});

		valueTF.setOnLongClickListener(new View.OnLongClickListener () {
			@Override public boolean onLongClick (View p1) {

				String message = valueTF.getText().toString();
				PrivateInfo pI = new PrivateInfo (activity, message, dbCtrl);

				// A negative keyNo copies the text to the clipboard and shows a toast. Otherwise
				// PrivateInfo is shown in a dialog whose single button closes it.
				if (pI.keyNo < 0) {
					UnitActivity.clipboard.setText(message);
					message += "   [ " + SC._L("_src_dmzl_rqsvptqt") + " ] ";
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					return true;
				}

				privateDialog = new XDialog (activity);
				privateDialog.setView (pI);
				privateDialog.setButtons (new String []{"O K"});
				privateDialog.addXDialogButtonListener(new XDialogButtonListener () {
					@Override public void onClick (String btText) {
						if (btText.equals("O K")) {
							if (privateDialog != null && privateDialog.isShowing()) {
								privateDialog.dismiss ();
							}
						}
					}
				});
				privateDialog.show();
				return true;
			}
		});
	}// mkValueTF ()

	private void invokeInputDialog () {

		if (alreadyEx) return;
		alreadyEx = true;

		if (SC.SO.vibOn) Inf.vibrator.vibrate(20);
		calcB = getCalcBasicP ();

		calcDialog = new Dialog (activity);
		// Emptying calcP on dismiss detaches the reused calcB, because a view can have only one
		// parent and it is added to a new calcP next time.
		calcDialog.setOnDismissListener(new DialogInterface.OnDismissListener (){
			@Override public void onDismiss (DialogInterface dialog) {
				calcP.removeAllViews();
				alreadyEx = false;
			}
		});

		calcDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		calcP = new LinearLayout (activity);
		calcP.addView (calcB, lp1);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		calcDialog.addContentView(calcP, lp);
		// The dialog is shown at full width in portrait and at full height in landscape.
		if (SC.vertical) XTools.dialogMaxWidthShow (calcDialog);
		else {
			XTools.dialogMaxHeightShow (calcDialog);
		}
	}// invokeInputDialog ()

	private CalcBasicHeader mkCalcBasicP () {

		// The calculator is set up with the current host currency's description and symbol.
		CalcBasicHeader calcBP = new CalcBasicP (activity, SC, dbCtrl, 106, this.unitRows[iCol].description, this.unitRows[iCol].symbol);

		calcBP.setFormat(Inf.formAll, Inf.formSub);
		calcBP.setCommandListener(new CommandListener () {

			public boolean commandPerformed (int commandId) {

				// The command id is split into its last digit (the button code) and the rest; for
				// example, 1061 gives bt 1 and unitId 106. Only bt 1 applies the result: it stores
				// the input and result strings, then computes when calcStatus is 1 and otherwise
				// clears the field and values. Every command closes the dialog.
				int bt = commandId % 10;
				int unitId = (commandId - bt) / 10;

				if (bt == 1) {
					dbCtrl.S_("zhzlfl_qhek_gnjftl", calcB.inputS);
					dbCtrl.S_("vnr_tls_gks_claeoe", calcB.resultS);
					valueTF.setText(calcB.resultS);
					if (calcB.calcStatus == 1) {
						doCalc (calcB.resultV);
						updateValues ();
					} else {
						valueTF.setText("");
						setValueEmpty ();
					}
				}

				if (calcDialog != null && calcDialog.isShowing()) {
					calcDialog.dismiss ();
				}
				return true;
			}//commandPerformed ()

		});

		return calcBP;
	}// mkCalcBasicP ()

	private CalcBasicHeader getCalcBasicP () {

		// An existing CalcBasicP is re-initialized for the current host instead of being rebuilt.
		// Either way, the last stored input string is restored.
		if (calcB != null && calcB instanceof CalcBasicP) {
			String s1[] = new String [] {this.unitRows[iCol].description};
			String s2[] = new String [] {this.unitRows[iCol].symbol};
			calcB.init(106, s1, s2);
		} else {
			calcB = mkCalcBasicP();
		}

		calcB.setInput(dbCtrl._S("zhzlfl_qhek_gnjftl"), null);
		return calcB;
	}// getCalcBasicP ()

	// update textview values
	void updateValues () {
		// Each row gets the value computed into its data object, then both pinned rows become
		// clones of the host row. This requires itemV to contain index iCol.
		Enumeration<EntityCur> ee = itemV.elements();
		while (ee.hasMoreElements()) {
			EntityCur ur = ee.nextElement();
			ur.setValue(ur.getEntityCurI().getValue());
		}// while

		for (int i = 0; i < entityTB.length; i++) {
			entityTB[i].entityCur.beCloneOf(itemV.get(iCol));
		}
	}// updateValues ()

	void initWrapping () {
		String wrapTitle1, wrapTitle2;
		if (SC.vertical) {
			// In portrait, the titles are dropped when the stored setting starts with 'f'.
			// Landscape always shows them.
			boolean wrap4Nokia5230 = (dbCtrl._S("qmfk_zldh_tkel_xnt").charAt(0) == 'f');
			if (wrap4Nokia5230) {
				wrapTitle1 = wrapTitle2 = null;
			} else {
				wrapTitle1 = SC._L("rqiyjyis_xgxwmirpm");
				wrapTitle2 = SC._L("c_peduz_ays_vbpwqm");
			}
		} else {
			wrapTitle1 = SC._L("rqiyjyis_xgxwmirpm");
			wrapTitle2 = SC._L("c_peduz_ays_vbpwqm");
		}

		wrapTitle (unitWrapP, this.unitBT, wrapTitle1);
		wrapTitle (this.valueWrapP, this.valueTF, wrapTitle2);

	}// initWrapping ()

	private void wrapTitle (LinearLayout ll, View oo, String wrapTitle) {

		// Old children are removed first so that re-wrapping does not add the view twice. A null
		// title wraps the view without a label, and otherwise a TitleList with a small label is
		// used.
		ll.removeAllViews();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, Inf.H0_LINE);
		lp.setMargins (0, 0, 0, 0);
		LinearLayout llx = new LinearLayout (activity);
		llx.addView (oo, lp);

		if (wrapTitle == null) {
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			ll.addView (llx, lp2);
			return;
		}

		TextView tv = new TextView (this.activity);
		tv.setText(wrapTitle);
		tv.setTextColor(Inf.LnF_WHITE1);
		tv.setTextSize (Inf.getFontSize(-3));
		tv.setGravity (Gravity.LEFT);
		tv.setSingleLine();
		int[] padding = new int[]{Inf.G0_TAG1, Inf.G0_TAG1, Inf.G0_TAG1, Inf.G0_TAG1};
		TitleList tl = new TitleList (activity, tv, new View []{llx}, LinearLayout.VERTICAL, LayoutParams.FILL_PARENT, padding, Inf.R0_EDGE, false);
		tl.setMemberShader(null);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ll.addView (tl, lp2);
	}// wrapTitle ()

	/**
	 * Converts the stored last-update time into whole elapsed units, with integer division. Under
	 * 180 s it shows seconds, under 10800 s minutes, under 259200 s hours, and days otherwise, up
	 * to 14000 days; beyond that it returns an empty string. For example, 7500 s gives "125 mins",
	 * 90000 s gives "25 hrs" and 1 s gives "1 sec".
	 */
	private String getCurrencyUpdateElapsed () {
		long lastUpdate = Long.parseLong(dbCtrl._S("anflrk_qncocjfja_t"));
		long updateElapsed = XTimer.getTimeElapsed('s', lastUpdate, System.currentTimeMillis());
		String s = "";
		if (updateElapsed < 60*3) {
			s = ""+updateElapsed+" sec"+((updateElapsed <=1)? "": "s");
		} else if (updateElapsed < 60*60*3) {
			updateElapsed /= 60;
			s = ""+updateElapsed+" min"+((updateElapsed <=1)? "": "s");
		}  else if (updateElapsed < 60*60*24*3) {
			updateElapsed /= 3600;
			s = ""+updateElapsed+" hr"+((updateElapsed <=1)? "": "s");
		} else {
			updateElapsed /= 86400; // 86400 secs per day
			if (updateElapsed <= 14000) {
				s = ""+updateElapsed+" day"+((updateElapsed <=1)? "": "s");
			}
		}
		return s;
	}// getCurrencyUpdateElapsed ()

	void setFlagsVisible (boolean on) {
		try {
			Enumeration<EntityCur> e1 = itemV.elements();
			while (e1.hasMoreElements()) {
				EntityCur p = e1.nextElement();
				p.setFlagVisible(on);
			}
		}catch (Exception e) {}
	}// setFlagsVisible ()

	// dismisses the calculator dialog, if showing
	void pause () {
		try {
			if (calcDialog != null && calcDialog.isShowing()) {
				calcDialog.dismiss();
			}
		} catch (Exception e) {}
	}// pause ()

	public void saveInfo () {
		try {
			// Packs both indices into one int, so it holds only while the row count stays below
			// 1000. For example, iTouch 3 and iCol 12 are stored as 3012.
			int iFull = iTouch * 1000 + iCol;
			dbCtrl.dBase.iCol2cId(106, iFull);
			dbCtrl.dBase.yPos2cId(106, scrollView.getScrollY());
		}catch (Exception e) {}
	}// saveInfo ()

	private void retrieveInfo () {
		int iFull = dbCtrl.dBase.iCol4cId(106);
		// Unpacks the saved int: 3012 gives iCol 12 and iTouch 3. An index outside contexts,
		// including a negative one, falls back to 0.
		int iColS = iFull % 1000, iTouchS = iFull / 1000;
		iCol = (iColS < 0 || iColS >= contexts.length)? 0: iColS;
		iTouch = (iTouchS < 0 || iTouchS >= contexts.length)? 0: iTouchS;
		yPos = dbCtrl.dBase.yPos4cId(106);
	}// retrieveInfo ()

	private void callPrefUnitActivity () {
		// Opens the preferences screen with request code 2, passing the id, its description and
		// the serializable SC.SO.
		Intent intent = new Intent (activity, PrefUnitsActivity.class);
		Bundle b = new Bundle ();
		b.putInt("unitId", 106);
		b.putString("unitDsc", dbCtrl.dBase.cId2cDsc (106));
		b.putSerializable("SO", SC.SO);
	    intent.putExtras (b);
        activity.startActivityForResult (intent, 2);
	}// callPrefUnitActivity ()

	/**
	 * Reports that init is needed when there are no labels, when the first row is not visible, or
	 * when checking throws, for example if contexts is null or itemV is empty.
	 */
	boolean initNeeded () {
		try {
			if (contexts.length < 1) return true;
			if (itemV.get(0).getVisibility() != View.VISIBLE) return true;
			return false;
		}catch (Exception e) {}
		return true;
	}// initNeeded ()

	void assignTo (LinearLayout wrapping[]) {

		// The header goes into wrapping[0] and the body into wrapping[1]. Landscape also pins the
		// header to the top.
		if (SC.vertical) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			wrapping[0].addView (header, lp);

			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			wrapping[1].addView (body, lp2);

		} else {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			wrapping[0].setGravity(Gravity.TOP);
			wrapping[0].addView (header, lp);

			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			wrapping[1].addView (body, lp2);
		}

	}// assignTo ()

	private static void setFlagHash (Resources rc, DBCtrl dBaseMgr) {
		// The map is returned from cache unless flagged as changed. If building it throws, the
		// flag stays set so the next call tries again.
		if (!isFlagHashChanged && flagHash != null) return;
		try {
			flagHash = BitMap.makeImgBitmapHash(rc, dBaseMgr.dBase.getIntFields("x106", "format", true, null));
			isFlagHashChanged = false;
		}catch (Exception e) {}
	}// setFlagHash ()

	/**
	 * Does nothing offline. Otherwise it runs an XTask, and on completion it shows one of two
	 * toasts on the UI thread, chosen by isRegisteredPaidx.
	 */
	private void threadUpdatePaidx () {

		if (!Network.isOnline(activity)) {
			return;
		}

		XTask xTask = new XTask ();
		xTask.setCommandListener(new CommandListener () {
			@Override public boolean commandPerformed (int commandId) {
				try {
					activity.runOnUiThread (new Runnable () {
						@Override public void run () {
							if (isRegisteredPaidx()) {
								StringBuffer sb = new StringBuffer (" ! KO  ");
								sb.append("noitacitnehtuA ");
								Toast.makeText(activity, XString.getReverse(sb.toString()), Toast.LENGTH_LONG).show();
							} else {
								StringBuffer sb = new StringBuffer (" ) X (  ");
								sb.append("noitacitnehtuA ");
								Toast.makeText(activity, XString.getReverse(sb.toString()), Toast.LENGTH_LONG).show();
							}
						}
					});
				}catch (Exception e) {}

				return true;
			}
		});
		xTask.execute();

	}// threadUpdatePaidx ()

	private boolean isRegisteredPaidx () {
		String s0[] = dbCtrl.dBase._Accounts();
		// True only when Accounts.isRegisteredAccount returns exactly 1.
		int isReg = Accounts.isRegisteredAccount (activity, s0, DIC.permittedEmailDomains);
		return (isReg == 1);
	}// isRegisteredPaidx ()

	protected void __callPurchaseDialog () {

		// Starts PurchaseActivity with request code 9, passing two stored strings under the keys
		// am and id. It then posts XSystem.trip to a Handler to run 18357 ms later.
		Intent intent = new Intent (activity, PurchaseActivity.class);
		Bundle b = new Bundle ();
		b.putString("am", dbCtrl._S(XString.getReverse("ldk_dfjlk_fvk_pyap")));
		b.putString("id", dbCtrl._S(XString.getReverse("bfslkjfl_jsfd_pyap")));
		intent.putExtras (b);
        activity.startActivityForResult (intent, 9);

        Handler handler = new Handler ();
		Runnable runnable = new Runnable (){
			@Override public void run () { XSystem.trip(); }
		};
		handler.postDelayed(runnable, 18357L);
	}// __callPurchaseDialog ()

	/**
	 * Runs the same fetch and reporting steps as CurrencyUpdateThread.runX, but on the calling
	 * thread, and also returns the resulting status.
	 */
	private boolean __updateCurrencyRate () {
		String domain = dbCtrl.dBase.getDomain();
		if (XTimer.getSeconds(dbCtrl._S("cjftn_dhk_qk_enrdl")) < 3600) { // 3600: 1 hr
			dbCtrl.dBase.updateXmlConvertpad(dbCtrl, domain);
		}
		int cID = dbCtrl.dBase.updateXmlCurrency (dbCtrl, domain);
		// A negative cID means failure. Ids 4, 1 and 2 each pick their own stored source name, and
		// any other non-negative id picks a fourth.
		updateStatus = (cID < 0)? false: true;

		if (updateStatus) {
			if (cID == 4) {
				srcName = dbCtrl._S("dsvkld_xxkl_dw1_mc");
			} else if (cID == 1) {
				srcName = dbCtrl._S("kw_cch_jfdsdvz1_ec");
			} else if (cID == 2) {
				srcName = dbCtrl._S("lc_kxd_djdk_ky1_ca");
			} else {
				srcName = dbCtrl._S("j_vdjc_wjdl_ld1_mm");
			}
		}

		activity.runOnUiThread(new Runnable (){
			@Override public void run () {
				String msg;
				if (updateStatus) {
					updateBT.setVisibility (View.GONE);
					updateCurrencies();
					msg = SC._L("nzbevichznfiuxwygu");
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
					if (CurrencyParser.lastUpdate.length() > 0) {
						String src = "Rates are provided by " + srcName;
						src += ". Refer to their site for rate accuracy and disclaimer information. All rates shown are for information purposes only.";
						Toast.makeText(activity, CurrencyParser.lastUpdate+"\n\n"+src, Toast.LENGTH_LONG).show();
					}
				} else {
					msg = SC._L("nmqjjtfxydroehhphu");
					msg += "\n Try it again?";
					updateBT.setText(msg);
					msg = SC._L("s_ic_uk_vquwmqgicw");
					Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
				}
				updateBT.setEnabled(true);
			}});

		return updateStatus;
	}// __updateCurrencyRate ()

	private void checkPaidx ()  {
	}// checkPaidx ()

	/**
	 * run wraps runX. Any exception posts a retry message and re-enables updateBT on the UI
	 * thread.
	 */
	private class CurrencyUpdateThread extends Thread {

		@Override public void run () {
			try {
				runX();
			}catch (Exception e) {
				activity.runOnUiThread(new Runnable (){
					@Override public void run () {
						updateBT.setText(SC._L("nmqjjtfxydroehhphu") + "\n Try it again?");
						updateBT.setEnabled(true);
					}});
			}
		}// run ()

		private void runX () throws Exception {
			String timeZone = dbCtrl.dBase.getDomain();
        	long lastUpdate = XTimer.getSeconds(dbCtrl._S("cjftn_dhk_qk_enrdl"));
        	// The convertpad data is refreshed only when XTimer.getSeconds of the stored setting
        	// is under 3600.
        	if (lastUpdate < 3600) { // 3600: 1 hr
        		dbCtrl.dBase.updateXmlConvertpad(dbCtrl, timeZone);
        	}
			int cID = dbCtrl.dBase.updateXmlCurrency (dbCtrl, timeZone);
			updateStatus = (cID < 0)? false: true;

			if (updateStatus) {
				if (cID == 4) {
					srcName = dbCtrl._S("dsvkld_xxkl_dw1_mc");
				} else if (cID == 1) {
					srcName = dbCtrl._S("kw_cch_jfdsdvz1_ec");
				} else if (cID == 2) {
					srcName = dbCtrl._S("lc_kxd_djdk_ky1_ca");
				} else {
					srcName = dbCtrl._S("j_vdjc_wjdl_ld1_mm");
				}
			}

			// On success this hides the update button and reloads the rows through
			// updateCurrencies. It then shows a toast, and a second one naming the source when
			// CurrencyParser.lastUpdate is not empty. On failure it shows the retry text. Both
			// paths re-enable the button.
			activity.runOnUiThread(new Runnable (){
				@Override public void run () {
					String msg;
					if (updateStatus) {
						updateBT.setVisibility (View.GONE);
						updateCurrencies();
						msg = SC._L("nzbevichznfiuxwygu");
						Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
						if (CurrencyParser.lastUpdate.length() > 0) {
							String src = "Rates are provided by " + srcName;
							src += ". Refer to their site for rate accuracy and disclaimer information. All rates shown are for information purposes only.";
							Toast.makeText(activity, CurrencyParser.lastUpdate+"\n\n"+src, Toast.LENGTH_LONG).show();
						}
					} else {
						msg = SC._L("nmqjjtfxydroehhphu");
						msg += "\n Try it again?";
						updateBT.setText(msg);
						msg = SC._L("s_ic_uk_vquwmqgicw");
						Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
					}
					updateBT.setEnabled(true);
				}});

		}

	}// CurrencyUpdateThread

}// DestCurP
