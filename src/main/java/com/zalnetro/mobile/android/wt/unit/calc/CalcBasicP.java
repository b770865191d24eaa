/*
 * Builds a one-field calculator panel on top of CalcBasicHeader. The constructor makes the title,
 * symbol and input views, lays them out for portrait or landscape from SC.vertical, and only then
 * adds listeners, because the listeners reach inputET. Every change to inputET re-runs move() on
 * its text, and the OK button is enabled only while the result is not CALC_FAILURE. init and
 * setInput later load a title and symbol, or a previous input and method, and rebind the keypad to
 * the field.
 */
package com.zalnetro.mobile.android.wt.unit.calc;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;

// Single-field calculator panel (IPad4x5 keypad, live result, OK / cancel); one-field twin of CalcBasicP2.
public
class CalcBasicP extends CalcBasicHeader
{
	public TextView		titleTV, symbolTV;
	public EditText		inputET;


	public
	CalcBasicP (Context context, ShareCtrl SC, DBCtrl engine)
	{
		super (context, SC, engine);

		setupLayoutInfo ();

		symbolS = titleS = "";
		mkComponents ();
		if (SC.vertical)
			arrangeComponentsP ();
		else
			arrangeComponentsL ();
		setListener ();
		setFormat (20, 8);
		init ();
	}


	// title is a language key or a plain text
	public
	CalcBasicP (Context context, ShareCtrl SC, DBCtrl engine,
			int calculator, String title, String symbol)
	{
		// SC._L returns the key itself when the language table lacks it, so a plain-text title
		// passes through unchanged.
		this (context, SC, engine);
		init (calculator, new String [] {SC._L (title)},
				new String [] {symbol});
	}



	@Override
	public void init (int calculator, String titles [],
			String symbols [])
	{
		// Only the first entry of each array is used. A null or empty array, or a null entry,
		// throws here and resets both texts to "".
		try
		{
			titleS	= titles [0].trim();
			symbolS = symbols [0].trim();
		}
		catch (Exception e)
		{
			titleS = symbolS = "";
		}

		try
		{
			titleTV.setText (titleS);
			symbolTV.setText (symbolS);
			// INVISIBLE, unlike GONE, keeps the symbol's space, so the title row keeps its layout
			// when the symbol is empty.
			int vc = symbolS.length () > 0 ?
					View.VISIBLE : View.INVISIBLE;
			symbolTV.setVisibility (vc);

			inpPad.setEditText (inputET);
			inputET.requestFocus ();
		}
		catch (Exception e)
		{

		}
	}


	@Override
	public void clearInputAll ()
	{
		// setText fires the TextWatcher, so clearing also re-evaluates the empty text and updates
		// the OK button.
		inputET.setText ("");
		inputET.requestFocus ();
	}



	private void mkComponents ()
	{
		titleTV = mkTitleTV ();
		symbolTV = mkSymbolTV ();
		inputET = mkInputET ();

		mkResultAndButtons ();
		eqTV.setText ("=");
		inpPad.setEditText (inputET);
	}



	private LinearLayout getInputRow (int l, int t, int r, int b)
	{
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, editorH);
		llp.setMargins (l, t, r, b);
		LinearLayout ll = new LinearLayout (C);
		ll.addView (inputET, llp);
		return ll;
	}


	/**
	 * Ls[0] holds the title and symbol row and Ls[1] the input row. The portrait input row has no
	 * bottom margin, while the landscape row uses edge on all four sides.
	 */
	private void arrangeComponentsP ()
	{
		Ls [0] = mkTitleSymbol (titleTV, symbolTV);
		Ls [1] = getInputRow (edge, edge, edge, 0);
		arrangeCommonP ();
	}


	private void arrangeComponentsL ()
	{
		Ls [0] = mkTitleSymbol (titleTV, symbolTV);
		Ls [1] = getInputRow (edge, edge, edge, edge);
		arrangeCommonL ();
	}



	// puts the last input back in the field, selected so that typing replaces it, and evaluates it
	@Override
	public void setInput (String str, CalcMethod cMethod)
	{
		method = cMethod;
		// A null str throws at trim(), before setText, so the field keeps its previous text.
		try
		{
			str = str.trim ();
			str = XString.changeNotationOne (str, Inf.commaNotation);
			inputET.setText (str);
			calcStatus = move (str);
			setTextAll (inputET, true);
		}
		catch (Exception e)
		{

		}
	}


	@Override
	protected void setListener ()
	{
		super.setListener();

		inputET.addTextChangedListener(new TextWatcher()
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
				calcStatus = move (s.toString ());
				okBT.setEnabled (calcStatus != CALC_FAILURE);
			}
		});

		inputET.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Text input is switched on only for the selection and then set back to TYPE_NULL,
				// so entry stays with the on-screen keypad. Returning false lets the EditText
				// still handle the touch itself.
				inputET.setInputType (InputType.TYPE_CLASS_TEXT);
				setTextAll (inputET, true);
				inputET.setInputType (InputType.TYPE_NULL);
				return false;
			}
		});
	}
}
