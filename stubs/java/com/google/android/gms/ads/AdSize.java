// Stand-in for Google Mobile Ads' AdSize (the SDK is not served by the registries here).
package com.google.android.gms.ads;

/**
 * Only BANNER; the SDK also offers other sizes.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {}
}
