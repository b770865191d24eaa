package com.zalnetro.mobile.android.math.steamer;

// Raised by the steam engine when a state cannot be computed.
public class StmException extends Exception {
	/**
	 * Carries only a message; no cause is attached.
	 */
	public StmException(String message) {
		super(message);
	}
}
