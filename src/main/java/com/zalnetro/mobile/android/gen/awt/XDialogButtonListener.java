// Callback for a clicked XDialog button, given the button's text.
package com.zalnetro.mobile.android.gen.awt;

public interface XDialogButtonListener {
	/**
	 * Buttons are told apart only by their text, so each needs a distinct text.
	 */
	void onClick(String buttonText);
}
