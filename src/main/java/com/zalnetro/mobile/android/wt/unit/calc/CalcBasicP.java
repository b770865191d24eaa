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

// Single-field calculator panel (IPad4x5 keypad, live result, OK / cancel); one-field twin of CalcBasicP2.
public
class CalcBasicP extends CalcBasicHeader
{
	public TextView		titleTV, symbolTV;
	public EditText		inputET;
	LinearLayout [] Ls;
	TitleList [] tLists;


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
		this (context, SC, engine);
		init (calculator, new String [] {SC._L (title)},
				new String [] {symbol});
	}



	ShapeDrawable	selectBack;

	@Override
	protected void setupLayoutInfo ()
	{
		super.setupLayoutInfo();

		selectBack = XTools.getShapeDrawable (edge,
				DrawableFactory._shader06B());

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
		}
		catch (Exception e)
		{
			titleS = symbolS = "";
		}

		try
		{
			titleTV.setText (titleS);
			symbolTV.setText (symbolS);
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
		inputET.setText ("");
		inputET.requestFocus ();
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



	private void mkComponents ()
	{
		titleTV = new TextView (C);
		titleTV.setTextSize (fSize0);
		titleTV.setText (titleS);
		titleTV.setSingleLine (true);
		titleTV.setTextColor (Color.WHITE);

		symbolTV = new TextView (C);
		symbolTV.setTextSize (fSize3);
		symbolTV.setText (symbolS);
		symbolTV.setSingleLine (true);
		symbolTV.setTextColor (Color.WHITE);
		symbolTV.setPadding (edge, 0, edge, 0);
		ShapeDrawable symbolBack = XTools.getShapeDrawable
				(edge, DIC.symbolBackShade);
		symbolTV.setBackground(symbolBack);

		inputET = new EditText (C);
		inputET.setTextSize (fSize1);
		inputET.setPadding (edge, 0, edge, 0);
		inputET.setSingleLine (true);
		inputET.setTextColor (Color.BLACK);
		inputET.setGravity (Gravity.LEFT
				| Gravity.CENTER_VERTICAL);
		inputET.setBackground (selectBack);
		inputET.setCursorVisible (true);

		eqTV = new TextView (C);
		eqTV.setTextSize (fSize2);
		eqTV.setBackgroundColor (Color.TRANSPARENT);
		eqTV.setTextColor (Color.rgb (180, 180, 180));
		eqTV.setGravity (Gravity.LEFT | Gravity.CENTER_VERTICAL);
		eqTV.setText ("=");

		resultTV = new TextView (C);
		resultTV.setTextSize (fSize2);
		resultTV.setSingleLine (true);
		resultTV.setPadding (0, edge, edge, edge);
		resultTV.setBackgroundColor (Color.TRANSPARENT);
		resultTV.setTextColor(Color.rgb(255, 255, 160));
		int gvt = SC.vertical ? Gravity.RIGHT : Gravity.LEFT;
		resultTV.setGravity (gvt | Gravity.CENTER_VERTICAL);

		inpPad = new IPad4x5 (this);
		inpPad.setEditText (inputET);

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
		LinearLayout llTS = new LinearLayout (C);
		llTS.setOrientation (LinearLayout.HORIZONTAL);
		llTS.setBackgroundColor(Color.TRANSPARENT);
		llTS.setGravity (Gravity.CENTER);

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


	private LinearLayout getInputRow (int l, int t, int r, int b)
	{
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, editorH);
		llp.setMargins (l, t, r, b);
		LinearLayout ll = new LinearLayout (C);
		ll.addView (inputET, llp);
		return ll;
	}


	private void arrangeComponentsP ()
	{
		Ls [0] = getTitleSymbol ();
		Ls [1] = getInputRow (edge, edge, edge, 0);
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
		tLists[0].setBackground(backTiTle);

		tLists[1] = new
				TitleList (C, null,
				new View [] {Ls [1], Ls [2]},
				LinearLayout.VERTICAL, -1, 0, edge/3);
		ShapeDrawable back = XTools.getShapeDrawable(edge, shader05);
		tLists[1].setBackground(back);
		tLists[1].setMemberShader (null);

		tLists[2] = new
				TitleList (C, null,
				new View [] {inpPad},
				LinearLayout.VERTICAL, -1, 0, edge/3);
		back = XTools.getShapeDrawable(edge, shader05);
		tLists[2].setBackground(back);
		tLists[2].setMemberShader (null);

		LinearLayout tlCells = new LinearLayout (C);
		tlCells.setOrientation(LinearLayout.VERTICAL);
		tlCells.setGravity (Gravity.CENTER);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int up =  (int) edge / 2;
		llp.setMargins (0, up, 0, up);
		tlCells.addView (tLists[0], llp);

		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tlCells.addView (tLists[1], llp);

		llp = new LinearLayout.LayoutParams
		(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(0, (int) edge/2, 0, 0);
		tlCells.addView (tLists[2], llp);

		int gt = Inf.G0_BUTTON_TOPBOTTOM;
		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, okH);
		llp.setMargins(0, gt, 0, gt);
		tlCells.addView (Ls [4], llp);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView (tlCells, llp);

		setBackgroundColor (Inf.C_BACKGROUND_BASE);
		setGravity (Gravity.CENTER);
	}



	private LinearLayout mkRnV_vertical ()
	{
		LinearLayout ll11 = new LinearLayout (C);
		ll11.setOrientation (LinearLayout.HORIZONTAL);
		ll11.setBackgroundColor (Color.TRANSPARENT);

		LinearLayout llR = new LinearLayout (C);
		LinearLayout.LayoutParams llp;
		llR.setBackgroundColor (Color.TRANSPARENT);
		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
		llp.setMargins (edge*2, 0, 0, 0);
		llR.addView (eqTV, llp);
		ll11.addView (llR,
				new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT));

		llp = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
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
		el.setBackground (XTools.getShapeDrawable
				(edge, shader05));
		el.setMemberShader (null);

		return el;
	}


	private void arrangeComponentsL ()
	{
		Ls [0] = getTitleSymbol ();
		Ls [1] = getInputRow (edge, edge, edge, edge);

		TitleList tL = new
				TitleList (C, null,
				new View [] {inpPad},
				LinearLayout.VERTICAL, -1, 0, edge/3);
		tL.setBackground(XTools.getShapeDrawable(edge, shader05));
		tL.setMemberShader (null);

		LinearLayout mainAll = new LinearLayout (C);
		mainAll.setOrientation(LinearLayout.VERTICAL);
		mainAll.setBackgroundColor(Color.TRANSPARENT);
		mainAll.setGravity (Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-1, -2);
		llp.setMargins(1, 1, 1, 0);
		mainAll.addView (mkRnV_horizontal (), llp);
		LinearLayout cBL = CalcBasicP2.LLWrap (C, cancelBT, -1, okH, edge);
		LinearLayout okBL = CalcBasicP2.LLWrap (C, okBT, -1, okH, edge);
		int pads [] = {0, 0, 0, 0};
		TitleList cancelOk = new TitleList (C, null,
				new View [] {cBL, okBL},
				LinearLayout.VERTICAL, -1,
				pads, edge, false);
		cancelOk.setMemberShader (null);
		cancelOk.setBackground(XTools.getShapeDrawable(edge/2, DrawableFactory.shader00));
		cancelOk.setId(View.generateViewId());

		RelativeLayout iPadRlayout = new RelativeLayout (C);
		iPadRlayout.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-1, -2);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.setMargins(edge, edge, 0, edge);
		iPadRlayout.addView(cancelOk, rlp);

		rlp = new RelativeLayout.LayoutParams(-1, -1);
		rlp.addRule(RelativeLayout.ABOVE, cancelOk.getId());
		iPadRlayout.addView (mainAll, rlp);

		LinearLayout ttl = new LinearLayout (C);
		ttl.setBackgroundColor (Color.TRANSPARENT);
		ttl.setOrientation (LinearLayout.HORIZONTAL);
		ttl.addView (tL, new LinearLayout.LayoutParams (IPad4x5_w, IPad4x5_h+4));
		ttl.addView (iPadRlayout, new LinearLayout.LayoutParams (-1, IPad4x5_h+4));

		tLists[0] = new
				TitleList (C, null,
				new View [] {Ls [0]},
				LinearLayout.VERTICAL, -1, edge, edge/4);
		tLists[0].setMemberShader (null);
		tLists[0].setBackground(XTools.getShapeDrawable(edge/2, DrawableFactory._baseBack()));

		LinearLayout superOne = new LinearLayout (C);
		superOne.setOrientation(LinearLayout.VERTICAL);
		superOne.setGravity (Gravity.CENTER);

		int up =  (int) edge / 2;
		llp = new LinearLayout.LayoutParams(-1, -2);
		llp.setMargins (0, up, 0, 0);
		superOne.addView (tLists[0], llp);

		llp = new LinearLayout.LayoutParams(-1, -2);
		llp.setMargins (0, up, 0, up);
		superOne.addView (Ls [1], llp);

		llp = new LinearLayout.LayoutParams(-2, -1);
		llp.setMargins (1, 1, 1, 1);
		superOne.addView (ttl, llp);

		addView (superOne, new LinearLayout.LayoutParams (land_w, -1));

		setBackgroundColor (Inf.C_BACKGROUND_BASE);
		setGravity (Gravity.CENTER);
	}



	// puts the last input back in the field, selected so that typing replaces it, and evaluates it
	@Override
	public void setInput (String str, CalcMethod cMethod)
	{
		method = cMethod;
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
				inputET.setInputType (InputType.TYPE_CLASS_TEXT);
				setTextAll (inputET, true);
				inputET.setInputType (InputType.TYPE_NULL);
				return false;
			}
		});
	}
}
