/*
 * Builds a form for reporting a translation error or sending a comment. A title bar sits at the
 * top and OK and Cancel buttons are pinned at the bottom. Between them is a scrollable body with
 * two one-line fields labelled (X) and (O) and a multi-line comment field. Accepted text is kept
 * in static fields, so it outlives the view, and a new instance copies it back into its fields. OK
 * validates and stores the input, builds a report that callers read through the static
 * getErrReport, and notifies the listener with 0; Cancel notifies with -1. setCommandListener must
 * be called before either button is tapped, since both handlers call the listener directly.
 */
package com.zalnetro.mobile.android.wt.unit.misc;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetro.mobile.android.gen.awt.CommandListener;
import com.zalnetro.mobile.android.gen.awt.XButton;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.R;
import com.zalnetro.mobile.android.wt.unit.ShareCtrl;

public class ErrReportView extends LinearLayout
{
	LinearLayout layouts[];
	private TextView titleTV;	
	XButton okBT, cancelBT;
	private float f_midium;
	private float f_small;
	private int mgW, mgH;
	private int edgeR, height, width;
	private String title;
	private CommandListener listener;
	
	private String transS;
	private String commentS;
	
	private EditText transET[];
	private EditText commentET;
	private int nLines;
	private float f_big;
	/**
	 * These statics hold the last accepted inputs and the last report for every instance; only
	 * checkInputs and clearInputs change them.
	 */
	private static String Comments = "";
	private static String TransX = "";
	private static String TransO = "";
	private static String ErrReport = "";
	Context context;
	private ShareCtrl shareCtrl;

	public ErrReportView (Context context, ShareCtrl shareCtrl, String title)
	{
		super (context);		
		this.context = context;		
		this.shareCtrl = shareCtrl;
		this.title = title;

		// Order matters: mkComponents and arrangeComponents use the sizes and strings from
		// setupLayoutInfo. The transET entries are created only inside arrangeComponents, through
		// mkBody and mkTransView, so init, which writes into them, must come after it.
		setupLayoutInfo ();
		mkComponents ();
		addView (arrangeComponents ());
		setListener ();
		init ();
	}
	
	private void init ()
	{
		initInputs ();
	}
	
