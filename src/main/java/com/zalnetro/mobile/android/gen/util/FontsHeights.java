package com.zalnetro.mobile.android.gen.util;

import android.content.Context;

// nFonts line heights and text sizes around a base height, each step ratio larger than the one before;
// the centre entry (nFonts / 2) is the base height and the text size that fits nLines lines in it.
public class FontsHeights
{
	private final float[] fonts;
	private final int[] heights;
	private final int center;

	public FontsHeights(Context c, int baseHeight, int nLines, int nFonts, double ratio)
	{
		fonts = new float[nFonts];
		heights = new int[nFonts];
		center = nFonts / 2;
		float f0 = new Height2TextSize(c, nLines).getTextSize(baseHeight);
		for (int i = 0; i < nFonts; i++)
		{
			// With nFonts 5 and ratio 0.2, index 0 scales by 1.2^-2 ≈ 0.694 and index 4 by 1.44.
			double scale = Math.pow(1 + ratio, i - center);
			// Heights round to the nearest pixel; text sizes stay unrounded.
			heights[i] = (int) (baseHeight * scale + 0.5);
			fonts[i] = (float) (f0 * scale);
		}
	}

	/**
	 * Both getters return the internal arrays, so a caller's changes alter this object.
	 */
	public float[] getFonts() { return fonts; }

	public int[] getHeights() { return heights; }

	public int getCenterIndex() { return center; }
}
