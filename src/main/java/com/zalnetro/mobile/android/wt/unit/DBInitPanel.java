/*
 * Builds the first-run setup screen where the user picks a primary and an optional secondary
 * language and then creates the app database in steps. The constructor sizes everything from the
 * screen, builds the views, arranges them for portrait or landscape according to
 * shareCtrl.vertical, wires listeners and then selects the starting languages through init.
 * Picking a language writes host.lang1 or host.lang2 and rebuilds shareOptions and shareCtrl, so
 * every label is fetched again in the new language. The setup button runs an XTask whose callback
 * hands each value to doSetupProcess; DBC and lang1Table are shared between steps, so step 1 must
 * run before steps 2 and 3.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.Inset;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.sql.DBaseHelper;
import com.zalnetro.mobile.android.gen.util.Height2TextSize;
import com.zalnetro.mobile.android.gen.util.XTimer;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListAdapter;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListButton;
import com.zalnetro.mobile.android.wt.unit.widget.spinner.XListView;
import com.zalnetro.mobile.android.wt.unit.xml.LanguageParser;

import java.util.HashMap;

public class DBInitPanel extends LinearLayout
{
	
	private DBInitActivity			host;
		
	private ImageView				logo;
	private ImageView				iView;
	private TextView				titleV[];
	private XButton					setupBT;
	private XListButton				langBt[];
	private LinearLayout			langPa[];
	private XListView				langLists[];
	private Dialog					langDialog;
		
	private int 					buttonW, baseH, buttonSelected;
	private int 					logoW, logoH, imgW;
	
	private LinearGradient			shader08;
	private int						edge, gapTop, gapLogo, gapBottom, gapButton;
	private float					textFont, titleFont, startFont;
		
	private String					labels[], message, tranLangs[];

	private ShareO					shareOptions;
	private ShareCtrl				shareCtrl;
		
	/**
	 * Sets the step count: the progress dialog gets MaxProcessCount + 1 strings, and any step
	 * index at or above it falls into the final branch of doSetupProcess.
	 */
	private static final int		MaxProcessCount = 9;
	private static final String		Dots = " ... ";
	
	/**
	 * Static, so it is shared by every instance; done[1] limits the final 500 ms wait to once per
	 * setup run, because the click handler clears it before each run.
	 */
	private static boolean done[] = {false, false};
	
	private DBCtrl DBC = null;
	private HashMap<String, String>	lang1Table, lang2Table;
	
	/**
	 * Carries the outcome across steps: once it is false, doSetupProcess returns false at once for
	 * every later step, and the same value is copied to host.success.
	 */
	private boolean doSuccess;

	public DBInitPanel(DBInitActivity a)
	{
		super(a);
		host = a;
		
		// Order matters here: initSC must create shareCtrl before setupLayoutInfo fetches labels
		// through it, and mkComponents needs those labels and sizes.
		initSC();
		setupLayoutInfo();
		mkComponents();//先做元件
		RelativeLayout dlg;
		
		// The arrangement follows shareCtrl.vertical, not the width/height comparison that
		// setupLayoutInfo uses for sizing.
		if(shareCtrl.vertical)
		{
			dlg = arrangeComponentsP();
		}
		else
		{
			dlg = arrangeComponentsL();
		}
			
		dlg.setGravity(Gravity.CENTER);
		setListeners();
		
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		LayoutParams p = new LayoutParams(-1, -2);
		p.setMargins(0, 0, 0, 0);
			
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
			
		addView(dlg, p);
			
		setBackgroundColor(Color.rgb(255, 255, 255));
		
		// init runs last because setLangs writes into langBt, which mkComponents creates.
		init();
	}
	
	private void initSC()
    {
		// Rebuilds the shared options from the current host.lang1/lang2, and zeroes the
		// largest-dialog-size record that the language dialog's dismiss listener keeps growing.
		shareOptions = ShareCtrl.make(host, host.lang1, host.lang2);
    	shareCtrl = new ShareCtrl(shareOptions, host);
    	
    	host.maxDialogH = host.maxDialogW = 0;
    }
	
	private void setupLayoutInfo()
    {
        edge = Inf.R0_EDGE;
        
        titleFont = Inf.getFontSize(-3);
        textFont = Inf.F0_TEXT;
        startFont = Inf.getFontSize(1);
        
        Height2TextSize height2TextSize = new Height2TextSize(host, 2);
        
        // Portrait divides the height into 12 rows. For example, a height of 1920 gives baseH 160,
        // a title font fitted to 128 px and logoH 208. Landscape divides it into 7 rows, so a
        // height of 1080 gives baseH 154.
        if(Inf.SCREEN_WIDTH < Inf.SCREEN_HEIGHT)
        {
        	baseH = Inf.SCREEN_HEIGHT / 12;
        	
        	textFont = height2TextSize.getTextSize(baseH);
        	titleFont = height2TextSize.getTextSize((int)(baseH * 0.8));
        	startFont = height2TextSize.getTextSize((int)(baseH * 1.0));
        	logoW = (int)(Inf.SCREEN_WIDTH * 0.9);
            logoH = (int)(baseH * 1.3);
            imgW = (int)(Inf.SCREEN_WIDTH * 0.7);
            
            gapTop = (int)(baseH * 0.5);
            gapLogo = (int)(baseH * 0.4);
            gapBottom = (int)(baseH * 0.4);
            gapButton = (int)(baseH * 0.5);
            
            buttonW = (int)(Inf.SCREEN_WIDTH * 0.6);
        }
        else
        {
        	baseH = Inf.SCREEN_HEIGHT / 7;
        	
        	textFont = height2TextSize.getTextSize(baseH);
        	titleFont = height2TextSize.getTextSize((int)(baseH * 0.8));
        	startFont = height2TextSize.getTextSize((int)(baseH * 1.0));
        	logoW = (int)(Inf.SCREEN_WIDTH * 0.9);
            logoH = (int)(baseH * 1.2);
            imgW = (int)(Inf.SCREEN_WIDTH * 0.5 * 0.8);
            
            gapTop = (int)(baseH * 0.3);
            gapLogo = (int)(baseH * 0.1);
            gapBottom = (int)(baseH * 0.2);
            gapButton = (int)(baseH * 0.2);
            
            buttonW = (int)(Inf.SCREEN_WIDTH * 0.5 * 0.75);
        }
        
        // Holds translated language names; they share indices with LanguageParser.langString, and
        // setLangs and getLangAdapter rely on that.
        tranLangs = shareCtrl._L(LanguageParser.langString);
        
        labels = new String[3];
        labels[0] = shareCtrl._L("shooizuzqpta__eojr");
        labels[1] = shareCtrl._L("jyr_pijfjlmie___lr");
        labels[2] = shareCtrl._L("hv_b__cfpq_xbven_s");
    }
	
	/**
	 * Refreshes the labels after a language change and builds the progress message for the setup
	 * run, choosing its first line by whether host.dbStatus is 2.
	 */
	private void initLang()
	{
		labels[0] = shareCtrl._L("shooizuzqpta__eojr");
        labels[1] = shareCtrl._L("jyr_pijfjlmie___lr");
        labels[2] = shareCtrl._L("hv_b__cfpq_xbven_s");
        titleV[0].setText(labels[0]);
        
        titleV[1].setText(labels[1]);
        
        setupBT.setText(labels[2]);
        
        String info = shareCtrl._L("qgtzdco_i_tpku_dbs");
    	
        if(host.dbStatus == 2)
        {
        	info = shareCtrl._L("u_szlizfy_zbx_lxfs") + "\n" + info;
        }
        else
        {
        	info = shareCtrl._L("bznj_ymbskj_jhpkcs") + "\n" + info;
        }
        
    	message = info;
	}
	
	private void mkComponents()
	{
		logo = new ImageView(host);
		logo.setPadding(0, 0, 0, 0);
   		logo.setImageResource(R.drawable.convertpad_logo);
   		logo.setScaleType(ImageView.ScaleType.FIT_CENTER); // 設定影像的縮放方式
   		
   		iView = new ImageView(host);
   		iView.setPadding(0, 0, 0, 0);
   		iView.setImageResource(R.drawable.icon01);
   		iView.setScaleType(ImageView.ScaleType.FIT_CENTER); // 設定影像的縮放方式
   		
   		XTools.getShapeDrawable(edge, DrawableFactory._shader02());
        setupBT = new XButton(host);
		
        setupBT.setDrawables(Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
        
        setupBT.setTextColor(Inf.SD_BUTTON_TEXT_COLOR);
        setupBT.setTextSize(startFont);
        setupBT.setText(labels[2]);
        
        // Slot 0 is the primary language and slot 1 the secondary one, in langBt, langPa,
        // langLists and titleV alike.
        langBt = new XListButton[2]; //language 1, 2
        langPa = new LinearLayout[2];
        langLists = new XListView[2];
        
        titleV = new TextView[2];
        
        shader08 = DrawableFactory._shader08();
        
        int baseA_H = baseH;
         
        for(int i = 0 ; i < langBt.length ; i++)
        {
        	Inset insets = new Inset(edge, 0, edge / 2, 0);
        	langBt[i] = new XListButton(host, 1, insets, baseA_H);
        	langBt[i].setTextSizes(textFont, 0);
        	ShapeDrawable sd = XTools.getShapeDrawable(edge, shader08);
        	langBt[i].setBackgroundDrawable(sd);
        	langPa[i] = new LinearLayout(host);
        	// wrapTitle returns the title TextView so initLang can rewrite it when the language
        	// changes.
        	titleV[i] = wrapTitle(langPa[i], langBt[i], labels[i]);
        }
	}
	
	/**
	 * Landscape layout: the logo spans the top, the image fills the left half below it, and the
	 * language buttons and setup button fill the right half; rW is half of shareCtrl.width.
	 */
	private RelativeLayout arrangeComponentsL()
	{
		LinearLayout l1 = new LinearLayout(host);
		l1.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(logoW, logoH);
		l1.addView(logo, p1);
		l1.setId(View.generateViewId());
		
		LinearLayout l2 = new LinearLayout(host);
		l2.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(imgW, -1);
		p2.setMargins(0, gapLogo, 0, gapBottom);
		l2.addView(iView, p2);
		l2.setId(View.generateViewId());
		l2.setGravity(Gravity.CENTER);
		
		LinearLayout l3 = new LinearLayout(host);
		l3.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(buttonW, -2);
		p3.setMargins(0, 0, 0, Inf.G0_TAG1);//button間gap
		l3.addView(langPa[0], p3);
		
		l3.addView(langPa[1], p3);
		l3.setId(View.generateViewId());
		
		LinearLayout l4 = new LinearLayout(host);
		
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(buttonW, baseH);
		l4.addView(setupBT, p4);
		l4.setId(View.generateViewId());
		
		LinearLayout l34 = new LinearLayout(host);
		l34.setGravity(Gravity.CENTER);
		l34.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams p34 = new LinearLayout.LayoutParams(-2, -2);
		
		l34.addView(l3, p34);
		
		LinearLayout.LayoutParams p35 = new LinearLayout.LayoutParams(-2, -2);
		p35.setMargins(0, gapButton, 0, gapBottom);
		l34.addView(l4, p35);
		
		RelativeLayout rl = new RelativeLayout(host);
		RelativeLayout.LayoutParams edit = new RelativeLayout.LayoutParams(-1, -2);
		edit.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		edit.setMargins(0, gapTop, 0, 0);
		
		rl.addView(l1, edit);
		
		double rW = shareCtrl.width * 0.5;
		RelativeLayout.LayoutParams edit2 = new RelativeLayout.LayoutParams((int)rW, -1);
		edit2.addRule(RelativeLayout.BELOW, l1.getId());
		edit2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		edit2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		rl.addView(l2, edit2);
		
		RelativeLayout.LayoutParams edit3 = new RelativeLayout.LayoutParams((int)rW, -1);
		edit3.addRule(RelativeLayout.BELOW, l1.getId());
		edit3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		edit3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		edit3.addRule(RelativeLayout.RIGHT_OF, l2.getId());
		edit3.setMargins(0, gapLogo, 0, 0);
		
		rl.addView(l34, edit3);
		
		return rl;
	}
	
	/**
	 * Portrait layout, placed bottom-up: the setup button is pinned to the bottom, the language
	 * buttons sit above it, and the image stretches between the logo and the language buttons.
	 */
	private RelativeLayout arrangeComponentsP()
	{
		LinearLayout l1 = new LinearLayout(host);
		l1.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(logoW, logoH);
		l1.addView(logo, p1);
		l1.setGravity(Gravity.CENTER);
		l1.setId(View.generateViewId());
		
		LinearLayout l2 = new LinearLayout(host);
		l2.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(imgW, -1);
		l2.addView(iView, p2);
		l2.setGravity(Gravity.CENTER);
		l2.setId(View.generateViewId());
		
		LinearLayout l3 = new LinearLayout(host);
		l3.setGravity(Gravity.CENTER_HORIZONTAL);
		l3.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(buttonW, -2);
		p3.setMargins(0, 0, 0, Inf.G0_TAG1);//button間gap
		l3.addView(langPa[0], p3);
		
		l3.addView(langPa[1], p3);
		l3.setGravity(Gravity.CENTER);
		l3.setId(View.generateViewId());
		
		LinearLayout l4 = new LinearLayout(host);
		
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(buttonW, baseH);
		p4.setMargins(0, gapBottom, 0, gapButton);
		l4.addView(setupBT, p4);
		l4.setGravity(Gravity.CENTER);
		l4.setId(View.generateViewId());
		
		RelativeLayout rl = new RelativeLayout(host);
		RelativeLayout.LayoutParams edit = new RelativeLayout.LayoutParams(-1, -2);
		edit.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		edit.setMargins(0, gapTop, 0, 0);
		
		rl.addView(l1, edit);
		
		RelativeLayout.LayoutParams edit4 = new RelativeLayout.LayoutParams(-1, -2);
		edit4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(l4, edit4);
		
		RelativeLayout.LayoutParams edit3 = new RelativeLayout.LayoutParams(-1, -2);
		// l4 and l3 are added before l2 so their ids exist for the ABOVE rules that follow.
		edit3.addRule(RelativeLayout.ABOVE, l4.getId());
		rl.addView(l3, edit3);
		
		RelativeLayout.LayoutParams edit2 = new RelativeLayout.LayoutParams(-1, -1);
		edit2.addRule(RelativeLayout.BELOW, l1.getId());
		edit2.addRule(RelativeLayout.ABOVE, l3.getId());
		edit2.setMargins(0, gapLogo, 0, gapLogo);
		
		rl.addView(l2, edit2);
		
		return rl;
	}
	
	/**
	 * A fresh list is built on every click. The two listeners differ only in the slot they pass; a
	 * selection applies the language with init set to true, then closes the dialog, and any
	 * exception from dismiss is ignored.
	 */
	private XListView mkLangList(int idx)
	{
		XListView lsv = new XListView(host, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lsv.getListView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		lsv.setAdapter(getLangAdapter(idx));
		
		if(idx == 0)
		{
			lsv.setCommandListener(new CommandListener()
			{
				@Override
				public boolean commandPerformed(int val)
				{
					setLangs(0, val, true);
					
					try
					{
						langDialog.dismiss();
					}
					catch(Exception e)
					{
					}
					
					return true;
				}
			});
		}
		else
		{
			lsv.setCommandListener(new CommandListener()
			{
				@Override
				public boolean commandPerformed(int val)
				{
					setLangs(1, val, true);
					
					try
					{
						langDialog.dismiss();
					}
					catch(Exception e)
					{
					}
					
					return true;
				}
			});
		}
		
		return lsv;
	}
	
	/**
	 * Slot 0 uses val directly as an index into langString. In slot 1 the list has one extra
	 * leading entry, so for example val 3 maps to langString[2]. When init is true, shareCtrl is
	 * rebuilt and all labels are refetched in the new language.
	 */
	private void setLangs(int idx, int val, boolean init)
	{
		if(idx == 0)
		{
			host.lang1 = LanguageParser.langString[val];
			langBt[idx].setTexts(tranLangs[val], null);
		}
		else
		{
			// index 0 of the second list means "no language"
			host.lang2 = (val > 0 ? LanguageParser.langString[val - 1] : "\u00a0-");
			String text = val > 0 ? tranLangs[val - 1] : "\u00a0-";
			langBt[idx].setTexts(text, null);
		}
		
		if(init) 
		{
			initSC();
			initLang();
		}
	}
	
	private void setListeners()
	{
		// The touch listener shows the pressed gradient on ACTION_DOWN and restores shader08 on
		// move, outside or up, vibrating 20 ms on up when vibOn is set. It returns false, so click
		// handling still runs.
		final LinearGradient normalPressed = DrawableFactory._normal_pressed();
		
		View.OnTouchListener listener = new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				try
				{
					ShapeDrawable s = XTools.getShapeDrawable(edge, normalPressed);
					
					ShapeDrawable t = XTools.getShapeDrawable(edge, shader08);
						
					switch(event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
							v.setBackgroundDrawable(s);
							break;
						case MotionEvent.ACTION_MOVE:
						case MotionEvent.ACTION_OUTSIDE:
							v.setBackgroundDrawable(t);
							break;
						case MotionEvent.ACTION_UP:
							if(shareCtrl.SO.vibOn)
							{
								Inf.vibrator.vibrate(20);
							}
							
							v.setBackgroundDrawable(t);
							break;
					}
				}
				catch(Exception e)
				{
				}
	
				return false;
			}
		};

		setupBT.setOnTouchListener(listener);
		
		setupBT.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Disabling the button keeps a second tap from starting another run while the task
				// is active.
				v.setEnabled(false);
				
				doSuccess = true;
				done[0] = done[1] = false;
				
				host.pDialog.setMessage(message);
				
				XTask task = new XTask();
				task.setProgressDialog(host.pDialog);
				task.setCommandListener(new CommandListener() 
				{
					@Override
					public boolean commandPerformed(int val)
					{
						doSuccess &= doSetupProcess(val, doSuccess);
						
						host.success = doSuccess;

						return true;
					}
				});
				
				// Builds the progress texts, for example message + " ... 10%" through " ... 90%",
				// with "100%" in the last of the 10 slots.
				String strBack[] = new String[MaxProcessCount + 1];
	
				for(int i = 0 ; i < MaxProcessCount ; i++)
				{
					String text = (Dots + (i + 1) * 10 + "%");
					strBack[i] = message + text;
				}
	
				strBack[MaxProcessCount] = message + Dots + "100%";
				
				task.execute(strBack);
			}
		});
		
		View.OnClickListener langEvent = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(shareCtrl.SO.vibOn)
				{
					Inf.vibrator.vibrate(20);
				}
				
				// Any view other than langBt[0] is treated as slot 1.
				buttonSelected = (v == langBt[0]) ? 0 : 1;
				
				langLists[buttonSelected] = mkLangList(buttonSelected);
				
				// instanceof is false while langDialog is still null; a dialog that is already
				// showing is closed before it is replaced.
				if(langDialog instanceof Dialog)
				{
					if(langDialog.isShowing())
					{
						langDialog.dismiss();
					}
				}
				
				langDialog = new Dialog(host);
				
				langDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						try
						{
							// Keeps the largest list size seen since the last initSC; a failure
							// here is ignored.
							host.maxDialogW = Math.max(host.maxDialogW, langLists[buttonSelected].getWidth());
							host.maxDialogH = Math.max(host.maxDialogH, langLists[buttonSelected].getHeight());
						}
						catch(Exception e)
						{
						}
					}
				});
				
				langDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //取消標題
				langDialog.setCancelable(true);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
				langDialog.addContentView(langLists[buttonSelected], params);
				XTools.dialogMaxShow(langDialog);
			}
		};
		
		for(int i = 0 ; i < langBt.length ; i++)
		{
			langBt[i].setOnClickListener(langEvent);
			langBt[i].setOnTouchListener(listener);
		}
	}
	
	/**
	 * Picks the starting languages. host.lang1 is looked up in langString, falling back first to a
	 * fixed code and then to index 0.
	 */
	private void init()
	{
		int idx1 = XString.getContainedIndex(host.lang1, LanguageParser.langString);
		
		if(idx1 < 0) idx1 = XString.getContainedIndex("ejmeqqkskayzfq_uaa", LanguageParser.langString);
		
		if(idx1 < 0) idx1 = 0;
    	
    	setLangs(0, idx1, false);
		
		idx1 = XString.getContainedIndex(host.lang2, LanguageParser.langString);
    	
		// The +1 moves a found index into the secondary list's layout, where entry 0 is the dash;
		// if the lookup returns -1 on a miss, that becomes the dash entry.
		idx1 += 1;
		
    	setLangs(1, idx1, false);
    					
    	// setLangs was called with init false above, so the shared options and labels are built
    	// once here from both chosen languages.
    	initSC();
		
		initLang();
	}
	
	private boolean doSetupProcess(int index, boolean showon)
	{
		// Once an earlier step has failed, later steps do nothing.
		if(showon == false) return false;
		
		boolean success = true;
		
		try 
		{
    		if(index == 0)// remove an outdated or unusable database
    		{
    			try
    			{
	    			// With status 2, the existing file is kept only when its version lies in
	    			// 0..3217; with any other status it is deleted. A failure while checking also
	    			// deletes it and shows a toast.
	    			if(host.dbStatus == 2)
	    			{
	    				int version = -1;
	    				
	    				version = DBaseHelper.getVersion(host, "convertpad.db");
	    			    								
						if(version < 0 || version > 3217)
						{
							DBaseHelper.deleteDB(host, "convertpad.db");
						}
	    			}
	    			else if(host.dbStatus == 6)
	    			{
	    				DBaseHelper.deleteDB(host, "convertpad.db");
	    			}
	    			else
	    			{
	    				DBaseHelper.deleteDB(host, "convertpad.db");
	    			}
    			}
    			catch(Throwable t)
    			{
    				DBaseHelper.deleteDB(host, "convertpad.db");
    				
    				Toast.makeText(host, "Err: 1001", Toast.LENGTH_LONG).show();
    			}
    			
    			XTimer.sleep(200);
    		}
			else if(index == 1)//create
    		{
				// Opens the database that steps 2 and 3 write to through DBC; if it cannot open,
				// it is deleted and the run fails.
				DBC = new DBCtrl(host);
			   							
				if(DBC.openDB() == false)
				{
					DBC.deleteDB();
					
					Toast.makeText(host, "Err: 1002", Toast.LENGTH_LONG).show();
					
					return false;
				}
				
				XTimer.sleep(200);
    		}
			else if(index == 2)
    		{
				lang1Table = LanguageParser.getTable(host, host.lang1);
				lang2Table = LanguageParser.getTable(host, host.lang2);
				
				// Stores the two language tables under keys 2 and 3.
				DBCtrl.writeObjectOnDB(DBC.dBase, 2, lang1Table);
				DBCtrl.writeObjectOnDB(DBC.dBase, 3, lang2Table); //lang2
				
				XTimer.sleep(200);
    		}
			else if(index == 3)
    		{
				// Rebuilds the shared options from lang1Table alone before sorting categories. It
				// then syncs, writes one setting and closes the database.
				shareOptions = new ShareO(lang1Table, null);
				shareCtrl = new ShareCtrl(shareOptions, host);
				
				DBC.sortCategoriesOnLanguage(shareOptions);
				
				DBC.sync();

				DBC.S_("emeldj_ahvldhk_qn4", "f");

				DBC.closeDB();
    		}
			else if(index < MaxProcessCount)
    		{
    			XTimer.sleep(200);
    		}
    		else if(done[1] == false)
			{
    			done[1] = true;
    			
    			XTimer.sleep(500);
			}
    	}
		catch(Exception e)
    	{
			// On any exception, deleting through DBC is tried; if DBC is still null or the delete
			// fails, the throwable is swallowed and the step reports failure.
			try
			{
				DBC.deleteDB();
			}
			catch(Throwable t)
			{
				
			}
			
			success = false;
    	}
		
		return success;
	}
	
	private XListAdapter getLangAdapter(int idx)
	{
		String lang[] = tranLangs;
		
		// The secondary list gets a leading non-breaking-space dash entry for "no language", which
		// shifts every name down by one to match setLangs.
		if(idx != 0)
		{
			lang = new String[lang.length + 1];
			lang[0] = "\u00a0-";
	    	int k = 0;
	    	while(k < tranLangs.length)
	    	{
	    		lang[k + 1] = tranLangs[k];
	    		k++;
	    	}
		}
		
		// Row height is 1.1 × baseH, for example 176 when baseH is 160.
		int bhj = (int)(baseH * 1.1);
		XListAdapter listAdp = XListAdapter.make(host, true, lang, null, bhj);
		
		listAdp.setTextSizes(1.05f * textFont, 0.0f);
		
		Inset margins = new Inset(edge, 0);
		listAdp.setInsets(margins);
		
		return listAdp;
	}
	
	/**
	 * Clears l, puts v in a row baseH tall under a single-line title inside a TitleList, adds that
	 * to l, and returns the title view so it can be relabelled later.
	 */
	private TextView wrapTitle(LinearLayout l, View v, String tN)
	{
		l.removeAllViews();
		
		LayoutParams p1 = new LayoutParams(-1, baseH);
		p1.setMargins(0, 0, 0, 0);
		
		LinearLayout il1 = new LinearLayout(host);
		il1.addView(v, p1);
		
		TextView inner = new TextView(host);
		inner.setText(tN);
		inner.setTextColor(Inf.LnF_WHITE1);
		inner.setTextSize(titleFont);
		inner.setGravity(Gravity.LEFT);
		inner.setSingleLine();
			
		int p[] = {0, 0, 0, 0};
		
		TitleList tL = new TitleList(host, inner, new View[]{il1}, 1, LayoutParams.FILL_PARENT, p,  edge, false);
		tL.setTheme(DrawableFactory.Themes[6]);
		tL.setMemberShader(null);
		
		l.addView(tL, new LayoutParams(-1, -2));
		return inner;
	}
}
