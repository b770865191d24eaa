package com.zalnetro.mobile.android.wt.unit.calc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.LinearGradient;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.XFormat;
import com.zalnetro.mobile.android.gen.util.FontsHeights;
import com.zalnetro.mobile.android.gen.util.Network;
import com.zalnetro.mobile.android.math.calc.CalcEngine;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.xml.ConvertpadParser;

// ---------------------------------------------------
abstract public class CalcBasicHeader extends LinearLayout {

	public final static int CALC_INIT           = 0;
	public final static int CALC_OK             = 1;
	public final static int CALC_FAILURE        = 2;

    protected int        bulBup     = 0;
    
    // attributes
	int       edge;
	int       editorH;
	int       okH;
	
	float     fSizeKey;
	float     fSize0;
	float     fSize1;
	float     fSize2;
	float     fSize3;
	float     fSizeBt;
	
	public int    IPad4x5_w;
	public int    IPad4x5_h;
	int           land_w;
	
    public LinearGradient shader05;

	// results
	public int    keyN;
	public String keyS;
	public int    calcStatus;
	public String symbolS;
	public String titleS;
	public String inputS;
	public String resultS;
	public double resultV;
	
	// objects
	IPad4x5          inpPad;
	XButton          okBT;
	public TextView  eqTV;
	XButton          cancelBT;
	public TextView  resultTV;       // Result
	Dialog           histoDia;
	
	// class members
	String[]         histories;
	int              formAll;
	int              formSub;
	
	protected ShareCtrl          SC;
	protected DBCtrl             dbCtrl;
    protected CommandListener    listener;
    protected CalcMethod         method;


    Context C;
	static 
	CalcEngine engine = new CalcEngine();

    // -----------------------------------------------
    // Constructor 
    // ------------------------------------------------
	public CalcBasicHeader(Context context, ShareCtrl shareCtrl, DBCtrl dbCtrl) {
		super(context);
		this.C        = context;
		this.SC       = shareCtrl;
		this.dbCtrl   = dbCtrl;
		inputS        = "";
		bulBup        = 0;
	}

    // -----------------------------------------------
	// * Protected Methods
	// ------------------------------------------------

	/***
	 * Initializer
	 * Starts a background update of the converter XML when online and needed.
	 ***/
    protected     void init() {
    	if (Network.isOnline(C)) {
            if (ConvertpadParser.isUpdateNeeded(dbCtrl)) {
            	XTask xTask = new XTask();
            	xTask.setCommandListener(new CommandListener() {
            		public boolean commandPerformed(final int command) {
                		try {
                        	String domain = dbCtrl.dBase.getDomain();
    						dbCtrl.dBase.updateXmlConvertpad(dbCtrl, domain);
                		}
                		catch(Exception e) {}
            			return true;
            		}
            	});
            	xTask.execute();
            }
    	}
    	histories = null;
    }
    
