/*
 * Holds the app's shared constants and the screen-derived layout values that other code reads as
 * static fields. setInitialization must run with an Activity before any size field is read. It
 * records screen size, density and the locale's decimal style, derives dialog bounds, margins,
 * gaps and button drawables from the shorter and longer screen sides, and then calls
 * initHeightFonts. initHeightFonts reads two stored size indexes, builds the font and line-height
 * tables through FontsHeights, and derives edge radius, shade, tag and button gaps and digit
 * counts from them. getFontSize and getHeight then pick clamped table entries relative to the
 * centre index, and small helpers join or split colon-separated category lists.
 */
package com.zalnetro.mobile.android.wt.unit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Vibrator;
import android.view.Window;

import com.zalnetro.mobile.android.gen.awt.Dimension;
import com.zalnetro.mobile.android.gen.awt.DrawableFactory;
import com.zalnetro.mobile.android.gen.awt.Point;
import com.zalnetro.mobile.android.gen.awt.ScreenInfo;
import com.zalnetro.mobile.android.gen.awt.XTools;
import com.zalnetro.mobile.android.gen.io.XPreferences;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.util.FontsHeights;

import java.text.NumberFormat;

public class Inf {

	public static final boolean PaidxVersion = false;

	public static final char GID_CONVERSION_TABLE = '{';
	public static final boolean paidVersion = false;
	public static final String DEFAULT_LANGUAGE = "ejmeqqkskayzfq_uaa";
	
	
	public static final String NO_LANGUAGE = "\u00a0-";
	

	public static final String WWW = "http://www.";
	public static final String COM = "com.";
	public static final String AD_VERSION = "ConvertPad";
	public static final String PAID_VERSION = "ConvertPad Plus";
	public static final String MARKET = "market://details?id=";
	public static final int VIBRATE_MILLIS_VERY_SHORT = 10;
	public static final int VIBRATE_MILLIS_SHORT = 20;
	public static final int VIBRATE_MILLIS_LONG = 40;
	
	// DB 
	public static final int HISTORY_MAX = 200;
	public static final int HISTORY_LAST_IDX = 10000;
	public static final char USER_PREFIX_OLD = '@';
	public static final char USER_PREFIX = '\u2022';
	public static final int EXEC_DB_NORMAL = 0;
	/**
	 * Distinct mode codes: normal is 0, make is 6 and update is 2.
	 */
	public static final int EXEC_DB_MAKE = EXEC_DB_NORMAL + 6;
	public static final int EXEC_DB_UPDATE = EXEC_DB_NORMAL+ 2;
	
	public static boolean doExecution = false;
	public static final double R_EDGE_RATIO = 0.1D;
	public  static final double FONT_RATIO = 0.07D;
	public static final int N_FONTS = 10;

	/**
	 * Both tables stay null until initHeightFonts fills them, so getFontSize and getHeight must
	 * not run before it.
	 */
	public static float[] F_TEXT;
	public static int[] H_LINE;
	/**
	 * Centre index reported by FontsHeights; getFontSize and getHeight count their offsets from
	 * it.
	 */
	public static int N_BASE;
	// selected text size
	public static float F1_TEXT;
	public static int H1_LINE;
	public static int R1_EDGE;
	// base text size
	public static float F0_TEXT;
	public static int H0_LINE;
	public static int H0_SCRL;
	public static int R0_EDGE;
	public static int G0_SHADE;
	// tag gaps
	public static int G0_TAG1;
	public static int G0_TAG2;
	public static int G0_TAG3;
	public static int W0_TAG;
	// button gaps
	public static int G0_BUTTON_LEFTRIGHT;
	public static int G0_BUTTON_TOPBOTTOM;
	// screen gaps
	public static int G_SCREEN_LEFT;
	public static int G_SCREEN_RIGHT;
	public static int G_SCREEN_TOP;
	public static int G_SCREEN_BOTTOM;

	public static int G_LEFTRIGHT;
	public static int G_TOPBOTTOM;
	
	public static int W_VERT_UNITBUTTON;

	
	public static int W_LAND_MENU;

	public static int AD_HEIGHT;
	
