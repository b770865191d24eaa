/*
 * Supplies vertical LinearGradient shaders and color pairs for painting widget backgrounds. Each
 * factory method builds a new gradient from y=0 to y=shadeEdge with CLAMP tiling. The first color
 * sits at the top edge, the colors blend over shadeEdge pixels, and the last color fills
 * everything below. The shared static shadeEdge is read at call time, so setShadeEdge changes only
 * gradients made afterward. Themes holds twenty opaque two-color pairs, lighter first, and oThemes
 * holds twenty pairs in the same index order with every color at alpha 200.
 */
package com.zalnetro.mobile.android.gen.awt;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader.TileMode;

public class DrawableFactory  {

	/**
	 * Applied to every color in the oTheme arrays; 200 of 255 leaves them about 78 percent opaque.
	 */
	public static final int alpha = 200; //from 0 to 255
	
	/** number of pixel of under shader depth*/
	private static int shadeEdge = 3;
	public static int getShadeEdge() {
		return shadeEdge;
	}
	
	/**
	 * Affects only gradients created after the call; shader00 and any gradient already returned
	 * keep the depth they were built with.
	 */
	public static void setShadeEdge(int shadeEdge) {
		DrawableFactory.shadeEdge = shadeEdge;
	}

	/**
	 * Built once during class initialization, after shadeEdge has been set to 3, so its depth
	 * stays 3 whatever setShadeEdge later receives; both stops are black, giving a flat black
	 * fill.
	 */
	public static final LinearGradient shader00 = 
			new LinearGradient(0, 0, 0, shadeEdge, new int[] {Color.BLACK, Color.BLACK}, null, TileMode.CLAMP);
	

	
	
