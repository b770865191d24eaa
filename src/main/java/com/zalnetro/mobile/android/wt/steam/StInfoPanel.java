/*
 * Builds a scrollable panel that shows a fixed block of about-and-change-log text in white. The
 * constructor creates the text view, runs the empty listener hook, puts the view in a vertical
 * layout inside a ScrollView, and adds that ScrollView as this panel's only child. mkComponents
 * must run before arrangeComponents, because arrangeComponents adds infoV, which stays null until
 * mkComponents creates it.
 */
package com.zalnetro.mobile.android.wt.steam;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

class StInfoPanel extends LinearLayout {
	private static final String NL = "\n";
	/**
	 * Context handed to every child view constructor; it is stored before mkComponents runs so the
	 * views can be built.
	 */
	Context C = null;
	TextView infoV;
	public StInfoPanel(Context C) {
		super(C);
		this.C = C;
		mkComponents();
		registerListener();
		// Needs infoV from mkComponents above; calling it earlier would add a null view to the
		// layout.
		LinearLayout vL = arrangeComponents();
		ScrollView SV = new ScrollView(C);
		SV.addView(vL);
		// Full width and content height for the ScrollView, which lets text taller than the panel
		// scroll instead of being clipped.
		LinearLayout.LayoutParams lpA = 
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setPadding(5, 1, 3, 1);
		this.addView(SV, lpA);
	}

	private void mkComponents() {
		infoV = new TextView(C);
		infoV.setTextSize(13);
		infoV.setTextColor(Color.WHITE);
		infoV.setText(getText());
	}

	/**
	 * Joins fixed strings in order, each line ended by NL; repeated NL appends make the blank
	 * separator lines. Every call returns the same text.
	 */
	private String getText() {
		StringBuffer sb = new StringBuffer();
		sb.append(" Version :  ").append("1.3.3 ").append(NL)
			.append(" Author  :  ").append("Jordan Reed ").append(NL)
			.append(" ").append("Example Labs ").append(NL).append(NL).append(NL)
			.append("  ConvertPad?? is a fully featured unit converter offering various unit conversions in an android phone.").append(NL)
			.append("  Bug reports, feature suggestions and contributions,")
			.append(" and requests for additional units are welcome. ").append(NL)
			.append("  Email me at support@unitapp.example ").append(NL)
			.append(NL).append(NL).append(" Update log :").append(NL).append(NL)
			.append("  1.3.3").append("  Menu for Layout setting added.").append(NL)
			.append("  1.3.2").append("  Units added.(6 items in velocity, weight)").append(NL)
			.append("  1.3.1").append("  Supporting Multiple screen sizes.").append(NL)
			.append("  1.3.0").append("  Units Sorting Option & Advertising.").append(NL)
			.append("  1.2.7").append("  Menu function added.").append(NL)
			.append("  1.2.6").append("  Recompile for android Ver. 2.0.1 ").append(NL)
			.append("  1.2.5").append("  UI bug (for QVGA) fixed.").append(NL)
			.append("  1.2.4").append("  Upgrade User Interface.").append(NL)
			.append("  1.2.3").append("  Insert history function on UI.").append(NL)
			.append("  1.2.2").append("  ConvertPad Icon changed.").append(NL)
			.append("  1.2.1").append("  Algebra Calculator added to TextInput.").append(NL)
			.append("  1.2.0").append("  Recompile for android Ver. 1.5 & 1.6 ").append(NL)
			.append("  1.1.3").append("  Orientation Changing bug fixed.").append(NL)
			.append("  1.1.2").append("  Landscape View added.").append(NL)
			.append("  1.1.1").append("  Unit (Resistivity) removed.(Duplicated)").append(NL)
			.append("  1.1.0").append("  Frequency, Wave length error fixed.").append(NL)
			;
		return sb.toString();
	}

	private LinearLayout arrangeComponents() {
		LinearLayout vL = new LinearLayout(C);
		vL.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams LP;
		// infoV fills the inner layout both ways; height is bounded by the ScrollView parent, so
		// longer text scrolls.
		LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		vL.addView(infoV, LP);
		return vL;
	}

	/**
	 * Empty hook, called after the views exist and before they are arranged, so any listener added
	 * here can reach infoV.
	 */
	private void registerListener() {
	}

}