	public static final int N_LINES = 2;
	// line height range, in percent of the shorter screen side
	public static final int H_LINE_RATIO[] = {10, 17 };

	public static final double ARITH_DEVIATION = 1E-11;
	public static final int ARITH_MAX_ITERATION = 200;
	public static ShapeDrawable SD_BUTTON_PRESSED;    

	public static ShapeDrawable SD_BUTTON_RELEASED;     

	public static int SD_BUTTON_TEXT_COLOR = Color.BLACK;
	public static final String S_SAVE = "fboglqxlaulssyi_tm";
	public static final String S_CANCEL = "otobdkcfreamqnrjtm";
	public static final String ANDROID = " Android ";
	public static final String PACKAGE_NAME = "com.zalnetro.mobile.android.wt.unit";
	static final String[] menuS = { "y_swzqyqlkp_tmlwam", 
		"z_cclt_omfyvbhsrcm", "njuvtyckcetsdagsdm", "wv_suxc_leufycuzdm" };
	public static final int MENU_SAVE = 11;
	public static final int MENU_CANCEL = 12;
	public static final int CANCEL = 0;
	public static final int OK = 1;
	public static String dumString = "db";
	public static final String SD_FILE = "userdef.txt";
	public static final String UD_FILE = "userdefined.txt";
	public static final String SD_DIR = "convertpad";	
	public static final String PREF_FILE = "userpref.txt";
	public static final String INFO_FILE = "convertpad.inf";
	public static final String[] numberFormat = { "1234.5", "1234,5", "1,234.5", "1.234,5", "1 234.5", "1 234,5"};	
	public static final char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8' , '9' , '0', '.', 'e', 'E', '-', '+'};
	public static final char[] arithChars = {'1', '2', '3', '4', '5', '6', '7', '8' , '9' , '0', '.', 'e', 'E', '-', '+',
		'*', '/', '(', ')', '^',
		',', 'x', 's', 'i', 'n', 'c', 'o', 't', 'a', 'n', 'l', 'g', 'p'
		};	
	public static final String[] deli = { "|", ",", ":" };
	public static final int TRIAL_MAX1 = 29;	
	/**
	 * Three trial thresholds spaced four apart: 29, 33 and 37.
	 */
	public static final int TRIAL_MAX2 = TRIAL_MAX1 + 4;	
	public static final int TRIAL_MAX3 = TRIAL_MAX1 + 8;	
	public static final int ckTextColorOn = Color.rgb(0x20, 0x20, 0x20);
	public static final int ckTextColorOff = 0xffaaaaaa;
	public final static int LnF_WHITE1 = Color.rgb(0xe8, 0xe8, 0xe6);
	public static Dimension screenSize;
	public static float normalScaledD;
	public static boolean randomBool;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int SCREEN_MAX;
	public static int SCREEN_MIN;
	
	public static int DIALOG_MIN_PORT;	
	public static int DIALOG_MIN_LAND;	
	public static int DIALOG_MAX_PORT;	
	public static int DIALOG_MAX_LAND;

	public static int C_BACKGROUND_BASE;
	public static int EDGE_WIDTH_MARGIN;
	public static int EDGE_HEIGHT_MARGIN;
	public static int BORDER_ENTITY_1_HIGHLIGHT;
	public static int BORDER_ENTITY_2_HIGHLIGHT;
	public static int BORDER_ENTITY_SPOT_COLOR;
	public static boolean commaNotation;	


	public final static String PAD_DOT = "pad.mobile.android.wt.unit";
	public final static String PAD_HOME = "apps.example/android/convertpad/";
	public static final String CURRENCY_SERVER = "dhstnsgks_rhdfurdl";
	public static int densityDpi;

	// Ice Cream Sandwich API level
	public static final int ANDROID_ICS = 15;	
	public static boolean isSmallCheckIcon;
	public static Vibrator vibrator;
	
