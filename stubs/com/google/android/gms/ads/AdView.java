/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here. Its ad server fills a load when
 * the ad unit id is non-empty and fails it with code 1 when it is empty; every callback is posted
 * to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
        setClickable(true);
    }

    // The stand-in draws no ad, so the size is not kept.
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This stub loads with no ad size set; the Google Mobile Ads AdView throws
     * IllegalStateException if size or unit id is unset at loadAd.
     */
    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                adListener.onAdLoaded();
            }
        });
    }

    // A click opens the ad, which leaves the app; the viewer comes back at once and the ad closes.
    @Override
    public boolean performClick() {
        handler.post(() -> {
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
            adListener.onAdClosed();
        });
        return super.performClick();
    }
}
