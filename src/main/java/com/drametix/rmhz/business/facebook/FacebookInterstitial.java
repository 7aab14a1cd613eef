/*
 * Holds one Audience Network interstitial for the app. loadAd starts a load, showAd displays the
 * ad only once it has loaded, and isAdReady reports whether it has. The listener sends request,
 * load, show, fail, click and close events to AdBaseBusiness. It retries failed loads on the main
 * thread after 1.5 seconds, and it reloads after a dismissal so that another ad can be ready for
 * the next showAd.
 */
package com.drametix.rmhz.business.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.drametix.rmhz.business.AdBaseBusiness;
import com.drametix.rmhz.thread.MainThreadRunner;
import com.drametix.rmhz.util.Logger;

/**
 * Singleton around one Audience Network interstitial. Each loadAd call destroys the ad object and
 * replaces it and its listener.
 */
public class FacebookInterstitial extends AdBaseBusiness {
    private InterstitialAd interstitialAd;
    private static FacebookInterstitial instance;

    public FacebookInterstitial() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static FacebookInterstitial getInstance() {
        if (instance == null) {
            synchronized (FacebookInterstitial.class) {
                if (instance == null) {
                    instance = new FacebookInterstitial();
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
     * Returns without reporting when either argument is null; retryCount is reset before the new
     * ad is built, so the retries are counted afresh for this placement.
     */
    public void loadAd(Context context, String placement) {
        if (context == null || placement == null) {
            return;
        }
        reportRequest("FBIAdRequest");
        retryCount = 1;
        try {
            if (interstitialAd != null) {
                // The previous ad is destroyed before the field is replaced, so only the newest
                // interstitial stays loaded.
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(context, placement);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                    Logger.log("FB I Show");
                    reportShow("FBIAdShow");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Logger.log("FB I Close");
                    reportSkip("FBIAdSkip");
                    // Reloading the same object after dismissal lets isAdReady become true again
                    // without another loadAd call.
                    if (!interstitialAd.isAdLoaded()) {
                        interstitialAd.loadAd();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Logger.log("FB I Error=" + adError.getErrorMessage() + ",code=" + adError.getErrorCode());
                    reportFail("FBIAdFail", "fb i error=" + adError.getErrorMessage() + ",code=" + adError.getErrorCode());
                    // The Runnable reads the field when it runs 1500 ms later, so if loadAd has
                    // replaced the ad in the meantime, the retry acts on the new ad; retryCount
                    // rises even when no retry runs.
                    MainThreadRunner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (retryCount < maxRetries && !interstitialAd.isAdLoaded()) {
                                interstitialAd.loadAd();
                            }
                            retryCount++;
                        }
                    }, 1500);
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Logger.log("FB I Loaded");
                    reportLoad("FBIAdLoad");
                    retryCount = 1;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Logger.log("FB I Click");
                    reportClick("FBIAdClick");
                }
            };

            interstitialAd.setAdListener(interstitialAdListener);
            if (!interstitialAd.isAdLoaded()) {
                interstitialAd.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only an ad that has loaded; otherwise it logs, and it does nothing at all before the
     * first loadAd.
     */
    public void showAd(String placement) {
        try {
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Logger.log("FB Four is no Ready");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAdReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }
}
