/*
 * Builds an about panel as a view: a bordered header row with the app name and icon, and below it
 * a scrollable block of plain text whose links are made clickable. The constructor first reads
 * sizes from Inf, then creates the text view, then stacks the header and the scroll view
 * vertically. Both children get the same width and side margins. The width depends on screen
 * shape, so the panel is narrower in portrait than in landscape.
 */
package com.zalnetro.mobile.android.wt.unit.misc;

import android.content.Context;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnetro.mobile.android.wt.unit.Inf;
import com.zalnetro.mobile.android.wt.unit.R;

public class AboutDialog extends LinearLayout
{
	/**
	 * Side margins and header row height in pixels, filled by setupLayoutInfo before any view is
	 * built.
	 */
	private int mgL, mgR, mgIcon, logoH;
	private float logoFontSize, decFontSize;
	private int maxWidth;
	TextView infoV;
	Context context;
	
	public AboutDialog (Context context)
	{
		super (context);
		this.context = context;
				
		// setupLayoutInfo must run first because mkComponents reads decFontSize and the code below
		// reads maxWidth and the margins; if they were read earlier they would still be zero.
		setupLayoutInfo ();
		init ();
		mkComponents ();
		registerListener ();
		LinearLayout layout = arrangeComponents ();
		// Only the text goes into the ScrollView, so the header stays in place while a long text
		// scrolls under it.
		ScrollView sv = new ScrollView (this.context);
		sv.addView (layout);

		// One params object serves both children, so the header and the scroll view share the
		// width maxWidth and the same margins, while each height wraps its content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT);		
		setOrientation (VERTICAL);
		params.setMargins (mgL, Inf.R0_EDGE, mgR, Inf.R0_EDGE);
		setGravity (Gravity.CENTER);
		addView (mkLogo (), params);
		addView (sv, params);
	}

	private void init ()
	{
	}
	
	private void setupLayoutInfo ()
	{
		mgIcon = Inf.R0_EDGE;
		logoFontSize = Inf.getFontSize (3);
		decFontSize = Inf.getFontSize (-3);
		// The header row is exactly one line height tall.
		logoH = 1 * Inf.H0_LINE;
		mgL = Inf.R0_EDGE;
		mgR = Inf.R0_EDGE;
		// Portrait means width is less than height; a square screen falls to the else branch and
		// gets DIALOG_MAX_LAND.
		if (Inf.SCREEN_WIDTH < Inf.SCREEN_HEIGHT) maxWidth = Inf.DIALOG_MIN_PORT;
		else maxWidth = Inf.DIALOG_MAX_LAND;
	}
	
	private void mkComponents ()
	{
		infoV = new TextView (context);
		infoV.setTextSize (decFontSize);
		infoV.setText (getText ());
		// Linkify.ALL scans the text already set and turns web addresses, e-mail addresses and
		// phone numbers into clickable spans, so it has to follow setText.
		Linkify.addLinks (infoV, Linkify.ALL);
	}
	
	public LinearLayout mkLogo ()
	{
		ImageView ivIcon = new ImageView (context);
		ivIcon.setImageResource (getIcon ());
		
		TextView tvLogoName = new TextView (context);
		tvLogoName.setGravity (Gravity.CENTER);
		tvLogoName.setText (getLogName ());
		tvLogoName.setTextSize (logoFontSize);
		tvLogoName.setSingleLine (true);
		
		int h = logoH;
		// The label and the icon share these params: each width wraps its content and each height
		// is fixed to logoH, so the icon is drawn within that one-line height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, h);
					
		LinearLayout llL0 = new LinearLayout (context);
		llL0.setOrientation (HORIZONTAL);
		llL0.setGravity (Gravity.CENTER);
		llL0.addView (tvLogoName, params);
		llL0.addView (ivIcon, params);
		
		LinearLayout layout = new LinearLayout (context);
		layout.addView (llL0, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setBackgroundResource (R.drawable.border_entity_2_normal);
		return layout;
	}
	
	private String getText ()
	{
		// The text is rebuilt on every call as plain lines; leading spaces give the indents and
		// blank lines separate the sections, which the TextView shows as written.
		StringBuffer sb = new StringBuffer ();
		sb.append ("\n");
		sb.append (" Version :  3.2.17\n");
		sb.append ("  Author :  Jane Doe \n");
		sb.append ("  E-mail :  support@mail.example \n\n");
		sb.append ("  ConvertPad is a fully featured unit converter & calculator offering "
				+ "various unit conversions on android phone.\n\n");
		sb.append ("Features : \n\n");
		sb.append ("1. Universal Unit Conversion\n");
		sb.append ("  * 1300+ units in 100+ categories\n");
		sb.append ("  * Currency exchange rate\n\n");
		sb.append ("2. Customizing for unit Preferences\n");
		sb.append ("  * User's favorite Categories\n");
		sb.append ("  * User's favorite Units in a Category\n\n");
		sb.append ("3. User-defined Units\n");
		sb.append ("  * User-defined(UD) Categories & Units\n");
		sb.append ("  * Backup & Restore on SD Card\n");
		sb.append ("  * Sharing (UD) Units with friends\n\n");
		sb.append ("4. Calculator\n");
		sb.append ("  * Customized on-screen keypad\n");
		sb.append ("  * Direct algebraic calculation\n\n");
		sb.append ("5. Multilingual support\n");
		sb.append ("  * Support 27 languages \n");
		sb.append ("  * Support 2 languages simultaneously\n");
		sb.append ("   <Contributors for translation>\n");
		sb.append ("     Alan Brook, Bella Carver\n");
		sb.append ("     Cyril Dane, Dora Ellis\n");
		sb.append ("     Evan Frost, Fiona Grant\n");
		sb.append ("     Gary Hale, Helen Irving\n");
		sb.append ("     Ivan Jones, Julia Kent\n");
		sb.append ("     Kevin Lane, Laura Marsh\n");
		sb.append ("     Martin Nash, Nina Oakes\n");
		sb.append ("     Oscar Price, Paula Quinn\n");
		sb.append ("     Quentin Reed, Rita Stone\n");
		sb.append ("     Simon Troy, Tina Upton\n");
		sb.append ("     Victor Vale, Wanda West\n");
		sb.append ("     Xavier Young, Yvonne Zane\n");
		sb.append ("     Zack Ames, Amy Blake\n");
		sb.append ("     \n\n");
		sb.append ("  Bug reports and requests for additional features are welcome.\n\n");
		return sb.toString ();
	}
	
	private LinearLayout arrangeComponents ()
	{
		LinearLayout layout = new LinearLayout (context);
		layout.setOrientation (LinearLayout.VERTICAL);

		// The single text view is the only child of the column placed in the ScrollView.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.addView (infoV, params);
		return layout;
	}	
	
	private int getIcon ()
	{
		return R.drawable.icon;
	}
		
	private String getLogName ()
	{
		return "ConvertPad©";
	}
	
	private void registerListener ()
	{
	}
}
