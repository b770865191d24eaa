// Callback for a changed search text.
package com.zalnetro.mobile.android.gen.awt;

public interface TextListener {
	/**
	 * Each caller decides what the returned boolean means.
	 */
	boolean textChanged(String text);
}
