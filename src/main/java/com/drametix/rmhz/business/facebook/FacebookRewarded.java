/*
 * Holds one Audience Network rewarded video for the app. loadAd starts a load, and the listener
 * grants the reward through RewardGranter when the video completes. showAd stores the caller's
 * reward string in AdBusiness.mRewardString, which the close callback logs. As in the interstitial
 * class, failed loads retry after 1.5 seconds, a close triggers a reload, and events go to
 * AdBaseBusiness.
 */
package com.drametix.rmhz.business.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.drametix.rmhz.app.RewardGranter;
import com.drametix.rmhz.business.AdBaseBusiness;
import com.drametix.rmhz.business.AdBusiness;
import com.drametix.rmhz.thread.MainThreadRunner;
import com.drametix.rmhz.util.Logger;

/**
 * Singleton around one Audience Network rewarded video. Each loadAd call destroys the ad object
 * and replaces it and its listener.
 */
public class FacebookRewarded extends AdBaseBusiness {
    private RewardedVideoAd rewardedVideoAd;

    private static FacebookRewarded instance;

    public FacebookRewarded() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static FacebookRewarded getInstance() {
        if (instance == null) {
            synchronized (FacebookRewarded.class) {
                if (instance == null) {
                    instance = new FacebookRewarded();
                }
            }
        }
        return instance;
    }

    /**
     * Starts at 1 and a retry runs only while it is below maxRetries, giving a first load plus at
     * most two retries. A new loadAd call and a successful load reset it to 1.
     */
    private int retryCount = 1;
    private final int maxRetries = 3;
    /**
     * context is final because the listener captures it for RewardGranter.grant; the method
     * returns without reporting when either argument is null.
     */
    public void loadAd(final Context context, String placement) {
        if (context == null || placement == null) {
            return;
        }

        reportRequest("FBVAdRequest");
        retryCount = 1;
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        rewardedVideoAd = new RewardedVideoAd(context, placement);
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.log("FB ResurgenceV Error=" + adError.getErrorMessage() + ",Code=" + adError.getErrorCode());
                reportFail("FBVAdFail", "fb v Error=" + adError.getErrorMessage() + ",Code=" + adError.getErrorCode());
                // The Runnable reads the field when it runs, so after a newer loadAd it retries
                // the new ad; retryCount rises even when no retry runs.
                MainThreadRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (retryCount < maxRetries && !rewardedVideoAd.isAdLoaded()) {
                            rewardedVideoAd.loadAd();
                        }
                        retryCount++;
                    }
                }, 1500);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.log("FB ResurgenceV Loaded");
                reportLoad("FBVAdLoad");
                retryCount = 1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.log("FB ResurgenceV Click");
                reportClick("FBVAdClick");
            }

            // The show is reported at the impression log rather than when the video opens.
            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.log("FB ResurgenceV Show");
                reportShow("FBVAdShow");
            }

            // The reward depends only on completion, using the context from the loadAd call that
            // built this listener, whether or not the user later closes the video normally.
            @Override
            public void onRewardedVideoCompleted() {
                Logger.log("FB ResurgenceV Reward");
                RewardGranter.grant(context);
            }

            @Override
            public void onRewardedVideoClosed() {
                Logger.log("FB ResurgenceV Close:" + AdBusiness.mRewardString);

                reportSkip("FBVAdSkip");
                // Reloading after close lets isAdReady become true again without another loadAd
                // call.
                if (!rewardedVideoAd.isAdLoaded()) {
                    rewardedVideoAd.loadAd();
                }

            }
        };

        rewardedVideoAd.setAdListener(rewardedVideoAdListener);
        // Load an ad
        if (!rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.loadAd();
        }
    }

    public boolean isAdReady() {
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    /**
     * Returns without showing when nothing has loaded; mRewardString is a static field on
     * AdBusiness, set after show() returns, and the close callback logs it.
     */
    public void showAd(String reward) {
        if (rewardedVideoAd == null || !rewardedVideoAd.isAdLoaded()) {
            Logger.log("FB ResurgenceV is no Ready");
            return;
        }
        rewardedVideoAd.show();
        AdBusiness.mRewardString = reward;
    }
}
