/*
 * Checks XSort sorting Sortable objects in place, and the inclusive-range sorts on int and String
 * arrays.
 */
package com.zalnetro.mobile.android.gen.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class XSortTest
{
	static class Item implements Sortable
	{
		final String v;

		Item(String v) { this.v = v; }

		/**
		 * Only the sign of the result matters for ordering, so String.compareTo's int result is
		 * returned as a double.
		 */
		public double compareTo(Sortable o) { return v.compareTo(((Item) o).v); }
	}

	@Test
	public void sortablesAscendingInPlace()
	{
		// "c" appears twice, so duplicates must both stay in the result.
		String[] vals = { "m", "c", "x", "a", "c", "q", "b", "z", "k" };
		Item[] items = new Item[vals.length];
		for (int i = 0; i < vals.length; i++) items[i] = new Item(vals[i]);
		XSort x = new XSort(items);
		x.sort(XSort._QUICK);
		String[] got = new String[items.length];
		for (int i = 0; i < items.length; i++) got[i] = items[i].v;
		assertArrayEquals(new String[] { "a", "b", "c", "c", "k", "m", "q", "x", "z" }, got);
	}

	@Test
	public void rangesAreInclusive()
	{
		int[] n = { 9, 5, 7, 1, 0 };
		// Indexes 1 to 3 inclusive are sorted: {5, 7, 1} becomes {1, 5, 7}, while 9 and 0 stay
		// where they are.
		XSort.sort(n, 1, 3);
		assertArrayEquals(new int[] { 9, 1, 5, 7, 0 }, n);
		String[] s = { "b", "a" };
		XSort.sort(s, 0, s.length - 1);
		assertArrayEquals(new String[] { "a", "b" }, s);
		// An empty array with the range 0 to -1 must not throw.
		XSort.sort(new String[0], 0, -1);
	}
}