	//RGB colors
	public static final int[] 
	Theme00 = new int[]{Color.rgb(158, 195, 241), Color.rgb(92 , 129, 175)},
	Theme01 = new int[]{Color.rgb(172, 255,   0), Color.rgb(102, 153,   0)},
	Theme02	= new int[]{Color.rgb(  0, 170,  85), Color.rgb(  0,  81,  40)},	
	Theme03	= new int[]{Color.rgb(148, 148, 148), Color.rgb( 92,  92,  92)},
	Theme04	= new int[]{Color.rgb( 91, 215, 255), Color.rgb(  0, 153, 204)},	
	Theme05	= new int[]{Color.rgb(198, 198,   0), Color.rgb(128, 128,   0)},
	Theme06	= new int[]{Color.rgb(171, 158, 251), Color.rgb(106,  90, 205)},	
	Theme07	= new int[]{Color.rgb(198,  99,   0), Color.rgb(128,  64,   0)},
	Theme08	= new int[]{Color.rgb(255, 186, 111), Color.rgb(213, 112,   0)},
	Theme09	= new int[]{Color.rgb(182, 198, 234), Color.rgb(112, 128, 144)},
	Theme10	= new int[]{Color.rgb(151,  75,   0), Color.rgb( 81,  40,   0)},
	Theme11	= new int[]{Color.rgb(180,   0, 180), Color.rgb(102,   0, 102)},
	Theme12	= new int[]{Color.rgb( 71, 215, 134), Color.rgb( 46, 139,  87)},
	Theme13 = new int[]{Color.rgb(255,  40,  40), Color.rgb(159,   0,   0)}, 
	Theme14 = new int[]{Color.rgb(205, 153, 230), Color.rgb(153,  51, 204)},
	Theme15 = new int[]{Color.rgb(255, 117, 117), Color.rgb(204,   0,   0)},
	Theme16 = new int[]{Color.rgb( 91, 173, 255), Color.rgb(  0,  99, 198)},
	Theme17 = new int[]{Color.rgb(149, 149,  77), Color.rgb( 81,  81,  40)},
	Theme18 = new int[]{Color.rgb(101, 177, 177), Color.rgb( 50, 101, 101)},
	Theme19 = new int[]{Color.rgb( 72,  72,  72), Color.rgb( 24,  24,  24)};

	
	//ARGB colors
	public static final int[] 
	oTheme00 = new int[]{Color.argb(alpha, 158, 195, 241), Color.argb(alpha, 92 , 129, 175)},
	oTheme01 = new int[]{Color.argb(alpha, 172, 255,   0), Color.argb(alpha, 102, 153,   0)},
	oTheme02 = new int[]{Color.argb(alpha, 0  , 170,  85), Color.argb(alpha, 0  ,  81,  40)},	
	oTheme03 = new int[]{Color.argb(alpha, 148, 148, 148), Color.argb(alpha, 92 ,  92,  92)},
	oTheme04 = new int[]{Color.argb(alpha, 91 , 215, 255), Color.argb(alpha, 0  , 153, 204)},	
	oTheme05 = new int[]{Color.argb(alpha, 198, 198,   0), Color.argb(alpha, 128, 128,   0)},
	oTheme06 = new int[]{Color.argb(alpha, 171, 158, 251), Color.argb(alpha, 106,  90, 205)},	
	oTheme07 = new int[]{Color.argb(alpha, 198,  99,   0), Color.argb(alpha, 128,  64,   0)},
	oTheme08 = new int[]{Color.argb(alpha, 255, 186, 111), Color.argb(alpha, 213, 112,   0)},
	oTheme09 = new int[]{Color.argb(alpha, 182, 198, 234), Color.argb(alpha, 112, 128, 144)},
	oTheme10 = new int[]{Color.argb(alpha, 151,  75,   0), Color.argb(alpha, 81,  40,    0)},
	oTheme11 = new int[]{Color.argb(alpha, 180,   0, 180), Color.argb(alpha, 102,   0, 102)},
	oTheme12 = new int[]{Color.argb(alpha, 71, 215,  134), Color.argb(alpha, 46, 139,  87)},
	oTheme13 = new int[]{Color.argb(alpha, 255,  40,  40), Color.argb(alpha, 159,   0,   0)}, 
	oTheme14 = new int[]{Color.argb(alpha, 205, 153, 230), Color.argb(alpha, 153,  51, 204)},
	oTheme15 = new int[]{Color.argb(alpha, 255, 117, 117), Color.argb(alpha, 204,   0,   0)},
	oTheme16 = new int[]{Color.argb(alpha, 91, 173,  255), Color.argb(alpha, 0,  99, 198)},
	oTheme17 = new int[]{Color.argb(alpha, 149, 149,  77), Color.argb(alpha, 81,  81,  40)},
	oTheme18 = new int[]{Color.argb(alpha, 101, 177, 177), Color.argb(alpha, 50, 101,  101)},
	oTheme19 = new int[]{Color.argb(alpha, 128, 128, 128), Color.argb(alpha, 72,  72,   72)};
	
	
	/**
	 * Themes[i] is the i-th pair, so valid indices run 0 to 19, and each pair is passed to
	 * LinearGradient as {top color, bottom color}.
	 */
	public static final int[][] 
	Themes = { Theme00, Theme01, Theme02, Theme03, Theme04, Theme05, Theme06, Theme07, Theme08, Theme09, 
			Theme10, Theme11, Theme12, Theme13, Theme14, Theme15, Theme16, Theme17, Theme18, Theme19 },
	oThemes = { oTheme00, oTheme01, oTheme02, oTheme03, oTheme04, oTheme05, oTheme06, oTheme07, oTheme08, 
			oTheme09, oTheme10, oTheme11, oTheme12, oTheme13, oTheme14, oTheme15, oTheme16, oTheme17, oTheme18, oTheme19};
	
	
	
	/**
	 * Uses the last pair, Themes[19], the same gradient _baseBack(19) returns.
	 */
	public static LinearGradient _baseBack() {
		return new LinearGradient(0, 0, 0, shadeEdge, Themes[Themes.length-1], null, TileMode.CLAMP);
	}
	
