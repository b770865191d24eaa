// Button flags, titles and callbacks of a CommandGroup.
package com.zalnetro.mobile.android.gen.awt;

public interface CommandGroupListener {
	/**
	 * Each flag is a distinct bit, so several can be OR-ed into one set of buttons.
	 */
	int[] FLAGS = {1, 2, 4, 8};
	String[] TITLES = {"Calculate", "Clear", "Stop", "Example"};

	void execPerformed();
	void clearPerformed();
	void stopPerformed();
	void samplePerformed();
}
