// Callback for a newly selected unit context in the user-unit editor.
package com.zalnetro.mobile.android.gen.awt;

public interface UserEditRefoPanelListener {
	/**
	 * Called with the name of the unit context just selected.
	 */
	void actionPerformed(String newContext);
}
