package com.zalnetro.mobile.android.wt.unit.calc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.TitleList;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.wt.unit.DIC;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

public
class CalcBasicP2 extends CalcBasicHeader
{
	public TextView 	titleTVs [] = new TextView [2], 
						symbolTVs [] = new TextView [2];
	public EditText		inputETs [] = new EditText [2];
	LinearLayout [] Ls;
	TitleList [] tLists;
	
	String	titleResult, symbolS1, titleS1;
	
	
	public 
	CalcBasicP2 (Context context, ShareCtrl SC, DBCtrl engine) 
	{
		super (context, SC, engine);
		
		setupLayoutInfo ();	
		
		titleResult = symbolS1 = titleS1 = symbolS = titleS = "";
		mkComponents ();
		if (SC.vertical)
			arrangeComponentsP ();
		else
			arrangeComponentsL ();
		setListener ();
		setFormat (20, 8);
		init ();
	}
	
	
	
	ShapeDrawable	selectBack, 
					normalBack;
	
	@Override
	protected void setupLayoutInfo ()
	{
		super.setupLayoutInfo();
		
		selectBack = XTools.getShapeDrawable (edge, 
				DrawableFactory._shader06B());
		normalBack = XTools.getShapeDrawable (edge, 
				DrawableFactory._shader02A());
		
		if (SC.vertical)
		{
			fSize0 *= 0.9f;
			fSize1 *= 0.9f;
		}
	}
	
	
	@Override
	public void init (int calculator, String titles [],
			String symbols [])
	{
		try
		{
			titleS	= titles [0].trim();
			symbolS = symbols [0].trim();
			
			titleS1	= titles [1].trim();
			symbolS1 = symbols [1].trim();
			
			if (titles.length > 2)
				titleResult = titles [2].trim();
		}
		catch (Exception e)
		{
			titleS = symbolS1 = titleS1 = symbolS =  titleResult = "";
		}
		
		try
		{
			titleTVs [0].setText (titleS);
			symbolTVs [0].setText (symbolS);
			int vc = symbolS.length () > 0 ?
					View.VISIBLE : View.INVISIBLE;
			symbolTVs [0].setVisibility (vc);
			
			titleTVs [1].setText (titleS1);
			symbolTVs [1].setText (symbolS1);
			vc = symbolS1.length () > 0 ?
					View.VISIBLE : View.INVISIBLE;
			symbolTVs [1].setVisibility (vc);
			
			if (titleResult.length () > 0)
			{
				eqTV.setText (titleResult);
				vc = View.VISIBLE;
				eqTV.setVisibility (vc);
			}
			
			inputETs [0].requestFocus ();
		}
		catch (Exception e)
		{
			
		}
	}
	
	
	@Override
	public void clearInputAll ()
	{
		for (int i=0; i<inputETs.length; ++i)
			inputETs [i].setText ("");
		
		inputETs [0].requestFocus ();
	}
	
	
	
	@Override
	public void clearInputAll (EditText et)
	{
		et.setText ("");
	}
	
	
	// removes the last character of the field
	@Override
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
	
	
	
