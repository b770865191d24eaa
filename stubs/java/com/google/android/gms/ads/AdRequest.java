// Stand-in for Google Mobile Ads' AdRequest (the SDK is not served by the registries here).
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {}

	public static final class Builder {
		/**
		 * Only build() exists here. The SDK's Builder also has setters such as addKeyword.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
