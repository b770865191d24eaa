/*
 * Shows an image beside or above a single line of text, inside a RelativeLayout held by this
 * LinearLayout. The constructor stores the settings, builds the image and text containers, then
 * places them: image on top with the text centred below when vertical, or image on the left with
 * the text to its right otherwise. The image container gets a generated id so that the text can be
 * positioned relative to it.
 */
package com.zalnetro.mobile.android.wt.unit.misc;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.Inset;

public class ImageTextView extends LinearLayout {
	ImageView imgV;
	TextView txtV;
	RelativeLayout main;
	LinearLayout txtL, imgL;

	String text;
	float textSize;

	int image, backColor, textColor;
	int width, height;
	boolean isVertical;
	Inset gap;
	private int IMG_ID;

	Context context;

	public ImageTextView(Context context, boolean isVertical,
			String text, float textSize, int backColor, int textColor, int image, 
			int width, int height, Inset gap) {

		super(context);
		
		this.context = context;
		this.image = image;

		this.text = text;
		this.textSize = textSize;

		this.isVertical = isVertical;
		this.width = width;
		this.height = height;
		// 0 selects the default colour
		this.backColor = (backColor == 0) ? Color.argb(192, 0, 0, 0) : backColor; 
		this.textColor = (textColor == 0) ? Color.argb(192, 212, 212, 212) : textColor;  
		this.gap = gap;

		mkComponents();
		
		// In vertical mode the content wraps its width; in horizontal mode it fills the parent's
		// width, so the text area can stretch.
		LinearLayout.LayoutParams param = isVertical ? new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
				: new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(arrangeComponents(), param);

		setBackgroundColor(this.backColor);
	}

	private void mkComponents() {

		imgV = new ImageView(context);
		// The image fills the width × height box and is cropped to fit, so it is not stretched out
		// of shape.
		imgV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgV.setImageResource(image);

		imgL = new LinearLayout(context);
		LayoutParams paramI = new LayoutParams(width, height);
		imgL.addView(imgV, paramI);
		imgL.setGravity(Gravity.CENTER);
		// The text container's BELOW and RIGHT_OF rules need this id.
		imgL.setId(View.generateViewId());

		txtV = new TextView(context);
		txtV.setTextSize(textSize);
		txtV.setText(text);
		txtV.setSingleLine();

		txtL = new LinearLayout(context);
		LinearLayout.LayoutParams paramT = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtL.addView(txtV, paramT);

		txtV.setTextColor(textColor);
	}

	private RelativeLayout arrangeComponents() {

		RelativeLayout l = new RelativeLayout(context);
		l.setBackgroundColor(Color.argb(0, 0, 0, 0));

		// The image margins come from gap, so the gap also sets how far the text sits from the
		// image.
		if (isVertical) {
			RelativeLayout.LayoutParams paramI = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paramI.setMargins(gap.left, gap.top, gap.right, gap.bottom);
			paramI.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			l.addView(imgL, paramI);

			txtL.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams paramT = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paramT.addRule(RelativeLayout.BELOW, imgL.getId());
			l.addView(txtL, paramT);

		} else {
			// The text takes all the width and height to the right of the image, and is vertically
			// centred and left-aligned within it.
			RelativeLayout.LayoutParams paramI = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			paramI.setMargins(gap.left, gap.top, gap.right, gap.bottom);
			paramI.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			l.addView(imgL, paramI);

			txtL.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			RelativeLayout.LayoutParams paramT = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			paramT.addRule(RelativeLayout.RIGHT_OF, imgL.getId());
			l.addView(txtL, paramT);
		}
		return l;
	}

	/**
	 * Gives callers the inner views, so they can change the text or image after construction.
	 */
	public TextView getTextView() {
		return txtV;
	}

	public ImageView getImageView() {
		return imgV;
	}
}
