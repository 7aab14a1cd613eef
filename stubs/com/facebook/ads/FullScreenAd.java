/*
 * Stand-in for the Audience Network SDK, which can't be had here. Its ad server fills a load when
 * the placement id is non-empty and fails it with an AdError when it is empty; every callback is
 * posted to the main looper.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the interstitial and the rewarded video share: loading one ad and showing it once. */
abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    protected L listener;
    private boolean loaded;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (placementId.isEmpty()) {
                listener.onError(this, AdError.EMPTY_PLACEMENT);
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    // Showing consumes the loaded ad; the viewer's run of it is posted.
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        handler.post(this::play);
        return true;
    }

    // Drops the loaded ad and every callback not yet run.
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
    }

    abstract void play();
}
