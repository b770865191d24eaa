/*
 * Maps group name strings to bundled XML resources and loads one resource's att elements into a
 * name-to-value map. langString and langInt are parallel arrays of 28 entries: a name's index in
 * the first picks the resource in the second. Both arrays must keep the same order and length.
 */
package com.zalnetro.mobile.android.wt.unit.xml;

import android.content.Context;

import com.zalnetro.mobile.android.wt.unit.R;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class LanguageParser {

	public static final String[] langString = {
"_rmvfuhnihxsd_wzaa", "gzoicqfumhddetitca",
"n_oahsxc_ekrm_kwca", "sgizcvutqfhbaeopfa", "uoybyeakfj_getqufa",
"adt_ga_ruvmwpgsxia", "ek_lh_qtuxcaa_ncma", "vwzerz_vecfb_vjdoa",
"trhfvmwdzaeqr_npra", "qt_tcqdivnsmqlbbsa", "w_vyvbzktrjvh_vrsa",
"by_berffihbgkh_sva", "m_rifvvhjdzn__qnfb", "jf_veexcpzkkvwjulb",
"kiymwfjvuravowbrsb", "divinwopalfoopmuhc", "utpu_k_ialwhhpxc_c",
"x_zjvtpllm_wcdbj_c", "wqzyekyindtm_lvn_c", "rvnwd_y_onoeka_p_c",
"peubpqdodwfclazmhc", "zxkenpksbtxnshsrnc", "y_dro_ukw_iwemvsca",
"bddkg_sdflkje_kjsv", "fd_sfvgjklgf_slkdf", "gfel_jfdslgoef_lkz",
"ldfj_loegjlx_jklfd", "dfhnd_dvkhjfd_jsdv"
	};
	private static final int[] langInt = {
		R.xml.mal_00, R.xml.mal_01, R.xml.mal_02, R.xml.mal_03, R.xml.mal_04,
		R.xml.mal_05, R.xml.mal_06, R.xml.mal_07, R.xml.mal_08, R.xml.mal_09,
		R.xml.mal_10, R.xml.mal_11, R.xml.mal_12, R.xml.mal_13, R.xml.mal_14,
		R.xml.mal_15, R.xml.mal_16, R.xml.mal_17, R.xml.mal_18, R.xml.mal_19,
		R.xml.mal_20, R.xml.mal_21, R.xml.mal_22, R.xml.mal_23, R.xml.mal_24,
		R.xml.mal_25, R.xml.mal_26, R.xml.mal_27
	};

	public static HashMap<String, String> getTable (Context c, String grp) {
		// A null group or the non-breaking-space-and-dash placeholder returns null without
		// touching the resources.
		if (grp == null || ("\u00a0-").equals (grp))
			return null;
		int xml = getXml (grp);
		return get (c, xml);
	}
	private static int getXml (String grp) {
		int idx = -1;
		// This is a linear search, and the first equal name wins.
		for (int i = 0; i < langString.length; i ++)
			if (langString[i].equals (grp)) { idx = i; break; }
		if (idx == -1) idx = 0; // unknown group falls back to the first one
		return langInt[idx];
	}
	/**
	 * Returns langString.length when grp is not found. A null grp throws NullPointerException.
	 */
	public static int name2idx (String grp) {
		int i;
		for (i = 0; i < langString.length; i ++)
			if (grp.equals (langString[i]))  break;
		return i;
	}
	/**
	 * There is no bounds check, so an index outside 0..27 throws ArrayIndexOutOfBoundsException.
	 */
	public static String idx2name (int i) {
		return langString[i];
	}

	/**
	 * Keeps each att element that has exactly two attributes, named N then V. The value is trimmed
	 * but the name is not, and a repeated name overwrites the earlier one. An empty result or any
	 * resource or parse error returns null.
	 */
	private static HashMap<String, String> get (Context c, int grp) {
		HashMap<String, String> hm = null;
		try {
			String N, V, Nusr, Vusr;
			XmlPullParser parser = c.getResources().getXml (grp);
			hm = new HashMap<String, String> ();
			for (int eventType = parser.getEventType();
			eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
			switch (eventType) {
			case XmlPullParser.START_TAG:
    				String tagName = parser.getName();
    				if (tagName == null || !(tagName.equals ("att"))) break;
				if (parser.getAttributeCount () != 2) break;
				N = parser.getAttributeName (0);
				V = parser.getAttributeName (1);
				if (N == null || V == null || !(N.equals ("N")) || !(V.equals ("V"))) break;
				Nusr = parser.getAttributeValue (0);
				Vusr = (parser.getAttributeValue (1)).trim();
				hm.put (Nusr, Vusr);
			}
			if (hm.size() < 1) hm = null;
		} catch (Exception e) {
			hm = null;
		}
		return hm;
	}
}
