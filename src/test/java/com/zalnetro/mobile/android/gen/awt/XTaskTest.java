/*
 * Runs XTask under Robolectric. A CommandListener records each step index and whether it ran on
 * the main looper, and a ProgressDialog subclass records show, each message, and dismiss. One test
 * checks that three strings run steps 0, 1 and 2 off the main thread, with their messages in order
 * and the dismiss after the last step. The other checks that a bare execute runs step 0 exactly
 * once.
 */
package com.zalnetro.mobile.android.gen.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XTaskTest {

	/**
	 * These lists are synchronized because the listener appends from the worker thread while the
	 * test thread reads them.
	 */
	private final List<Integer> steps = Collections.synchronizedList(new ArrayList<Integer>());
	private final List<Boolean> onMain = Collections.synchronizedList(new ArrayList<Boolean>());
	private final List<String> dialogEvents = new ArrayList<>();
	/**
	 * The field is volatile so the polling loop in runUntil sees the value dismiss sets.
	 */
	private volatile boolean dismissed;

	private class RecordingDialog extends ProgressDialog {
		RecordingDialog(Context c) { super(c); }
		@Override public void show() { dialogEvents.add("show"); super.show(); }
		@Override public void setMessage(CharSequence m) { dialogEvents.add("msg " + m); super.setMessage(m); }
		@Override public void dismiss() {
			// The dismiss record captures steps.size(), so the expected "dismiss after 3 steps"
			// proves dismissal came after every step.
			dialogEvents.add("dismiss after " + steps.size() + " steps");
			super.dismiss();
			// The flag is set only after super.dismiss returns, so the wait ends once dismissal
			// has finished.
			dismissed = true;
		}
	}

	private XTask task() {
		XTask t = new XTask();
		t.setCommandListener(new CommandListener() {
			public boolean commandPerformed(int i) {
				onMain.add(Looper.myLooper() == Looper.getMainLooper());
				steps.add(i);
				return true;
			}
		});
		return t;
	}

	/**
	 * Polls for up to 5 seconds, idling the main looper each turn so that posted UI callbacks such
	 * as show, messages and dismiss actually run. It idles once more at the end to flush anything
	 * posted after done became true. A timeout returns quietly and leaves the assertions to fail.
	 */
	private void runUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void runsEachStepOffTheUiThreadShowingItsMessageThenDismisses() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		XTask t = task();
		t.setProgressDialog(new RecordingDialog(a));
		t.execute("a", "b", "c");
		runUntil(() -> dismissed);

		assertEquals(Arrays.asList(0, 1, 2), steps);
		// Each of the three steps ran on a thread other than the main looper's.
		assertEquals(Arrays.asList(false, false, false), onMain);
		assertEquals(Arrays.asList("show", "msg a", "msg b", "msg c", "dismiss after 3 steps"), dialogEvents);
	}

	@Test
	public void bareExecuteRunsStepZeroOnce() throws Exception {
		task().execute();
		runUntil(() -> !steps.isEmpty());
		// The extra 50 ms gives a stray second step time to appear, so the assertion can show
		// there was only one.
		Thread.sleep(50);
		assertEquals(Arrays.asList(0), steps);
		assertTrue(!onMain.get(0));
	}
}
