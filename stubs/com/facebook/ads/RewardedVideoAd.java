/*
 * Stand-in for the Audience Network SDK, which can't be had here. Its ad server fills a load when
 * the placement id is non-empty and fails it with an AdError when it is empty; every callback is
 * posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    // The video plays to its end, then the viewer closes it.
    @Override
    void play() {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
