/*
 * Stand-in for the Audience Network SDK, which can't be had here. Its ad server fills a load when
 * the placement id is non-empty and fails it with an AdError when it is empty; every callback is
 * posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    // The viewer closes the ad at once.
    @Override
    void play() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
