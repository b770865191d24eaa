// Stand-in for Google Mobile Ads' MobileAds (the SDK is not served by the registries here): initializes nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
	private MobileAds() {}

	/**
	 * Never calls the listener, unlike the SDK.
	 */
	public static void initialize(Context context, OnInitializationCompleteListener listener) {}
}
