/*
 * Builds a titled selector: a column with the title above a FingerBox, plus an optional image
 * pinned to the right and stretched to the column's height. Touching the selector, the box's icon
 * or the box's label swaps the background between pressed and released gradient shapes. On release
 * it forwards a click to the box, which advances its entry. The box reports the new index, which
 * switches the image to imgId[seq] and is passed on to this selector's listener. arrangeComponents
 * needs the views and containers made by the two calls before it.
 */
package com.zalnetro.mobile.android.gen.awt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FingerSelector extends LinearLayout {

	//defaults
	static final int 
	dscColor = Color.rgb(82, 119, 165),
	textC    = Color.rgb(16, 16, 16);
	                    	
	
	static final int bgColor = Color.rgb(228, 228, 226);
	
	//For store
	Context context;
	int[] margins;
	int iconWidth;
	int imgWidth;
	String title;
	String[] toggles;
	
	int[] imgId;
	int[] iconId;
	
	int edge;
	String key;
	String[] keys;
	
    TextView dscTV; //TextView for display description
    ImageView imgV;
    RelativeLayout rootLayout;
    RelativeLayout spareLayout;
    FingerBox fingerBX;
    LinearLayout[] layouts = new LinearLayout[2];
    
	/**
	 * margins must hold four values (left, top, right, bottom); imgId and iconId may be null, but
	 * when given they need an entry for every toggle index.
	 */
	public FingerSelector( Context context, int iconWidth, int imgWidth, int[] margins, 
		String title, String[] toggles, int[] imgId, int[] iconId) {
		super(context);

		//Receive
		this.context  = context;
		this.iconWidth = iconWidth;
		this.imgWidth = imgWidth;
		this.margins  = margins;
		this.title    = title;
		this.toggles  = toggles;
		this.imgId    = imgId;
		this.iconId   = iconId;
		
		mkComponents();
		mkLayouts();
		arrangeComponents();
	
		LayoutParams LP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(rootLayout, LP);

	}
	
	/**
	 * Read on each touch, so a new radius shows from the next press or release; no background is
	 * drawn before the first touch.
	 */
	public void setEdgeRadius(int radius) {
		 edge = radius;
	}

	private void mkComponents() {
		dscTV = new TextView(context);
		dscTV.setText(title);
		dscTV.setSingleLine();
		dscTV.setTextColor(dscColor);
		dscTV.setGravity(Gravity.LEFT|Gravity.CENTER_HORIZONTAL);
		
		if (imgId != null) {		
			imgV = new ImageView(context);
			imgV.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Starts on imgId[0] to match the box, whose initial setChecked(0) runs before the
			// relay listener below is attached.
			imgV.setImageResource(imgId[0]);
		}

		//TRIGGER
		fingerBX = new FingerBox(context, toggles, iconId, iconWidth);
		fingerBX.setTextColor(textC);
			// Each change of the box reaches this relay, including ones made through setChecked,
			// so the image follows the same index before the selector's listener hears it.
			fingerBX.addCommandListener(new CommandListener() {

    		    @Override
        		public boolean commandPerformed(int seq) {
    		    	if (imgId != null)
    		    		imgV.setImageResource(imgId[seq]);
 
    		    	//Re-post
    		    	if (listener != null) listener.commandPerformed(seq);
    		    	
    		    	return true; 
    		    } //- commandPerformed
          	}); //- addCommandListener
            
       OnTouchListener o = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The leading space shifts the title right as pressed feedback; the other
					// branches restore it.
					dscTV.setText(" " + title);
					ShapeDrawable shape = XTools.getShapeDrawable(edge, DrawableFactory._normal_pressed());
					setBackgroundDrawable(shape);
					// setBackgroundDrawable made the view the shape's callback; once that is
					// cleared the shape no longer triggers redraws itself, so invalidate requests
					// the repaint.
					shape.setCallback(null);
					invalidate();
					return true;
				}				
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					dscTV.setText(title);
					ShapeDrawable shape = XTools.getShapeDrawable(edge, DrawableFactory._shader02());
					setBackgroundDrawable(shape);
					shape.setCallback(null);
					invalidate();		
					
					//Forward the release as a click on the box
					fingerBX.imgV.performClick();
					return true;
				}
				else { //Except UP & DOWN
					dscTV.setText(title);
					ShapeDrawable shape = XTools.getShapeDrawable(edge, DrawableFactory._shader02());
					setBackgroundDrawable(shape);
					shape.setCallback(null);
					invalidate();
				}

				return false;
			} //- onTouch($v, $event)
		};
		setOnTouchListener(o);
		fingerBX.imgV.setOnTouchListener(o);
		fingerBX.dscTV.setOnTouchListener(o);

	}
	
    //Layouts container for compnenets
    private void mkLayouts() {
    	layouts[0] = new LinearLayout(context); layouts[0].setOrientation(LinearLayout.VERTICAL);
    	layouts[0].setBackgroundColor(Color.TRANSPARENT);

    	layouts[1] = new LinearLayout(context); 
    	layouts[1].setBackgroundColor(Color.TRANSPARENT);
    	
    	rootLayout = new RelativeLayout(context);
    	rootLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    private void arrangeComponents() {
		LayoutParams LP;
		RelativeLayout.LayoutParams rlLP; //Attention, it's layoutParams for RelativeLayout
		
		//dscTV, 1st line    ************************************************************
		LP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); //w, h
		//l, t, r, b
		LP.setMargins(margins[0], margins[1], margins[2], margins[3]);
		layouts[0].addView(dscTV, LP);
		
		//fingerBX,  2nd line   ***********************************************************
		LP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		//l, t, r, b
		LP.setMargins(margins[0], 0, margins[2], 0);
		layouts[0].addView(fingerBX, LP);
		
		//For RelativeLayout
		layouts[0].setId(View.generateViewId());
		
		rlLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rlLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rootLayout.addView(layouts[0], rlLP);

		//imgV, floats right
		if (imgId != null) {
		    LP = new LayoutParams(imgWidth, LayoutParams.FILL_PARENT);
			//l, t, r, b
			LP.setMargins(margins[0], margins[1], margins[2], margins[3]);
			layouts[1].addView(imgV, LP);
			
			rlLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			rlLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlLP.addRule(RelativeLayout.ALIGN_TOP, layouts[0].getId());
			rlLP.addRule(RelativeLayout.ALIGN_BOTTOM, layouts[0].getId());
			rootLayout.addView(layouts[1], rlLP);	
		}
	
    }
    
    
    public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setKeys(String[] keys) {
		this.keys = keys;
	}
	
	public String[] getKeys() {
		return keys;
	}
	
	/**
	 * FingerBox keeps one listener, so calling addCommandListener on the returned box replaces the
	 * relay, stopping image updates and forwarding.
	 */
	public FingerBox getFingerBox() {
		return fingerBX;
	}

	
	//Relay commands
	public void setChecked(int pos) {
		fingerBX.setChecked(pos);
	}
	
	public int getChecked() {
		return fingerBX.getChecked();
	}
	
	public void addCommandListener(CommandListener cl) {
    	this.listener = cl;		 
	}
    
	public void setRollOverEnabled(boolean b) {
		fingerBX.setRollOverEnabled(b);	
	}

	/**
	 * Usable only when the selector was built with imgId, since imgV is created only then.
	 */
	public void setImageDrawable(Drawable d) {
		imgV.setImageDrawable(d);
	}
	
	//For commandListener
	CommandListener listener = null; 

	/**
	 * Set title and text sizes; a size of 0 or less is left unchanged.
	 * @param s0  title size
	 * @param s1  text size
	 */
	public void setTextSize(float s0, float s1) {
		if (s0 > 0) dscTV.setTextSize(s0);
		if (s1 > 0) fingerBX.setTextSize(s1);
	}

	public TextView getTitleView() {
		return dscTV;
	}
	
}
