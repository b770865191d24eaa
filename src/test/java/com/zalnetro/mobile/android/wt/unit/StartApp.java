/*
 * Drives one whole launch in a single test. A first UnitActivity runs, the DBInitActivity it
 * requests does its setup, and the result is handed back. A fresh UnitActivity then has its window
 * dumped as text and drawn to a PNG. Robolectric shadows replace the system, so requested
 * activities are read from the shadow queue and the main looper is idled by hand to run posted
 * work. The recursive texts helper serves both printouts.
 */
package com.zalnetro.mobile.android.wt.unit;

import static com.zalnetro.mobile.android.wt.unit.AppDriver.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnetro.mobile.android.gen.awt.XButton;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

// Starts the app under Robolectric, its host here (README: the start command). It plays the host's part only:
// the launcher start, the DB setup activity UnitActivity asks for, the result, and the restart; then it prints
// the texts on the main window and writes target/main.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The lifecycle is driven step by step up to resume. A null result from the request queue
		// below means no setup was asked for, and that branch is skipped.
		UnitActivity first = Robolectric.buildActivity(UnitActivity.class, launch).create().start().postCreate(null).resume().get();
		ShadowActivity.IntentForResult asked = shadowOf(first).getNextStartedActivityForResult();
		if (asked != null) {
			DBInitActivity init = Robolectric.buildActivity(DBInitActivity.class, asked.intent).setup().get();
			// Setting the caller makes DBInitActivity return a result to first rather than
			// starting the app itself.
			shadowOf(init).setCallingActivity(first.getComponentName());
			System.out.println("DB setup: " + texts(init.getWindow().getDecorView(), new StringBuilder()));
			find(init.getWindow().getDecorView(), XButton.class).performClick();
			// Polls until the setup work finishes the activity. Each pass idles the main looper so
			// callbacks posted by that work can run, and the sleep gives the work time to
			// progress.
			while (!init.isFinishing()) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Hands DBInitActivity's result code and intent back to first, as the system would.
			shadowOf(first).receiveResult(asked.intent, shadowOf(init).getResultCode(), shadowOf(init).getResultIntent());
		}
		// the restart UnitActivity schedules through AlarmManager
		Activity main = Robolectric.buildActivity(UnitActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View root = main.getWindow().getDecorView();
		System.out.println("Main window: " + texts(root, new StringBuilder()));
		// Sized to the decor view's laid-out width and height; ARGB_8888 uses four bytes per
		// pixel.
		Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/main.png");
	}

	/**
	 * Walks depth-first in child order. A view that is not VISIBLE is skipped along with its whole
	 * subtree. Any TextView subclass with non-empty text, including buttons and edit fields, adds
	 * one line indented by two spaces. Returns the same builder so the call can sit inside a
	 * string concatenation.
	 */
	private static StringBuilder texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return sb;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append("\n  ").append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
		return sb;
	}
}
