/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here. Its ad server fills a load when
 * the ad unit id is non-empty and fails it with code 1 when it is empty; every callback is posted
 * to the main looper.
 */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private final String headline;

    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
