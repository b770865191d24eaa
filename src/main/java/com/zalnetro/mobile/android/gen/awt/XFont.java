// Typefaces used by the app.
package com.zalnetro.mobile.android.gen.awt;

import android.graphics.Typeface;

public class XFont {
	/**
	 * Public and not final, so it can be replaced for the whole app.
	 */
	public static Typeface sans = Typeface.SANS_SERIF;
}