	public static final int ACTIVITY_CATEGORY_PREF = 1;
	public static final int ACTIVITY_ITEM_PREF = ACTIVITY_CATEGORY_PREF + 1;
	public static final int ACTIVITY_SETTINGS = ACTIVITY_ITEM_PREF + 1;
	public static final int ACTIVITY_USER_DEFINED = ACTIVITY_SETTINGS + 1;
	public static final int ACTIVITY_DB_INIT = ACTIVITY_USER_DEFINED + 1;
	public static final int ACTIVITY_USER_EDIT = ACTIVITY_DB_INIT + 1;
	public static final int ACTIVITY_SPEECH_SEARCHING = ACTIVITY_USER_EDIT + 1;
	/**
	 * Request codes must stay distinct; the chain yields 1 to 7, then 9 for authentication and 21
	 * to 24 for the last four.
	 */
	public static final int ACTIVITY_AUTHENTICATION = ACTIVITY_SPEECH_SEARCHING + 2;
	public static final int ACTIVITY_ADFREE_MARKET = ACTIVITY_AUTHENTICATION + 12;
	public static final int ACTIVITY_SEND_FEEDBACK = ACTIVITY_ADFREE_MARKET + 1;
	public static final int ACTIVITY_BACKUP_SERVER = ACTIVITY_SEND_FEEDBACK + 1;
	public static final int ACTIVITY_RESTORE_SERVER = ACTIVITY_BACKUP_SERVER + 1;
	public static final String RESTORE2DB = "restore2db";	
	public static final String TXT_DB_VERSION = "dbVersion";
	
	public static final double ERROR_DOUBLE = -1.43893227523423E08;	

	/**
	 * Formats 1.1 in the default locale and looks for a comma, so a locale that prints "1,1"
	 * yields true.
	 */
	public static boolean isCommaNotation() {
		return NumberFormat.getInstance()
				.format(1.1D).indexOf( ',' ) >= 0;
	}

	
	/**
	 * Digit counts chosen by initNumberFormat from the two text-size indexes; both are 0 until
	 * initHeightFonts runs.
	 */
	public static int formAll;
	public static int formSub;

	/**
	 * Uses the aspect ratio r = (max - min) / min to pick what to subtract from the long side. If
	 * r < 0.6, it subtracts max / 1.6; if r > 0.8, max / 1.8; otherwise the short side. For
	 * 800x480, r is about 0.67, so 480 is subtracted and the result is 320. For 1024x768, r is
	 * about 0.33 and the result is 1024 - 640 = 384.
	 */
	private static int _W_LAND_MENU(){
		int wmax = Inf.SCREEN_MAX;
		int wmin = Inf.SCREEN_MIN;
		double f = ! ((double)(wmax - wmin ) / wmin < 0.6)?	
				(double)(wmax - wmin ) / wmin > 0.8D?
						wmax  / 1.8D
						: wmin
				: wmax  / 1.6D;
		return _int(wmax-f );
	}

