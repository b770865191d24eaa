/*
 * Builds the converter's main screen: a category picker, a wiki icon, a settings menu icon and an
 * ad strip, laid out for portrait or landscape around two shared LinearLayout containers held in
 * destPan. Choosing a category goes through setRow, which saves the state of the panel being left,
 * clears both containers and fills them from the panel holder that matches the new category id.
 * The category dialog filters the localized names by a typed or spoken key, and maps the tapped
 * row back to its index in symbols1 before calling setRow. The owning activity drives the
 * lifecycle through resume, pause and destroy, which keep the dialog scroll position and the
 * holders' saved state.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.gen.awt.ScreenInfo;
import com.zalnetro.mobile.android.gen.awt.TextListener;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.VoiceListener;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.XMath;
import com.zalnetro.mobile.android.gen.util.Network;
import com.zalnetro.mobile.android.gen.util.XSort;
import com.zalnetro.mobile.android.wt.steam.DestSteamP;
import com.zalnetro.mobile.android.wt.unit.calc.DestLinearP;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.UnitTexts;
import com.zalnetro.mobile.android.wt.unit.db.wiki.WikiTable;
import com.zalnetro.mobile.android.wt.unit.dialogs.MenuDialog;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XEditListView;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListAdapter;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListButton;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListEntity;
import com.zalnetro.mobile.android.wt.unit.xml.ConvertpadParser;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.util.Locale;
import java.util.Vector;

/**
 * Root view of the screen; it holds one RelativeLayout from arrangeComponents and keeps the
 * currently built panel holders so that they can be reused across category changes.
 */
public class MainPanel extends LinearLayout {
	
	/**
	 * Owning activity; it supplies the share and database controllers and launches every dialog
	 * and activity started here.
	 */
	public UnitActivity C;
	
	/**
	 * Row height, edge radius and base font size, copied once from Inf in setupLayoutInfo and used
	 * for sizing the widgets built here.
	 */
	private int H_base;
	private int R_edge;
	private float F_base;
	
	/**
	 * Bit flags for destroy(int); each one selects one panel holder, so they can be ORed together,
	 * e.g. 2|4 drops only the unit and currency holders.
	 */
	public static final int ID_DEST_UNIT = 2;
	public static final int ID_DEST_CURRENCY = 4;
	public static final int ID_DEST_STEAM = 8;

	public static final int ID_DEST_COMPARE = 16;
	public static final int ID_DEST_TIMEZONE = 32;
	
	/**
	 * Two containers that the active panel holder fills through assignTo; index 0 sits under the
	 * category row, and index 1 takes the remaining space.
	 */
	private LinearLayout[] destPan;
	private String catDsc;
	/**
	 * catIdx is the position in symbols, catDsc the description at that position, and catId the
	 * database id derived from catDsc; setRow keeps all three in step.
	 */
	int catId, catIdx;
	
	/**
	 * Parallel arrays: symbols holds raw category descriptions, symbols1 their primary-language
	 * labels, and symbols2 second-language labels, which stay null unless a second language is
	 * set.
	 */
	String[] symbols, symbols1, symbols2;	
	XEditListView categoryList;
		
	Dialog categoryDialog;
	XListButton categoryBT;
	
	private LinearLayout srcWrapP;
	RelativeLayout Lsorc;
	
	ImageView wikiV;
	int wikiImg;
	ImageView menuV;
	
	private ShareCtrl shareCtrl;
	private DBCtrl dbCtrl;
	
	private boolean showLang2;
	DestUniP destUniP = null;
	DestCurP destCurP = null;
	DestCurWaitP destCurWaitP = null;	
	DestSteamP destSteamP = null;
	DestTimeP destTimeP = null;
	DestLinearP destLinearP = null;
	private boolean isTitleShown;
	  		
	AdPanel adPanel;
	AdTarget adTarget;
	/**
	 * Gradient for the category button at rest; normal_pressed is the one shown while a finger is
	 * down on it.
	 */
	private final LinearGradient shader08 = DrawableFactory._shader08();
	private final LinearGradient normal_pressed = DrawableFactory._normal_pressed();

	DestCmpP destCmpP;
    	
	/**
	 * Current filter text of the category dialog; it is static, so it is shared by every instance
	 * and is reset to empty in init and each time the dialog opens.
	 */
	private static String SearchingKey = "";
	Dialog searchDialog;
	RelativeLayout categoryWikiMenuPanel;
	RelativeLayout categoryWikiPanel;
	MenuDialog menuDialog;
	
	/**
	 * The order matters: the controllers must exist before setupLayoutInfo reads settings, and
	 * mkComponents must create the views before arrangeComponents places them; init then animates
	 * icons and loads the symbol arrays.
	 */
	public MainPanel(UnitActivity _activity) {
		super(_activity);
		this.C = _activity;
		shareCtrl = C._SC();
		dbCtrl = C._DBC();
		setupLayoutInfo();
		
		mkComponents();

		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(arrangeComponents(), rlp);		
		setBackgroundColor(Inf.C_BACKGROUND_BASE);
		init();		
	}
	
