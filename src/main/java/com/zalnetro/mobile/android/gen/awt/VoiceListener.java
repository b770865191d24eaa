// Callback for a voice input request or result.
package com.zalnetro.mobile.android.gen.awt;

public interface VoiceListener {
	/**
	 * The same callback serves both a request and a recognized text.
	 */
	boolean voiceListened(String text);
}
