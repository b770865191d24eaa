/*
 * Abstract base view for the calculator panels: it holds the shared sizes, fonts, widgets and
 * expression state, and leaves init(mode, vv, nn), setInput and clearInputAll to subclasses. A
 * subclass needs to call setupLayoutInfo first, because mkResultAndButtons and the arrange methods
 * read edge, okH and the font sizes it sets. mkResultAndButtons then creates eqTV, resultTV, the
 * key pad, both buttons and the empty Ls and tLists arrays, after which the subclass fills Ls[0]
 * and Ls[1] and calls arrangeCommonP or arrangeCommonL. move evaluates the input text with the
 * CalcEngine shared by every instance and shows the formatted result in resultTV. setListener
 * wires OK and Cancel to the CommandListener, with OK first saving a new input to the history.
 */
package com.zalnetro.mobile.android.wt.unit.calc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.drawable.ShapeDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XTask;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.math.XFormat;
import com.zalnetro.mobile.android.gen.util.FontsHeights;
import com.zalnetro.mobile.android.gen.util.Network;
import com.zalnetro.mobile.android.math.calc.CalcEngine;
import com.zalnetro.mobile.android.wt.unit.DIC;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.xml.ConvertpadParser;

// ---------------------------------------------------
abstract public class CalcBasicHeader extends LinearLayout {

	/**
	 * Status codes returned by move: CALC_INIT for empty input, CALC_OK after a successful
	 * evaluation, CALC_FAILURE when evaluation or parsing throws.
	 */
	public final static int CALC_INIT           = 0;
	public final static int CALC_OK             = 1;
	public final static int CALC_FAILURE        = 2;

    /**
     * Multiplied by 10 into the command codes sent from setListener; the constructor and
     * __checkBulBup only ever set it to 0 in this class, giving Cancel 0 and OK 1.
     */
    protected int        bulBup     = 0;
    
    // attributes
	int       edge;
	/**
	 * editorH and okH are always assigned the same value by setupLayoutInfo; okH sets the height
	 * of the button row.
	 */
	int       editorH;
	int       okH;
	
	float     fSizeKey;
	float     fSize0;
	float     fSize1;
	float     fSize2;
	float     fSize3;
	float     fSizeBt;
	
	/**
	 * Key-pad width and height in pixels, computed by setupLayoutInfo for the current orientation.
	 */
	public int    IPad4x5_w;
	public int    IPad4x5_h;
	/**
	 * Width of the whole landscape panel; only set and used in landscape.
	 */
	int           land_w;
	
    public LinearGradient shader05;
    ShapeDrawable  selectBack;          // the input field's background

	// results
	public int    keyN;
	public String keyS;
	public int    calcStatus;
	public String symbolS;
	public String titleS;
	/**
	 * Trimmed text last passed to move; starts as "" so the length check in setListener works
	 * before any input arrives.
	 */
	public String inputS;
	public String resultS;
	/**
	 * Set to 0.0 whenever evaluation fails.
	 */
	public double resultV;
	
	// objects
	IPad4x5          inpPad;
	XButton          okBT;
	public TextView  eqTV;
	XButton          cancelBT;
	public TextView  resultTV;       // Result
	/**
	 * Five slots: the subclass fills [0] (titles) and [1] (input fields), and arrangeCommonP fills
	 * [2] (result row) and [4] (buttons).
	 */
	LinearLayout []  Ls;
	TitleList []     tLists;
	Dialog           histoDia;
	
	// class members
	String[]         histories;
	/**
	 * Format settings passed to XFormat.form in move; both stay 0 until setFormat is called.
	 */
	int              formAll;
	int              formSub;
	
	protected ShareCtrl          SC;
	protected DBCtrl             dbCtrl;
    protected CommandListener    listener;
    protected CalcMethod         method;