	/**
	 * When DIC.nJubSok is positive, the menu and wiki icons animate for 3000 and 10000
	 * respectively. The vibrator is fetched here because the click handlers call it without a null
	 * check.
	 */
	void init() {
		if(DIC.nJubSok > 0) {
			XTools.startAnimation(menuV, true, 3000, 0);
			XTools.startAnimation(wikiV, true, 10000, 0);
		}
		Inf.vibrator = (Vibrator)C.getSystemService(Context.VIBRATOR_SERVICE);

        updateSymbols();
		SearchingKey = "";	
	}
		
	/**
	 * Reads layout metrics and two stored settings. The title is shown unless the stored value
	 * begins with 'f', and the wiki icon is wiki00 or wiki01 on an exact match, falling back to
	 * wiki02 for any other value.
	 */
	private void setupLayoutInfo() {
		showLang2 = shareCtrl.SO.langT2 != null;
		H_base = Inf.H0_LINE;
		F_base = Inf.F0_TEXT;
		R_edge = Inf.R0_EDGE;
		
		isTitleShown = dbCtrl._S("qmfk_zldh_tkel_xnt").charAt(0) != 'f';
		String wiki = dbCtrl._S(XString.getReverse("ds_vbksdf_gmi_ikiw"));
    	if("wiki00".equals(wiki)) {
    		wikiImg = R.drawable.wiki00;
    	} else if("wiki01".equals(wiki)) {
    		wikiImg = R.drawable.wiki01;
    	} else {
    		wikiImg = R.drawable.wiki02;
    	}
	}

	/**
	 * Reloads the category descriptions and their labels; the second-language array gets one entry
	 * per symbol, and entries with the user prefix all get the same localized label instead of a
	 * per-symbol translation.
	 */
	void updateSymbols() {
		symbols = dbCtrl.dBase.gIds2cDscs(false);
		symbols1 = shareCtrl._L(symbols);
		symbols2 = null;
		if(showLang2) {
			symbols2 = new String[symbols.length];
			String userT = shareCtrl._L("aiveicjaycc__ssudq");
			for(int i = 0; i < symbols2.length; i++) {
				symbols2[i] = Inf.hasUserPrefix(symbols[i])? userT : shareCtrl._L2(symbols[i]);
			}
		}
	}

    /**
     * Creates a fresh list each time the dialog opens; fast scroll and an overlay scrollbar keep
     * long category lists usable without narrowing the rows.
     */
    XEditListView getCategoryList() {
    	XEditListView pl = new XEditListView(
    			C, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, H_base, true);
		pl.getListView().setFastScrollEnabled(true);
		pl.getListView().setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
    	return pl;
    }
	
    /**
     * Single-line mode is chosen when there is no second language; the side insets are uneven, one
     * side R_edge and another twice that, e.g. 8 and 16.
     */
    private XListAdapter getCategoryAdapter(String[] lang1, String[] lang2) {
    	XListAdapter adapter = XListAdapter.make(
    			C, !showLang2, lang1, lang2, Inf.H0_SCRL);
    	adapter.setTextSizes(F_base, F_base);
    	
        Inset off = new Inset(R_edge, 0, 2 * R_edge, 0);
        adapter.setInsets(off);
    	return adapter;
    }
	
	/**
	 * Restores the last chosen row from storage; if reading it fails, index 0 is used, and setRow
	 * also clamps stored values that are out of range.
	 */
	void setSelection() {
		int idx = 0;
		try {
			idx = dbCtrl._I("rmflrh_sktj_ektl_e");
		} catch(Exception e) {}
		setRow(idx);
	}
	
	void setRow() {
		setRow(catIdx);
	}
	
