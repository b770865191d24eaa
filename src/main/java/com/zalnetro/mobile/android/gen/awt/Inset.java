// Margins: left, top, right, bottom.
package com.zalnetro.mobile.android.gen.awt;

public class Inset {
	public int left, top, right, bottom;

	public Inset() {
	}

	/** Horizontal margin on both sides, vertical margin at top and bottom. */
	public Inset(int h, int v) {
		this(h, v, h, v);
	}

	public Inset(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Copies all four margins from src into this object; src must not be null.
	 */
	public void clone(Inset src) {
		left = src.left;
		top = src.top;
		right = src.right;
		bottom = src.bottom;
	}
}
