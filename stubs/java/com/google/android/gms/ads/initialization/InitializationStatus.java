// Stand-in for Google Mobile Ads' InitializationStatus (the SDK is not served by the registries here).
package com.google.android.gms.ads.initialization;

/**
 * Has no getAdapterStatusMap(), unlike the SDK.
 */
public interface InitializationStatus {
}
