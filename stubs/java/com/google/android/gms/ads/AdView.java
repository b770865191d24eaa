// Stand-in for Google Mobile Ads' AdView (the SDK is not served by the registries here): a View that shows and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {}

	/**
	 * Loads nothing and never calls the listener, unlike the SDK.
	 */
	public void loadAd(AdRequest request) {}

	public void pause() {}

	public void destroy() {}
}
