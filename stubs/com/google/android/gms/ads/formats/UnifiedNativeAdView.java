/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here. Its ad server fills a load when
 * the ad unit id is non-empty and fails it with code 1 when it is empty; every callback is posted
 * to the main looper.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private MediaView mediaView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    // No caller registers a headline view.
    public View getHeadlineView() {
        return null;
    }

    // Binds the ad to the registered views; its headline names the media view for accessibility.
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        if (mediaView != null) {
            mediaView.setContentDescription(nativeAd.getHeadline());
        }
    }
}