	/**
	 * An index outside symbols falls back to 0; e.g. a stored 12 with 10 categories selects row 0.
	 * saveInfo runs before catId is recomputed, so it still dispatches on the old category and
	 * saves the panel being left, not the new one. Each branch reuses its holder when possible,
	 * assigns it to both containers, and rebuilds it from scratch if initNeeded reports true after
	 * assignment.
	 */
	private void setRow(int idx) {
		if(idx < 0 || idx >= symbols.length) {
			idx = 0;
		}
		catIdx = idx;
		categoryBT.setTexts(symbols1[catIdx], showLang2? symbols2[catIdx] : null);
		dbCtrl.S_("rmflrh_sktj_ektl_e", String.valueOf(catIdx));
		catDsc = symbols[catIdx];
		saveInfo();
		catId = dbCtrl.dBase.cDsc2cId(catDsc);
		
		// Empties both containers so that the previous holder's views are detached before another
		// holder attaches its own.
		for(int i = 0; i < destPan.length; i++) {
			destPan[i].removeAllViews();
		}
		
		// The branch order fixes the priority: 400, then 106, then the ids in
		// UnitTexts.CompareIds, then 113, and any other id goes to DestUniP. The steam branch
		// neither checks isDestroyed nor calls setCatSelection.
		if(catId == 400) {
			if(destSteamP == null || !(destSteamP instanceof DestSteamP)) {
				destSteamP = new DestSteamP(C);
			}
			destSteamP.assignTo(destPan);			
			if(destSteamP.initNeeded()) {
				destSteamP.destroyAll();
				destSteamP = new DestSteamP(C);
				destSteamP.assignTo(destPan);
			}	
		} else if(catId == 106) {
			if(destCurP == null || !(destCurP instanceof DestCurP) || destCurP.isDestroyed()) {
				destCurP = new DestCurP(C);
			}
			destCurP.assignTo(destPan);
			destCurP.setCatSelection();
			if(destCurP.initNeeded()) {
				destCurP.destroyAll();
				destCurP = new DestCurP(C);
				destCurP.assignTo(destPan);
				destCurP.setCatSelection();
			}
		} else if(XString.isContained(catId, UnitTexts.CompareIds)) {
			if(destCmpP == null || !(destCmpP instanceof DestCmpP) || destCmpP.isDestroyed()) {
				destCmpP = new DestCmpP(C);
			}
			destCmpP.assignTo(destPan);
			destCmpP.setCatSelection(catId);
			if(destCmpP.initNeeded()) {
				destCmpP.destroyAll();
				destCmpP = new DestCmpP(C);
				destCmpP.assignTo(destPan);
				destCmpP.setCatSelection(catId);
			}
		} else if(catId == 113) {
			if(destTimeP == null || !(destTimeP instanceof DestTimeP) || destTimeP.isDestroyed()) {
				destTimeP = new DestTimeP(C);
			}
			destTimeP.assignTo(destPan);
			destTimeP.setCatSelection(catId);
			if(destTimeP.initNeeded()) {
				destTimeP.destroyAll();
				destTimeP = new DestTimeP(C);
				destTimeP.assignTo(destPan);
				destTimeP.setCatSelection(catId);
			}
		} else {
			if(destUniP == null || !(destUniP instanceof DestUniP) || destUniP.isDestroyed()) {
				destUniP = new DestUniP(C);
			}
			destUniP.assignTo(destPan);
			destUniP.setCatSelection(catId);
			if(destUniP.initNeeded()) {
				destUniP.destroyAll();
				destUniP = new DestUniP(C);
				destUniP.assignTo(destPan);
				destUniP.setCatSelection(catId);
			}
		}
	}
		
