/*
 * This is a two-field version of the calculator page. One value is shown split across a left and a
 * right editor, and each editor has its own title and unit symbol. setInput parses an incoming
 * number and uses the CalcMethod's split to fill both editors. Every edit runs getMergeValue,
 * which parses both editors, joins them with merge, and passes the result to move to update
 * calcStatus and the OK button. Focus and touch listeners keep the input pad and the highlight on
 * whichever editor is active. The constructor builds the components before arranging them and
 * attaching listeners, because those steps read the arrays that mkComponents fills.
 */
package com.zalnetro.mobile.android.wt.unit.calc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

public
class CalcBasicP2 extends CalcBasicHeader
{
	/**
	 * Index 0 is the left field and index 1 the right one; the three arrays are indexed in step
	 * and each holds two entries.
	 */
	public TextView 	titleTVs [] = new TextView [2], 
						symbolTVs [] = new TextView [2];
	public EditText		inputETs [] = new EditText [2];
	
	/**
	 * These are the labels for the second field plus the optional result caption; the first
	 * field's title and symbol use the inherited titleS and symbolS.
	 */
	String	titleResult, symbolS1, titleS1;
	
	
	public 
	CalcBasicP2 (Context context, ShareCtrl SC, DBCtrl engine) 
	{
		super (context, SC, engine);
		
		// This runs first so that normalBack is built before the focus listeners can apply it.
		setupLayoutInfo ();	
		
		// The labels are blanked until init supplies the real ones.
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
	
	
	
	/**
	 * This is the background of the editor without focus; the focused editor gets selectBack.
	 */
	ShapeDrawable	normalBack;
	
	@Override
	protected void setupLayoutInfo ()
	{
		super.setupLayoutInfo();
		
		normalBack = XTools.getShapeDrawable (edge, 
				DrawableFactory._shader02A());
	}
	
	
	@Override
	public void init (int calculator, String titles [],
			String symbols [])
	{
		// titles and symbols need at least two entries each; a third title is optional and becomes
		// the result caption.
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
			// Any failure, such as a short or null array, blanks every label instead of keeping a
			// partial set.
			titleS = symbolS1 = titleS1 = symbolS =  titleResult = "";
		}
		
		try
		{
			titleTVs [0].setText (titleS);
			symbolTVs [0].setText (symbolS);
			// INVISIBLE rather than GONE keeps the symbol's space in the layout.
			int vc = symbolS.length () > 0 ?
					View.VISIBLE : View.INVISIBLE;
			symbolTVs [0].setVisibility (vc);
			
			titleTVs [1].setText (titleS1);
			symbolTVs [1].setText (symbolS1);
			vc = symbolS1.length () > 0 ?
					View.VISIBLE : View.INVISIBLE;
			symbolTVs [1].setVisibility (vc);
			
			// With no result caption, eqTV keeps its current visibility, which mkComponents set to
			// INVISIBLE.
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
		// Each setText fires the text watcher, so the merged value and the OK button state are
		// refreshed for the empty case.
		for (int i=0; i<inputETs.length; ++i)
			inputETs [i].setText ("");
		
		inputETs [0].requestFocus ();
	}
	
	
	
	@SuppressWarnings("deprecation")
	private void mkComponents ()
	{
		for (int i=0; i<inputETs.length; ++i)
		{
			titleTVs [i] = mkTitleTV ();
			symbolTVs [i] = mkSymbolTV ();
			inputETs[i] = mkInputET ();
		}
		
		mkResultAndButtons ();
		// The result label stays hidden until init receives a result title.
		eqTV.setVisibility (View.INVISIBLE);
	}
	
	
	
	private LinearLayout getTitleSymbol ()
	{
		LinearLayout llTS [] = new LinearLayout [2];
		for (int i=0; i<llTS.length; ++i)
		{
			llTS [i] = mkTitleSymbol (titleTVs [i], symbolTVs [i]);
		}
		
		// The left and right title blocks get equal halves of the row; portrait and landscape use
		// different total widths.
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
		// The left editor gets the outer edge on its left and the button gap on its right, and the
		// right editor mirrors this.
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
		
		arrangeCommonP ();
	}
	
	
	
	private void arrangeComponentsL ()
	{
		Ls [0] = getTitleSymbol ();
		int margin = edge;
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.FILL_PARENT, editorH);
		// Unlike portrait, landscape also gives both editors a bottom margin.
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
		
		arrangeCommonL ();
	}
	
	
	
	// combines both input fields into one value; empty when both are empty or unparsable
	private String getMergeValue ()
	{
		// For example, left "3" and right empty give zero = {false, true} and call merge(3.0,
		// 0.0). Both empty returns "" without calling merge, and an unparsable entry in either
		// editor returns "" at once.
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
					// A comma decimal separator is converted first because parseDouble accepts
					// only a period.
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
	    	// The notation-adjusted string goes to move for calcStatus, while a period-only copy
	    	// is parsed and split into one string per editor.
	    	String num = str;
	    	if (Inf.commaNotation)
	    		num = XString.comma2period (str);
	    	
	    	double d = Double.parseDouble (engine.move (num));
	    	String values[] = method.split (d);
    		for (int i=0; i<values.length; ++i)
    		{
    			inputETs [i].setText (values[i]);
    			// This puts the cursor at the end of the text just set.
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
				// This runs on every change in either editor, including the setText calls from
				// setInput and clearInputAll.
				String str = getMergeValue ();
								
				calcStatus = move (str);
				// A status of 2 disables OK; any other status enables it.
				boolean enable = (calcStatus != 2);
				okBT.setEnabled (enable);
			}
		});
    	
    	et.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Only gaining focus matters here; the editor that gains focus also restyles the
				// one that lost it.
				if (!hasFocus)
					return;
				
				// Vibrates for 20 ms when the vibration setting is on.
				if (SC.SO.vibOn)
					Inf.vibrator.vibrate (20);
				
				if (v == inputETs [0])
				{
					// Points the input pad at this editor and highlights it, while the other
					// editor and its labels are dimmed to grey.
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
					// The input type is text only around the setTextAll calls, then TYPE_NULL so a
					// tap does not open the system soft keyboard; the touched editor gets true and
					// the other gets false.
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
				// Returning false lets the editor still handle the touch, so it takes focus and
				// fires the focus listener.
				return false;
			}
		});
    }
}