	/**
	 * Clamps indices above 19 to 19, so _baseBack(25) gives the Themes[19] gradient; there is no
	 * lower clamp, so callers must pass 0 or more or the array access throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static LinearGradient _baseBack(int theme) {
		if (theme > 19) {
			theme = 19;
		}
		return new LinearGradient(0, 0, 0, shadeEdge, Themes[theme], null, TileMode.CLAMP);
	}
	
	
	/**
	 * With null positions the colors are spaced evenly from the top to shadeEdge; LinearGradient
	 * rejects fewer than two colors with IllegalArgumentException.
	 */
	public static LinearGradient _shader(int[] colors) {
		return new LinearGradient(0, 0, 0, shadeEdge, colors, null, TileMode.CLAMP);
	}
		
	/**
	 * color1 is the top stop and color2 the bottom stop.
	 */
	public static LinearGradient _shader(int color1, int color2) {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{color1, color2}, null, TileMode.CLAMP);
	}
		
	
	/**
	 * FingerSelector uses this as its released background; the lower stop equals
	 * FingerSelector.bgColor.
	 */
	public static LinearGradient _shader02() {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.WHITE, Color.rgb(228, 228, 226)}, 
				null, TileMode.CLAMP);
	}	
	
	public static LinearGradient _shader02A() {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{0xffdddddd, 0xffbbbbbb}, 
				null, TileMode.CLAMP);
	}	
	
	public static LinearGradient _shader06() {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.rgb(221, 234, 226), Color.rgb(168, 200, 182)}, 
				null, TileMode.CLAMP);
	}
	
	public static LinearGradient _shader06A() {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.rgb(176, 215, 193), Color.rgb(146, 185, 163)}, 
				null, TileMode.CLAMP);
	}
	
	public static LinearGradient _shader06B() {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.rgb(206, 245, 223), Color.rgb(166, 205, 183)}, 
				null, TileMode.CLAMP);
	}

	public static LinearGradient _shader07() {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.rgb(226, 255, 243), Color.rgb(196, 235, 213)}, 
				null, TileMode.CLAMP);
	}
	
	public static LinearGradient _shader08() {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.rgb(255, 255, 255), Color.rgb(216, 216, 216)}, 
				null, TileMode.CLAMP);
	}

	public static LinearGradient _shader11() {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.rgb(250, 250, 250), Color.rgb(190, 190, 190)}, 
				null, TileMode.CLAMP);
	}
	
	//--------------------------------------------------------------------------------------
	
	public static LinearGradient _normal_pressed() {
		// Both stops are the same color, so the result is a flat fill whatever shadeEdge is;
		// FingerSelector uses it as the touch-down background.
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.rgb(255, 174, 78), Color.rgb(255, 174, 78)}, 
				null, TileMode.CLAMP);
	}	
	
	public static LinearGradient _normal_released() {
		// Delegates to _white2ltgray, so each call still returns a new gradient.
		return _white2ltgray();
	}	
	
	//--------------------------------------------------------------------------------------
	public static LinearGradient _white2ltgray() {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.WHITE, Color.LTGRAY},
				null, TileMode.CLAMP);
	}	

	//--------------------------------------------------------------------------------------
	public static LinearGradient _ltgray2gray() {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.LTGRAY, Color.GRAY},
				null, TileMode.CLAMP);
	}	
	
	//--------------------------------------------------------------------------------------
	//Red buttons
	public static LinearGradient _red_pressed() {
		// Pressed puts pure red on top and the paler red below, and _red_released swaps the same
		// two stops, so pressing flips the gradient.
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.rgb(255,   0, 0), Color.rgb(255, 120, 120)}, 
				null, TileMode.CLAMP);
	}	

	public static LinearGradient _red_released() {
		return new LinearGradient(0, 0, 0, shadeEdge, new int[]{Color.rgb(255, 120, 120), Color.rgb(255,   0, 0)}, 
				null, TileMode.CLAMP);
	}	
}
