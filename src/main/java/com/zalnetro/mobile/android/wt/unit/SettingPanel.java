/*
 * Builds the settings screen as a vertical LinearLayout of six titled TagList groups. The groups
 * hold two language pickers, a local-unit download row, a title check box and eighteen
 * FingerSelector rows, each preset from values read through dbCtrl. The constructor runs
 * setupLayoutInfo, mkComponents, arrangeComponents and init in that order, because each step reads
 * sizes, labels or views that the previous step made. Taps open dialogs for the language list,
 * font size, theme, error report, about and restore editor, and their callbacks write the new
 * choice into paired original and current fields such as fontSize1, themeImg and nLang1/oLang1.
 * Backup, restore and local-unit download run as stepped XTask jobs with a progress dialog, each
 * step calling into dbCtrl.dBase. isChanged compares those pairs and the selector snapshot in
 * status, so the host can tell whether anything was edited.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.FingerSelector;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.gen.awt.TagList;
import com.zalnetro.mobile.android.gen.awt.XCheckBox;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.util.Height2TextSize;
import com.zalnetro.mobile.android.gen.util.Network;
import com.zalnetro.mobile.android.gen.util.XDate;
import com.zalnetro.mobile.android.gen.util.XTimer;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DscrSymbMult;
import com.zalnetro.mobile.android.wt.unit.misc.AboutDialog;
import com.zalnetro.mobile.android.wt.unit.misc.ErrReportView;
import com.zalnetro.mobile.android.wt.unit.misc.FontSizeView;
import com.zalnetro.mobile.android.wt.unit.misc.LocalUnitView;
import com.zalnetro.mobile.android.wt.unit.misc.ThemeColorView;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListAdapter;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListButton;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListView;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.util.HashMap;
import java.util.Vector;

class SettingPanel extends LinearLayout {

	/**
	 * Separator between a progress message and its percentage, so a message reads like "text ...
	 * 50%".
	 */
	static final String Dots = " ... ";

	HostActivity activity;
	private DBCtrl	dbCtrl;
	private ShareCtrl shareCtrl;
	LinearLayout main;

	/**
	 * Index 0 is the first language button and index 1 the second; only the second list offers a
	 * no-language placeholder row.
	 */
	private XListButton [] langBt = new XListButton[2];
	private String []  langTitle = new String[2];

	private LinearLayout [] langLayout = new LinearLayout[2];
	private TextView [] langTitleV = new TextView[2];
	/**
	 * Selector rows in creation order. arrangeComponents and isChanged both index this vector by
	 * position, so inserting a row shifts every later group and the range that isChanged compares.
	 */
	Vector<FingerSelector>	fingerSelectors;

	private int 	mainTopMg;

	/**
	 * Each dialog field holds the last dialog built, so its tap handler can refuse to open a
	 * second copy while one is still showing.
	 */
	Dialog			luDialog;
	 private Dialog	langDialog;
	Dialog			fsDialog;
	Dialog			themeDialog;
	Dialog			errDialog;
	Dialog			aboutDialog;

	ArrayAdapter<CheckedTextView> langAdapter;

	private  String [] langs, tranLangs;

	private FingerSelector textSizeSelector;
	private FingerSelector numberFormatSelector;

	/**
	 * Local-unit download row, placed as the third member of the first group.
	 */
	FingerSelector langSP3;

	/**
	 * Pairs of new and original language codes; lang1Changed and lang2Changed record whether the
	 * pair differs after a pick.
	 */
	String nLang1, oLang1;
	String nLang2, oLang2;
	/**
	 * Index 0 keeps the stored font size and index 1 the value picked in the font dialog;
	 * isChanged reports a change when the two differ.
	 */
	int [] fontSize1;
	int [] fontSize2;
	int [] numFormat;

	 boolean lang1Changed = false, lang2Changed = false;
	boolean localUnitChanged = false;

	/**
	 * Filled at step 0 of a local-unit download. xKeys lists the table's keys and xSeq is the
	 * index of the next key to store.
	 */
	private HashMap<String, DscrSymbMult> xTable;
	private String [] xKeys;
	private int xSeq;

	/**
	 * Six keys resolved through shareCtrl._L into the option labels of the colour selector, in the
	 * order of the codes ww, wy, wg, yy, yg, gg that the selector maps.
	 */
	private static final String [] tColor = new String [] {"kckdccldihvckfivkn", "kobxvswtnloa_aj_sn", "_vmzynmu__rg_aiitn", "eslc_ntcoeyqvz_vvn", "f_epfnsfhouujhuhxn", "sx_d_wyy_k_xihkixn"};
	private String [] textColor;

	/**
	 * Six keys resolved into the labels of the update-interval selector, in the order 3h, 6h, 12h,
	 * 24h, 72h, 168h used when the stored value is mapped.
	 */
	private static final String [] uTime = new String [] {"yowcjfjsebtfhqg_ap", "_wsnmtx_o_aq_yyhhp", "_k_jvti_qytcxwejip", "ahqvy_sgxnmzxmlsmp", "cbely_nhnandcazump", "wplbc_mg_m_mwalorp"};
	private String [] updateTime;

	String download, countrySpecific;

	// Backup/Restore
	String backupUD, backupPref, backupSet;
	/**
	 * Rebuilt on each restore tap by mkRestoreEditor; the OK handler of the restore dialog reads
	 * its text.
	 */
	private EditText restoreEditor;
	AlertDialog.Builder restoreServerB;
	AlertDialog restoreServerD;
	private String [] restoreText;
	String backupAll;
	/**
	 * Set to true just before a backup task starts, then ANDed with each step's result.
	 */
	private boolean backupOk = false;
	/**
	 * Static, so shared by every SettingPanel. done[0] guards the one-time status dialog and
	 * done[1] the one-time save of the downloaded language; both are cleared at the start of each
	 * download.
	 */
	private static boolean done[] = new boolean[2];
	/**
	 * Counts restore steps that succeeded; the restore status reports success when it is above
	 * zero.
	 */
	int restoreNo;
	boolean downloadOk;

	String errReportS;

	/**
	 * Bounds the download steps: steps 2 to 49 each store one category, so at most 48 categories
	 * are written, and every step from 50 on finishes the job.
	 */
	private static final int MaxLUnitCategories = 50;
	static final int textOn = Color.rgb(16, 16, 16);
	static final int textOff = Color.rgb(170, 170, 170);
	XCheckBox titleCK;
	boolean titleCheckInitState;
	/**
	 * Index 0 is the stored theme and index 1 the theme picked in the theme dialog.
	 */
	int [] themeImg = new int [2];

	private View.OnClickListener 	clickListener;
	private View.OnTouchListener	touchListener;
	VibrateListener vibListener = new VibrateListener();

	private int edgeR;
	private int nCols;
	private LinearGradient shader02;

	private int iconW, imgW;
	private float titleSize;
	private float txSize1;

	private int memberH;
	private int tagH, tagW;
	private int shadeH;

	static final int triangle_right = R.drawable.finger_0;
	/**
	 * Read as localUnitEnabled % 10; a value ending in 1 selects the highlighted download icon.
	 */
	private int localUnitEnabled;

	/**
	 * The six groups built in arrangeComponents; setTheme restyles each of them.
	 */
	private TagList [] titleListGr;

	public SettingPanel(HostActivity host) {
		super(host);
		activity = host;
		dbCtrl = activity._DBC();
		shareCtrl = activity._SC();
		// Sizes, font sizes and label strings must exist before mkComponents uses them.
		setupLayoutInfo();
		mkComponents();
		// arrangeComponents adds the groups to main, so main has to point at this view first.
		main = this;
		arrangeComponents();
		// init sets the language button texts, which needs the buttons made in mkComponents.
		init();
	}

	/**
	 * Derives every size from Inf constants: icons are half a line high, images 95% of a line, and
	 * the top margin is half the edge radius.
	 */
	private void setupLayoutInfo() {

		nCols = 1;
		edgeR = Inf.R0_EDGE;
		iconW 	= (int)(Inf.H0_LINE / 2);
		imgW 	= (int)(Inf.H0_LINE * 0.95);
		titleSize= Inf.getFontSize(-3);
		txSize1 = Inf.getFontSize(-1);

		memberH = Inf.H0_LINE;
		mainTopMg = (int)(Inf.R0_EDGE * 0.5);

		tagW = 	Inf.W0_TAG;

		// tagH is the pixel height that two lines of text take at titleSize.
		tagH = (new Height2TextSize(activity, 2)).getHeight(this.titleSize);

		textColor = 	shareCtrl._L(tColor);

		updateTime = 	shareCtrl._L(uTime);

		download = shareCtrl._L("gflc_slglkjfd_lkcd");
		countrySpecific = shareCtrl._L("cdkj_sldkjfgl_fnvc");

		 errReportS = shareCtrl._L("ilxvlm_fjdklu_lkov");

		langs = LanguageParser.langString;
		// tranLangs holds the display name for each code in langs at the same index; setLang,
		// setLangs and LocalUnits_ all rely on that alignment.
		tranLangs = shareCtrl._L(  langs ) ;

		langTitle = new String [2];
		langTitle[0] = shareCtrl._L("shooizuzqpta__eojr");
		langTitle[1] = shareCtrl._L("jyr_pijfjlmie___lr");
	}

	/**
	 * Stacks the title label above language button idx. The title is indented one edge radius and
	 * the button two, and both get 30% of the edge radius as their top gap.
	 */
	private LinearLayout wrapLangBt(int idx) {
		int edge = edgeR;

		LinearLayout ll = new LinearLayout(activity);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(edge, (int)(edge*0.3), 0, 0);
		langTitleV[idx] = new TextView(activity);
		langTitleV[idx].setTextSize(titleSize);
		langTitleV[idx].setText(langTitle[idx]);
		ll.addView(langTitleV[idx], lp);

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(edge *2, (int)(edge*0.3), 0, 0);
		ll.addView(langBt[idx], lp);

		return ll;
	}

	/**
	 * Creates the language rows, the local-unit row and every FingerSelector, presetting each from
	 * the stored value and wiring its tap handler.
	 */
	private void mkComponents() {
		int edge = edgeR;
		// Left, top, right and bottom margins shared by all selectors: one edge radius at the
		// sides and 30% of it above and below.
		int [] sMgs = new int [] { edge * 1, (int)(edge*0.3), edge * 1, (int)(edge*0.3), };
		shader02 = DrawableFactory._shader02();
		int h = 0;
		final Inset iSet = new Inset(edgeR, h, edgeR, h);
		// The language layouts below take clickListener and touchListener, so setListeners must
		// assign those fields first.
		setListeners();
		for (int k = 0; k < langBt.length; k++) {
			langBt[k] = new XListButton(activity, 1, iSet, -2);
			langBt[k].setTextSizes(txSize1, 0);
			langLayout[k] = wrapLangBt(k);
			langLayout[k].setOnClickListener(clickListener);
			langLayout[k].setOnTouchListener(touchListener);
		}

		// LocalUnit
		String [] namePf = new String [1];
		int [] texts = new int [1];
		int [] imgIds = new int [1];

		// Fixed to 1, so the loop below always picks the downloadp icon.
		this.localUnitEnabled = 1;
		for (int k = 0; k < namePf.length; k++) {
			namePf[k] = String.valueOf(k+1);
			texts[k] = triangle_right;
			imgIds[k] = (this.localUnitEnabled % 10 == 1) ? R.drawable.downloadp : R.drawable.download;
		}
		final String downS = download + " (" + countrySpecific + ")" ;
		langSP3 = new FingerSelector(activity, iconW, imgW, sMgs, downS , namePf, imgIds, texts);
		langSP3.setRollOverEnabled(false);
		// Fills the row text from the stored language index; this can only run once langSP3
		// exists.
		LocalUnits_();
		langSP3.setEdgeRadius(edge);
		langSP3.addCommandListener(new CommandListener() {

			@Override
			public boolean commandPerformed(int command) {
				// instanceof is false for null, so the first tap passes; later taps return false
				// while the dialog is still showing.
				if (luDialog instanceof Dialog) if (luDialog.isShowing()) return false;
	        	if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);

	        	final LocalUnitView ulv = new LocalUnitView(activity, shareCtrl, downS, localUnitEnabled);
	        	// The saved language index marks the current choice in the list.
	        	ulv.setCheckedOn(dbCtrl._I(XString.getReverse("lkjfjs_dijfkd_jdvl")));
	        	ulv.setCommandListener(new CommandListener() {
					@Override
					public boolean commandPerformed(int selected) {
						// A non-negative value is a language index handed to
						// processDownloadLocalUnits; -2 opens the page stored under that db key
						// with request code 21. Every value then closes the dialog.
						if (selected >= 0) {
							processDownloadLocalUnits(selected);
						} else if (selected == -2) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(dbCtrl._S("whrma_antj_dnjttd3")));
							activity.startActivityForResult(browserIntent, 21);
						}
						luDialog.dismiss();
						return true;
					}
	        	});
	        	luDialog = new Dialog(activity);
	        	luDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	        	luDialog.addContentView(ulv, lp);
	        	XTools.dialogMaxShow(luDialog);

				return true;
			}});

		langSP3.setTextSize(titleSize, txSize1);

		// set finger selectors
		fingerSelectors  = new Vector<FingerSelector>();

		namePf = new String [1];
		texts = new int [1];
		imgIds = new int [1];
		for (int color = 0; color < namePf.length; color++) {
			namePf[color] = String.valueOf(color+1);
			texts[color] = triangle_right;
			imgIds[color] = R.drawable.font_size;
		}
		FingerSelector thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("stpb_nmzcltkdrvuym"), namePf, imgIds, texts) ;
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.setRollOverEnabled(false);
		textSizeSelector = thisSelector;

		// Both slots start from the stored value, so isChanged sees no change until the dialog
		// reports one.
		this.fontSize1 = new int [2];
		this.fontSize1[0] = this.fontSize1[1] = dbCtrl._I("mkrjk_vgfdgtfjk_gd");
		this.fontSize2 = new int [2];
		this.fontSize2[0] = this.fontSize2[1] = dbCtrl._I("ahvkdgiols_fjklgid");
		TextSize_(this.fontSize1[1], this.fontSize2[1]);
		thisSelector.setEdgeRadius(edge);
		thisSelector.addCommandListener(new CommandListener() {

			@Override
			public boolean commandPerformed(int command) {
				if (fsDialog instanceof Dialog) if (fsDialog.isShowing()) return false;
	        	if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);

	        	FontSizeView fsv = new FontSizeView(activity, shareCtrl, dbCtrl, fontSize1[1], fontSize2[1]);
	        	fsv.setCommandListener(new CommandListener() {
					@Override
					public boolean commandPerformed(int command) {
						// Negative commands only cancel. Otherwise the value packs both sizes as
						// font1*100+font2: 1203 gives font1 12 and font2 3, and the row then reads
						// "13 / 4".
						if (command < 0) {
							fsDialog.dismiss();
						} else {
							int font1 = (int)( command / 100.0 );
							int font2 = (command % 100);
							fontSize1[1] = font1;
							fontSize2[1] = font2;
							TextSize_(font1, font2);
							fsDialog.dismiss();
						}
						return true;
					}
	        	});

            	fsDialog = new Dialog(activity);
	        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Inf.DIALOG_MIN_PORT, LinearLayout.LayoutParams.FILL_PARENT) ;
	            fsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        	fsDialog.addContentView(fsv, lp);

	            fsDialog.show();

				return true;
			}});
		fingerSelectors.add(thisSelector);

		namePf = new String [2];
		texts = new int [2];
		imgIds = new int [2];

		namePf[0] = shareCtrl._L("hgfd_dgb_kjdt_ldfg");
		namePf[1] = shareCtrl._L("cfgfs_ldkjgfc_dfri");
		texts[0] = R.drawable.entity_1_line;
		texts[1] = R.drawable.entity_2_line;
		imgIds[0] = R.drawable.finger_1;
		imgIds[1] = R.drawable.finger_2;
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("cgdlrywwzuzdajgjxm") + " - " + shareCtrl._L("ktg_lsdfkjsdklv_ld"), namePf, texts, imgIds) ;
		// A stored "1" checks option 0; any other value checks option 1.
		int useTwoLines = "1".equals(dbCtrl._S("elah_fm_vhxhsspdne")) ? 0 : 1;
		thisSelector.setChecked(useTwoLines);
		thisSelector.setEdgeRadius(edge);
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.addCommandListener(this.vibListener);
		fingerSelectors.add(thisSelector);

		namePf = textColor;
		texts = new int [] { R.drawable.entity_ww,
							R.drawable.entity_wy,
							R.drawable.entity_wg,
							R.drawable.entity_yy,
							R.drawable.entity_yg,
							R.drawable.entity_gg  };
		imgIds = new int [] { R.drawable.finger_1, R.drawable.finger_2, R.drawable.finger_3,
							R.drawable.finger_4, R.drawable.finger_5, R.drawable.finger_6 };
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("uhjs__sxkgzjnzi_hn"), namePf, texts, imgIds) ;
		// Maps the stored two-letter code to its option, so "yg" gives 4; an unknown code leaves
		// option 0.
		String colorIdStored = dbCtrl._S("qordkrrl_gnrldp_tj");
			    int colorNo = 0;
			    if (colorIdStored.equals("ww")) colorNo = 0;
			    else if (colorIdStored.equals("wy")) colorNo = 1;
			    else if (colorIdStored.equals("wg")) colorNo = 2;
			    else if (colorIdStored.equals("yy")) colorNo = 3;
			    else if (colorIdStored.equals("yg")) colorNo = 4;
			    else if (colorIdStored.equals("gg")) colorNo = 5;
		thisSelector.setChecked(colorNo);
		thisSelector.setEdgeRadius(edge);
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.addCommandListener(this.vibListener);
		fingerSelectors.add(thisSelector);

		namePf = new String [2];
		texts  = new int [2];
		imgIds  = new int [2];
        namePf[0] = shareCtrl._L("xt_zgycixgmilykx_o");
        namePf[1] = shareCtrl._L("d_nrd_qbcnnds__i_o");
        texts[0] = R.drawable.setting_bt_left;
        texts[1] = R.drawable.setting_bt_right;
        imgIds[0] = R.drawable.finger_1;
        imgIds[1] = R.drawable.finger_2;
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("atc_lmxkxuuj_ydvxn"), namePf, texts, imgIds) ;
		String buttolSide = dbCtrl._S("xmffla_djqtdl_dlfj");
		// A stored "left" checks option 0; anything else checks option 1.
		int rightX = buttolSide.equals("left") ? 0 : 1;
		thisSelector.setChecked(rightX);
		thisSelector.setEdgeRadius(edge);
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.addCommandListener(this.vibListener);
		fingerSelectors.add(thisSelector);

		namePf = new String [2];
		texts = new int [2];
		imgIds = new int [2];
        namePf[0] = shareCtrl._L("sspfxmaujyopqu_vio");
        namePf[1] = shareCtrl._L("yhcsezgtkt_wjyfbio");
        texts[0] = R.drawable.a2z_true;
        texts[1] = R.drawable.a2z_false;
        imgIds[0] = R.drawable.finger_1;
        imgIds[1] = R.drawable.finger_2;
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("ov_b_ferovowjkflvm"), namePf, texts, imgIds) ;
		// Only a stored "seq_n" checks option 0.
		int descent = dbCtrl._S("alxj_wjdeh_ehlsek2").equals("seq_n") ? 0 : 1;
		thisSelector.setChecked(descent);
		thisSelector.setEdgeRadius(edge);
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.addCommandListener(this.vibListener);
		fingerSelectors.add(thisSelector);

		namePf = new String [2];
		texts = new int [2];
		imgIds = new int [2];
        namePf[0] = shareCtrl._L("sspfxmaujyopqu_vio");
        namePf[1] = shareCtrl._L("yhcsezgtkt_wjyfbio");
        texts[0] = R.drawable.a2z_true;
        texts[1] = R.drawable.a2z_false;
        imgIds[0] = R.drawable.finger_1;
        imgIds[1] = R.drawable.finger_2;
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("hjmwvswozcetyuxwjo"), namePf, texts, imgIds) ;
		String fvSort = dbCtrl._S("akssus_wjswldml_ak");
		// Either "description" or "seq_n" checks option 0; any other value checks option 1.
		descent = (fvSort.equals("description") || fvSort.equals("seq_n"))  ? 0 : 1;
		thisSelector.setChecked(descent);
		thisSelector.setEdgeRadius(edge);
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.addCommandListener(this.vibListener);
		fingerSelectors.add(thisSelector);

		namePf = new String [2];
		texts = new int [2];
		imgIds = new int [2];
        namePf[0] = shareCtrl._L("fzv_qhmt_i_bwuvhno");
        namePf[1] = shareCtrl._L("_dpsdkgipmvbypeano");
        texts[0] = R.drawable.to_top_red;
        texts[1] = R.drawable.to_bottom_red;
        imgIds[0] = R.drawable.finger_1;
        imgIds[1] = R.drawable.finger_2;
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("ndu_pg_toktlyhfkmo"), namePf, texts, imgIds) ;
		// Only a stored "seq_n" checks option 0.
		descent = dbCtrl._S("dkfdptj_rodjsksms3").equals("seq_n") ? 0 : 1;
		thisSelector.setChecked(descent);
		thisSelector.setEdgeRadius(edge);
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.addCommandListener(this.vibListener);
		fingerSelectors.add(thisSelector);

		namePf = new String [2];
		texts = new int [2];
		imgIds = new int [2];
        namePf[0] = shareCtrl._L("fzv_qhmt_i_bwuvhno");
        namePf[1] = shareCtrl._L("_dpsdkgipmvbypeano");
        texts[0] = R.drawable.to_top_green;
        texts[1] = R.drawable.to_bottom_green;
        imgIds[0] = R.drawable.finger_1;
        imgIds[1] = R.drawable.finger_2;
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("wv_suxc_leufycuzdm"), namePf, texts, imgIds) ;
		// Only a stored "first" checks option 0.
		descent = dbCtrl._S("uegk_dvdlx_eldf_2d").equals("first") ? 0 : 1;
		thisSelector.setChecked(descent);
		thisSelector.setEdgeRadius(edge);
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.addCommandListener(this.vibListener);
		fingerSelectors.add(thisSelector);

		namePf = this.updateTime;
		texts = new int [] { R.drawable.currency_time,
			R.drawable.currency_time,
			R.drawable.currency_time,
			R.drawable.currency_time,
			R.drawable.currency_time,
			R.drawable.currency_time   };
		imgIds = new int [] { R.drawable.finger_1, R.drawable.finger_2, R.drawable.finger_3,
							R.drawable.finger_4, R.drawable.finger_5, R.drawable.finger_6 };
		thisSelector  = new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("rcczdbuau_obebsdzo"), namePf, texts, imgIds) ;
		// Maps the stored interval to its option, so "24h" gives 3; an unknown value leaves option
		// 0.
		String updateTime = dbCtrl._S("xmflzpfkxhqtm_fkrh");
			    int pickTime1 = 0;
			    if (updateTime.equals("3h")) pickTime1 = 0;
			    else if (updateTime.equals("6h")) pickTime1 = 1;
			    else if (updateTime.equals("12h")) pickTime1 = 2;
			    else if (updateTime.equals("24h")) pickTime1 = 3;
			    else if (updateTime.equals("72h")) pickTime1 = 4;
			    else if (updateTime.equals("168h")) pickTime1 = 5;
		thisSelector.setChecked(pickTime1);
		thisSelector.setEdgeRadius(edge);
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.addCommandListener(this.vibListener);
		fingerSelectors.add(thisSelector);

		// Codes come from a comma-separated stored list. Each known code gets its icon and a name
		// read from dbCtrl, and an unknown code leaves its icon at 0 and its name null.
		String [] refList = XString._Tokens(dbCtrl._S("fds_ojklgls_dunvwq"), ",");
		texts = new int [refList.length]; // currency icons
		imgIds = new int [refList.length];
		namePf  = new String [refList.length];
		// Only four tags exist, so the list is expected to hold at most four codes.
		int [] fingerTags = new int [] {R.drawable.finger_1, R.drawable.finger_2, R.drawable.finger_3,  R.drawable.finger_4};
		for (int k = 0; k < refList.length; k++) {
			if ("mm".equals(refList[k]))  {
				texts[k] = R.drawable.currency_160;
				namePf[k] = dbCtrl._S("j_vdjc_wjdl_ld1_mm");
			} else if ("mc".equals(refList[k]))  {
				texts[k] = R.drawable.currency_90;
				namePf[k] = dbCtrl._S("dsvkld_xxkl_dw1_mc");
			} else if ("ec".equals(refList[k]))  {
				texts[k] = R.drawable.currency_30;
				namePf[k] = dbCtrl._S("kw_cch_jfdsdvz1_ec");
			} else if ("ca".equals(refList[k]))  {
				texts[k] = R.drawable.currency_50;
				namePf[k] = dbCtrl._S("lc_kxd_djdk_ky1_ca");
			}
			imgIds[k] = fingerTags[k];
		}
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("ika_vapoypotjpygrv"), namePf, texts, imgIds) ;
		// Gives the selector the codes that match its rows by index.
		thisSelector.setKeys(refList);
		String firstRef = dbCtrl._S("dhstnsgks_rhdfurdl");
		// A stored code that is not in the list yields -1, which is clamped to the first row.
		int n = XString.getContainedIndex(firstRef, refList);
		n = n < 0 ? 0 : n;
		thisSelector.setChecked(n);
		thisSelector.setEdgeRadius(edge);
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.addCommandListener(this.vibListener);
		fingerSelectors.add(thisSelector);

		namePf = new String [2];
		texts = new int [2];
		imgIds = new int [2];
		namePf[0] = shareCtrl._L("fpc_whznkmp_efhq_w");
		namePf[1] = shareCtrl._L("_yhhnvgb_lhdzwbvbw");
		texts[0] = R.drawable.flag_disp_on;
		texts[1] = R.drawable.flag_disp_off;
		imgIds[0] = R.drawable.finger_1;
		imgIds[1] = R.drawable.finger_2;
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("vsx_dcwxdugtikveyv"), namePf, texts, imgIds) ;
		// A stored "false" checks option 1; anything else checks option 0.
		boolean onOff = dbCtrl._S("dkvkxh_tktm_xpzhfk").equals("false");
		thisSelector.setChecked( onOff ? 1 : 0 );
		thisSelector.setEdgeRadius(edge);
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.addCommandListener(this.vibListener);
		fingerSelectors.add(thisSelector);

		namePf = new String [1];
		namePf[0] = shareCtrl._L("qpb_yunkwio_hfmj_v");
		texts = new int [] { R.drawable.backup };
		imgIds = new int [] { R.drawable.finger_0 };
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("q_rhmexvxhu_byyzsu"), namePf, texts, imgIds) ;
		thisSelector.setEdgeRadius(edge);
		// Each tap starts a five-message backup task; the last two progress messages are empty.
		thisSelector.addCommandListener(new CommandListener() {

			@Override
			public boolean commandPerformed(int command) {
	        	if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);

	        	String prefix = shareCtrl._L("mpjghseddqn_wlzsyu") + "  -  ";
	        	String [] progStep = new String [] {
	        			prefix + shareCtrl._L("wv_suxc_leufycuzdm"),
	        			prefix + shareCtrl._L("z_cclt_omfyvbhsrcm"),
	        			prefix + shareCtrl._L("njuvtyckcetsdagsdm"),
	        			"", "" };

	        	XTask xTask = new XTask();
	        	ProgressDialog progDlg = new ProgressDialog(activity);
	    		progDlg.setCancelable(false);
	    		progDlg.setMessage(shareCtrl._L("qgtzdco_i_tpku_dbs"));
	    		xTask.setProgressDialog(progDlg);
	    		xTask.setCommandListener(new CommandListener() {

	    			@Override
					public boolean commandPerformed(int step) {
	    				// Once a step returns false, &= keeps backupOk false for the rest of the
	    				// task.
	    				backupOk &= doBackupProcess(step, backupOk);
						return true;
					}} );
	    		// Must be reset before execute, since the listener only ever ANDs into it.
	    		backupOk = true;
	    		xTask.execute(progStep);

				return true;
			}});
		thisSelector.setTextSize(titleSize, txSize1);
		fingerSelectors.add(thisSelector);

		// restore server
		restoreServerB = new AlertDialog.Builder(activity);
		restoreServerB.setMessage(shareCtrl._L("_vooz_hussnqovbpgv") + "\n") ;
		restoreServerB.setCancelable(true);
		restoreServerB.setPositiveButton(shareCtrl._L("toyy_nry_tnwiczdvm"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);

	        	final String prefix = shareCtrl._L("lrpwjik_yaqfifgrgv") + "  -  ";
	        	String [] progStep = new String [] {
	        			prefix + shareCtrl._L("wv_suxc_leufycuzdm"),
	        			prefix + shareCtrl._L("z_cclt_omfyvbhsrcm"),
	        			prefix + shareCtrl._L("njuvtyckcetsdagsdm"),
	        			"", "" };
	        	// The pasted text is converted into the string array that each restore step
	        	// parses.
	        	String S = restoreEditor.getText().toString();
	        	restoreText = XString.toStrings(S);
	        	XTask xTask = new XTask();
	        	ProgressDialog progDlg = new ProgressDialog(activity);
	    		progDlg.setCancelable(false);
	    		progDlg.setMessage(shareCtrl._L("qgtzdco_i_tpku_dbs"));
	    		xTask.setProgressDialog(progDlg);
	    		xTask.setCommandListener(new CommandListener() {

	    			@Override
					public boolean commandPerformed(int step) {
	    				doRestoreProcess(step);
						return true;
					}} );
	    		// Reset so the status reflects only this run.
	    		restoreNo = 0;
	    		xTask.execute(progStep);
	        	dialog.dismiss();
	        }}) ;
		restoreServerB.setNegativeButton(shareCtrl._L("otobdkcfreamqnrjtm"), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		    	// Detaches the editor from the shared builder when the user cancels.
		    	restoreServerB.setView(null);
		         dialog.cancel();
		    }}) ;

		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("ly_hgoetulawdoqibv"), new String [] { shareCtrl._L("gtioemqlxtwbwgggiv") },
				new int [] { R.drawable.restore }, new int [] { R.drawable.finger_0 });
		thisSelector.setEdgeRadius(edge);
		thisSelector.addCommandListener(new CommandListener() {

			@Override
			public boolean commandPerformed(int command) {
	        	if (restoreServerD instanceof Dialog) if (restoreServerD.isShowing()) return false;
	        	if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);

	        	LinearLayout layout = mkRestoreEditor();
	        	// set layout
				restoreServerB.setView(layout);
				restoreServerD= restoreServerB.create();
				String title = shareCtrl._L("ly_hgoetulawdoqibv");
				restoreServerD.setTitle(title);
				restoreServerD.show();

				return true;
			}});
		thisSelector.setTextSize(titleSize, txSize1);
		fingerSelectors.add(thisSelector);

		// themes
		namePf = new String [1];
		namePf[0] = shareCtrl._L("cd_kvfl_bjc_sovlsm");
		imgIds = new int [namePf.length];
		texts = new int [namePf.length];
		for (int k = 0; k < texts.length; k++) {
			imgIds[k] = R.drawable.finger_0;
			texts[k] = R.drawable.theme_img;
		}
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("bnmc_sjkvc_lfgkclk"), namePf, texts, imgIds) ;
		thisSelector.setRollOverEnabled(false);
		// Both slots start from the stored theme, so isChanged sees no change until a theme is
		// picked.
		themeImg[0] = themeImg[1] = dbCtrl._I("cudlv_slelcdk_jhvs");
		thisSelector.setEdgeRadius(edge);
		thisSelector.addCommandListener(new CommandListener() {

			@Override
			public boolean commandPerformed(int command) {
				if (themeDialog instanceof Dialog) if (themeDialog.isShowing()) return false;
	        	if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);

	        	ThemeColorView tcv = new ThemeColorView(activity, shareCtrl);
	        	tcv.setCommandListener(new CommandListener() {

					@Override
					public boolean commandPerformed(int command) {
						// Records the pick in slot 1 and restyles at once; isChanged compares it
						// with slot 0.
						themeImg[1] = command;
						setTheme(command);
						themeDialog.dismiss();
						return true;
					}});

            	themeDialog = new Dialog(activity);
	        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
	            themeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        	themeDialog.addContentView(tcv, lp);

	            themeDialog.show();

				return true;
			}});
		thisSelector.setTextSize(titleSize, txSize1);
		fingerSelectors.add(thisSelector);

		namePf = new String [2];
		namePf[0] = shareCtrl._L("zvrltveqzyc_borrxo");
		namePf[1] = shareCtrl._L("msyrmbzeughkpk_cyo");
		texts = new int [] { R.drawable.ic_vibrate_on_1, R.drawable.ic_vibrate_off_1 };
		imgIds = new int [] { R.drawable.finger_1, R.drawable.finger_2 };
		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("lllsip_hautvoruxro"), namePf, texts, imgIds) ;
		// A stored "off" checks option 1; anything else checks option 0.
		boolean vib = dbCtrl._S("dhflqnfl_rhdfyd_dm").equals("off");
		thisSelector.setChecked(vib ? 1 : 0);
		thisSelector.setEdgeRadius(edge);
		thisSelector.setTextSize(titleSize, txSize1);
		thisSelector.addCommandListener(this.vibListener);
		fingerSelectors.add(thisSelector);

		String sendE = shareCtrl._L("dfljcdlj_fkj_sdomv");
		// Both options carry the same label and differ only in their icon.
		thisSelector = new FingerSelector(activity, iconW, imgW, sMgs, errReportS, new String [] { sendE, sendE },
				new int [] { R.drawable.mail_unread, R.drawable.mail_read }, new int [] { R.drawable.finger_0, R.drawable.finger_0 }) ;
		thisSelector.setEdgeRadius(edge);
		thisSelector.addCommandListener(new CommandListener() {

			@Override
			public boolean commandPerformed(int command) {
				if (errDialog instanceof Dialog) if (errDialog.isShowing()) return false;
	        	if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);

	        	final ErrReportView rv = new ErrReportView(activity, shareCtrl, errReportS);
	        	rv.setCommandListener(new CommandListener() {
					@Override
					public boolean commandPerformed(int selected) {
						// 0 builds a plain-text send intent with subject, recipients and the error
						// report as body, and starts it with request code 22. Any other value only
						// closes the dialog.
						if (selected != 0) errDialog.dismiss();
						else {
							String subject = shareCtrl._L("ilxvlm_fjdklu_lkov") + " - ConvertPad" ;
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_EMAIL, new String []{"feedback@mail.example"});
							intent.putExtra(Intent.EXTRA_SUBJECT, subject);
							intent.putExtra(Intent.EXTRA_TEXT, ErrReportView.getErrReport());
							intent.putExtra(Intent.EXTRA_CC, new String [] {"support@mail.example"});
							activity.startActivityForResult(intent, 22);
							errDialog.dismiss();
						}
						return true;
					}
	        	});
	        	errDialog = new Dialog(activity);
	        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT) ;
	            errDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        	errDialog.addContentView(rv, lp);
	        	XTools.dialogMaxShow(errDialog);

				return true;
			}});
		thisSelector.setTextSize(titleSize, txSize1);
		fingerSelectors.add(thisSelector);

		thisSelector= new FingerSelector(activity, iconW, imgW, sMgs, shareCtrl._L("w_yqfwsycqnqceevaq"), new String [] { shareCtrl._L("yppexxiqwisfolmycq") },
				null, new int [] { R.drawable.finger_0 }) ;
		thisSelector.setEdgeRadius(edge);
		thisSelector.addCommandListener(new CommandListener() {

			@Override
			public boolean commandPerformed(int command) {
				if (aboutDialog instanceof Dialog) if (aboutDialog.isShowing()) return false;
	        	if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);

	            final AboutDialog ad = new AboutDialog(activity);
	            ad.setMinimumHeight(1200);

	            aboutDialog = new Dialog(activity);
	            aboutDialog.setTitle( shareCtrl._L("w_yqfwsycqnqceevaq") );
	            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
	            aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        	aboutDialog.addContentView(ad, lp);
	        	XTools.dialogMaxShow(aboutDialog);

				return true;
			}});
		thisSelector.setTextSize(titleSize, txSize1);
		fingerSelectors.add(thisSelector);

		thisSelector = new FingerSelector(activity, this.iconW, this.imgW, sMgs, shareCtrl._L("__rcm_jlx__z_hujqv"),
				new String [] { shareCtrl._L("dynim_rcmwujulkdgw") },
				new int [] { R.drawable.iconp }, new int [] { R.drawable.finger_0 }) ;
		thisSelector.setEdgeRadius(edge);
		thisSelector.addCommandListener(new CommandListener() {

			@Override
			public boolean commandPerformed(int command) {
				// Any exception from starting the browser is swallowed, so a missing handler
				// leaves the tap without effect.
				try {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(dbCtrl._S("whrma_antj_dnjttd3")));
					activity.startActivityForResult(browserIntent, 21);
				} catch (Exception err) {
				}
				return true;
			}});
		thisSelector.setTextSize(titleSize, txSize1);
		fingerSelectors.add(thisSelector);

	}

	/**
	 * Steps 1 to 3 each turn one part of the database into text and pause one second. Step 4 joins
	 * a header line, the current date and the three parts, then offers the text through a share
	 * chooser with request code 23. Other step values do nothing, and the method returns the
	 * backupOk field as it stands.
	 */
	private boolean doBackupProcess(int step, boolean wholeOk) {
		if (step == 1) {
			backupUD = DBCtrl.UD_db2text(dbCtrl.dBase);
			XTimer.sleep(1000);
		}
		else if (step == 2) {
			backupPref = DBCtrl.PU_db2text(dbCtrl.dBase);
			XTimer.sleep(1000);
		}
		else if (step == 3) {
			backupSet = DBCtrl.PS_db2text(dbCtrl.dBase);
			XTimer.sleep(1000);
		}
		else if (step == 4) {
			backupAll = "\n" + shareCtrl._L("dfsl_xjffdkd_lgkdc") + "." ;
			backupAll += "\n\nConvertPad [ " + XDate.getCurrentDate() +" ]\n";
			// Parts are appended in step order, 1, 2, 3, after the dated header line.
			backupAll += backupUD;
			backupAll += backupPref;
			backupAll += backupSet;
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "ConvertPad - " + shareCtrl._L("u_szlizfy_zbx_lxfs") );
			intent.putExtra(Intent.EXTRA_TEXT, backupAll);
			activity.startActivityForResult(Intent.createChooser(intent, shareCtrl._L("qpb_yunkwio_hfmj_v")), 23);
		}
		return backupOk;
	}


	/**
	 * Steps 1 to 3 each parse restoreText into one part of the database and bump restoreNo when a
	 * step succeeds. Step 4 posts the restore status dialog to the UI thread. Every step other
	 * than 1 to 3 returns false.
	 */
	private boolean doRestoreProcess(int step) {
		boolean ok;
		if (step == 1) {
			ok = DBCtrl.UD_text2db(dbCtrl.dBase, restoreText);
			if (ok) ++restoreNo;
			return ok;
		}
		else if (step == 2){
			ok = DBCtrl.PU_text2db(dbCtrl.dBase, restoreText);
			if (ok) ++restoreNo;
			return ok;
		}
		else if (step == 3) {
			ok = DBCtrl.PS_text2db(dbCtrl.dBase, restoreText);
			if (ok) ++restoreNo;
			// Only step 3 pauses, giving one second before the status step.
			XTimer.sleep(1000);
			return ok;
		}
		else if (step == 4) {
			activity.runOnUiThread(new Runnable() {
					public void run() {
						callStatusDialog(false);
					}
		        });
		}
		return false;
	}

	/**
	 * Builds a square check box half a line high, with a gap of a quarter line; taps vibrate
	 * through vibListener, and the label stays on one line.
	 */
	private XCheckBox mkChecker( String alias) {
		int h = (int)(Inf.H0_LINE / 2);
		int w = h;
		int gap = (int)(h/2);

		XCheckBox cb = new XCheckBox(activity, w, h, gap);
		cb.setImages(R.drawable.ck1_offx, R.drawable.ck1_on);
		cb.setText(alias);
		cb.setColors(SettingPanel.textOff, Inf.ckTextColorOn);
		cb.setCommandListener(this.vibListener);

		TextView ttv = cb.getTextView();
		ttv.setTextSize( txSize1 );
		ttv.setLines(1);

		return cb;
	}

	private LinearLayout mkTitleChecker() {
		String title = shareCtrl._L("iisaihcxwvznoxa_xt");
		titleCK = mkChecker(title);
		// The initial state is kept so isChanged can detect a toggle; a stored "true" means
		// checked.
		titleCheckInitState = dbCtrl._S("qmfk_zldh_tkel_xnt").equals("true");
		titleCK.setChecked(titleCheckInitState);

		LinearLayout ll = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins( edgeR *2, 0, 0, 0);
		ll.addView(this.titleCK, lp);
		ll.setBackgroundColor(0);
		ll.setGravity(Gravity.CENTER_VERTICAL);

		return ll;
	}

	/**
	 * The row opens the stored policy address only when Network.isOnline reports a connection, and
	 * any error from starting the browser is dropped.
	 */
	private LinearLayout mkPrivatePolicy() {
		TextView ppolicy = new TextView(activity);
		ppolicy.setTextSize(txSize1 * 1.1F);
		ppolicy.setLines(1);
		ppolicy.setTextColor(Color.rgb(16, 16, 16));
		ppolicy.setText(shareCtrl._L("deds_hfdk_ghd_flkc"));
		LinearLayout ll = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins( edgeR *2, 0, 0, 0);
		ll.addView(ppolicy, lp);
		ll.setBackgroundColor(0);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		// Uses the same pressed and normal background feedback as the language rows.
		ll.setOnTouchListener( touchListener );
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Network.isOnline(activity)) {
					try {
						String PP = dbCtrl._S(XString.getReverse("ed_dsfe_gfdsd_ilop"));
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PP));
						activity.startActivity(browserIntent);
					} catch (Exception err ) {}
				}
			}} );

		return ll;
	}

	/**
	 * Splits the selectors across groups in creation order. titleListGr[0] holds both language
	 * rows and langSP3, [1] the title checker and selectors 0–3, [2] selectors 4–7, [3] selectors
	 * 8–10, [4] selectors 11–14, and [5] selectors 15–17 plus the policy row.
	 */
	private void arrangeComponents() {
		int pHmg = Inf.G0_TAG2;
		int pVmg = pHmg;
		// The same inset, Inf.G0_TAG2, on all four sides of each group.
		int [] sMgs = new int [] { pHmg,  pVmg, pHmg, pVmg, };
		titleListGr = new TagList [6];
		View [] vs = new View [3];
		vs[0] = langLayout[0];
		vs[1] = langLayout[1];
		vs[2] = langSP3;
		titleListGr[0] = new TagList(activity, this._TitleV("_wrufkaotphhejqkjr"), vs, nCols, shareCtrl.width, sMgs, edgeR, false, memberH, tagW, tagH);

		vs = new View [5];
		int k = 0;
		int p = 0;
		vs[k++] = mkTitleChecker();
		// k starts at 1 because slot 0 holds the checker. p keeps counting across groups and ends
		// at 18, the number of selectors built.
		while (k < 5) { vs[k++] = fingerSelectors.elementAt(p++); }
		titleListGr[1] = new TagList(activity, this._TitleV("hla_hzxnx_zfahg_ym"), vs, nCols, shareCtrl.width, sMgs, edgeR, false, memberH, tagW, tagH);

		vs = new View [4];
		k = 0; while (k < vs.length) vs[k++] = fingerSelectors.elementAt(p++);
		titleListGr[2] = new TagList(activity, this._TitleV("anlmmnvkg_iwxplyco"), vs, nCols, shareCtrl.width, sMgs, edgeR, false, memberH, tagW, tagH);

		vs = new View [3];
		k = 0; while (k < vs.length) vs[k++] = fingerSelectors.elementAt(p++);
		titleListGr[3] = new TagList(activity, this._TitleV("lvyr_o_crcvs_pbaud"), vs, nCols, shareCtrl.width, sMgs, edgeR, false, memberH, tagW, tagH);

		vs = new View [4];
		k = 0; while (k < vs.length) vs[k++] = fingerSelectors.elementAt(p++);
		titleListGr[4] = new TagList(activity, this._TitleV("zao_owoixmmjjzwtno"), vs, nCols, shareCtrl.width, sMgs, edgeR, false, memberH, tagW, tagH);

		vs = new View [4];
		k = 0; while (k < 3) vs[k++] = fingerSelectors.elementAt(p++);
		vs[3] = mkPrivatePolicy();
		titleListGr[5] = new TagList(activity, this._TitleV("lilfkdkpxhszcucx_q"), vs, nCols, shareCtrl.width, sMgs, edgeR, false, memberH, tagW, tagH);

		main.setBackgroundColor( Inf.C_BACKGROUND_BASE);
		main.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Every group gets the same params: full width and a top margin of mainTopMg.
		lp.setMargins(0, mainTopMg, 0, 0);
		for (k = 0; k < titleListGr.length; k++) {
			main.addView(titleListGr[k], lp);
		}

		// Snapshot of each selector's checked option, taken after every preset, which isChanged
		// compares against.
		status = new int [this.fingerSelectors.size()];
		for (k = 0; k < fingerSelectors.size(); k++) {
			FingerSelector thisSelector = fingerSelectors.elementAt(k);
			status[k] = thisSelector.getChecked();
		}

		// theme color
		setTheme(themeImg[0]);

	}

	/**
	 * The title key is resolved through _L and shown in white at titleSize, left aligned.
	 */
	public TextView _TitleV(String title) {
		TextView txtV = new TextView(activity);
		txtV.setText(shareCtrl._L(title));
		txtV.setTextColor(Color.WHITE);
		txtV.setTextSize(titleSize);
		txtV.setGravity( Gravity.LEFT );
		return txtV;
	}

	/**
	 * Shows the name of the stored language index and clamps an out-of-range index to 0. Index 0
	 * shows the placeholder of a no-break space and a dash; a stored 3 shows tranLangs[3].
	 */
	private void LocalUnits_() {

		String key = XString.getReverse("lkjfjs_dijfkd_jdvl");
		int index = dbCtrl._I(key);
		if (index < 0 || index >= tranLangs.length) index = 0;
		String Str = (index > 0) ? tranLangs[index] : "\u00A0-" ;
		langSP3.getFingerBox().setText( Str );

	}

	/**
	 * Shows both sizes one-based, so min 0 and max 4 read "1 / 5".
	 */
	private void TextSize_(int min, int max) {

		String Str = String.valueOf(1+min) + " / " + String.valueOf(1+max)  ;
		textSizeSelector.getFingerBox().setText(Str);

	}

	private void NumberFormat_(int i) {
		int N = (i < 0 || i > Inf.numberFormat.length - 1) ? 0 : i;
		String Str = Inf.numberFormat[N];
		numberFormatSelector.getFingerBox().setText(Str);
	}

	/**
	 * Checks the language flags, the title check box, both font sizes and the theme, then compares
	 * selectors 1 to 14 with status. Selector 0 is the font-size row, whose change the fontSize
	 * arrays already track, and selectors 15 to 17 are not compared.
	 */
	public boolean isChanged() {
		if (this.lang1Changed || this.lang2Changed) return true;
		if (titleCK.isChecked() != titleCheckInitState) return true;
		if (this.fontSize1[0] != this.fontSize1[1]) return true;
		if (this.fontSize2[0] != this.fontSize2[1]) return true;
		if (this.themeImg[0] != this.themeImg[1])   return true;

		for (int k = 1; k < fingerSelectors.size(); k++) {
			FingerSelector thisSelector = fingerSelectors.elementAt(k);
			if (k <= 14) {
				if (thisSelector.getChecked() != status[k]) return true;
			}
		}

		return false;
	}

	int [] status;
	private int _Color(boolean b) { return b? textOn : textOff; }

	/**
	 * Passes Themes[theme] whole to each group, and its entry 1 colours the language titles, the
	 * langSP3 title and every selector title. theme must be a valid index into
	 * DrawableFactory.Themes.
	 */
	private void setTheme(int theme) {
		for (int k = 0; k < titleListGr.length; k++) {
			titleListGr[k].setTheme(DrawableFactory.Themes[theme]);
		}
		for (int k = 0; k < 2; k++) {
			langTitleV[k].setTextColor(DrawableFactory.Themes[theme][1]);
		}
		langSP3.getTitleView().setTextColor(DrawableFactory.Themes[theme][1]);
		for (int k = 0; k < fingerSelectors.size(); k++) {
			FingerSelector fs = fingerSelectors.elementAt(k);
			fs.getTitleView().setTextColor(DrawableFactory.Themes[theme][1]);
		}
	}

	// step 0 loads the table, step 1 clears old units, further steps store one category each
	private boolean doWorkLocalUnits(int step, int xLg, boolean wholeOk) {
		// Once an earlier step has failed, later steps do nothing and keep returning false.
		if (wholeOk == false) return wholeOk;
		try {
			// Language 0 only clears the downloaded units at step 0 and refreshes the row; its
			// other steps do nothing.
			if (xLg == 0) {
				if (step == 0) {
					dbCtrl.dBase.deleteDLUnits(true);
					localUnitChanged = true;
					this.activity.runOnUiThread(new Runnable() {
						public void run() {
							LocalUnits_();
						}
				    });
				}
			} else {
				if (step == 0) {
					// Step 0 loads the table for language xLg and resets the key cursor.
					xTable = dbCtrl.dBase.downXmlLocalUnits(xLg);
					xKeys = dbCtrl.dBase.getHashMapKeys(xTable);
					xSeq = 0;
					XTimer.sleep(200);
				} else if (step == 1) {
					// A missing or empty table fails step 1 before anything is deleted, so the
					// existing units stay when a download returns nothing.
					if (this.xTable == null || this.xTable.size() < 1) {
						return false;
					}
					dbCtrl.dBase.deleteDLUnits();
					XTimer.sleep(200);
				} else if (step < MaxLUnitCategories) {
					if (this.xTable == null || this.xTable.size() < 1) {
						return false;
					}
					// When the keys run out before step 49, the remaining steps only wait 50 ms.
					if (this.xSeq >= xKeys.length) {
						XTimer.sleep(50);
					} else {
						dbCtrl.dBase.LU_table2db(xTable, xKeys[xSeq]);
						++xSeq;
					}
				} else {
					// Steps from 50 on may repeat; done[1] lets the stored index and the row
					// refresh happen only once.
					if (!done[1]) {
						done[1] = true;
						dbCtrl.S_(XString.getReverse("lkjfjs_dijfkd_jdvl"), String.valueOf(xLg) );
						localUnitChanged = true;
						this.activity.runOnUiThread(new Runnable() {
							public void run() {
								LocalUnits_();
							}
					    });
						XTimer.sleep(500);
					}
				}
			}
		} catch (Exception err) {
			wholeOk = false;
		}
		return wholeOk;
	}

	/**
	 * Runs the download as 51 progress steps, each calling doWorkLocalUnits with language xLg. For
	 * a non-zero language it then shows one status dialog that reports whether every step
	 * succeeded.
	 */
	private void processDownloadLocalUnits(final int xLg) {

		// download a language
		if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);
    	XTask xTask = new XTask();
    	ProgressDialog progDlg = new ProgressDialog(activity);
		progDlg.setCancelable(false);
		final String nation = " [ " +  shareCtrl._L(langs[xLg]) + " ]";
		String progStep = shareCtrl._L("qgtzdco_i_tpku_dbs");
		if (xLg > 0)  progStep = download + nation + "\n" + progStep;
		// Clears the static guards and the result flag before the task starts.
		done[1] = done[0] = false;
		this.downloadOk = true;
		progDlg.setMessage(progStep + Dots + "10%");
		xTask.setProgressDialog(progDlg);
    	xTask.setCommandListener(new CommandListener() {
			@Override
			public boolean commandPerformed(int step) {
				// &= latches the first failure for all later steps.
				downloadOk &= doWorkLocalUnits(step, xLg, downloadOk);

				// Language 0 never shows the status dialog; for any other language done[0] limits
				// it to one showing.
				if (step >= MaxLUnitCategories && xLg != 0) {
					if (!done[0]) {
						done[0] = true;
						activity.runOnUiThread(new Runnable() {
							public void run() {
								String title = shareCtrl._L( downloadOk ? "zqln_hitmufvtw_k_v" : "j_attrq_eujxfryfqv");
								String message =  new StringBuffer("").append(download).append("\n").append(countrySpecific).append("\n").append( nation ) .toString();
								callStatusDialog(title, message );
							}
				        });
					}
				}

				return true;
			}});
		// Builds 51 messages: step 0 shows 30%, step 1 shows 50%, steps 2 to 49 show i+49 (51% up
		// to 98%), and step 50 shows 100%. The dialog opens at 10%.
		String [] progSteps = new String [MaxLUnitCategories+1];
		progSteps[0] = progStep + Dots + "30%";
		progSteps[1] = progStep + Dots + "50%";
		for (int i = 2; i < MaxLUnitCategories; i++)
			progSteps[i] =  progStep + Dots + String.valueOf((i+MaxLUnitCategories-1))+"%";
		progSteps[progSteps.length-1] = progStep + Dots +"100%";
		xTask.execute(progSteps);
	}

	/**
	 * true picks the backup heading and backupOk, and false the restore heading and restoreNo > 0.
	 * The outcome text is passed as the first argument and the heading as the second.
	 */
	void callStatusDialog(final boolean backupOrRestore) {
		String title = "";
		String Str = "";
		if (backupOrRestore) {
			title = shareCtrl._L("wovfpmg_ifbjieuatu");
			Str = (backupOk == true) ? shareCtrl._L("zqln_hitmufvtw_k_v") : shareCtrl._L("j_attrq_eujxfryfqv");
		} else {
			title = shareCtrl._L("_vooz_hussnqovbpgv");
			Str = (restoreNo > 0) ? shareCtrl._L("zqln_hitmufvtw_k_v") : shareCtrl._L("j_attrq_eujxfryfqv");
		}
		callStatusDialog(Str, title);
	}
	/**
	 * Single OK button whose handler does nothing; pressing it closes the dialog.
	 */
	private void callStatusDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		builder.setPositiveButton(shareCtrl._L("toyy_nry_tnwiczdvm"), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}});
		AlertDialog dialog = builder.create();
		dialog.setTitle(title);
		dialog.show();
	}

	/**
	 * Button 0 looks up the _L text of the key in tranLangs and falls back to index 0. Button 1
	 * looks up the _L2 text and shows the placeholder when there is no match. Both set the new and
	 * original code to the same value, so nothing is flagged as changed at start.
	 */
	private void setLang(int Lang) {
		if (Lang == 0) {
			String target1 = shareCtrl._L("ejmeqqkskayzfq_uaa");
			int l = XString.getContainedIndex(target1, tranLangs);
			l = (l < 0 || l >= tranLangs.length) ? 0 : l;

			nLang1 = oLang1 = langs[l];
			langBt[Lang].setTexts( tranLangs[l], null );
		} else {
			String target2 = shareCtrl._L2("ejmeqqkskayzfq_uaa");
			int l = XString.getContainedIndex(target2, tranLangs);
			if (l < 0) {
				nLang2 = oLang2 = "\u00A0-";
				langBt[Lang].setTexts( nLang2, null );
			}
			else {
				nLang2 = oLang2 = langs[l];
				langBt[Lang].setTexts( tranLangs[l], null );
			}

		}
	}

	private void init() {
		setLang(0);
		setLang(1);
	}

	private void setListeners() {
		this.touchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
		        try {
		        	final ShapeDrawable sd1 = XTools.getShapeDrawable(edgeR, DrawableFactory._normal_pressed());
			        final ShapeDrawable sd2 = XTools.getShapeDrawable(edgeR, shader02);
			        switch (event.getAction())
			        {
			            case MotionEvent.ACTION_DOWN:
			            	// Pressed background on touch down.
			            	view.setBackgroundDrawable(sd1);
			            	break;
			            case MotionEvent.ACTION_UP:
			            	// ACTION_UP vibrates, then falls through to restore the normal
			            	// background, as MOVE and OUTSIDE do.
			            	if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);
			            case MotionEvent.ACTION_MOVE:
			            case MotionEvent.ACTION_OUTSIDE:
			            	view.setBackgroundDrawable(sd2);
			            	break;
			        }
		        } catch (Exception err) { }
		        // Returning false leaves the event unconsumed, so the click listener still runs.
		        return false;
			}};

		this.clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
	        	if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);

				// Any language dialog still showing is closed before a new one replaces it.
				if (langDialog instanceof Dialog) {
	            	if (langDialog.isShowing()) {
	        			langDialog.dismiss();
	        		}
				}

				langDialog = new Dialog(activity);
	            langDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;
	        	langDialog.setCancelable(true);
	        	// Which layout was clicked decides which language slot the list edits.
	        	final XListView xlView = mkLangList(view == langLayout[0] ? 0 : 1);
	        	langDialog.addContentView(xlView, lp);

	        	langDialog.show();
			}


		};

	}

	private XListView mkLangList(int key) {
		// Picks the dialog size pair for portrait or landscape by comparing the screen height with
		// its width.
		boolean isPortrait = (Inf.SCREEN_HEIGHT > Inf.SCREEN_WIDTH);
		final XListView xlView =  new XListView(activity,
					(isPortrait ? Inf.DIALOG_MIN_PORT : Inf.DIALOG_MAX_LAND),
					(isPortrait ? Inf.DIALOG_MAX_PORT : Inf.DIALOG_MIN_LAND)
				);
		xlView.getListView().setScrollBarStyle(LinearLayout.SCROLLBARS_INSIDE_OVERLAY);
		final XListAdapter adap1 = getLangAdapter(key);
		xlView.setAdapter(adap1);
		if (key == 0) { // 0: oLang1
			xlView.setCommandListener(new CommandListener() {

				@Override
				public boolean commandPerformed(int position) {

					setLangs(0, position, true);
					// Flags a change only when the picked code differs from the one shown at
					// start.
					lang1Changed = !oLang1.equals(nLang1);
		        	try {
		        		langDialog.dismiss();
		        	} catch (Exception err) {  }
		        	return true;
				}
			});
		} else { // 1: oLang2
			xlView.setCommandListener(new CommandListener() {

				@Override
				public boolean commandPerformed(int position) {

					setLangs(1, position, true);
					lang2Changed = !oLang2.equals(nLang2);
		        	try {
		        		langDialog.dismiss();
		        	} catch (Exception err) {  }
		        	return true;
				}
			});
		}
		return xlView;
	}

	/**
	 * Key 0 uses tranLangs as it is. Any other key copies it one place down behind the
	 * placeholder, so row n shows tranLangs[n-1]; setLangs undoes that shift.
	 */
	private XListAdapter getLangAdapter(int key) {
		String [] strings = key != 0 ? new String [tranLangs.length + 1] : tranLangs;
		if (strings != tranLangs) {
			strings[0] = "\u00A0-";
			for (int k = 0; k < tranLangs.length; k++) {
				strings[1+k] = tranLangs[k];
			}
		}
		Inset inset = new Inset(edgeR*2, 0);
		XListAdapter adap1 = XListAdapter.make(activity, true, strings, null, Inf.H0_SCRL);
		adap1.setTextSizes(Inf.F0_TEXT, 0f);
		adap1.setInsets(inset);
		return adap1;
	}

	/**
	 * Key 0 maps the row straight to langs[position]. Key 1 maps row 0 to the placeholder and row
	 * n to langs[n-1], so row 3 gives langs[2].
	 */
	private void setLangs(int key, int position, boolean display) {
		if (key == 0) {
			nLang1 = langs[position];
			langBt[key].setTexts( tranLangs[position], null );
		} else {
			nLang2 = position > 0 ? langs[position-1] : "\u00A0-";
			String Str = position > 0 ? tranLangs[position-1] : "\u00A0-";
			langBt[key].setTexts( Str, null );
		}
	}

	private LinearLayout mkRestoreEditor() {
		restoreEditor = new EditText(activity);
		restoreEditor.setTextSize(titleSize);

		// Ten rows when the screen is vertical, five otherwise.
		int rows = (shareCtrl.vertical ? 10 : 5);
		restoreEditor.setMinLines(rows);
		restoreEditor.setGravity(Gravity.CENTER);
		restoreEditor.setHint(shareCtrl._L("sekjd_dslkjgb_ksfd"));
		restoreEditor.setFocusable(true);
		restoreEditor.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The hint is dropped and the text left-aligned from the first edit on.
				restoreEditor.setHint("");
				restoreEditor.setGravity(Gravity.LEFT);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
		ScrollView sv = new ScrollView(activity);

		sv.setBackgroundResource(R.drawable.border_entity_2_green);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT) ;
		sv.addView(this.restoreEditor, lp);
		LinearLayout linearL = new LinearLayout(activity);
		// The scroll area is a third of the dialog height for the current orientation.
		int h = (shareCtrl.vertical ? Inf.DIALOG_MAX_PORT : Inf.DIALOG_MIN_LAND) / 3;
		LinearLayout.LayoutParams xlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, h) ;
		xlp.setMargins(Inf.EDGE_WIDTH_MARGIN, Inf.EDGE_HEIGHT_MARGIN/2, Inf.EDGE_WIDTH_MARGIN, Inf.EDGE_HEIGHT_MARGIN/2);
		linearL.addView(sv, xlp);

		return linearL;
	}

	/**
	 * Shared by the plain option selectors and the check box. It only gives the 20 ms tap
	 * vibration when vibration is on and returns true, while isChanged reads the selected values.
	 */
	class VibrateListener implements View.OnClickListener, CommandListener
	{
		@Override
		public void onClick(View view) {
			if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);
		}

		@Override
		public boolean commandPerformed(int positionInList) {
			if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20L);
			return true;
		}
	}
}