	public static void setInitialization(Activity a) {

		// Android accepts requestFeature only before the activity's content view is set, so this
		// call must come ahead of setContentView.
		a.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// screenSize must be assigned first, because getMaxScreenSize, getMinScreenSize and every
		// ratio below read it.
		screenSize = ScreenInfo.getSize(a);
		normalScaledD = ScreenInfo.getScaledDensity(a);
		densityDpi = ScreenInfo.getDensityDpi(a);

		randomBool = Math.random() >= 0.5D;
		commaNotation = isCommaNotation();

		SCREEN_MAX = getMaxScreenSize();
		SCREEN_MIN = getMinScreenSize();
		SCREEN_WIDTH = screenSize.width;
		SCREEN_HEIGHT = screenSize.height;

		// For a 480x800 screen, the portrait minimum is min(432, 720) = 432, the landscape minimum
		// is min(384, 640) = 384, and both maxima are max(408, 680) = 680.
		DIALOG_MIN_PORT = Math.min( (int)(SCREEN_WIDTH * 0.90),
				(int)(SCREEN_HEIGHT * 0.90) );
		DIALOG_MIN_LAND = Math.min( (int)(SCREEN_WIDTH * 0.80),
				(int)(SCREEN_HEIGHT * 0.80) );
		DIALOG_MAX_PORT = Math.max( (int)(SCREEN_WIDTH * 0.85),
				(int)(SCREEN_HEIGHT * 0.85) );
    	DIALOG_MAX_LAND = Math.max( (int)(SCREEN_WIDTH * 0.85),
						(int)(SCREEN_HEIGHT * 0.85) );

		// Uses integer truncation, so a 480-pixel short side gives a 12-pixel margin.
		EDGE_WIDTH_MARGIN  = (int)(SCREEN_MIN / 40D);
		EDGE_HEIGHT_MARGIN = (int)(SCREEN_MIN / 40D);

		BORDER_ENTITY_1_HIGHLIGHT = R.drawable.border_entity_1_green;
		BORDER_ENTITY_2_HIGHLIGHT = R.drawable.border_entity_2_green;
		BORDER_ENTITY_SPOT_COLOR  = Color.RED;

		// Each screen gap is 1% of the short side, truncated: 480 gives 4.
		G_SCREEN_LEFT = (int)(SCREEN_MIN / 100D);
		G_SCREEN_RIGHT = (int)(SCREEN_MIN / 100D);
		G_SCREEN_TOP = (int)(SCREEN_MIN / 100D);
		G_SCREEN_BOTTOM = (int)(SCREEN_MIN / 100D);

		W_VERT_UNITBUTTON = (int)((double)SCREEN_MIN * 0.54D);
		// Depends on SCREEN_MAX and SCREEN_MIN, which are already set above.
		W_LAND_MENU = _W_LAND_MENU();
		
		// Adding 0.5 rounds half up, so 480 / 200 = 2.4 gives 2; unlike _int, this can reach 0 on
		// screens under 100 pixels.
		G_TOPBOTTOM = (G_LEFTRIGHT = (int) (SCREEN_MIN / 200D + 0.5D));
		
		C_BACKGROUND_BASE = Color.BLACK;
		
		SD_BUTTON_PRESSED = XTools.getShapeDrawable(
				1, DrawableFactory._normal_pressed());

		SD_BUTTON_RELEASED = XTools.getShapeDrawable(
				1, DrawableFactory._normal_released());
		
		SD_BUTTON_TEXT_COLOR = Color.BLACK;

		// Runs last, because the height tables and initNumberFormat depend on SCREEN_MIN.
		initHeightFonts(a);
		
	}

	public static void initHeightFonts(Activity a) {
		
		// The stored index defaults to 5 and is clamped inside getHeight4Index; the unclamped
		// value still goes to initNumberFormat, whose bands accept any int.
		int n_base0 = XPreferences.getIntPreference(a, "mkrjk_vgfdgtfjk_gd", 5);
		int h0 = getHeight4Index(n_base0);

		FontsHeights hf = new FontsHeights(a, h0, N_LINES, N_FONTS, FONT_RATIO);
		F_TEXT = hf.getFonts();
		H_LINE = hf.getHeights();
		N_BASE = hf.getCenterIndex();

		// With SCREEN_MIN 480 and a line height of 67, R0_EDGE = _int(6.7) = 7, G0_SHADE =
		// _int(2.8) = 3, and the tag gaps are 1, 2 and 4. _int never returns less than 1, so every
		// gap stays at least 1.
		H0_LINE = H_LINE[N_BASE ];
		F0_TEXT = F_TEXT[N_BASE ];
		
		H0_SCRL = _int(H0_LINE * 1D);
		R0_EDGE = _int(H0_LINE * R_EDGE_RATIO);
		G0_SHADE = _int(R0_EDGE * 0.4D);
		G0_TAG1= _int(R0_EDGE * 0.10D);
		G0_TAG2= _int(R0_EDGE * 0.30D);
		G0_TAG3= _int(R0_EDGE * 0.50D);
		W0_TAG = _int((double)SCREEN_MIN * 2 / 3);
		
		G0_BUTTON_LEFTRIGHT = _int(R0_EDGE * 0.5D);
		G0_BUTTON_TOPBOTTOM = _int(R0_EDGE * 0.5D);
		
		int n_base = XPreferences.getIntPreference(a, "ahvkdgiols_fjklgid", 5);
		// Clamped to 0..9, the same range getHeight4Index accepts, before it is used to index the
		// tables directly.
		if(n_base < 0) n_base = 0;
		else if( n_base > 9) n_base = 9;
		
		F1_TEXT = F_TEXT[n_base];
		H1_LINE = H_LINE[n_base];
		// Rounds half up directly, so unlike the fields set through _int, this edge can be 0 for
		// very small line heights.
		R1_EDGE = (int) (H1_LINE * R_EDGE_RATIO + 0.5D);
		
		// The shade must be passed on before any drawable uses DrawableFactory's shading.
		DrawableFactory.setShadeEdge(G0_SHADE);

		initNumberFormat(n_base0, n_base);
	}