	private void setupLayoutInfo ()
	{		
		mgW = Inf.R0_EDGE;
		// Half the edge size, rounded: with R0_EDGE of 5, 2.5 + 0.5 = 3.0, which casts to 3.
		mgH = (int)(Inf.R0_EDGE/2. + 0.5);
		edgeR = Inf.R0_EDGE;

		f_midium = Inf.getFontSize (-1);
		f_small = Inf.getFontSize (-2);
		f_big = Inf.F0_TEXT;
		
		nLines = 5;
		// Portrait means width is less than height; only the width differs between the branches,
		// and the height always fills the parent.
		if (Inf.SCREEN_WIDTH < Inf.SCREEN_HEIGHT)
		{
			width = Inf.DIALOG_MIN_PORT;
			height = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		else
		{
			width = Inf.DIALOG_MAX_LAND;
			height = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		
		transS = shareCtrl._L("dfljcdlj_fkj_sdomv");
		commentS = shareCtrl._L("sd_iofjkl_jdlkv_lk");
	}
	
	private void mkComponents ()
	{
		layouts = new LinearLayout[3];	
		
		titleTV = new TextView (context);		
		titleTV.setTextSize (f_midium);
		titleTV.setText (title);
		titleTV.setTextColor (Color.WHITE);
		
		okBT = new XButton (context);
		okBT.setDrawables (Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
		okBT.setTextColor (Inf.SD_BUTTON_TEXT_COLOR);
		okBT.setTextSize (f_big);
		okBT.setText (shareCtrl._L ("toyy_nry_tnwiczdvm"));
		
		cancelBT = new XButton (context);
		cancelBT.setDrawables (Inf.SD_BUTTON_PRESSED, Inf.SD_BUTTON_RELEASED);
		cancelBT.setTextColor (Inf.SD_BUTTON_TEXT_COLOR);
		cancelBT.setTextSize (f_big);
		cancelBT.setText (shareCtrl._L ("otobdkcfreamqnrjtm"));
		
		
		// Only the array is made here; its two EditText entries are created later by mkTransView.
		transET = new EditText[2];
		
		commentET = new EditText (context);
		commentET.setVerticalScrollBarEnabled (true);
		commentET.setTextSize (f_midium);
		commentET.setLines (nLines);
		commentET.setGravity (Gravity.TOP);
		
	}
	
	private View arrangeComponents ()
	{
		layouts [0] = new LinearLayout (context);
		layouts [0].setOrientation (LinearLayout.HORIZONTAL);
		layouts [0].setBackgroundColor (Color.BLACK);
		layouts [0].setGravity (Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins (0, mgH, 0, mgH);
		layouts [0].addView (titleTV, params);
		// Generated ids give the RelativeLayout rules below a target, so the body can be placed
		// below the title and above the buttons.
		layouts [0].setId (View.generateViewId());
		
		layouts [1] = new LinearLayout (context);
		layouts [1].setBackgroundColor (Color.TRANSPARENT);
		params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ScrollView sv = new ScrollView (context);
		sv.addView (mkBody (), params);
		layouts [1].addView (sv, params);
		
		// Cancel and OK split the button row half and half.
		layouts [2] = XTools.arrangeViews (true, new View[]{cancelBT, okBT}, new double[]{0.5, 0.5}, Inf.G0_BUTTON_LEFTRIGHT, Inf.G0_BUTTON_TOPBOTTOM);
		layouts [2].setId (View.generateViewId());

		RelativeLayout rl = new RelativeLayout (context);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.setMargins(1, 1, 1, 1);
		rl.addView (layouts [0], rlp);
		
		// The button row has a fixed height of one line and is pinned to the bottom of the frame.
		rlp = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, Inf.H0_LINE);  
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.setMargins(0, 2, 0, 0);
		rl.addView (layouts [2], rlp);
		
		rlp = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  		
		// Anchoring the body between the title and the button row keeps the buttons on screen, and
		// a long body scrolls inside its ScrollView.
		rlp.addRule(RelativeLayout.ABOVE, layouts [2].getId());
        rlp.addRule(RelativeLayout.BELOW, layouts [0].getId());		
		rlp.setMargins (1, 1, 1, 1);
		rl.addView (layouts [1], rlp);

		params = new LinearLayout.LayoutParams (width, height);

		LinearLayout llout = new LinearLayout (context);
		llout.addView (rl, params);
		llout.setGravity (Gravity.CENTER);
		return llout;	
	}
	
	private void setListener ()
	{
		okBT.setOnClickListener(new View.OnClickListener ()
        {        			
        	public void onClick(View v) 
        	{
        		// Vibrates for 20 ms as touch feedback when shareCtrl.SO.vibOn is set.
        		if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20);
        		// On success checkInputs has already stored the inputs and built ErrReport before
        		// the listener is told; on failure a short toast appears and the form stays open.
        		if (checkInputs ())
        			listener.commandPerformed (0);
        		else
        			Toast.makeText (context, 
        					shareCtrl._L ("fdgqlwvkfa_yrvaw_t"), 
        					Toast.LENGTH_SHORT).show ();
        	}
        });                            
      
        cancelBT.setOnClickListener(new View.OnClickListener ()
        {        			
        	public void onClick(View v) 
        	{
        		if (shareCtrl.SO.vibOn) Inf.vibrator.vibrate(20);
        		// Cancel leaves the stored static inputs as the last successful OK set them.
        		listener.commandPerformed (-1);
        	}
        });  		
	}
	
	public void setCommandListener (CommandListener listener)
	{
		this.listener = listener;
	}
	
	private View mkTransView ()
	{		
		LinearLayout llLeftTop = new LinearLayout (context);
		llLeftTop.setOrientation (VERTICAL);
		llLeftTop.setGravity (Gravity.LEFT);
		TextView lableTV = new TextView (context);
		lableTV.setTextSize (f_small);
		lableTV.setText (transS);
		lableTV.setSingleLine (true);
		llLeftTop.addView (lableTV, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout llBorder = new LinearLayout (context);
		llBorder.setBackgroundResource (R.drawable.border_entity_2_normal);
		llBorder.setOrientation (1);
		llBorder.setPadding (mgW, mgH, mgW, mgH);

		TextView[] labelTV = new TextView[2];
		// The label index matches transET, so (X) belongs to transET[0] and (O) to transET[1].
		String str[] = new String[]{"(X)", "(O)"};
		for (int i=0; i<2; i++)
		{
			labelTV[i] = new TextView (context);
			labelTV[i].setTextSize (f_small);
			labelTV[i].setText (str[i]);
			labelTV[i].setGravity (Gravity.CENTER_VERTICAL);
			LinearLayout llLabel = new LinearLayout (context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			llLabel.addView (labelTV[i], params);
			// The id lets the input field below be placed RIGHT_OF this label.
			llLabel.setId (View.generateViewId());
			
			transET [i] = new EditText (context);
			transET [i].setTextSize (f_midium);
			transET [i].setSingleLine ();
			transET [i].setGravity (Gravity.CENTER_VERTICAL);
			LinearLayout llInput = new LinearLayout (context);
			params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			llInput.addView (transET[i], params);	
			
			RelativeLayout llTemp = new RelativeLayout (context);
			llTemp.setGravity (Gravity.CENTER);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);  
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			llTemp.addView (llLabel, rlp);

			rlp = new RelativeLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
			rlp.addRule (RelativeLayout.ALIGN_PARENT_RIGHT);
			// With both ALIGN_PARENT_RIGHT and RIGHT_OF, the input stretches from the label's
			// right edge to the parent's right edge.
			rlp.addRule (RelativeLayout.RIGHT_OF, llLabel.getId());
			llTemp.addView (llInput, rlp);
			llBorder.addView (llTemp, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins (mgW, mgH, mgW, mgH);
		llLeftTop.addView (llBorder, params);
		return llLeftTop;
	}

	private View mkCommentView ()
	{
		LinearLayout llCenter = new LinearLayout (context);
		llCenter.setGravity (Gravity.LEFT);
		TextView lableTV = new TextView (context);
		lableTV.setTextSize (f_small);
		lableTV.setText (commentS);
		llCenter.addView (lableTV, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	
		LinearLayout llComment = new LinearLayout (context);
		llComment.setPadding (mgW, mgH, mgW, mgH);
		llComment.setBackgroundResource (R.drawable.border_entity_2_normal);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llComment.addView (commentET, params);
		
		LinearLayout llLeftBottom = new LinearLayout (context);
		llLeftBottom.setOrientation (VERTICAL);
		llLeftBottom.addView (llCenter, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins (mgW, mgH, mgW, mgH);
		llLeftBottom.addView (llComment, params);
		return llLeftBottom;
	}

	private View mkBody ()
	{
		LinearLayout llBody = new LinearLayout (context);
		llBody.setOrientation (VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins (mgW, mgH, mgW, mgH);
		llBody.addView (mkTransView (), params);

		params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins (mgW, mgH, mgW, mgH);
		llBody.addView (mkCommentView (), params);		
		return llBody;
	}
	
	private boolean checkInputs ()
	{					
		// ii counts the sections that passed, at most two: the comment and the translation pair.
		int ii = 0;
		try
		{
			String str = commentET.getText ().toString ().trim ();
			// After trimming, a comment needs at least two characters; a single character is
			// stored as empty.
			if (str.length () > 1)
			{
				ii++;
				Comments = str;
			}
			else Comments = "";

			str = transET[0].getText ().toString ().trim ();
			String str2 = transET[1].getText ().toString ().trim ();
			// The pair counts only when both fields are filled; if either is empty, both stored
			// values are cleared.
			if (str.length () > 0 && str2.length () > 0)
			{
				ii++;
				TransX = str;
				TransO = str2;
			}
			else
			{
				TransX = "";
				TransO = "";
			}
		}
		catch (Exception e)
		{
			return false;			
		}				
		// Example: comment "ab" with only (X) filled gives ii = 1, TransX and TransO become empty,
		// and the report holds the header and the comment. With nothing valid, ErrReport becomes
		// empty and false is returned.
		ErrReport = ii > 0 ? getInputs () : "";
		if (ii > 0) return true;
		return false;
	}
	
	/**
	 * Refills the fields from the static values, so a reopened form shows what OK last accepted,
	 * or blanks after clearInputs.
	 */
	public void initInputs ()
	{		
		transET[0].setText (TransX);
		transET[1].setText (TransO);
		commentET.setText (Comments);
	}
	
	public static void clearInputs ()
	{
		TransX = "";
		TransO = "";
		Comments = "";
	}	
	public static String getErrReport ()
	{		
		return ErrReport;
	}
	
	/**
	 * Reads the static values rather than the fields. The report opens with a fixed
	 * name-and-version header, then a bullet with one _L string. It then adds a line from another
	 * _L string, followed by its _L2 counterpart after " / " when that is not null.
	 */
	public String getInputs ()
	{
		String version = "ConvertPad" + " [3.2.17] ";
		StringBuffer sb = new StringBuffer (version + "\n\n");
		sb.append ("\u2022 " + shareCtrl._L ("shooizuzqpta__eojr") + "\n");
		String str = shareCtrl._L ("ejmeqqkskayzfq_uaa");
		String str2 = shareCtrl._L2 ("ejmeqqkskayzfq_uaa");
		if (str2 != null) str = str + " / " + str2;
		sb.append ("  " + str + "\n\n");
		if (TransX.length () > 0 || TransO.length () > 0)
		{
			sb.append ("\u2022 " + transS + '\n');
			sb.append ("  (X) " + TransX + '\n');
			sb.append ("  (O) " + TransO + '\n').append ('\n');
		}
		
		// The comment section also appears when only TransO is set, and then shows an empty
		// comment line.
		if (Comments.trim ().length () > 0 || TransO.length () > 0)
		{
			sb.append ("\u2022 " + commentS + '\n');
			sb.append ("  " + Comments);
		}
		return sb.toString ();
	}
}
