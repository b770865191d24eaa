package com.zalnetro.mobile.android.gen.util;

// In-place ascending sorts: of Sortable items by their compareTo, and of a range [lo, hi] of strings or ints.
public class XSort
{
	public static final int _QUICK = 1;

	private final Sortable[] items;

	public XSort(Sortable[] items)
	{
		this.items = items;
	}

	// Sorts the items given to the constructor (_QUICK: quicksort).
	public void sort(int algorithm)
	{
		if (items != null) quick(items, 0, items.length - 1);
	}

	private static void quick(Sortable[] a, int lo, int hi)
	{
		while (lo < hi)
		{
			// Middle element as pivot; >>> keeps lo + hi from overflowing into a negative index.
			Sortable p = a[(lo + hi) >>> 1];
			int i = lo, j = hi;
			// i and j stop on items equal to the pivot, so equal runs split evenly; the order of
			// equal items is not kept.
			while (i <= j)
			{
				while (a[i].compareTo(p) < 0) i++;
				while (a[j].compareTo(p) > 0) j--;
				if (i <= j)
				{
					Sortable t = a[i]; a[i] = a[j]; a[j] = t;
					i++; j--;
				}
			}
			// recurse into the smaller part, loop on the larger
			if (j - lo < hi - i) { quick(a, lo, j); lo = i; }
			else { quick(a, i, hi); hi = j; }
		}
	}

	public static void sort(String[] a, int lo, int hi)
	{
		// hi is inclusive, hence hi + 1; lo >= hi leaves the array as it is.
		if (a != null && lo < hi) java.util.Arrays.sort(a, lo, hi + 1);
	}

	public static void sort(int[] a, int lo, int hi)
	{
		if (a != null && lo < hi) java.util.Arrays.sort(a, lo, hi + 1);
	}
}