	// line height for a size index 0..9
	public static int getHeight4Index(int idx) {
		// Maps index 0..9 linearly from 10% to 17% of the short side. With SCREEN_MIN 480, index 0
		// gives 48, index 5 gives 480 * 13.89 / 100 = 66.7, rounded to 67, and index 9 gives 81.6,
		// rounded to 82.
		double  c = idx;
		
		if(c < 0) c = 0;
		else if( c > 9) c = 9;

		double b = H_LINE_RATIO[0]; 
		double  m = 9D;
		double r = (H_LINE_RATIO[1] - H_LINE_RATIO[0]);
		
		double h = SCREEN_MIN*(b + (c/m ) * r)/100; 		
		
		return _int(h);

	}	

	// font size relative to the base index
	public static float getFontSize(int idx) {
		// Offset is N_BASE - 1, so argument 1 maps to the centre font, while getHeight maps
		// argument 0 to the centre height. Out-of-range results are clamped to the table ends.
		idx += N_BASE-1;
		if(idx < 0) idx = 0;
		else if( idx > F_TEXT.length-1) idx = F_TEXT.length-1;
		return F_TEXT[idx];
	}		

	// line height relative to the base index
	public static int getHeight(int idx) {
		// Argument 0 returns the centre line height; the result is clamped to the table bounds.
		idx += N_BASE;
		if(idx < 0) idx = 0;
		else if( idx > H_LINE.length-1) idx = H_LINE.length-1;
		return H_LINE[idx];
	}		

	// number of digits shown, depending on the two text sizes
	private static void initNumberFormat(int n_base, int nbase) {
		// A 3x3 table over the bands below 4, 4 to 6, and 7 and above. Larger text sizes get fewer
		// digits. For example, indexes 5 and 5 give 14 total and 6 sub digits, and 9 and 9 give 11
		// and 4.
		if(n_base < 4) {
			if( nbase < 4) {
				formAll = 18;
				formSub = 10;
				}
			else if(nbase < 7) {
				formAll = 17;
				formSub = 8;
				}
			else {
				formAll = 16;
				formSub = 7;
				}
			}
		else if(n_base < 7) {
			if(nbase < 4) {

				formAll = 15;
				formSub = 8;
				}
			else if(nbase < 7) {
				formAll = 14;
				formSub = 6;
				}
			else {
				formAll = 13;
				formSub = 5;
				}
			}
		else {
			if(nbase < 4) {

				formAll = 13;
				formSub = 6;
				}
			else if(nbase < 7) {
				formAll = 12;
				formSub = 5;
				}
			else {
				formAll = 11;
				formSub = 4;
				}
			}
	}

	public static int getLandscapeWidth(double rate) {
		// Scales the longer screen side and truncates; screenSize must already be set.
		return (int) (Math.max(screenSize.width, screenSize.height) * rate );
		}
	
	public static int getPortraitWidth(double rate) {
		return (int) (Math.min(screenSize.width, screenSize.height) * rate);
	}