	@SuppressWarnings("deprecation")
	private void mkComponents ()
	{
		for (int i=0; i<inputETs.length; ++i)
		{
			titleTVs [i] = new TextView (C);
			titleTVs [i].setTextSize (fSize0);
			titleTVs [i].setText (titleS);
			titleTVs [i].setSingleLine (true);
			titleTVs [i].setTextColor (Color.WHITE);
			
			
			symbolTVs [i] = new TextView (C);
			symbolTVs [i].setTextSize (fSize3);
			symbolTVs [i].setText (symbolS);
			symbolTVs [i].setSingleLine (true);
			symbolTVs [i].setTextColor (Color.WHITE);
			symbolTVs [i]
					.setPadding (edge, 0, edge, 0);
			ShapeDrawable symbolBack = XTools.getShapeDrawable
					(edge, DIC.symbolBackShade);
			symbolTVs [i].setBackground(symbolBack);
			
			
			inputETs[i] = new EditText (C);
			inputETs [i].setTextSize (fSize1);
			inputETs [i].setPadding (edge, 0, edge, 0);
			inputETs [i].setSingleLine (true);
			inputETs [i].setTextColor (Color.BLACK);
			inputETs [i].setGravity (Gravity.LEFT 
					| Gravity.CENTER_VERTICAL);
			inputETs [i].setBackground (selectBack);
			
			inputETs[i].setCursorVisible (true);
		}
		
		eqTV = new TextView (C);
		eqTV.setTextSize (fSize2);
		eqTV.setBackgroundColor (Color.TRANSPARENT);
		eqTV.setTextColor (Color.rgb (180, 180, 180));
		eqTV.setGravity (Gravity.LEFT | Gravity.CENTER_VERTICAL);
		eqTV.setVisibility (View.INVISIBLE);
		
		resultTV = new TextView (C);
		resultTV.setTextSize (fSize2);
		resultTV.setSingleLine (true);
		resultTV.setPadding (0, edge, edge, edge);
		resultTV.setBackgroundColor (Color.TRANSPARENT);
		resultTV.setTextColor(Color.rgb(255, 255, 160));
		int gvt = SC.vertical ? Gravity.RIGHT : Gravity.LEFT;
		resultTV.setGravity (gvt | Gravity.CENTER_VERTICAL);
		
		inpPad = new IPad4x5 (this);
		
		okBT = new XButton (C);
		okBT.setDrawables (Inf.SD_BUTTON_PRESSED, 
				Inf.SD_BUTTON_RELEASED);
		okBT.setTextColor (Inf.SD_BUTTON_TEXT_COLOR);
		okBT.setTextSize (fSizeBt);
		okBT.setText (SC._L("toyy_nry_tnwiczdvm"));
		okBT.setSingleLine();
		
		cancelBT = new XButton (C);
		cancelBT.setDrawables (Inf.SD_BUTTON_PRESSED, 
				Inf.SD_BUTTON_RELEASED);
		cancelBT.setTextColor (Inf.SD_BUTTON_TEXT_COLOR);
		cancelBT.setTextSize (fSizeBt);
		cancelBT.setText (SC._L("otobdkcfreamqnrjtm"));
		cancelBT.setSingleLine();
		
		Ls = new LinearLayout [5];
		tLists		= new TitleList [3];
	}
	
	
	
	private LinearLayout getTitleSymbol ()
	{
		LinearLayout llTS [] = new LinearLayout [2];
		for (int i=0; i<llTS.length; ++i)
		{
			llTS [i] = new LinearLayout (C);
			llTS [i].setOrientation (LinearLayout.HORIZONTAL);
			llTS [i].setBackgroundColor(Color.TRANSPARENT);
			llTS [i].setGravity (Gravity.CENTER);
			
			int mg = edge;
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.setMargins (0, mg, 0, mg);
			llTS [i].addView (titleTVs [i], llp);
			
			llp = new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			llp.setMargins (mg, mg, 0, mg);
			llTS [i].addView (symbolTVs [i], llp);
		}
		
		LinearLayout titleSymbol = XTools.arrange2Views
				(LinearLayout.HORIZONTAL, new View [] {llTS [0], llTS [1]},
				new float [] {0.5f, 0.5f}, new int [] {0, 0, 0, 0},
				SC.vertical ? IPad4x5_w : land_w);
		
		return titleSymbol;
	}
	

	private void arrangeComponentsP ()
	{
		Ls [0] = getTitleSymbol ();
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, editorH);
		llp.setMargins (edge, edge, Inf.G0_BUTTON_LEFTRIGHT, 0);
		LinearLayout ll = new LinearLayout (C);
		ll.addView (inputETs [0], llp);
		