	/**
	 * Creates the views shared by both orientations; the category button gets two text lines when
	 * a second language is active. destPan[0] needs a generated id because the portrait layout
	 * places destPan[1] BELOW it.
	 */
	private void mkComponents() {
		Inset off = new Inset(R_edge, 0, R_edge, 0);		
		categoryBT = new XListButton(C, showLang2? 2 : 1, off, H_base);
		categoryBT.setTextSizes(F_base, F_base);
		ShapeDrawable sd = XTools.getShapeDrawable(R_edge, shader08);
		categoryBT.setBackgroundDrawable(sd);
		setListeners();

		srcWrapP = new LinearLayout(C);

    	wikiV = new ImageView(C);
    	wikiV.setScaleType(ScaleType.CENTER_INSIDE);
    	wikiV.setImageDrawable(XTools.withWord(C, wikiImg, "Wiki")); 
    	// A tap asks for wiki address code 0 and a long press for code 1; returning true from the
    	// long press keeps the click handler from also firing.
    	wikiV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				XTools.startAnimation(wikiV, true, 1000, 0);		
				callWiki(0);
			}
		});
    	wikiV.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				callWiki(1);
				return true;
			}
		});

    	menuV = new ImageView(C);
    	menuV.setScaleType(ScaleType.CENTER_INSIDE);
    	menuV.setImageDrawable(XTools.withWord(C, R.drawable.settings, shareCtrl._L("njuvtyckcetsdagsdm"))); 
    	menuV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				XTools.startAnimation(menuV, true, 1000, 0);
				// Vibration is optional, and the vibrator comes from init.
				if(shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20);
				callMenuDialog();
			}
    	});
    	destPan = new LinearLayout[2];
    	destPan[0] = new LinearLayout(C);
    	destPan[0].setId(View.generateViewId());
    	destPan[1] = new LinearLayout(C);
    	adPanel = new AdPanel(C, shareCtrl, dbCtrl);
    	adTarget = new AdTarget(C, shareCtrl, dbCtrl);
    	adTarget.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
	}

	/**
	 * The ad panel is pinned to the bottom and given an id after insertion, which is still before
	 * the two rules that refer to it. The ad target shares its bottom edge, and the content area
	 * fills everything above it inside the screen margins.
	 */
	private RelativeLayout arrangeComponents() {
		RelativeLayout rl = new RelativeLayout(C);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(adPanel, lp);
		adPanel.setId(View.generateViewId());
		
		lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, adPanel.getId());
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addView(adTarget, lp);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
		rlp.setMargins(Inf.G_SCREEN_LEFT, Inf.G_SCREEN_TOP, 
				Inf.G_SCREEN_RIGHT, Inf.G_SCREEN_BOTTOM);           		
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);	
		rlp.addRule(RelativeLayout.ABOVE, adPanel.getId());
		rl.addView(ScreenInfo.isVertical(C)? arrangeComponentsP() : arrangeComponentsL(), rlp);        		
		return rl;
	}
	
	/**
	 * Category button and wiki icon in one row. The icon is 70% of the row height when the title
	 * is shown and 50% otherwise, e.g. 70 versus 50 pixels for a 100-pixel row, with a different
	 * top margin in each case.
	 */
	private RelativeLayout getCateWikiP() {
		RelativeLayout rl = new RelativeLayout(C);
		rl.setBackgroundColor(Color.TRANSPARENT);
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		initTitleWrapping();
		rl.addView(srcWrapP, rlp);
			
		LinearLayout ll = new LinearLayout(C);
		LinearLayout.LayoutParams lp;
		if(isTitleShown) {
			lp = new LinearLayout.LayoutParams((int)(H_base * 0.7), (int)(H_base * 0.7));
			lp.setMargins(0, Inf.R0_EDGE / 2, Inf.R0_EDGE, 1);		
		} else {
			lp = new LinearLayout.LayoutParams((int)(H_base * 0.5), (int)(H_base * 0.5));
			lp.setMargins(0, Inf.G_TOPBOTTOM, Inf.R0_EDGE, 1);
		}

		ll.addView(wikiV, lp);

		ll.setGravity(Gravity.CENTER);	
		rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	
		rl.addView(ll, rlp);	
		return rl;
	}
	
	/**
	 * Puts the menu icon in a column H_base wide on the right, matched in height to the category
	 * row through ALIGN_TOP and ALIGN_BOTTOM, with the category row filling what is left to its
	 * left.
	 */
	private RelativeLayout getCateWikiMenuP() {
		categoryWikiPanel = getCateWikiP();
		categoryWikiPanel.setId(View.generateViewId());
				
		LinearLayout menuPan = new LinearLayout(C);
		menuPan.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(Inf.SCREEN_MIN * 0.15), H_base);		
		menuPan.addView(menuV, lp);
		menuPan.setId(View.generateViewId());

		RelativeLayout rl = new RelativeLayout(C);
		rl.setGravity(Gravity.CENTER);
		rl.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(H_base, ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.ALIGN_TOP, categoryWikiPanel.getId());
		rlp.addRule(RelativeLayout.ALIGN_BOTTOM, categoryWikiPanel.getId());
		rl.addView(menuPan, rlp);
		
		rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.LEFT_OF, menuPan.getId());
		rl.addView(categoryWikiPanel, rlp);
		return rl;
	}
	
	/**
	 * Portrait: the category, wiki and menu row sits on top, destPan[0] below it, and destPan[1]
	 * stretches from there to the bottom. The id is set after addView, but before any rule reads
	 * it.
	 */
	private RelativeLayout arrangeComponentsP() {
		RelativeLayout rl = new RelativeLayout(C);
		rl.setBackgroundColor(Color.BLACK);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		categoryWikiMenuPanel = getCateWikiMenuP();
		rl.addView(categoryWikiMenuPanel, rlp);
		categoryWikiMenuPanel.setId(View.generateViewId());
		
		rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.BELOW, categoryWikiMenuPanel.getId());
		rl.addView(destPan[0], rlp);
		
		rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, destPan[0].getId());
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(destPan[1], rlp);
		return rl;
	}
	
	/**
	 * Landscape version of the category row; the wiki icon always uses the 70% size, whatever
	 * isTitleShown says.
	 */
	private RelativeLayout getCateWikiL() {
		LinearLayout ll = new LinearLayout(C);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(H_base * 0.7), (int)(H_base * 0.7));
		lp.setMargins(0, Inf.R0_EDGE / 2, Inf.R0_EDGE, 1);
		
		ll.addView(wikiV, lp);
		ll.setGravity(Gravity.CENTER);	
		
		RelativeLayout rl = new RelativeLayout(C);
		rl.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		initTitleWrapping();
		rl.addView(srcWrapP, rlp);
	
		rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	
		rl.addView(ll, rlp);
		return rl;
	}
	
	/**
	 * Landscape: destPan[1] fills the main area, and a side column W_LAND_MENU wide holds the
	 * category row, destPan[0] and the menu icon at its bottom. The column goes on the left only
	 * when the stored side setting begins with 'l', and the main area is anchored to the opposite
	 * side of the column.
	 */
	private RelativeLayout arrangeComponentsL() {
		RelativeLayout rl = new RelativeLayout(C);
		rl.setBackgroundColor(Color.BLACK);
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(destPan[1], rlp);
	
		Lsorc = new RelativeLayout(C);
		Lsorc.setId(View.generateViewId());
		Lsorc.setBackgroundColor(Color.BLACK);
		RelativeLayout ll = getCateWikiL();
		ll.setId(View.generateViewId());

		rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		Lsorc.addView(ll, rlp);		

		rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.BELOW, ll.getId());	
		Lsorc.addView(destPan[0], rlp);

		LinearLayout menuPan = new LinearLayout(C);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(H_base * 1, (int)(H_base * 1.0));
		menuPan.addView(menuV, lp);
		boolean left = dbCtrl._S("xmffla_djqtdl_dlfj").charAt(0) == 'l';
		rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		rlp.addRule(left? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		Lsorc.addView(menuPan, rlp);
    	
		RelativeLayout ll2 = new RelativeLayout(C);
		if(left) {
			rlp = new RelativeLayout.LayoutParams(Inf.W_LAND_MENU, ViewGroup.LayoutParams.MATCH_PARENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ll2.addView(Lsorc, rlp);		

			rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	
			rlp.addRule(RelativeLayout.RIGHT_OF, Lsorc.getId());	
			ll2.addView(rl, rlp);
		} else {
			rlp = new RelativeLayout.LayoutParams(Inf.W_LAND_MENU, ViewGroup.LayoutParams.MATCH_PARENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ll2.addView(Lsorc, rlp);		

			rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	
			rlp.addRule(RelativeLayout.LEFT_OF, Lsorc.getId());	
			ll2.addView(rl, rlp);
		}
		return ll2;
	}
	
	/**
	 * In landscape a caption is always attached; in portrait one is attached only when
	 * isTitleShown is true. A null title makes wrapTitle place the bare button.
	 */
	private void initTitleWrapping() {
		String title = null;
		if(!shareCtrl.vertical) {
        	title = shareCtrl._L("mzor__z_ywkfmstlim");
        } else if(isTitleShown) {
        	title = shareCtrl._L("mzor__z_ywkfmstlim");
        }
		wrapTitle(categoryBT, title);	
	}
	
	/**
	 * Clears srcWrapP first so that repeated calls do not stack copies. showLang2 is read again
	 * here, and with two languages the button fills the parent height instead of the fixed H_base.
	 */
	private void wrapTitle(View title, String t) {
		srcWrapP.removeAllViews();

		showLang2 = shareCtrl.SO.langT2 != null;
		
		int th = showLang2? ViewGroup.LayoutParams.MATCH_PARENT : H_base;
		LinearLayout.LayoutParams titleLp =
				new LinearLayout.LayoutParams(
		                ViewGroup.LayoutParams.MATCH_PARENT,
		                th);	
		LinearLayout atv = new LinearLayout(C);
		atv.addView(title, titleLp);
		
		if(t == null) {
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT);
			srcWrapP.addView(atv, llp);
			return;
		}
		
		TextView tv = new TextView(C);
		tv.setText(t);
		tv.setTextColor(Inf.LnF_WHITE1);
		tv.setTextSize(Inf.getFontSize(-3));
		tv.setGravity(Gravity.LEFT);
		
		// The same tag value is passed for all four entries of the TitleList, and its member
		// shader is turned off.
		int tag = Inf.G0_TAG1;		
		TitleList tl = new TitleList(C, tv, new View[] { atv }, 
				1, ViewGroup.LayoutParams.MATCH_PARENT, new int[] { tag, tag, tag, tag }, R_edge, false);
		tl.setMemberShader(null);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		srcWrapP.addView(tl, llp);
	}
	
	/**
	 * Returns the sorted union of two index sets without duplicates, e.g. {4,1} and {1,7} become
	 * {1,1,4,7} and then {1,4,7}. Two empty inputs give an empty array, and an exception leaves
	 * whatever was collected before it.
	 */
	private int[] getCombinedIndex(int[] idx1, int[] idx2) {
		Vector v = new Vector();
		try{
			int[] idx = new int[idx1.length + idx2.length];
			int k = 0;
			if(idx.length > 0) {
				for(int i = 0; i < idx1.length; i++, k++) idx[k] = idx1[i];
				for(int i = 0; i < idx2.length; i++, k++) idx[k] = idx2[i];
				XSort.sort(idx, 0, idx.length - 1);
				v.addElement(idx[0]);
				if(idx.length > 1) {
					for(int i = 1; i < idx.length; i++) {
						if(idx[i] != idx[i - 1]) v.addElement(idx[i]);
					}
				}
			}
		} catch(Exception e) {}
		idx1 = new int[v.size()];
		for(int i = 0; i < idx1.length; i++) idx1[i] = (Integer)v.elementAt(i);
		return idx1;
	}

	/**
	 * Finds the rows whose primary label matches the key, adding second-language matches when that
	 * language is active, and returns two parallel arrays built from those rows; the second array
	 * is null in single-language mode.
	 */
	private String[][] getSearchingArray(String key) {
		int[] idx = XString.getMatchStringIndex(symbols1, key);
		if(showLang2) {
			idx = getCombinedIndex(idx, XString.getMatchStringIndex(symbols2, key));
		}
		
		String[] lang1 = new String[idx.length];
		for(int i = 0; i < idx.length; i++) lang1[i] = symbols1[idx[i]];
		String[] lang2 = null;
		if(showLang2) {
			lang2 = new String[idx.length];
			for(int i = 0; i < idx.length; i++) lang2[i] = symbols2[idx[i]];
		}
		return new String[][] { lang1, lang2 };
	}
	
	private void setListeners() {
    	// Each tap dismisses any open category dialog and builds a new one with a new list, so
    	// listeners never point at a stale list. The dismiss listener records the scroll position,
    	// and the show listener restores it.
    	categoryBT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20);
				if(categoryDialog instanceof Dialog && categoryDialog.isShowing()) categoryDialog.dismiss();
				categoryDialog = new Dialog(C);
				categoryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface arg0) {
						yPosCatList = categoryList._yPos();
						Inf.initDialogDimension(C, categoryList.getWidth(), categoryList.getHeight());
					}
        		});
				categoryDialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface arg0) {
						categoryList.yPos_(yPosCatList);
					}
				});
				categoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				categoryDialog.setCancelable(true);
				categoryList = getCategoryList();
				categoryList.setAdapter(getCategoryAdapter(symbols1, symbols2));
	           
	            SearchingKey = "";
	            categoryList.setSearchingKey(SearchingKey);
	            searchingKeyChanged(SearchingKey);

	            // The id received is a position in the possibly filtered adapter, so the label is
	            // matched case-insensitively against symbols1 to find the real index; with no
	            // match, row 0 is chosen.
	            categoryList.setCommandListener(new CommandListener() {	
					@Override
					public boolean commandPerformed(int id) {
						XListAdapter adapter = categoryList.getAdapter();
						String name = ((XListEntity) adapter.getEntityList().get(id)).getLang1();
						id = 0;
						for(int i = 0; i < symbols1.length; i++) {
							if(name.equalsIgnoreCase(symbols1[i])) {
								id = i;
								break;
							}
						}	
						setRow(id);
						try {
							categoryDialog.dismiss();
						} catch(Exception e) {}
						return true;
					}
	        	});
				categoryList.setTextListener(new TextListener() {
					@Override
					public boolean textChanged(String t) {
						SearchingKey = t;
						searchingKeyChanged(t);
						return true;
					}
				});
				// Starts free-form speech recognition with request code 7 in the default locale; a
				// failure to start, for example when no recognizer is installed, is swallowed.
				categoryList.setVoiceListener(new VoiceListener() {
					@Override
					public boolean voiceListened(String s) {
			            Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, Locale.getDefault());
			            try {
			            	C.startActivityForResult(i, 7);
			            } catch (Exception e) {}
						return true;
					}
				});
				
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
		                ViewGroup.LayoutParams.MATCH_PARENT,
		                ViewGroup.LayoutParams.MATCH_PARENT);      					       					
	            categoryDialog.addContentView(categoryList, llp);					
				if(SearchingKey.length() > 0) {
					String[][] ss = getSearchingArray(SearchingKey);
					categoryList.getAdapter().setEntityList(ss[0], ss[1]);
				}
            	XTools.dialogMaxShow(categoryDialog);     			
			}
		});
    	
    	// Swaps the button background between the pressed and resting gradients. Returning false
    	// leaves the event unconsumed, so the click listener still receives the tap.
    	categoryBT.setOnTouchListener(new OnTouchListener() {
    	    @Override
    	    public boolean onTouch(View v, MotionEvent e) {
    	    	try {
    	    		ShapeDrawable sd0 = XTools.getShapeDrawable(R_edge, normal_pressed);
    	    		ShapeDrawable sd1 = XTools.getShapeDrawable(R_edge, shader08);
        	        switch(e.getAction()) {
        	            case MotionEvent.ACTION_DOWN:
        	            	v.setBackgroundDrawable(sd0);
        	                break;    
        	            case MotionEvent.ACTION_OUTSIDE:
        	            case MotionEvent.ACTION_UP:
        	            	v.setBackgroundDrawable(sd1);
        	                break;    
        	            case MotionEvent.ACTION_MOVE:
        	            	v.setBackgroundDrawable(sd1);
        	                break;
        	        }    	          
    	        } catch(Exception ee) {}
    	        return false;             
    	    }
    	});
	}
    
    /**
     * Refilters the dialog list for the given key; errors are swallowed, e.g. when no list has
     * been built yet and categoryList is still null.
     */
    private void searchingKeyChanged(String big) {
    	try {
    		String[][] ss = getSearchingArray(big);
    		categoryList.getAdapter().setEntityList(ss[0], ss[1]);
    	} catch(Exception e) {}
    }

    /**
     * Puts recognized speech into the dialog list's search field; if no dialog list exists, the
     * resulting exception is ignored.
     */
    void doSpeechSearching(String voiceText) {
    	try {
    		SearchingKey = voiceText;		                    		
    		categoryList.setSearchingKey(SearchingKey);    	
    	} catch(Exception e) {}	
    }
		
    /**
     * Scroll position of the category list; resume loads it from the database, dismissing the
     * dialog updates it, and pause writes it back.
     */
    private int[] yPosCatList = { 0, 0 };
	void resume() {
		yPosCatList = dbCtrl.dBase._yPosOfCategory();
	}
	
	/**
	 * Stores the scroll position first, then pauses only the steam, unit and currency holders; an
	 * exception in one of them skips the pauses that follow.
	 */
	void pause() {
		dbCtrl.dBase.yPosOfCategory_(yPosCatList);
		try {
			if(destSteamP != null && destSteamP instanceof DestSteamP) destSteamP.pause();		
			if(destUniP != null && destUniP instanceof DestUniP) destUniP.pause();
			if(destCurP != null && destCurP instanceof DestCurP) destCurP.pause();
		} catch(Exception e) {}	
	}

	/**
	 * 0x1e is 2|4|8|16, so the unit, currency, steam and compare holders are destroyed; flag 32 is
	 * not part of the mask, so destTimeP is left as it is.
	 */
	void destroy() {
		pause();
		adTarget.destroy();
		destroy(0x1e);
	}
		
	void destroy(int kind) {
		if((kind & ID_DEST_UNIT) > 0 && destUniP != null) {				
			destUniP.destroyAll();
			destUniP = null;
		}
		if((kind & ID_DEST_CURRENCY) > 0 && destCurP != null) {				
			destCurP.destroyAll();
			destCurP = null;
		}
		if((kind & ID_DEST_STEAM) > 0 && destSteamP != null) {				
			destSteamP.destroyAll();
			destSteamP = null;
		}
		
		if((kind & ID_DEST_COMPARE) > 0 && destCmpP != null) {
			destCmpP.destroyAll();
			destCmpP = null;
		}
		
		if((kind & ID_DEST_TIMEZONE) > 0 && destTimeP != null) {				
			destTimeP.destroyAll();
			destTimeP = null;
		}
	}
	
	/**
	 * Uses the same id dispatch as setRow so that only the holder for the current category saves;
	 * a null holder or an exception is skipped quietly.
	 */
	public void saveInfo() {
		try {
			if(catId == 106) {
				if(destCurP != null) destCurP.saveInfo();
			} else if(catId == 400) {
				if(destSteamP != null) destSteamP.saveInfo();
			} else if(XString.isContained(catId, UnitTexts.CompareIds)) {
				if(destCmpP != null) destCmpP.saveInfo();
			} else if(catId == 113) {
				if(destTimeP != null) destTimeP.saveInfo();
			} else {
				if(destUniP != null) destUniP.saveInfo();
			}
		} catch(Exception e) {}
	}
		
	/**
	 * When the device is online, the SDK level is at least 15 and the parser reports an update, a
	 * background task refreshes the converter XML from the stored domain. The page is opened only
	 * when the device is online and the lazily built table has an address for this code and catId;
	 * a null address does nothing.
	 */
	private void callWiki(int code) {
		if(shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20);
		if(Build.VERSION.SDK_INT >= 15 && Network.isOnline(C) && ConvertpadParser.isUpdateNeeded(dbCtrl)) {
			XTask task = new XTask();
	        task.setCommandListener(new CommandListener() {		
				@Override
				public boolean commandPerformed(int id) {
					try {
						String domain = dbCtrl.dBase.getDomain();
		  		        dbCtrl.dBase.updateXmlConvertpad(dbCtrl, domain);
					} catch(Exception e) {}
			        return true;
				}
			});
			task.execute();
		}
		if(!Network.isOnline(C)) return;
		
		try {
			if(DIC.wikiT == null) DIC.wikiT = new WikiTable(getLangIndeces());
			String addr = DIC.wikiT.getAddr(code, catId);
			if(addr == null) return;
			
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + addr));
			C.startActivity(intent);
		} catch(Exception e) {}
	}
	
	/**
	 * sayong counts down once per call, and Sayong records whether the stored starting value has
	 * been loaded (negative means not yet).
	 */
	int sayong = 1, Sayong = -1;
	/**
	 * On the first call the counter is read from storage and a second stored key is set to "1"
	 * when the counter is not 1. When the countdown reaches zero or below, the wiki icon is
	 * redrawn with shade padding and the ad panel's image view is hidden.
	 */
	private void checkWikiPermission() {
		double d = 0.0 + XMath.random(1.1, 1.9);
		if(d > 2.0) return;

		if(Sayong < 0) {
			sayong = dbCtrl._I(XString.getReverse("xdfj_sdjfljal_svlk"));
			Sayong = sayong;
			if(sayong != 1) dbCtrl.S_("klvs_lajlfjds_jfdx", "1");
		}
		
		if(--sayong > 0) return;
		wikiV.setImageDrawable(XTools.withWord(C, wikiImg, "Wiki"));
    	int p = DrawableFactory.getShadeEdge();
		wikiV.setPadding(p, p, p, p);
		wikiV.invalidate();
		
		adPanel.iv.setVisibility(View.GONE);
	}
	
	/**
	 * Returns false for the listed category ids; callMenuDialog then leaves out the item settings
	 * entry and shifts the later entries up by one.
	 */
	private boolean getFavoriteUnitsVisible() {
		if(catId == 140 || catId == 400 
				|| catId == 810 || catId == 811
				|| catId == 812 || catId == 814) {			
			return false;
		} else if(catId == 976){
			return false;
		}
		return true;
	}
	
	/**
	 * The menu always lists category settings, app settings and user defined entries, and adds
	 * item settings as the second entry only for categories that allow it. Rows are H0_LINE tall
	 * with icons at 65% of that, e.g. 80 gives 52.
	 */
	private void callMenuDialog() {
		if(menuDialog instanceof MenuDialog) {
			menuDialog.dismiss();
		}
		
		boolean favoriteUnitVisible = getFavoriteUnitsVisible();
		
		int[] menuId;
		String[] menuStr;
		if(favoriteUnitVisible) {
			menuId = new int[] {
				R.drawable.ic_menu_mark, 
				R.drawable.ic_menu_agenda,
				R.drawable.ic_menu_setting,
				R.drawable.user_defined };
	        menuStr = new String[] {
	        	shareCtrl._L(Inf.menuS[0]),
	        	shareCtrl._L(Inf.menuS[1]), 
	        	shareCtrl._L(Inf.menuS[2]), 
	        	shareCtrl._L(Inf.menuS[3])
        	};
		} else {
			menuId = new int[] {
				R.drawable.ic_menu_mark, 
				R.drawable.ic_menu_setting,
				R.drawable.user_defined };
			menuStr = new String[] {
		        shareCtrl._L(Inf.menuS[0]),
		        shareCtrl._L(Inf.menuS[2]),
		        shareCtrl._L(Inf.menuS[3])
	        };
		}
        double d = Inf.H0_LINE * 1.0;
        int rowHeight = (int)d;
        
        d = rowHeight * 0.65;
        int iconSize = (int)d;
        
        float ts = Inf.getFontSize(0);
        
	    d = Inf.DIALOG_MIN_PORT;
	    int w = (int)d;
        
	    menuDialog = new MenuDialog(C, menuId, iconSize, menuStr, ts, w, rowHeight);
	    menuDialog.setCommandListener(new CommandListener() {	
			@Override
			public boolean commandPerformed(int type) {
				if(shareCtrl.SO.vibOn) Inf.vibrator.vibrate(10);
				// The position tapped depends on which list was built: position 2 means app
				// settings in the four-item menu, but user defined in the three-item menu.
				if(favoriteUnitVisible) {
					switch(type) {
                		case 0:	/* Categories Settings */
                			category_pref(C);
                			break;
                		case 1:	/* Items Settings */
                			item_pref(C);
                			break;
                		case 2:	/* APP SETTINGS */
                			settings(C);
                			break;
                		case 3:	/* User Defined */
                			user_defined(C);
                			break;
					}
				} else {
					switch(type) {
                		case 0:	/* Categories Settings */
                			category_pref(C);
                			break;
                		case 1:	/* APP SETTINGS */
                			settings(C);
                			break;
                		case 2:	/* User Defined */
                			user_defined(C);
                			break;
					}
				}    	
        		menuDialog.dismiss();
				return true;
			}
		});
	    menuDialog.setCanceledOnTouchOutside(true);
	    menuDialog.show();
	}
	
    /**
     * Request codes 1 to 4 in these four launchers let the activity tell their results apart; each
     * one passes shareCtrl.SO under the key "SO".
     */
    void category_pref(Activity activity) {
    	Bundle bundle = new Bundle();
    	Intent intent = new Intent(activity, PrefCategoriesActivity.class);
		intent.putExtras(bundle);
		intent.putExtra("SO", shareCtrl.SO);
		activity.startActivityForResult(intent, 1);
    }
	
    /**
     * Returns without opening anything for category 400 and for compare categories, so the menu
     * entry has no effect there.
     */
    void item_pref(Activity activity) {
    	if(catId == 400) return;
    	if(XString.isContained(catId, UnitTexts.CompareIds)) return;
    	
    	Intent intent = new Intent(activity, PrefUnitsActivity.class);  			   		    		
		Bundle bundle = new Bundle();
		bundle.putString("unitDsc", catDsc);
		bundle.putInt("unitId", catId);
		bundle.putSerializable("SO", shareCtrl.SO);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 2);			
    }
    
    void settings(Activity activity) {
    	Bundle bundle = new Bundle();
    	Intent intent = new Intent(activity, HostActivity.class);
		intent.putExtras(bundle);
		intent.putExtra("SO", shareCtrl.SO);
		activity.startActivityForResult(intent, 3);	
    }
    
    void user_defined(Activity activity) {
    	Intent intent = new Intent(activity, UserDefinedActivity.class);  			   		    		
		Bundle bundle = new Bundle();	
		bundle.putInt("unitId", catId);
		bundle.putSerializable("SO", shareCtrl.SO);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 4);
    }
    
  	/**
  	 * Packs both language positions into one int as idx + 100 * idx2, with 99 standing in for a
  	 * missing second language; e.g. positions 3 and 7 give 703, and 3 with no second language
  	 * gives 9903.
  	 */
  	private int getLangIndeces() {
		String[] langNames = shareCtrl._L(LanguageParser.langString);
		int idx = XString.getContainedIndex(shareCtrl._L("ejmeqqkskayzfq_uaa"), langNames);
		int idx2 = XString.getContainedIndex(shareCtrl._L2("ejmeqqkskayzfq_uaa"), langNames);
		if(idx2 < 0) idx2 = 99;
		return idx + 100 * idx2;
	}	    
}
