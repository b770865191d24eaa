// ImageButton whose background shows one drawable while pressed and another when released.
package com.zalnetro.mobile.android.gen.awt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

public class XImageButton extends ImageButton {

	public XImageButton(Context context) {
		super(context);
	}

	/**
	 * Drawables with a constant state are copied, so the same ones can back several buttons.
	 */
	public void setDrawables(Drawable pressed, Drawable released) {
		setBackground(XTools.getStateDrawable(pressed, released));
	}
}
