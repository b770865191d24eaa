// Screen size, density and orientation.
package com.zalnetro.mobile.android.gen.awt;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfo {

	public static Dimension getSize(Activity a) {
		DisplayMetrics dm = a.getResources().getDisplayMetrics();
		return new Dimension(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * scaledDensity is the display density multiplied by the user's font scale, the factor that
	 * turns sp into pixels.
	 */
	public static float getScaledDensity(Activity a) {
		return a.getResources().getDisplayMetrics().scaledDensity;
	}

	public static int getDensityDpi(Activity a) {
		return a.getResources().getDisplayMetrics().densityDpi;
	}

	/** true in portrait (screen taller than wide) */
	public static boolean isVertical(Context c) {
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		// The test uses >=, so a square screen counts as portrait.
		return dm.heightPixels >= dm.widthPixels;
	}
}
