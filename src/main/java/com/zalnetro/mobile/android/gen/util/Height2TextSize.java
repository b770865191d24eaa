/*
 * Builds a vertical column of numLines TextViews and searches for the text size at which the
 * column's measured height matches a target pixel height; getHeight does the reverse mapping.
 * getTextSize and getHeight each put main into a temporary LinearLayout, set one size on every
 * line, measure at natural size and then detach main. Detaching matters because Android throws if
 * a view that still has a parent is added again, so without it a second call would fail.
 */
package com.zalnetro.mobile.android.gen.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Height2TextSize
{
	Context context;
	int numLines;
	LinearLayout main;
	TextView[] textViews;
	
	public Height2TextSize(Context context, int numLines)
	{
		this.context = context;
		this.numLines = numLines;
		
		mkComponents();
		arrangeComponents();
	}
	
	private void mkComponents()
	{
		main = new LinearLayout(context);
		textViews = new TextView[numLines];
		for (int t=0; t<textViews.length; t++)
		{
			textViews[t] = new TextView(context);
			// Each line gets its index as text so that measuring yields a real line height.
			textViews[t].setText(""+t);
		}
	}
	
	private void arrangeComponents()
	{
		main.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int t=0; t<textViews.length; t++)
			main.addView(textViews[t], params);
	}
	
	private void setTextSize(double textSize)
	{
		for (int t=0; t<textViews.length; t++)
			textViews[t].setTextSize((float)textSize);
	}
	
	// Bisects the text size until the measured height of all lines matches h.
	public float getTextSize(int h)
	{
		LinearLayout con = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		con.addView(main, params);
		
		double res = 0;
		
		// Search bounds, in the units TextView.setTextSize(float) uses.
		double left  = 1;
		double right = 100;
		double dist_t  = 0;
		int ct = 0;
		double tmp;
		int hm;
		while (true)
		{
			tmp = (left + right) / 2;
			setTextSize(tmp);
			// A spec of 0 is MeasureSpec.UNSPECIFIED, so the column takes its natural height.
			main.measure(0, 0);
			hm = main.getMeasuredHeight();
			if (Math.abs(h - hm) < 1)
			{
				res = tmp;
				break;
			}
			if (hm < h) left = tmp;
			else		right = tmp;
			// The search stops when the midpoint moves less than 0.1 or after 20 steps and returns
			// that midpoint, so the height may still differ from h. Example: the first try is
			// 50.5, and if that is too tall the next is 25.75.
			double dis = Math.abs(tmp - dist_t);
			if (dis > 0.1 && ++ct < 20)
				dist_t = tmp;
			else
			{
				res = tmp;
				break;
			}
		}

		con.removeAllViews();
		return (float) res;
	}
	
	public int getHeight(double ts)
	{
		LinearLayout con = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		con.addView(main, params);
		
		setTextSize(ts);
		main.measure(0, 0);
		int h = main.getMeasuredHeight();
		
		con.removeAllViews();
		return h;
	}
	
	/**
	 * Rounds to one decimal, e.g. 2.46 gives 25.1, truncated to 25, giving 2.5.
	 */
	private static float _float(double f)
	{
		return (float) ((long) (f * 10 + 0.5) / 10.0);
	}
}