	public static void initDialogDimension( Activity a
			, int w_population, int w_area ) {
	
		// A screen is portrait only when it is strictly narrower than it is tall, so a square
		// screen takes the landscape branch.
		if( Inf.SCREEN_WIDTH < Inf.SCREEN_HEIGHT ) {
			// Values can only grow, because max keeps the larger one. Each result is saved to
			// preferences. In portrait, w_population raises the minimum and w_area the maximum; in
			// landscape, the two are swapped.
			Inf.DIALOG_MIN_PORT
				= Math.max( w_population, Inf.DIALOG_MIN_PORT );
			XPreferences.setIntPreference(a, "diaMinPort", Inf.DIALOG_MIN_PORT );
			Inf.DIALOG_MAX_PORT
				= Math.max( w_area, Inf.DIALOG_MAX_PORT );
			XPreferences.setIntPreference(a, "diaMaxPort", Inf.DIALOG_MAX_PORT );
			}
		else {
			Inf.DIALOG_MIN_LAND
				= Math.max( w_area, Inf.DIALOG_MIN_LAND );
			XPreferences.setIntPreference(a, "diaMinLand", Inf.DIALOG_MIN_LAND );

			Inf.DIALOG_MAX_LAND
				= Math.max( w_population, Inf.DIALOG_MAX_LAND );
			XPreferences.setIntPreference(a, "diaMaxLand", Inf.DIALOG_MAX_LAND );
		}
	}
	
	public static String getUnlicensed() {
		// Builds the word one char at a time with StringBuffer, as the short getters below do.
		return new StringBuffer().append(
		'U').append( 
		'n').append( 
		'l').append( 
		'i').append( 
		'c').append( 
		'e').append( 
		'n').append( 
		's').append( 
		'e').append( 
		'd').toString();
	}

	public static int getMaxScreenSize() {
		return Math.max(screenSize.width, screenSize.height);
	}

	
	public static int getMinScreenSize() {
		return Math.min(screenSize.width, screenSize.height);
	}

	public static String getConvert(){
		return new StringBuffer().append( 'c').append( 'v').toString();
		}

	public static String getMath(){
		return new StringBuffer().append( 'm').append( 'a').append( 't').append( 'h').toString();
		}

	public static String getMove(){
		return new StringBuffer().append( 'M').append( 'o').append( 'v').append( 'e').toString();
		}

	public static String getMarket(){
		return new StringBuffer().append( 'M').append( 'a').append( 'r').append( 'k').append( 'e').append( 't').toString();
		}

	// rounds to the nearest int, at least 1
	public static int _int( double d ){
		// Rounds half up, so 2.5 gives 3, and anything below 0.5, including negatives, becomes 1.
		int i = (int) (d + 0.5D);
		return i < 1? 1 : i;
		}

	public static float _float( double d ){
		// Keeps one decimal by scaling by ten and truncating: 2.345 gives 23.95, which becomes 23
		// and then 2.3.
		return (float) ((long) (d*10+0.5D)/10D);
		}

	public static Point getUnitListDimension() {
		// Width is 82% of the current screen width, truncated; the second coordinate is the fixed
		// value -2.
		return  new Point((int) (0.82D * Inf.screenSize.width), -2);
		}

	public static boolean hasUserPrefix(String key) {
		try {
			// A null key throws here; the catch turns that into false, as it does for an empty or
			// blank key.
			String k = key.trim();
			if( k.indexOf(USER_PREFIX) ==  0) 
				return true;
			if( k.indexOf(USER_PREFIX_OLD) ==  0) 
				return true;
			
		} catch (Exception e) { }
		return false;
	}

	public static String mergingCategoryContexts( String[] ctxs ) {
		String ctxx = null;
		try {
			StringBuffer sb = new StringBuffer();
			int j = 0;
			// Appends every element except the last with a trailing colon, so {"a", "b", "c"}
			// gives "a:b:c". A null element is written as "null".
			for( ; j < ctxs.length-1; j++ ) {
				sb.append( ctxs[j]+":" );
			}
			// For an empty array, ctxs[0] throws and the method returns null; a null array also
			// ends in null.
			ctxx = sb.append( ctxs[j] ).toString();
		} catch (Exception e) {
		}
		return ctxx;
		
	}
	public static String[] tokeningCategoryContexts( String categories ) {
		String[] ctxx = null;
		if( categories == null ) return null;
		try {
			// Any exception from the tokenizer leaves the result as null, the same result as a
			// null input.
			ctxx = XString._Tokens( categories, ":" );
		} catch (Exception e) {
		}
		return ctxx;
		
	}
}