    Context C;
	/**
	 * Static, so every calculator panel in the process uses this one engine instance.
	 */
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
    	// The converter update runs only when the device is online and the parser reports it is
    	// due; it runs through XTask, and any exception from the update is swallowed, leaving the
    	// stored data as it was. histories is cleared either way.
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
    	// Portrait only when width is strictly less than height; a square screen takes the
    	// landscape branch.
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
    		// Example: DIALOG_MIN_PORT 600 gives width 600 and height 480; if 480*7/4 = 840
    		// exceeds DIALOG_MAX_PORT, height drops to 600*4/7 = 342.
    		IPad4x5_h    = (int)((double)IPad4x5_w * 4 / 5);     // 0.8

    		if ((IPad4x5_h * 7 / 4) > Inf.DIALOG_MAX_PORT) {
    			IPad4x5_h = (int)((double)IPad4x5_w * 4/7);
    		}
    		// The pad height is split into 4.5 rows; with height 480 a row is 106, so editorH =
    		// okH = 79 and edge = 10.
    		int  height  = (int)((double)IPad4x5_h/(5-0.5));
    		editorH      = okH = (int)(height * 0.75);
    		edge         = (int)(height*0.1);
    		
            FontsHeights h = null;
            h = new FontsHeights(C, height, 2, 5, 0.11);
            final float[] fontSizes    = h.getFonts();
            final int     centerIndex  = h.getCenterIndex();
            // Fonts are picked by offsets of -2 to +2 around centerIndex, so the array must hold
            // at least two entries on each side of it or this throws
            // ArrayIndexOutOfBoundsException.
            fSizeKey = fontSizes[centerIndex+2];
            fSize0   = fontSizes[centerIndex-1];
            fSize1   = fontSizes[centerIndex-1];
            fSize2   = fontSizes[centerIndex+0];
            fSize3   = fontSizes[centerIndex-2];
            fSizeBt  = fontSizes[centerIndex-1];
    	}
    	else {
    		// Landscape example: DIALOG_MIN_LAND 500 gives small 75, so okH 75 and edge 7; pad
    		// height is 500 - 145.5 = 354 and width 354*1.25 = 442.
    		int        small    = (int)( (double)Inf.DIALOG_MIN_LAND         * 0.15);
    		editorH = okH  = (int)((double)small *1.00);
    		edge    = (int)((double)small *0.10);
    		
    		IPad4x5_h   = (int)((double)Inf.DIALOG_MIN_LAND - (double)small *1.94);
    		IPad4x5_w   = (int)((double)IPad4x5_h * (5.0/4.0));

    		// 442*8/5 = 707 in integer math; if that exceeds DIALOG_MAX_LAND the width is cut to
    		// 5/8 of the maximum, while the height is left as it is.
    		if ((IPad4x5_w * 8/5) > Inf.DIALOG_MAX_LAND) {
    			IPad4x5_w = (int)((double)Inf.DIALOG_MAX_LAND * (5.0/8.0));
    		}

    		// Panel width is 1.7 pad widths, 751 in the example, but never more than
    		// DIALOG_MAX_LAND.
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
    	selectBack = XTools.getShapeDrawable(edge, DrawableFactory._shader06B());
    	// Applied after both branches, so the vertical setting shrinks the title and input fonts
    	// by 10% in either orientation.
    	if (SC.vertical) {
    		fSize0 *= 0.9f;
    		fSize1 *= 0.9f;
    	}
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

    /**
     * Works from the trimmed text; resultTV must already exist from mkResultAndButtons, since the
     * empty-input branch writes to it outside the try.
     */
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
    		// With comma notation the text goes through XString.comma2period before the engine
    		// sees it; inputS keeps the user's form.
    		if( Inf.commaNotation) {
    			engineInput = XString.comma2period(inputS);
    		}
    		else {
    			engineInput = inputS;
    		}
    		// The engine returns text that is parsed back to a double, so a non-numeric answer
    		// raises NumberFormatException and lands in the catch as a failure.
    		resultV          = Double.parseDouble(engine.move(engineInput));
    		// Formatted with formAll and formSub, so the result shown depends on the last
    		// setFormat call.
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
    	// setListener needs okBT and cancelBT from mkResultAndButtons and a listener from
    	// setCommandListener; a click before setCommandListener throws NullPointerException.
    	this.okBT.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// Saves the input only when it is non-empty and differs from what
    			// dbCtrl._History() returns, so pressing OK twice on the same input stores it
    			// once.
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

    
    
    /**
     * Selection follows visible: the whole text is selected when true, the cursor goes to the end
     * when false; the input type is set to TYPE_NULL last.
     */
    protected void  setTextAll(EditText et, boolean visible        ) {
    	setSoftKeyEnabled(et, visible);
    	setSelectionEnabled(et, visible);
    	et.setInputType(InputType.TYPE_NULL);
    }

    private void setSoftKeyEnabled(EditText et, boolean visible        ) {
    	if(visible) et.setInputType(InputType.TYPE_CLASS_TEXT);
    	else        et.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Any Throwable, such as from a field with no editable text, is caught and ignored, leaving
     * the selection unchanged.
     */
    private void setSelectionEnabled(EditText et, boolean visible      ) {
    	try {
	    	int length = et.getEditableText().length();
	        if(visible)  et.setSelection(0, length);
	    	else         et.setSelection(  length);
    	}
    	catch(Throwable e) {
        	
    	}
    }
    
    /**
     * Puts the cursor after the last character; failures are ignored the same way.
     */
    protected  void setCursorEnd (EditText et                          ) {
    	try {
	    	int length = et.getEditableText().length();
	        et.setSelection(length);
    	}
    	catch(Throwable e) {
    	}
    }
	// the result line, key pad and OK / cancel buttons that both calculator panels show
	protected void mkResultAndButtons ()
	{
		// Reads fSize2, fSizeBt and edge, so setupLayoutInfo has to run first or every size is 0.
		eqTV = new TextView (C);
		eqTV.setTextSize (fSize2);
		eqTV.setBackgroundColor (Color.TRANSPARENT);
		eqTV.setTextColor (Color.rgb (180, 180, 180));
		eqTV.setGravity (Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		resultTV = new TextView (C);
		resultTV.setTextSize (fSize2);
		resultTV.setSingleLine (true);
		resultTV.setPadding (0, edge, edge, edge);
		resultTV.setBackgroundColor (Color.TRANSPARENT);
		resultTV.setTextColor(Color.rgb(255, 255, 160));
		// The result is right-aligned in vertical mode and left-aligned otherwise.
		int gvt = SC.vertical ? Gravity.RIGHT : Gravity.LEFT;
		resultTV.setGravity (gvt | Gravity.CENTER_VERTICAL);
		
		inpPad = new IPad4x5 (this);
		
		okBT = new XButton (C);
		okBT.setDrawables (Inf.SD_BUTTON_PRESSED, 
				Inf.SD_BUTTON_RELEASED);
		okBT.setTextColor (Inf.SD_BUTTON_TEXT_COLOR);
		okBT.setTextSize (fSizeBt);
		// Button labels come from SC._L lookups by key.
		okBT.setText (SC._L("toyy_nry_tnwiczdvm"));
		okBT.setSingleLine();
		
		cancelBT = new XButton (C);
		cancelBT.setDrawables (Inf.SD_BUTTON_PRESSED, 
				Inf.SD_BUTTON_RELEASED);
		cancelBT.setTextColor (Inf.SD_BUTTON_TEXT_COLOR);
		cancelBT.setTextSize (fSizeBt);
		cancelBT.setText (SC._L("otobdkcfreamqnrjtm"));
		cancelBT.setSingleLine();
		
		// Both arrays start empty; arrangeCommonP and arrangeCommonL read Ls[0] and Ls[1], which
		// the subclass has to fill before calling them.
		Ls = new LinearLayout [5];
		tLists		= new TitleList [3];
	}


	// a title, its symbol and an input field, as both calculator panels make them
	protected TextView mkTitleTV ()
	{
		TextView titleTV = new TextView (C);
		titleTV.setTextSize (fSize0);
		// Reads titleS at call time, so it must be set before the view is made; later changes do
		// not reach this view.
		titleTV.setText (titleS);
		titleTV.setSingleLine (true);
		titleTV.setTextColor (Color.WHITE);
		return titleTV;
	}


	protected TextView mkSymbolTV ()
	{
		TextView symbolTV = new TextView (C);
		symbolTV.setTextSize (fSize3);
		symbolTV.setText (symbolS);
		symbolTV.setSingleLine (true);
		symbolTV.setTextColor (Color.WHITE);
		symbolTV.setPadding (edge, 0, edge, 0);
		// The symbol sits on a rounded background whose corner size is edge.
		ShapeDrawable symbolBack = XTools.getShapeDrawable
				(edge, DIC.symbolBackShade);
		symbolTV.setBackground(symbolBack);
		return symbolTV;
	}


	protected EditText mkInputET ()
	{
		EditText inputET = new EditText (C);
		inputET.setTextSize (fSize1);
		inputET.setPadding (edge, 0, edge, 0);
		inputET.setSingleLine (true);
		inputET.setTextColor (Color.BLACK);
		inputET.setGravity (Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		inputET.setBackground (selectBack);
		inputET.setCursorVisible (true);
		return inputET;
	}


	// the title with its symbol beside it
	protected LinearLayout mkTitleSymbol (TextView titleTV, TextView symbolTV)
	{
		LinearLayout llTS = new LinearLayout (C);
		llTS.setOrientation (LinearLayout.HORIZONTAL);
		llTS.setBackgroundColor(Color.TRANSPARENT);
		llTS.setGravity (Gravity.CENTER);

		// The title gets edge above and below; the symbol also gets edge on its left to set it
		// apart from the title.
		int mg = edge;
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins (0, mg, 0, mg);
		llTS.addView (titleTV, llp);

		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins (mg, mg, 0, mg);
		llTS.addView (symbolTV, llp);

		return llTS;
	}


	// portrait: lays out Ls [0] (titles), Ls [1] (input fields) and the parts both panels share
	protected void arrangeCommonP ()
	{
		LinearLayout.LayoutParams llp;
		
		// Builds the result row here because only portrait stacks it under the input fields in
		// tLists[1].
		Ls [2] = mkRnV_vertical ();
		
		// Cancel and OK each take half the row width, with Cancel on the left.
		Ls [4] = XTools.arrangeViews (true,
				new View [] {cancelBT, okBT},
				new double [] {0.5, 0.5},
				new int [] {Inf.G0_BUTTON_LEFTRIGHT, 0, 
				Inf.G0_BUTTON_LEFTRIGHT, 0});
		
		// Three framed cells stacked vertically: titles, then inputs with the result row, then the
		// key pad.
		tLists[0] = new
				TitleList (C, null, 
				new View [] {Ls [0]}, 
				LinearLayout.VERTICAL, -1, 0, edge/4);
		tLists[0].setMemberShader (null);
  		ShapeDrawable backTiTle = XTools.getShapeDrawable(edge/2, DrawableFactory._baseBack());
		tLists[0].setBackgroundDrawable(backTiTle);
		
		tLists[1] = new
				TitleList (C, null, 
				new View [] {Ls [1], Ls [2]}, 
				LinearLayout.VERTICAL, -1, 0, edge/3);
		ShapeDrawable back = XTools.getShapeDrawable(edge, shader05);
		tLists[1].setBackgroundDrawable(back);
		tLists[1].setMemberShader (null);
		
		tLists[2] = new
				TitleList (C, null, 
				new View [] {inpPad}, 
				LinearLayout.VERTICAL, -1, 0, edge/3);
		back = XTools.getShapeDrawable(edge, shader05);
		tLists[2].setBackgroundDrawable(back);
		tLists[2].setMemberShader (null);
		
		LinearLayout tlCells = new LinearLayout (C);
		tlCells.setOrientation(LinearLayout.VERTICAL);
		tlCells.setGravity (Gravity.CENTER);
		
		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Half an edge of space above and below the title cell, e.g. 5 pixels when edge is 10.
		int up =  (int) edge / 2;
		llp.setMargins (0, up, 0, up);
		tlCells.addView (tLists[0], llp);
		
		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tlCells.addView (tLists[1], llp);
		
		llp = new LinearLayout.LayoutParams
		(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, (int) edge/2, 0, 0);
		tlCells.addView (tLists[2], llp);
		
		int gt = Inf.G0_BUTTON_TOPBOTTOM;
		// The button row is fixed at okH high with Inf.G0_BUTTON_TOPBOTTOM gaps above and below.
		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, okH);
		llp.setMargins(0, gt, 0, gt);
		tlCells.addView (Ls [4], llp);
		
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView (tlCells, llp);
		
		setBackgroundColor (Inf.C_BACKGROUND_BASE);
		setGravity (Gravity.CENTER);
	}


	// landscape: lays out Ls [0] (titles), Ls [1] (input fields) and the parts both panels share
	protected void arrangeCommonL ()
	{
		LinearLayout.LayoutParams llp;
		
		// Landscape puts the key pad on the left and, to its right, a column with the result at
		// the top and Cancel and OK at the bottom.
		TitleList tL = new
				TitleList (C, null, 
				new View [] {inpPad}, 
				LinearLayout.VERTICAL, -1, 0, edge/3);
		ShapeDrawable back = XTools.getShapeDrawable(edge, shader05);
		tL.setBackgroundDrawable(back);
		tL.setMemberShader (null);
		
		LinearLayout mainAll = new LinearLayout (C);
		mainAll.setOrientation(LinearLayout.VERTICAL);
		mainAll.setBackgroundColor(Color.TRANSPARENT);
		mainAll.setGravity (Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		llp = new LinearLayout.LayoutParams(-1, -2);
		llp.setMargins(1, 1, 1, 0);
		mainAll.addView (mkRnV_horizontal (), llp);
		LinearLayout cBL = LLWrap (C, cancelBT, -1, okH, edge);
		LinearLayout okBL = LLWrap (C, okBT, -1, okH, edge);
		int pads [] = {0, 0, 0, 0};
		TitleList cancelOk = new TitleList (C, null, 
				new View [] {cBL, okBL}, 
				LinearLayout.VERTICAL, -1, 
				pads, edge, false);
		cancelOk.setMemberShader (null);
		back = XTools.getShapeDrawable(edge/2, DrawableFactory.shader00);
		cancelOk.setBackgroundDrawable(back);
		// The generated id lets the RelativeLayout rule below place mainAll above the buttons;
		// View.generateViewId needs API level 17 or later.
		cancelOk.setId(View.generateViewId());
		
		RelativeLayout iPadRlayout = new RelativeLayout (C);
		iPadRlayout.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -2);
		rlp.setMargins(1, 0, 1, 1);
		// The buttons are pinned to the bottom of the right column and mainAll fills whatever
		// space is left above them.
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.setMargins(edge, edge, 0, edge);
		iPadRlayout.addView(cancelOk, rlp);
		
		rlp = new RelativeLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, 
						LinearLayout.LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ABOVE, cancelOk.getId());
		iPadRlayout.addView (mainAll, rlp);
		
		LinearLayout.LayoutParams llpAll;
		// ttl stand in for titleList
		LinearLayout ttl = new LinearLayout (C);
		ttl.setBackgroundColor (Color.TRANSPARENT);
		ttl.setOrientation (LinearLayout.HORIZONTAL);
		llpAll = new LinearLayout.LayoutParams
				(IPad4x5_w, IPad4x5_h+4);
		llpAll.setMargins (0, 0, 0, 0);
		ttl.addView (tL, llpAll);
		
		llpAll = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, IPad4x5_h+4);
		llpAll.setMargins (0, 0, 0, 0);
		ttl.addView (iPadRlayout, llpAll);
		
		tLists[0] = new
				TitleList (C, null, 
				new View [] {Ls [0]}, 
				LinearLayout.VERTICAL, -1, edge, edge/4);
		tLists[0].setMemberShader (null);
  		ShapeDrawable backTiTle = XTools.getShapeDrawable(edge/2, DrawableFactory._baseBack());
		tLists[0].setBackgroundDrawable(backTiTle);
		
		
		
		LinearLayout superOne = new LinearLayout (C);
		superOne.setOrientation(LinearLayout.VERTICAL);
		superOne.setGravity (Gravity.CENTER);
		
		llpAll = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int up =  (int) edge / 2;
		llpAll.setMargins (0, up, 0, 0);
		superOne.addView (tLists[0], llpAll);
		
		llpAll = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llpAll.setMargins (0, up, 0, up);
		superOne.addView (Ls [1], llpAll);
		
		llpAll = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT, -1);
		llpAll.setMargins (1, 1, 1, 1);
		superOne.addView (ttl, llpAll);
		
		// The whole panel is land_w wide, as computed in setupLayoutInfo.
		llpAll = new LinearLayout.LayoutParams
				(land_w, LinearLayout.LayoutParams.FILL_PARENT);
		addView (superOne, llpAll);
		
		setBackgroundColor (Inf.C_BACKGROUND_BASE);
		setGravity (Gravity.CENTER);
	}


	/**
	 * eqTV sits in a wrap-width column with a left margin of two edges, and resultTV fills the
	 * rest of the row.
	 */
	private LinearLayout mkRnV_vertical ()
	{
		LinearLayout llv = new LinearLayout (C);
		
		LinearLayout ll11 = new LinearLayout (C);
		ll11.setOrientation (LinearLayout.HORIZONTAL);
		ll11.setBackgroundColor (Color.TRANSPARENT);
		
		LinearLayout llR = new LinearLayout (C);
		LinearLayout.LayoutParams llp;
		llR.setBackgroundColor (Color.TRANSPARENT);
		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
		llp.setMargins (edge*2, 0, 0, 0);
		llR.addView (eqTV, llp);
		int ww = LinearLayout.LayoutParams.WRAP_CONTENT;
		ll11.addView (llR, 
				new LinearLayout.LayoutParams (ww,
						LinearLayout.LayoutParams.FILL_PARENT));
		
		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
		llp.setMargins (0, edge, edge*2, 0);
		ll11.addView (resultTV, llp);

		return ll11;
	}
	
	
	/**
	 * Stacks eqTV above resultTV in one framed cell for the landscape column.
	 */
	private LinearLayout mkRnV_horizontal ()
	{
		int pads [] = {edge, 0, edge, 0};
		
		TitleList el = new TitleList (C, null, 
				new View [] {eqTV, resultTV},
				LinearLayout.VERTICAL, -1, pads, edge, false);
		el.setBackgroundDrawable (XTools.getShapeDrawable
				(edge, shader05));
		el.setMemberShader (null);
		
		return el;
	}


	/**
	 * Wraps v in its own LinearLayout with margin p on the left, top and right and none at the
	 * bottom.
	 */
	public static
	LinearLayout LLWrap (Context context, View v, 
			int w, int h, int p)
	{
		LinearLayout ll = new LinearLayout (context);
		LinearLayout.LayoutParams llp = 
				new LinearLayout.LayoutParams (w, h);
		llp.setMargins (p, p, p, 0);
		ll.addView (v, llp);
		
		return ll;
	}


	// -----------------------------------------------
    // clearKeyPad
    // ------------------------------------------------
	public abstract void clearInputAll();
	
	/**
	 * Empties the given field; the no-argument abstract version is for subclasses to clear all
	 * their fields.
	 */
	public void clearInputAll (EditText et)
	{
		et.setText ("");
	}
	
	
	// removes the last character of the field
	public void clearInput (EditText et)
	{
		try
		{
			String str = et.getText ().toString ();
			int len = str.length ();
			if (len < 1)
				return;
			
			et.setText (str.substring (0, len-1));
			et.setSelection (len-1);
		}
		catch (Exception e)
		{
			
		}
	}
}
// ---------------------------------------------------
