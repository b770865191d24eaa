/*
 * Shows a blank white screen that at once opens an alert dialog with two actions: one opens a
 * market details URI for an app package, the other starts a plain-text mail whose body comes from
 * getMessage. The launching intent may carry the extras "id" and "am", which are kept in fields. A
 * close button sits in the bottom-right corner but stays invisible until the dialog is dismissed,
 * and pressing it finishes the activity. On destroy the whole view tree is passed to a recycling
 * helper.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.util.MngrMemory;
import com.zalnetro.mobile.android.gen.awt.XTools;

// Shows a purchase dialog offering Google Play or an e-mail to the developer.
public class PurchaseActivity extends Activity { 	
	/**
	 * Dialog title, set in mkAlertDialog just before the builder uses it.
	 */
	private String           purchase;
	private ImageButton      backImgBT;
	/**
	 * Read from the launching intent's extras; stays null when the intent carries no extras.
	 */
	private String           id;
	private String           amount;
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent was started without extras, so the fields keep
		// their null defaults in that case.
		if(extras != null)
		{
			id     = extras.getString ("id");
			amount = extras.getString ("am");
		}

		LinearLayout       layout = new LinearLayout (this);
		backImgBT                 = new ImageButton (this);
		backImgBT.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backImgBT. setImageDrawable(XTools.withWord(this, R.drawable.ic_menu_erase, "Close"));
		backImgBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Kept hidden while the dialog is up; the dismiss listener in mkAlertDialog makes it
		// visible.
		backImgBT.setVisibility(View.INVISIBLE);
		final LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);							
		// RIGHT | BOTTOM on a full-screen layout puts the single button in the lower-right corner.
		layout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
		layout.addView(backImgBT, lParam);
		
		final LinearLayout.LayoutParams  linlayLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layout.setBackgroundColor(Color.WHITE);
		setContentView(layout, linlayLP);
		// Called after setContentView so the white layout is already in place behind the dialog.
		mkAlertDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
		
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// Runs before super.onDestroy while the window and its decor view still exist, so the
		// helper can walk every child view.
		MngrMemory.recursiveRecycle(this.getWindow().getDecorView());
		super.onDestroy();
	}
	
	private void mkAlertDialog() {
		// The title, message and both button labels all pass their literals through
		// XString.getReverse before display.
		purchase          = XString.getReverse("esahcruP");
		AlertDialog alrt  = new AlertDialog.Builder(this).setTitle   (purchase)
		                                                 .setIcon    (R.drawable.ic_menu_warning)
                                                         .setMessage (XString.getReverse(".+daPtrevnoC eht esahcrup ot repoleved eht liam-e  ro  tekram yalP elgooG tisiv esaelP"))
		                                                 .setPositiveButton(XString.getReverse("yalP elgooG"),
		                                                          new DialogInterface.OnClickListener() {
		                                                           public void onClick(DialogInterface dialog, int whichButton) {
		                                                  			Uri            uri;
		                                                  			Intent         intent;
		                                                  			// The package id is assembled at run time: "com."
		                                                  			// plus whatever Inf.getConvert returns plus a fixed
		                                                  			// suffix, so the target listing depends on Inf.
		                                                  			uri                  = Uri.parse("market://details?id=" + "com." + Inf.getConvert() + "pad.mobile.android.wt.unit");
		                                                            intent               = new Intent(Intent.ACTION_VIEW, uri);
				                                                    // With no app able to handle the URI,
				                                                    // startActivityForResult throws
				                                                    // ActivityNotFoundException; the catch ignores it
				                                                    // and the dialog has already closed. This class
				                                                    // overrides no onActivityResult, so request codes 7
				                                                    // and 22 only tag the launches.
				                                                    try {
	                                                                    startActivityForResult(intent, 7);
				                                                    }
				                                                    catch (Exception e) {}
		                                                           } } )
                                                         .setNegativeButton(XString.getReverse("repoleveD ot liam-E"),
		                                                          new DialogInterface.OnClickListener() {
		                                                           public void onClick(DialogInterface dialog, int whichButton) {
			                                                    	// ACTION_SEND with type text/plain lets any app that
			                                                    	// accepts plain text take the mail; EXTRA_EMAIL and
			                                                    	// EXTRA_CC must be String arrays, not single
			                                                    	// strings.
			                                                    	Intent intent = new Intent(Intent.ACTION_SEND);
			                                                    	intent.addCategory(Intent.CATEGORY_DEFAULT); 
			                                                    	intent.setType("text/plain"); 
			                                                    	intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"developer@mail.example"});
			                                                    	intent.putExtra(Intent.EXTRA_SUBJECT, "ConvertPad+ / CvPad+ Purchased");
				                                                    // The body comes from getMessage, which, unlike
				                                                    // getMessage_, leaves out id and amount.
				                                                    intent.putExtra(Intent.EXTRA_TEXT, getMessage());
				                                                    intent.putExtra(Intent.EXTRA_CC, new String[]{"support@mail.example"});
				                                                    try {
			                                                            startActivityForResult(intent, 22);
				                                                    }
				                                                    catch (Exception e) {}
		                                                           } } )
		                                                 .create();
	    // Either button, or cancelling, dismisses the dialog; this listener is the only place the
	    // close button becomes visible, giving the user a way off the white screen.
	    alrt.setOnDismissListener( new DialogInterface.OnDismissListener() {
	        public void onDismiss(DialogInterface dialog){
	        	backImgBT.setVisibility(View.VISIBLE);
	        }
	    });
	    alrt.show();
	}

	
	private String getMessage_() {
		return new StringBuffer((                XString.getReverse(".lapyaP htiw gniyap hguorht +daPtrevnoC eht esahcrup nac uoY")))
                .append("\n\n")
                .append((                        XString.getReverse("  .lapyaP htiw gniyap retfa repoleved eht ot liam siht dnopser esaelP")))
                .append((                        XString.getReverse(" .noitamrifnoc tnemyap retfa resahcrup deifilauq a sa deretsiger eb lliw uoY")))
                .append("\n\n")
                .append((                        XString.getReverse(" :DI lapyaP")))
                .append(                         id)
                .append("\n")
                .append((                        XString.getReverse(" :$ tnuomA")))
                .append(                         amount)
                .append("\n\n")
                .append((                        XString.getReverse(" :liamG yM")))
                .append("\n")
                .append((                        XString.getReverse(" :)repoleved eht oT( stnemmoC")))
                .append("\n")
                .toString();
	}

	/**
	 * Builds the mail body from fixed sentences separated by blank lines, then adds one line
	 * produced by getReverse and a trailing newline.
	 */
	private String getMessage() {
		return new StringBuffer("")
                .append(                              "\"CvPad+ Purchased\" is prepared only for the users who purchased the paid app (ConvertPad+) before June 2014.")
                .append(                              "\n\n")
                .append(                              "The purchasing history (Gmail address, Order id) of the ConvertPad+\tis required to validate the qualified user, also to prevent additional payment.")
                .append(                              "\n\n")
                .append(                              "Please send the information to the developer through \"Contact to Example Software\" in wallet.google.com if you already purchased the paid version. ")
                .append(                              "The certification mail from the developer will be responded in a few hours.")
                .append(                              "\n\n")
	            .append((                            XString.getReverse(" :)repoleved eht oT( stnemmoC")))
	            .append("\n")
                .toString();
	}
}
