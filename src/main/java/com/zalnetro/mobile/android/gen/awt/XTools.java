// Static view helpers: rounded shaded drawables, worded images, weighted rows, dialog sizing, soft keyboard, blink animation.
package com.zalnetro.mobile.android.gen.awt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

public class XTools {

	/** Rounded rectangle of corner radius r painted with the shader (plain black paint when null). */
	public static ShapeDrawable getShapeDrawable(int r, Shader shader) {
		// RoundRectShape takes 8 values, an x and a y radius for each of the four corners; all are
		// set to r.
		float[] radii = new float[8];
		java.util.Arrays.fill(radii, r);
		ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(radii, null, null));
		if (shader != null) sd.getPaint().setShader(shader);
		return sd;
	}

	/** Background showing pressed while pressed, released otherwise (own copies, as views set their bounds). */
	static StateListDrawable getStateDrawable(Drawable pressed, Drawable released) {
		StateListDrawable sl = new StateListDrawable();
		// The first matching state wins, so pressed must be added before the empty set that
		// matches any state.
		sl.addState(new int[] { android.R.attr.state_pressed }, copy(pressed));
		sl.addState(new int[] {}, copy(released));
		return sl;
	}

	private static Drawable copy(Drawable d) {
		// A drawable made from the constant state has its own bounds; without a constant state the
		// original is shared.
		Drawable.ConstantState cs = d.getConstantState();
		return cs != null ? cs.newDrawable() : d;
	}

	/** The drawable resId with word written in white across its middle, for a button that shows by its image alone. */
	public static Drawable withWord(Context c, int resId, final String word) {
		final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.WHITE);
		p.setTextAlign(Paint.Align.CENTER);
		Drawable text = new Drawable() {
			@Override
			public void draw(Canvas canvas) {
				Rect b = getBounds();
				// Text size starts at a third of the height, e.g. 30 for a 90-pixel-high button.
				p.setTextSize(b.height() / 3f);
				float w = p.measureText(word);
				// Shrinks the word to at most 90% of the width: with width 200 and a measured 250,
				// the size is scaled by 180/250.
				if (w > b.width() * 0.9f) p.setTextSize(p.getTextSize() * b.width() * 0.9f / w);
				// Ascent is negative, so subtracting half of ascent plus descent lowers the
				// baseline until the glyphs sit centred vertically.
				canvas.drawText(word, b.exactCenterX(), b.exactCenterY() - (p.ascent() + p.descent()) / 2, p);
			}

			@Override
			public void setAlpha(int alpha) {
				p.setAlpha(alpha);
			}

			@Override
			public void setColorFilter(ColorFilter cf) {
				p.setColorFilter(cf);
			}

			@Override
			public int getOpacity() {
				// Translucent, as only the letters are painted.
				return PixelFormat.TRANSLUCENT;
			}
		};
		// Later layers draw over earlier ones, so the word lies on top of the image.
		return new LayerDrawable(new Drawable[] { c.getResources().getDrawable(resId), text });
	}

	/** Views in a row (or column) sharing its length by weight, each with margins gapLR left/right and gapTB top/bottom. */
	public static LinearLayout arrangeViews(boolean horizontal, View[] v, double[] weights, int gapLR, int gapTB) {
		return arrangeViews(horizontal, v, weights, new int[] { gapLR, gapTB, gapLR, gapTB });
	}

	/** Views in a row (or column) sharing its length by weight, each with margins {left, top, right, bottom}. */
	public static LinearLayout arrangeViews(boolean horizontal, View[] v, double[] weights, int[] margins) {
		float[] w = new float[weights.length];
		// LinearLayout weights are floats.
		for (int i = 0; i < w.length; i++) w[i] = (float) weights[i];
		return arrange2Views(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL, v, w, margins);
	}

	public static LinearLayout arrange2Views(int orientation, View[] v, float[] weights, int[] margins) {
		// v must hold at least one view, as the context comes from the first; weights must be at
		// least as long as v, and margins must have 4 entries.
		LinearLayout ll = new LinearLayout(v[0].getContext());
		ll.setOrientation(orientation);
		for (int i = 0; i < v.length; i++) {
			// A length of 0 along the row lets the weights alone share it out; e.g. weights 1 and
			// 3 give 25% and 75%.
			LinearLayout.LayoutParams lp = orientation == LinearLayout.HORIZONTAL
					? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weights[i])
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weights[i]);
			lp.setMargins(margins[0], margins[1], margins[2], margins[3]);
			ll.addView(v[i], lp);
		}
		return ll;
	}

	/** As above in a row of the given width: each view gets width * weight pixels. */
	public static LinearLayout arrange2Views(int orientation, View[] v, float[] weights, int[] margins, int width) {
		// Only a row uses fixed widths; a column falls back to weights and ignores width.
		if (orientation != LinearLayout.HORIZONTAL) return arrange2Views(orientation, v, weights, margins);
		LinearLayout ll = new LinearLayout(v[0].getContext());
		ll.setOrientation(orientation);
		for (int i = 0; i < v.length; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					(int) (width * weights[i]), ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margins[0], margins[1], margins[2], margins[3]);
			ll.addView(v[i], lp);
		}
		return ll;
	}

	/** v inside a new LinearLayout, sized w x h with margins {left, top, right, bottom}. */
	public static LinearLayout wrap(Context c, View v, int w, int h, int[] margins) {
		LinearLayout ll = new LinearLayout(c);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		lp.setMargins(margins[0], margins[1], margins[2], margins[3]);
		ll.addView(v, lp);
		return ll;
	}

	/** Shows the dialog filling the screen. */
	public static void dialogMaxShow(Dialog d) {
		showSized(d, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/** Shows the dialog at full screen width. */
	public static void dialogMaxWidthShow(Dialog d) {
		showSized(d, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** Shows the dialog at full screen height. */
	public static void dialogMaxHeightShow(Dialog d) {
		showSized(d, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private static void showSized(Dialog d, int w, int h) {
		// The size is set after show so that the layout show applies doesn't replace it.
		d.show();
		if (d.getWindow() != null) d.getWindow().setLayout(w, h);
	}

	/** Focuses v and opens the soft keyboard for it. */
	public static void requestSoftKeyboard(View v) {
		v.requestFocus();
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as not made by the user, so the system may decline to
		// show the keyboard.
		if (imm != null) imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Blinks v: its alpha goes from 0 to 1 (fadeIn) or 1 to 0 over durationMs, then back and forth
	 * repeat more times (-1: for ever).
	 */
	public static void startAnimation(View v, boolean fadeIn, int durationMs, int repeat) {
		AlphaAnimation a = new AlphaAnimation(fadeIn ? 0f : 1f, fadeIn ? 1f : 0f);
		a.setDuration(durationMs);
		a.setRepeatMode(Animation.REVERSE);
		// With REVERSE, repeat 2 gives three passes, e.g. in, out, in.
		a.setRepeatCount(repeat < 0 ? Animation.INFINITE : repeat);
		v.startAnimation(a);
	}
}
