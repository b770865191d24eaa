// Background task: runs the listener's commandPerformed(i) off the UI thread once per step message,
// showing each message in the given ProgressDialog, which it shows first and dismisses at the end.
package com.zalnetro.mobile.android.gen.awt;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class XTask {

	private final Handler ui = new Handler(Looper.getMainLooper());
	private CommandListener listener;
	private ProgressDialog dialog;

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	public void setProgressDialog(ProgressDialog d) {
		dialog = d;
	}

	/** Runs step i = 0..msgs.length-1 (one step, 0, when no message is given); msgs[i] is shown once step i is done. */
	public void execute(String... msgs) {
		// With no messages there is still one step, 0, and nothing is shown for it.
		final String[] steps = (msgs == null || msgs.length == 0) ? new String[] { null } : msgs;
		// Listener and dialog are read now, so setters called later don't affect this run.
		final CommandListener l = listener;
		final ProgressDialog d = dialog;
		// A dialog must be handled on the UI thread, so the show is posted to the main looper.
		if (d != null) ui.post(new Runnable() {
			public void run() {
				d.show();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				// Each step runs on this worker thread.
				Looper.prepare(); // steps may create Handlers
				for (int i = 0; i < steps.length; i++) {
					try {
						if (l != null) l.commandPerformed(i);
					} catch (RuntimeException e) {
						Log.w("XTask", "step " + i, e);
					}
					final String msg = steps[i];
					if (d != null && msg != null) ui.post(new Runnable() {
						public void run() {
							d.setMessage(msg);
						}
					});
				}
				// Posted after all message updates, so the dismiss runs last.
				if (d != null) ui.post(new Runnable() {
					public void run() {
						try {
							if (d.isShowing()) d.dismiss();
						} catch (IllegalArgumentException e) {
							// its window is already gone
						}
					}
				});
			}
		}, "XTask").start();
	}
}
