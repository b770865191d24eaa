package com.zalnetro.mobile.android.wt.unit.db.wiki;

import com.zalnetro.mobile.android.gen.io.XFile;
import com.zalnetro.mobile.android.gen.io.XText;
import com.zalnetro.mobile.android.gen.lang.XString;
import com.zalnetro.mobile.android.gen.sql.SqlTable;

//==============================================================================
// Wikipedia article addresses (without "http://") per category, from the W<language index> tables.
public class WikiTable
{
	/**
	 * Marks an absent second language. The second slot then repeats the first language.
	 */
	private static final int NO_LANG = 99;

	private final int[] langs = new int[2];
	private final SqlTable[] tables = new SqlTable[2];

	// langIndex = index of language 1 + 100 * index of language 2 (99: none)
	public WikiTable (int langIndex)
	{
		// Example: 1203 gives language 1 = 3 and language 2 = 12. 9905 gives 5 and 99, which
		// becomes 5.
		langs[0] = langIndex % 100;
		langs[1] = langIndex / 100;
		if (langs[1] == NO_LANG) langs[1] = langs[0];
	}

	// code 0: article in language 1, code 1: in language 2; null when there is none
	public String getAddr (int code, int catId)
	{
		// Any code other than 1 reads language 1.
		int k = (code == 1) ? 1 : 0;
		try
		{
			// Each slot's table is built on first lookup and then reused. If building fails, the
			// slot stays null and the next call tries again.
			if (tables[k] == null)
			{
				String[] lines = XString.getTokenizedStrings(text(langs[k]).getText(), "\n");
				tables[k] = new SqlTable(XFile.readLines(lines, "<V>", "</V>"));
			}
			String[] v = tables[k].getTargets(String.valueOf(catId), "cid", new String[] { "nara", "addr" });
			// Null when the category has no row or lacks either field.
			if (v[0] == null || v[1] == null) return null;
			return v[0] + ".wikipedia.org/wiki/" + v[1];
		}
		catch (Exception e)
		{
			// Any failure in loading or lookup reads as "no article".
			return null;
		}
	}

	// the table of a language index; W24 (English articles) for English and the languages without a table
	private static XText text (int lang)
	{
		switch (lang)
		{
		case 2: return new W02();
		case 3: return new W03();
		case 4: return new W04();
		case 5: return new W05();
		case 6: return new W06();
		case 7: return new W07();
		case 8: return new W08();
		case 9: return new W09();
		case 10: return new W10();
		case 11: return new W11();
		case 12: return new W12();
		case 13: return new W13();
		case 14: return new W14();
		case 15: return new W15();
		case 16: return new W16();
		case 17: return new W17();
		case 18: return new W18();
		case 19: return new W19();
		case 22: return new W22();
		case 23: return new W23();
		default: return new W24();
		}
	}
}//end-class
//==============================================================================
