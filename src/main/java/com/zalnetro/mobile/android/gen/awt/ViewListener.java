// Callback for a clicked view.
package com.zalnetro.mobile.android.gen.awt;

import android.view.View;

public interface ViewListener {
	/**
	 * XCheckBox passes itself as v, after toggling, and ignores the result.
	 */
	boolean viewPerformed(View v);
}
