/*
 * Checks ConversionTable. Each compare category must have at least two named columns of one
 * common, non-empty length, so a row index means the same entry in every column. An unknown
 * category or column must give no names or null.
 */
package com.zalnetro.mobile.android.wt.unit.db.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnetro.mobile.android.wt.unit.db.UnitTexts;

import org.junit.Test;

public class ConversionTableTest {
	@Test
	public void everyCompareCategoryHasEqualLengthColumns() {
		for (int cid : UnitTexts.CompareIds) {
			String[] names = ConversionTable.getNames(cid);
			assertTrue("columns of " + cid, names.length >= 2);
			int rows = ConversionTable.getValues(cid, names[0]).length;
			assertTrue(rows > 0);
			for (String name : names) assertEquals(name, rows, ConversionTable.getValues(cid, name).length);
		}
		// The index of 45 in the EU column picks 10.5 from the UK column.
		assertEquals("10.5", ConversionTable.getValues(810, "UK")[java.util.Arrays.asList(ConversionTable.getValues(810, "EU")).indexOf("45")]);
	}

	@Test
	public void unknownCategoryOrColumnGivesNothing() {
		assertEquals(0, ConversionTable.getNames(101).length);
		assertNull(ConversionTable.getValues(101, "EU"));
		assertNull(ConversionTable.getValues(810, "no such column"));
	}
}
