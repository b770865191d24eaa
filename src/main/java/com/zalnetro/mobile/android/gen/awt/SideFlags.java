package com.zalnetro.mobile.android.gen.awt;

/**
 * SideFlags, define some common Flags for positioning.
 */
public class SideFlags {

	/**
	 * Each flag is a distinct power of two, so flags can be OR-combined. For example, LEFT|TOP is
	 * 3.
	 */
	public static int 
		LEFT   = 1,
		TOP    = 2,
		RIGHT  = 4, 
		BOTTOM = 8,
		FILL   = 16;
}
