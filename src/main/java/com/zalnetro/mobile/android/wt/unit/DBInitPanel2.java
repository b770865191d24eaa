/*
 * Builds the first-run setup screen: a logo, an image, two language selectors and a setup button,
 * then runs a staged database setup when the button is pressed. The constructor must keep its
 * order: it builds the shared controller and localized texts before the widgets, and the widgets
 * and title lists before init, because setCol writes into them. Picking a language in the dialog
 * goes through setCol, which updates activity.lang1 or lang2 and rebuilds the texts. The setup
 * button hands doSetupProcess to an XTask, one call per progress index; dbCtrl, oldVersion and the
 * loaded tables carry state from one step to the next.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.gen.awt.Point;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XFont;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.io.XProperty;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.sql.DBHelper;
import com.zalnetro.mobile.android.gen.util.XTimer;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DataBase;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListAdapter;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListButton;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListView;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;
import com.zalnetro.mobile.android.wt.unit.xml.LayoutParser;

import java.util.HashMap;

public class DBInitPanel2 extends LinearLayout {
	/**
	 * Separator placed between the message and the percentage in each progress string.
	 */
	private static final String Dots=" ... ";
	/**
	 * Highest progress index; the setup button builds MaxProcessCount+1 progress strings, and
	 * indexes below this only pause in doSetupProcess.
	 */
	private static final int MaxProcessCount=9;
	/**
	 * Database version kept by step 0 for step 1 to read; -1 means no version was kept.
	 */
	private static int oldVersion;
	/**
	 * Static flags shared across panels; the setup button clears both, and done[1] makes the final
	 * 500 ms pause happen only once per run.
	 */
	private static boolean[] done={false, false};

	private String titleText1, titleText2, 
			setupButtonText, message;
	private int gap, edge, adiUg, adiLogoH, adiImgG, base_H, mgH;
	private float titleSize, startTextSz, adiBtnWR, txS1;
	private XListButton langBT1, langBT2;
	private TitleList tList1, tList2, btList;
	private ImageView iView, logo;
	private TextView titleV1, titleV2;
	private ConvertActivity activity;
	private Button setupBT;
	private ShareCtrl shareCtrl;
	private ShareO shareO;
	private HashMap<String, String> 
		layoutTable1, languageTable1, layoutTable2, languageTable2;
	private String[] priLangs, secLangs;
	/**
	 * Running result of all setup steps; once false, later steps return false without doing any
	 * work.
	 */
	private boolean doSuccess;
	private Dialog unitDialog;
	/**
	 * Opened in step 1, filled in step 2 and closed in step 3, so steps must run in ascending
	 * order.
	 */
	private DBCtrl dbCtrl=null;
	
	public DBInitPanel2(ConvertActivity c){
		super(c);
		activity=c;
		
		// The process exits at once when bit value 2 is set in the application flags.
		if((activity.getApplicationInfo().flags&2)!=0)
			System.exit(0);
		
		// shareCtrl must exist before initLang and setupLayoutInfo, because both read their
		// strings and sizes through it.
		initSC();
		initLang();
		
		setupLayoutInfo();
		mkComponents();

		RelativeLayout layout;
		// Initialize actual layout of the widgets.
		if(shareCtrl.vertical){
			layout = arrangeComponentsP();
		}else {
			layout = arrangeComponentsL();
		}
		
		layout.setGravity(Gravity.CENTER);

		// layout shape
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// The top and bottom margins both use mgH, which is never assigned in the code shown, so
		// it keeps its default of 0.
		lp.setMargins(0, mgH, 0, mgH);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		addView(layout, lp);
		setBackgroundColor(Color.rgb(255, 255, 255));
		
		// set listeners
		setListeners();
		
		// Must run last, because setCol writes into title views, buttons and lists that the lines
		// above create.
		init();
	}
	
	private void initSC(){
		// Rebuilds the shared settings for the current activity languages; setCol calls this again
		// each time the primary language changes.
		shareO=ShareCtrl.make(activity, activity.lang1, activity.lang2);
		shareCtrl=new ShareCtrl(shareO, activity);
	}
	
	private void initLang(){
		setContexts();
		titleText1=shareCtrl._L("shooizuzqpta__eojr");
		titleText2=shareCtrl._L("jyr_pijfjlmie___lr");
		setupButtonText=shareCtrl._L("hv_b__cfpq_xbven_s");
		String wait=shareCtrl._L("qgtzdco_i_tpku_dbs");

		// message keeps its earlier value when exWhat is neither 6 nor 2.
		if(activity.exWhat==6)
			message=shareCtrl._L("bznj_ymbskj_jhpkcs")+"\n"+wait;
		else if(activity.exWhat==2)
			message=shareCtrl._L("u_szlizfy_zbx_lxfs")+"\n"+wait;
	}



	private void setupLayoutInfo(){
		// Half of the stored margin; for example, an mg01G of 24 gives a gap of 12.
		gap=shareCtrl._I("mg01G")/2;
		edge=shareCtrl._I("edgeR");
		adiUg=shareCtrl._I("adiUgH");
		adiLogoH=shareCtrl._I("adiLogoH");
		adiImgG=shareCtrl._I("adiImgG");
		// Read as an integer and stored as a float; it is a percentage of the screen width used to
		// size the right-hand column.
		adiBtnWR=shareCtrl._I("adiBtnWR");
		startTextSz=shareCtrl._F("okBtSz");
		titleSize=shareCtrl._F("hdTxSz");
		base_H=shareCtrl._I("baseH");
		txS1=shareCtrl._F("adpTxSz");
		// Enlarges the list text by 5 percent, so a stored size of 20 becomes 21.
		txS1*=1.05f;
	}
	
	// Apply the list themes and select the initial languages.
	private void init(){
		tList1.setTheme(DrawableFactory.Themes[6]);
		
		tList2.setTheme(DrawableFactory.Themes[6]);
		
		// Falls back first to a fixed language key and then to index 0, so the primary selector
		// always holds a valid language.
		int idx=XString.getContainedIndex(activity.lang1, LanguageParser.langString);
		if(idx<0)
			idx=XString.getContainedIndex("ejmeqqkskayzfq_uaa", LanguageParser.langString);
		if(idx<0) idx=0;
		setCol(true, idx);
		// Index 0 of the secondary list is the placeholder, so each language sits one place
		// higher; a lookup result of -1 therefore selects the placeholder.
		idx=1+XString.getContainedIndex(activity.lang2, LanguageParser.langString);
		setCol(false, idx);
	}

	
	private void mkComponents(){
		logo=new ImageView(activity);
		logo.setPadding(0, 0, 0, 0);
		logo.setImageResource(R.drawable.convertpad_logo);
		logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		iView=new ImageView(activity);
		iView.setPadding(0, 0, 0, 0);
		iView.setImageResource(R.drawable.icon01);
		iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		LinearGradient shader0=DrawableFactory._shader02();
		XTools.getShapeDrawable(edge, shader0); 

		titleV1=new TextView(activity);
		titleV1.setTypeface(XFont.sans);
		titleV1.setTextColor(Color.WHITE);
		titleV1.setTextSize(titleSize);
		titleV1.setText(titleText1);

		titleV2=new TextView(activity);
		titleV2.setTypeface(XFont.sans);
		titleV2.setTextColor(Color.WHITE);
		titleV2.setTextSize(titleSize);
		titleV2.setText(titleText2);
		

		Inset inset=new Inset(edge, 0);

		// Both language buttons share the same inset and base height, so their rows line up.
		langBT1=new XListButton(activity, 1, inset, base_H);
		langBT1.setTextSizes(txS1, 0);

		langBT2=new XListButton(activity, 1, inset, base_H);
		langBT2.setTextSizes(txS1,0);
		
		
		setupBT=new Button(activity);
		setupBT.setTypeface(XFont.sans);
		setupBT.setTextSize(startTextSz);
		ShapeDrawable ds2 = XTools.getShapeDrawable(
				1, DrawableFactory._shader02()); 
		setupBT.setBackgroundDrawable(ds2);
		setupBT.setTextColor(Color.BLACK);
		
		// Wraps the lone setup button in a TitleList without a title, so it is sized like the
		// language rows.
		btList=new TitleList(activity, null, new View[]{setupBT}, 
				1, shareCtrl.width, 0, 0, base_H);
		setupBT.setText(setupButtonText);
		
	}

	/**
	 * Landscape layout: the logo on top, the image filling the left 47 percent below it, and the
	 * language lists stacked above the setup button on the right.
	 */
	private RelativeLayout arrangeComponentsL(){
	    LinearLayout.LayoutParams lp;
	    
	    // L1
	    LinearLayout L1=new LinearLayout(activity);
	    L1.setGravity(Gravity.CENTER_HORIZONTAL);
	    lp=new LinearLayout.LayoutParams(
	    		LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    lp.setMargins(0, 0, 0, 0);
	    L1.addView(logo, lp);
	    // The fixed ids give the RelativeLayout rules below something to anchor to.
	    L1.setId(1001);
	    // L2
	    LinearLayout L2=new LinearLayout(activity);
	    L2.setGravity(Gravity.CENTER_HORIZONTAL);
	    lp=new LinearLayout.LayoutParams(
	    		LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    L2.addView(iView, lp);
	    L2.setId(1002);
		L2.setGravity(Gravity.BOTTOM);
	    // L3
	    LinearLayout L3=new LinearLayout(activity);
	    L3.setGravity(Gravity.CENTER_HORIZONTAL);
		L3.setOrientation(LinearLayout.VERTICAL);
	    lp=new LinearLayout.LayoutParams(
	    		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

	    tList1=new TitleList(activity, titleV1, 
	    		new View[]{langBT1}, 1, shareCtrl.width, gap, edge, base_H);
	    tList2=new TitleList(activity, titleV2, 
	    		new View[]{langBT2}, 1, shareCtrl.width, gap, edge, base_H);
	    
	    L3.addView(tList1, lp);
	    L3.addView(tList2, lp);
	    L3.setId(1003);

	    LinearLayout L4=new LinearLayout(activity);
	    L4.setGravity(Gravity.CENTER_HORIZONTAL);
	    lp=new LinearLayout.LayoutParams(
	    		LayoutParams.FILL_PARENT, (int)(base_H*1.05));
	    L4.addView(btList, lp);
	    L4.setId(1004);
	    
	    RelativeLayout R=new RelativeLayout(activity);
	    R.setGravity(Gravity.BOTTOM);
	 	    
	    RelativeLayout.LayoutParams l=new RelativeLayout.LayoutParams(
	    		LayoutParams.FILL_PARENT, adiLogoH);
	    l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    l.setMargins(0, adiUg, 0, adiUg/3);
	    R.addView(L1, l);
	    
	    // For example, a screen width of 800 gives an image column of 376.
	    int W1=(int)(shareCtrl.width*.47);
	    RelativeLayout.LayoutParams l1=new RelativeLayout.LayoutParams(
	    		W1, LayoutParams.FILL_PARENT);
	    l1.addRule(RelativeLayout.BELOW, L1.getId());
	    l1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    l1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    l1.setMargins(adiImgG, adiImgG, adiImgG, adiUg);
	    R.addView(L2, l1);

	    // The right column is adiBtnWR percent of the width, so 40 on a width of 800 gives 320; a
	    // zero or negative result falls back to 40 percent.
	    int W2=(int)(shareCtrl.width*adiBtnWR/100.0);
	    if(W2<=0) W2=(int)(shareCtrl.width*.4);

	    RelativeLayout.LayoutParams l2=new RelativeLayout.LayoutParams(
	    		W2, 
	    		LayoutParams.WRAP_CONTENT);
	    l2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    l2.addRule(RelativeLayout.RIGHT_OF, L2.getId());
	    l2.setMargins(adiImgG, adiImgG, adiImgG, adiUg);
	    R.addView(L4, l2);

	    RelativeLayout.LayoutParams l3=new RelativeLayout.LayoutParams(
	    		W2, 
	    		LayoutParams.WRAP_CONTENT);
	    // The language lists are anchored above the button block, so the two stay stacked together
	    // at the bottom right.
	    l3.addRule(RelativeLayout.ABOVE, L4.getId());
	    l3.addRule(RelativeLayout.RIGHT_OF, L2.getId());
	    l3.setMargins(adiImgG, 0, adiImgG, 0);
	    
	    R.addView(L3,l3);

	    return R;  
	}
	
	/**
	 * Portrait layout: the logo at the top, the setup button pinned to the bottom, the language
	 * lists just above it, and the image filling whatever space is left between the logo and the
	 * lists.
	 */
	private RelativeLayout arrangeComponentsP(){
	    LinearLayout.LayoutParams lp;
	    
	    // L1
	    LinearLayout L1=new LinearLayout(activity);
	    L1.setGravity(Gravity.CENTER_HORIZONTAL);
	    lp=new LinearLayout.LayoutParams(
	    		LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    lp.setMargins(0, adiUg, 0, 0);
	    L1.addView(logo, lp);
	    L1.setId(1001);

	    LinearLayout L2=new LinearLayout(activity);
	    L2.setGravity(Gravity.CENTER_HORIZONTAL);
	    lp=new LinearLayout.LayoutParams(
	    		LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    lp.setMargins(0, adiImgG, 0, adiImgG);
	    L2.addView(iView, lp);
	    L2.setId(1002);

	    int W2=(int)(shareCtrl.width*adiBtnWR/100.0);
	    // The portrait fallback is 60 percent of the width, so a width of 480 gives 288.
	    if(W2<=0) W2=(int)(shareCtrl.width*.6);

	    LinearLayout L3=new LinearLayout(activity);
	    L3.setGravity(Gravity.CENTER_HORIZONTAL);
		L3.setOrientation(LinearLayout.VERTICAL);
	    lp=new LinearLayout.LayoutParams(
	    		W2, LayoutParams.WRAP_CONTENT);
	    lp.setMargins(0, 0, 0, gap);
	    tList1=new TitleList(activity, titleV1, 
	    		new View[]{langBT1}, 1, shareCtrl.width, gap, edge, base_H);
	    tList2=new TitleList(activity, titleV2, 
	    		new View[]{langBT2}, 1, shareCtrl.width, gap, edge, base_H);
	    
	    L3.addView(tList1, lp);
	    L3.addView(tList2, lp);
	    L3.setId(1003);
	    
	    LinearLayout L4=new LinearLayout(activity);
	    L4.setGravity(Gravity.CENTER_HORIZONTAL);
	    lp=new LinearLayout.LayoutParams(
	    		W2, (int)(base_H*1.05));
	    lp.setMargins(0, adiUg/3, 0, adiUg);
	    L4.addView(btList, lp);
	    L4.setId(1004);
	    
	    RelativeLayout R=new RelativeLayout(activity);
	    
	    RelativeLayout.LayoutParams l=new RelativeLayout.LayoutParams(
	    		LayoutParams.FILL_PARENT, adiLogoH);
	    l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    R.addView(L1, l);
	    
	    RelativeLayout.LayoutParams l1=new RelativeLayout.LayoutParams(
	    		LayoutParams.FILL_PARENT, 
	    		LayoutParams.WRAP_CONTENT);
	    l1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    R.addView(L4,l1);

	    RelativeLayout.LayoutParams l2=new RelativeLayout.LayoutParams(
	    		LayoutParams.FILL_PARENT, 
	    		LayoutParams.WRAP_CONTENT);
	    l2.addRule(RelativeLayout.ABOVE, L4.getId());
	    R.addView(L3,l2);

	    RelativeLayout.LayoutParams l3=new RelativeLayout.LayoutParams(
	    		LayoutParams.FILL_PARENT, 
	    		LayoutParams.WRAP_CONTENT);
	    l3.addRule(RelativeLayout.BELOW, L1.getId());
	    // Declared last so that both L1 and L3 are already placed, letting the image stretch
	    // between them.
	    l3.addRule(RelativeLayout.ABOVE, L3.getId());
	    R.addView(L2,l3);

		return R;  
	}
	
	private void setContexts(){
		// The secondary list is the primary list shifted up by one, with a no-break-space dash
		// placeholder at index 0 that stands for no second language.
		priLangs=shareCtrl._L(LanguageParser.langString);
		secLangs=new String[priLangs.length+1];
		secLangs[0]="\u00A0-"; //nbsp
		for(int i=1; i<secLangs.length; i++)
			secLangs[i]=priLangs[i-1];
	}

	private String[] getContexts_(boolean isPrimaryLang){
		String[] tranLangs=shareCtrl._L(LanguageParser.langString);

		String[] langs;
		if(isPrimaryLang)
			langs=tranLangs;
		else {
			langs=new String[tranLangs.length+1];
			langs[0]="\u00A0-"; //nbsp
			for(int i=0; i<tranLangs.length; i++)
				langs[i+1]=tranLangs[i];
		}
		return langs;
	}

	/**
	 * Runs one numbered setup stage and returns false on failure; any exception closes the
	 * database, deletes it and reports failure.
	 */
	private boolean doSetupProcess(int progress, boolean preStatus){
		if(!preStatus) return preStatus;

		boolean rt=true;
		try{

		// Steps 0 to 3 do the real work; all other indexes just pause so the progress dialog
		// advances visibly.
		switch(progress){
		case 0:
			try {
				oldVersion=-1;
				// When exWhat is 2, an existing database with version 0 to 2704 is kept and its
				// version saved; any other version gets the database deleted.
				if(activity.exWhat==2){
					int v=DBHelper.getVersion("convertpad.db");
					
					if(v>=0 && v<=2704)
						oldVersion=v;
					else DataBase.deleteDB(activity);
					
				}
				else if(activity.exWhat==6){
					if(DataBase.dbExist())
						DataBase.deleteDB(activity);
				}
			} catch (Throwable e) {
				// Any error while checking the old database, even an Error, falls back to deleting
				// it.
				DataBase.deleteDB(activity);
			}
			XTimer.sleep(200);
			break;
		case 1:
			dbCtrl=new DBCtrl(activity);
			dbCtrl.open();
			// When the database layer reports it is not working, the file is closed and removed,
			// and this step fails.
			if(!dbCtrl.db.dbWorkStatus){
				dbCtrl.close();
				DataBase.deleteDB(activity);
				rt=false;
			}
			else{
				// Only databases older than 2550 get this one-time adjustment; oldVersion is reset
				// first so it never runs twice.
				if(oldVersion>0 && oldVersion<2550){
					oldVersion=-1;
					try{
						String key="ahvkdgiols_fjklgid";
						int glossaryF=dbCtrl._I(key);
						if(glossaryF>0){
							// Lowers the stored value by one, except that 1 becomes 0 directly, so
							// 3 becomes 2 and 1 becomes 0; values of 0 or less are left alone.
							if(glossaryF==1) glossaryF=0;
							else glossaryF--;
							dbCtrl.S_(key, String.valueOf(glossaryF));
						}
					}
					catch(Exception e){;}
					
				}
				XTimer.sleep(200);
			}
			break;
		case 2:
			// Loads layout tables 1 and 2 and both language tables, then writes them to database
			// slots 0 through 3.
			layoutTable1=LayoutParser.getTable(activity, 1);

			layoutTable2=LayoutParser.getTable(activity, 2);
			
			languageTable1=LanguageParser.getTable(activity, activity.lang1);
			languageTable2=LanguageParser.getTable(activity, activity.lang2);
			
			DBCtrl.writeObjectOnDB(dbCtrl.db, 0, layoutTable1);
			DBCtrl.writeObjectOnDB(dbCtrl.db, 1, layoutTable2);

			DBCtrl.writeObjectOnDB(dbCtrl.db, 2, languageTable1);
			DBCtrl.writeObjectOnDB(dbCtrl.db, 3, languageTable2);
			
			XTimer.sleep(200);
			break;
		case 3:
			// Rebuilds shareCtrl from the freshly loaded primary language table, so the category
			// sort uses the language just written in step 2.
			shareO=new ShareO(null, languageTable1, null);
			shareCtrl=new ShareCtrl(shareO, activity);
			dbCtrl.sortCategoriesOnLanguage(shareO);
			dbCtrl.sync();
			dbCtrl.S_("emeldj_ahvldhk_qn4", "f");
			dbCtrl.close();
			break;
		default:
			// At MaxProcessCount or above, only the first call pauses for 500 ms; later calls
			// return at once.
			if(progress<MaxProcessCount){
				XTimer.sleep(200);
			}
			else if(!done[1]){
				done[1]=true;
				XTimer.sleep(500);
			}
			break;
		}
		
		}
		catch(Exception e){
			try{
				if(dbCtrl!=null) dbCtrl.close();
				DataBase.deleteDB(activity);
			}
			catch (Throwable ee) {;}

			rt=false;
		}
	
		return rt;
	}
	
	
	/**
	 * Records the database version in the "cvinit" property store; any write failure is ignored,
	 * so setup still counts as successful.
	 */
	private void DbVersionOnSD_(int version) {
		try{
			XProperty xp=new XProperty("convertpad", "cvinit");
			xp.put("dbVersion", String.valueOf(version));
			xp.write();
		}
		catch(Exception e){;}
	}
	
	
	/**
	 * For the primary selector, c indexes langString directly; the texts are rebuilt because
	 * initSC and initLang reload them for the new language.
	 */
	private void setCol(boolean isPrimary, int c){
		if(isPrimary){
			activity.lang1=LanguageParser.langString[c];
			initSC();
			initLang();
			titleV1.setText(titleText1);
			titleV2.setText(titleText2);
			setupBT.setText(setupButtonText);

			langBT1.setTexts(priLangs[c], null);
			langBT1.invalidate();
		}
		else{
			
			// c=0 stores the placeholder, and c=3 stores langString[2], undoing the one-place
			// shift in secLangs.
			activity.lang2=c>0 ? LanguageParser.langString[c-1] : "\u00A0-";
			
			langBT2.setTexts(
					secLangs[c], null);
			langBT2.invalidate();
		}
	}

	XListView getUnitList(boolean isPrimary){
		XListAdapter unitAdapter=getUnitAdapter(isPrimary);
		// The list size comes from Inf, and the rows are drawn from priLangs or secLangs, so index
		// n in the list maps straight to setCol.
		Point p=Inf.getUnitListDimension();
		XListView unitList=new XListView(activity, unitAdapter, p.x, p.y);
		return unitList;
	}
	
	private XListAdapter getUnitAdapter(boolean isPrimary){
		String[] ss=isPrimary ? priLangs : secLangs;
		
        XListAdapter adapter=XListAdapter.make(activity, true, ss , null,
        		(int)(base_H*1.1));

        adapter.setTextSizes(txS1*1.1f, 0);
        adapter.setInsets(new Inset(edge, 0));

        return adapter; 
	}

	private void setListeners(){
		setSpinnerListener(langBT1, true);
		setSpinnerListener(langBT2, false);

		setButtonListener();
	}
	
	private void setSpinnerListener(XListButton unitBT, final boolean isPrimary){

		LinearGradient shader08 = DrawableFactory._shader08();
		ShapeDrawable ds= XTools.getShapeDrawable(edge, shader08); 
		unitBT.setBackgroundDrawable(ds);

		unitBT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Closes any dialog still open before creating a new one, so only one language
				// list shows at a time.
				if(shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20);
				
				if ((unitDialog instanceof Dialog) && unitDialog.isShowing()) {
					unitDialog.dismiss();
		        }
				
				unitDialog=new Dialog(activity);
				    
				LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams
				(
	        			LinearLayout.LayoutParams.WRAP_CONTENT,
	        			LinearLayout.LayoutParams.WRAP_CONTENT
	        	);
					
				// The title bar must be removed before content is added to the dialog.
				unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				unitDialog.setCancelable(true);
	
				XListView unitList=getUnitList(isPrimary);

				unitList.setCommandListener(new CommandListener(){
	        		public boolean commandPerformed(int n){
	        			// n is the row picked in the list, which is passed straight through as the
	        			// selector index.
	        			setCol(isPrimary, n);
	        			try{
	        				unitDialog.dismiss();
	        			}
	        			catch(Exception e){;}
	        			return true;
	        		}
	        	});
				unitDialog.addContentView(unitList, lp);

        	    unitDialog.show();
			}
		});
	    setTouchListener(unitBT);
	}
	
	private void setButtonListener(){

		setupBT.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Disabled so the setup cannot be started twice while the task is still running.
				v.setEnabled(false);
				
				doSuccess=true;
				done[1]=done[0]=false;
				activity.pDialog.setMessage(message);
				XTask xTask=new XTask();

				xTask.setProgressDialog(activity.pDialog);
				xTask.setCommandListener(new CommandListener(){
		        		public boolean commandPerformed(int n){
		        			// Ands each step into the running result; after a failure,
		        			// doSetupProcess returns false right away, and the version file is
		        			// written only while every step so far has succeeded.
		        			doSuccess&=doSetupProcess(n, doSuccess);
		        			if(doSuccess) DbVersionOnSD_(2704);
		        			activity.success=doSuccess;
		        			
		        			return true;
		        		}
				});	
				
				// Indexes 0 to 8 get 10% to 90%, and the last index, 9, gets 100%.
				String[] xx=new String[MaxProcessCount+1];
				
				for(int i=0; i<xx.length-1; i++){
					String ss=String.valueOf((i+1)*10);
					xx[i]=message+Dots+ss+"%";
				}
				xx[xx.length-1]=message+Dots+"100%";				
				
				xTask.execute(xx);
			}
		});
	    setTouchListener(setupBT); 
	}
	    
	private void setTouchListener(View v){
		// Swaps in the pressed background on touch-down and restores the normal one on up, move or
		// outside; returning false lets the click listener still fire.
		OnTouchListener touchListener=new OnTouchListener(){
		    public boolean onTouch(View v, MotionEvent event) {
		        switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN: {
			        	ShapeDrawable ds2 = XTools.getShapeDrawable(edge, DrawableFactory._normal_pressed()); 
			            v.setBackgroundDrawable(ds2);
			        	break;
			        } 
			        case MotionEvent.ACTION_UP: 
			        case MotionEvent.ACTION_MOVE: 
			        case MotionEvent.ACTION_OUTSIDE: {
			            LinearGradient shader02 = DrawableFactory._shader02();
			            ShapeDrawable ds2 = XTools.getShapeDrawable(edge, shader02); 
			            v.setBackgroundDrawable(ds2);
			        	break;
			        } 
		        }
		        return false;
		    }
		};
	    v.setOnTouchListener(touchListener);
	} 
	
}
