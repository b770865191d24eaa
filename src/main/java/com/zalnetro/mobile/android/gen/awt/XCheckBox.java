// Check (or radio) row: an off/on image beside a label; a click toggles it.
package com.zalnetro.mobile.android.gen.awt;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The checked flag is the only state; image and text colour are derived from it by refresh(),
 * which every state or look change calls.
 */
public class XCheckBox extends LinearLayout implements View.OnClickListener {

	private final ImageView imgV;
	private final TextView textV;
	private boolean checked;
	/**
	 * Drawable resource ids; 0 means none set, and then refresh() leaves the current image as it
	 * is.
	 */
	private int offImage, onImage;
	private int offColor = Color.GRAY, onColor = Color.BLACK;
	private CommandListener commandListener;
	private ViewListener viewListener;

	public XCheckBox(Context context, int height, int imageWidth, int gap) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// height serves both as the row's minimum height and as the image's height, so the label
		// centres against the image.
		setMinimumHeight(height);

		imgV = new ImageView(context);
		imgV.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imgV, new LayoutParams(imageWidth, height));

		textV = new TextView(context);
		textV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// gap is the only space between the image and the label.
		lp.setMargins(gap, 0, 0, 0);
		addView(textV, lp);

		setOnClickListener(this);
		// Shows the unchecked look at once; until setImages is called both ids are 0 and no image
		// is drawn.
		refresh();
	}

	public void setImages(int offResId, int onResId) {
		offImage = offResId;
		onImage = onResId;
		refresh();
	}

	public void setColors(int offTextColor, int onTextColor) {
		offColor = offTextColor;
		onColor = onTextColor;
		refresh();
	}

	public void setText(String text) {
		textV.setText(text);
	}

	public TextView getTextView() {
		return textV;
	}

	public boolean isChecked() {
		return checked;
	}

	/** Sets the state and tells the CommandListener (1 checked, 0 not). */
	public void setChecked(boolean b) {
		setCheckedOnly(b);
		// The listener is told even when b equals the current state, so it may hear the same value
		// twice.
		if (commandListener != null) commandListener.commandPerformed(b ? 1 : 0);
	}

	/** Sets the state without telling any listener. */
	public void setCheckedOnly(boolean b) {
		checked = b;
		refresh();
	}

	public void setCommandListener(CommandListener l) {
		commandListener = l;
	}

	public void setViewListener(ViewListener l) {
		viewListener = l;
	}

	@Override
	public void onClick(View v) {
		// State and CommandListener come first, so the ViewListener already sees the new
		// isChecked() value.
		setChecked(!checked);
		if (viewListener != null) viewListener.viewPerformed(this);
	}

	private void refresh() {
		int img = checked ? onImage : offImage;
		if (img != 0) imgV.setImageResource(img);
		textV.setTextColor(checked ? onColor : offColor);
	}
}
