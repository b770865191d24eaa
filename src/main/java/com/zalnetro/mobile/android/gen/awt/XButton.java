// Button whose background shows one drawable while pressed and another when released.
package com.zalnetro.mobile.android.gen.awt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

public class XButton extends Button {

	public XButton(Context context) {
		super(context);
	}

	/**
	 * Drawables with a constant state are copied, so the same ones can back several buttons.
	 */
	public void setDrawables(Drawable pressed, Drawable released) {
		setBackground(XTools.getStateDrawable(pressed, released));
	}
}
