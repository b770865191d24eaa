package com.zalnetro.mobile.android.gen.util;

// An item XSort can order: compareTo is negative when this comes before o, 0 when equal, positive after.
public interface Sortable
{
	/**
	 * XSort only tests the sign, so any negative or positive value works.
	 */
	double compareTo(Sortable o);
}
