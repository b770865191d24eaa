// Callback for a numbered command (list position, check state, task step, dialog result).
package com.zalnetro.mobile.android.gen.awt;

public interface CommandListener {
	/**
	 * The shown callers, XCheckBox and XTask, ignore the returned boolean.
	 */
	boolean commandPerformed(int command);
}
