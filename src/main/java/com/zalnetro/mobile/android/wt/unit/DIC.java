package com.zalnetro.mobile.android.wt.unit;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.wt.unit.db.DBCtrl;
import com.zalnetro.mobile.android.wt.unit.db.wiki.WikiTable;

// Display values shared by the rows and panels, set from the ATTRIBUTES table and Inf.
public class DIC {
	// use counters (preferences "njs" / "nsy", kept by UnitActivity)
	public static long nJubSok = 0;
	public static long nSaYong = 0;

	public static WikiTable wikiT = null;
	/**
	 * These are defaults until initAll reads the values from the DB.
	 */
	public static int[] maxTrials = { 19, 23, 27, 31 };
	public static String[] permittedEmailDomains = {};
	public static String copyS = "";

	// row text colours, indexed by row % 2: fgColors for the touched/selected rows, fgExtColors for the others
	public static int[] fgColors = { Color.WHITE, Color.WHITE };
	public static int[] fgExtColors = { Color.LTGRAY, Color.LTGRAY };
	public static int[] fgSymColors = { Color.LTGRAY, Color.LTGRAY };

	public static LinearGradient symbolBackShade;
	public static int edge, symbolMarginLR, symbolMarginTB, shadeH, markW;
	public static int textSize;
	public static double textH0, textH1, textH2;
	public static Drawable normalBack, selectedBack;
	public static int formAll, formSub;

	public static void initAll(ShareCtrl sc, DBCtrl dbc) {
		maxTrials = dbc._I4("mxtria_dskfds_gxde");
		permittedEmailDomains = XString._Tokens(dbc._S("acc_typ_fdsvk_sdfj"), ",");
		copyS = sc._L("_src_dmzl_rqsvptqt");

		edge = Inf.R1_EDGE;
		symbolMarginLR = Inf.R1_EDGE / 2;
		symbolMarginTB = Inf.G0_TAG1;
		shadeH = Inf.G0_SHADE;
		markW = Inf.R1_EDGE;
		textSize = dbc._I("ahvkdgiols_fjklgid");
		textH0 = Inf.F1_TEXT;
		// Secondary text is 80% of F1_TEXT.
		textH1 = 0.8 * Inf.F1_TEXT;
		textH2 = Inf.F1_TEXT;
		formAll = Inf.formAll;
		formSub = Inf.formSub;

		// The gradient spans the top half of H1_LINE and is clamped below that.
		symbolBackShade = new LinearGradient(0, 0, 0, Inf.H1_LINE / 2,
				new int[] { 0xff666666, 0xff333333 }, null, Shader.TileMode.CLAMP);
		normalBack = new ColorDrawable(Color.BLACK);
		selectedBack = new ColorDrawable(Color.rgb(0x20, 0x40, 0x20));

		initColor(sc, dbc);
	}

	// colour scheme attribute: two letters (w white, y yellow, g green), one per alternating row
	public static void initColor(ShareCtrl sc, DBCtrl dbc) {
		String scheme = dbc._S("qordkrrl_gnrldp_tj").trim();
		// A value shorter than two letters falls back to white on both rows.
		if (scheme.length() < 2) scheme = "ww";
		for (int i = 0; i < 2; i++) {
			char c = scheme.charAt(i);
			// Any letter other than y or g gives the white set.
			fgExtColors[i] = c == 'y' ? Color.rgb(0xe0, 0xd0, 0x70) : c == 'g' ? Color.rgb(0x90, 0xd0, 0x90) : Color.rgb(0xd8, 0xd8, 0xd8);
			fgColors[i] = c == 'y' ? Color.rgb(0xff, 0xf0, 0x80) : c == 'g' ? Color.rgb(0xb0, 0xff, 0xb0) : Color.WHITE;
			// Symbol text uses the same colour as unselected rows.
			fgSymColors[i] = fgExtColors[i];
		}
	}
}