    /***
     * Computes layout and font sizes from the screen orientation
     ***/
    protected     void setupLayoutInfo() {
    	if(Inf.SCREEN_WIDTH < Inf.SCREEN_HEIGHT) {
//    	     _______________   ______ edge          _ _
//    	    |               | |        
//    	    |               |IPad4x5_w              IPad4x5_h
//    		|               | |             
//    	    |_______________| |______              _ _
//    	                     |                    
//                        okH       
//

    		IPad4x5_w    = (int) (Inf.DIALOG_MIN_PORT * 1.0);    // 1.0
    		IPad4x5_h    = (int)((double)IPad4x5_w * 4 / 5);     // 0.8

    		if ((IPad4x5_h * 7 / 4) > Inf.DIALOG_MAX_PORT) {
    			IPad4x5_h = (int)((double)IPad4x5_w * 4/7);
    		}
    		int  height  = (int)((double)IPad4x5_h/(5-0.5));
    		editorH      = okH = (int)(height * 0.75);
    		edge         = (int)(height*0.1);
    		
            FontsHeights h = null;
            h = new FontsHeights(C, height, 2, 5, 0.11);
            final float[] fontSizes    = h.getFonts();
            final int     centerIndex  = h.getCenterIndex();
            fSizeKey = fontSizes[centerIndex+2];
            fSize0   = fontSizes[centerIndex-1];
            fSize1   = fontSizes[centerIndex-1];
            fSize2   = fontSizes[centerIndex+0];
            fSize3   = fontSizes[centerIndex-2];
            fSizeBt  = fontSizes[centerIndex-1];
    	}
    	else {
    		int        small    = (int)( (double)Inf.DIALOG_MIN_LAND         * 0.15);
    		editorH = okH  = (int)((double)small *1.00);
    		edge    = (int)((double)small *0.10);
    		
    		IPad4x5_h   = (int)((double)Inf.DIALOG_MIN_LAND - (double)small *1.94);
    		IPad4x5_w   = (int)((double)IPad4x5_h * (5.0/4.0));

    		if ((IPad4x5_w * 8/5) > Inf.DIALOG_MAX_LAND) {
    			IPad4x5_w = (int)((double)Inf.DIALOG_MAX_LAND * (5.0/8.0));
    		}

    		land_w = Math.min(Inf.DIALOG_MAX_LAND, (int)((double)IPad4x5_w*1.7)); 
            FontsHeights h = null;
            h = new FontsHeights(C, small, 2, 5, 0.1);
            final float[] fontSizes    = h.getFonts();
            final int     centerIndex  = h.getCenterIndex();
            fSizeKey = fontSizes[centerIndex+2];
            fSize0   = fontSizes[centerIndex-1];
            fSize1   = fontSizes[centerIndex+0];
            fSize2   = fontSizes[centerIndex+0];
            fSize3   = fontSizes[centerIndex-2];
            fSizeBt  = fontSizes[centerIndex+0];
    	}
    	shader05 = DrawableFactory._baseBack();
    }
    
    public void __checkBulBup(int newBup) {
    	bulBup      = 0;
    }

	public void setFormat(int formAll, int formSub) {
		this.formAll = formAll;
		this.formSub = formSub;
	}
	
	

	public abstract void init(int mode, String[] vv, String[] nn);

	public abstract void setInput(String sym, CalcMethod method);

    protected   int        move(final String f) {
    	boolean success    = false;
    	String  engineInput;
    	
 	    inputS       = f.trim();
 	   	if(inputS.length()<1){ 
 	 	   	resultS   = "";
			resultTV.setText("");
	 	   	return CALC_INIT;
 	   	}
    	try {
    		if( Inf.commaNotation) {
    			engineInput = XString.comma2period(inputS);
    		}
    		else {
    			engineInput = inputS;
    		}
    		resultV          = Double.parseDouble(engine.move(engineInput));
    		resultS          = XFormat.form(formAll, formSub, resultV);
			resultTV.setText(resultS);
			success       = true;
    	}
    	catch(Exception e) {
	        resultV     = 0.0;
	        resultS     = "";
			resultTV.setText(resultS);
			success     = false;
    	}
		if (!success) return CALC_FAILURE;
		else          return CALC_OK;
	}

	public void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}
    protected  void setListener() {
    	this.okBT.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			if(inputS.length() > 0 && !inputS.equals(dbCtrl._History())) {
					dbCtrl.History_(inputS);
    			}
    	    	listener.commandPerformed(bulBup*10 + 1);
    		}
    	});
    	this.cancelBT.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    	    	listener.commandPerformed(bulBup*10 + 0);
    		}
    	});
    }

    
    
    protected void  setTextAll(EditText et, boolean visible        ) {
    	setSoftKeyEnabled(et, visible);
    	setSelectionEnabled(et, visible);
    	et.setInputType(InputType.TYPE_NULL);
    }

    private void setSoftKeyEnabled(EditText et, boolean visible        ) {
    	if(visible) et.setInputType(InputType.TYPE_CLASS_TEXT);
    	else        et.setInputType(InputType.TYPE_NULL);
    }

    private void setSelectionEnabled(EditText et, boolean visible      ) {
    	try {
	    	int length = et.getEditableText().length();
	        if(visible)  et.setSelection(0, length);
	    	else         et.setSelection(  length);
    	}
    	catch(Throwable e) {
        	
    	}
    }
    
    protected  void setCursorEnd (EditText et                          ) {
    	try {
	    	int length = et.getEditableText().length();
	        et.setSelection(length);
    	}
    	catch(Throwable e) {
    	}
    }
	// -----------------------------------------------
    // clearKeyPad
    // ------------------------------------------------
	public abstract void clearInputAll();
	
	public abstract void clearInputAll(EditText et); 
	
	public abstract void clearInput(EditText et);
}
// ---------------------------------------------------