		LinearLayout ll1 = new LinearLayout (C);
		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, editorH);
		llp.setMargins (Inf.G0_BUTTON_LEFTRIGHT, edge, edge, 0);
		ll1.addView (inputETs [1], llp);
		
		Ls [1] = XTools.arrangeViews
				(true, 
						new View [] {ll, ll1}, 
						new double [] {0.5, 0.5}, 
						new int [] {0, 0, 0, 0});
		
		Ls [2] = mkRnV_vertical ();
		
		Ls [4] = XTools.arrangeViews (true,
				new View [] {cancelBT, okBT},
				new double [] {0.5, 0.5},
				new int [] {Inf.G0_BUTTON_LEFTRIGHT, 0, 
				Inf.G0_BUTTON_LEFTRIGHT, 0});
		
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
	
	
	private void arrangeComponentsL ()
	{
		Ls [0] = getTitleSymbol ();
		int margin = edge;
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, editorH);
		llp.setMargins (margin, margin, 0, margin);
		LinearLayout ll = new LinearLayout (C);
		ll.addView (inputETs [0], llp);
		
		LinearLayout ll1 = new LinearLayout (C);
		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, editorH);
		llp.setMargins (Inf.G0_BUTTON_LEFTRIGHT, margin, margin, margin);
		ll1.addView (inputETs [1], llp);
		
		Ls [1] = XTools.arrange2Views
				(LinearLayout.HORIZONTAL, 
						new View [] {ll, ll1}, 
						new float [] {0.5f, 0.5f}, 
						new int [] {0, 0, 0, 0}, land_w);
		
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
		cancelOk.setId(View.generateViewId());
		
		RelativeLayout iPadRlayout = new RelativeLayout (C);
		iPadRlayout.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -2);
		rlp.setMargins(1, 0, 1, 1);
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
		
		llpAll = new LinearLayout.LayoutParams
				(land_w, LinearLayout.LayoutParams.FILL_PARENT);
		addView (superOne, llpAll);
		
		setBackgroundColor (Inf.C_BACKGROUND_BASE);
		setGravity (Gravity.CENTER);
	}
	
	
	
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
	
	
	// combines both input fields into one value; empty when both are empty or unparsable
	private String getMergeValue ()
	{
		double value[] = new double [2];
		boolean zero [] = new boolean [2];
		for (int i=0; i<2; ++i)
		{
			try
			{
				String str = inputETs [i].getText ().toString ().trim ();
				if (str.length () < 1)
				{
					zero[i] = true;
					value[i] = 0;
				}
				else
				{
					if (Inf.commaNotation)
						str = XString.comma2period (str);
					
					value[i] = Double.parseDouble (engine.move (str));
                }
            }
            catch (Exception e)
            {
                return "";
            }
        }
        
        if (zero [0] && zero [1])
        	return "";
        
        return method.merge (value [0], value [1]);
    }
    
    
    
    
	@Override
	public void setInput (String str, CalcMethod cMethod)
    {
    	method = cMethod;
    	try
    	{
	    	str = str.trim ();
	    	str = XString.changeNotationOne (str, Inf.commaNotation);
	    	String num = str;
	    	if (Inf.commaNotation)
	    		num = XString.comma2period (str);
	    	
	    	double d = Double.parseDouble (engine.move (num));
	    	String values[] = method.split (d);
    		for (int i=0; i<values.length; ++i)
    		{
    			inputETs [i].setText (values[i]);
    			inputETs [i].setSelection (values[i].length());
			}
	    	
	    	calcStatus = move (str);
	    	setTextAll (inputETs [0], true);
			setTextAll (inputETs [1], true);
    	}
    	catch (Exception e)
    	{
    		
    	}
    }
    
    
	@Override
	protected void setListener ()
	{
		super.setListener();
		
		for (int i=0; i<inputETs.length; ++i)
			setEditTextListener (inputETs[i]);
    }
    
    
	    protected void setEditTextListener (final EditText et)
    {
    	
    	et.addTextChangedListener(new TextWatcher()
    	{
			
			@Override
			public void afterTextChanged(Editable s)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after)
			{
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count)
			{
				String str = getMergeValue ();
								
				calcStatus = move (str);
				boolean enable = (calcStatus != 2);
				okBT.setEnabled (enable);
			}
		});
    	
    	et.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus)
					return;
				
				if (SC.SO.vibOn)
					Inf.vibrator.vibrate (20);
				
				if (v == inputETs [0])
				{
					inpPad.setEditText (inputETs [0]);
					
					inputETs [0].setBackgroundDrawable (selectBack);
					inputETs [1].setBackgroundDrawable (normalBack);

					titleTVs [0].setTextColor (Color.WHITE);
					titleTVs [1].setTextColor (Color.rgb (153, 153, 153));
					symbolTVs [0].setTextColor (Color.WHITE);
					symbolTVs [1].setTextColor (Color.rgb (153, 153, 153));
				}
				else
				{
					inpPad.setEditText (inputETs [1]);
					
					inputETs [0].setBackgroundDrawable (normalBack);
					inputETs [1].setBackgroundDrawable (selectBack);
					
					titleTVs [0].setTextColor (Color.rgb (153, 153, 153));
					titleTVs [1].setTextColor (Color.WHITE);
					symbolTVs [0].setTextColor (Color.rgb (153, 153, 153));
					symbolTVs [1].setTextColor (Color.WHITE);
				}
			}
		});
		
		
    	et.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (v == inputETs [0])
				{
					inputETs [0].setInputType
					(InputType.TYPE_CLASS_TEXT);
					
					setTextAll (inputETs [0], true);
					setTextAll (inputETs [1], false);
							
					inputETs [0].setInputType
					(InputType.TYPE_NULL);
				}
				else
				{
					inputETs [1].setInputType
					(InputType.TYPE_CLASS_TEXT);
					
					setTextAll (inputETs [0], false);
					setTextAll (inputETs [1], true);
					
					inputETs [1].setInputType
					(InputType.TYPE_NULL);
				}
				return false;
			}
		});
    }
}
