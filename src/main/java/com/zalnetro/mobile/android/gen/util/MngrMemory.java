package com.zalnetro.mobile.android.gen.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

// Lets go of a view tree's drawables and children so they can be collected.
public class MngrMemory
{
	/**
	 * A null root does nothing; children are visited before they are removed.
	 */
	public static void recursiveRecycle(View root)
	{
		if (root == null) return;
		Drawable bg = root.getBackground();
		// Clearing the callback drops the drawable's reference back to the view.
		if (bg != null) bg.setCallback(null);
		root.setBackground(null);
		if (root instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) recursiveRecycle(group.getChildAt(i));
			// an AdapterView does not support removeAllViews
			if (!(root instanceof AdapterView)) group.removeAllViews();
		}
		else if (root instanceof ImageView)
		{
			((ImageView) root).setImageDrawable(null);
		}
	}
}
