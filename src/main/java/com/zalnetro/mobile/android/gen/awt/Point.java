// Integer point.
package com.zalnetro.mobile.android.gen.awt;

public class Point {
	public int x, y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		// Gives text such as "x=3 y=-2", with no brackets or commas.
		return "x=" + x + " y=" + y;
	}
}
