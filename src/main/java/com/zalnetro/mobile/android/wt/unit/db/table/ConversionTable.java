package com.zalnetro.mobile.android.wt.unit.db.table;

//==============================================================================
// Comparison tables of the UnitTexts.CompareIds categories: named columns of equal length, read by DestCmpP.
public class ConversionTable
{
	/**
	 * The position in IDS selects the entry of NAMES and ROWS, and the ids must match
	 * UnitTexts.CompareIds.
	 */
	private static final int[] IDS = { 810 };

	/**
	 * Every row must have one entry per name, or getValues throws for the missing columns.
	 */
	private static final String[][] NAMES = {
		{ "EU", "UK", "US men", "US women", "Foot length (cm)" },			// 810 shoe size
	};

	// one row per size, one entry per column of NAMES
	private static final String[][][] ROWS = {
		{ // 810
			{ "36", "3.5", "4.5", "6", "22.5" },
			{ "37", "4", "5", "6.5", "23" },
			{ "38", "5", "6", "7.5", "24" },
			{ "39", "6", "7", "8.5", "25" },
			{ "40", "6.5", "7.5", "9", "25.5" },
			{ "41", "7.5", "8.5", "10", "26" },
			{ "42", "8", "9", "10.5", "26.5" },
			{ "43", "9", "10", "11.5", "27.5" },
			{ "44", "9.5", "10.5", "12", "28" },
			{ "45", "10.5", "11.5", "13", "29" },
			{ "46", "11", "12", "13.5", "29.5" },
		},
	};

	private static int index (int catId)
	{
		for (int i = 0; i < IDS.length; i++)
			if (IDS[i] == catId) return i;
		return -1;
	}

	// column names of a category; empty when it has no table
	public static String[] getNames (int catId)
	{
		int i = index(catId);
		// A copy, so callers cannot change the stored names.
		return i < 0 ? new String[0] : NAMES[i].clone();
	}

	// one column of a category's table; null when there is no such column
	public static String[] getValues (int catId, String name)
	{
		int i = index(catId);
		if (i < 0 || name == null) return null;

		int col = -1;
		// With duplicate names, the last match wins.
		for (int j = 0; j < NAMES[i].length; j++)
			if (NAMES[i][j].equals(name)) col = j;
		if (col < 0) return null;

		// A fresh array in row order. Example: getValues(810, "UK") gives {"3.5", "4", …, "11"}.
		String[] values = new String[ROWS[i].length];
		for (int r = 0; r < values.length; r++)
			values[r] = ROWS[i][r][col];
		return values;
	}
}//end-class
//==============================================================================
