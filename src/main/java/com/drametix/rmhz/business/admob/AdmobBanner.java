/*
 * Loads an AdMob banner for one ad unit and, five seconds after it loads, puts it on screen as its
 * own bottom-aligned, non-focusable window through the WindowManager. hideBanner removes that
 * window. loadBanner must run before the delayed showBanner, because showBanner adds the adView
 * that loadBanner created. Failed loads are retried on the main thread using failCount, which the
 * listener shares across loads. Request, load, show, fail, click and close events are passed to
 * the AdBaseBusiness report methods.
 */
package com.drametix.rmhz.business.admob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drametix.rmhz.thread.MainThreadRunner;
import com.drametix.rmhz.business.AdBaseBusiness;
import com.drametix.rmhz.util.Logger;
import com.drametix.rmhz.util.WindowHelper;

public class AdmobBanner extends AdBaseBusiness {

    /**
     * Lazily created singleton returned by getInstance; it keeps the views and context from
     * loadBanner for as long as the static field holds it.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdmobBanner instance;

    public AdmobBanner() {

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AdmobBanner getInstance() {
        if (instance == null) {
            synchronized (AdmobBanner.class) {
                if (instance == null) {
                    instance = new AdmobBanner();
                }
            }
        }
        return instance;
    }

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    // banner容器
    private LinearLayout container;
    private LinearLayout.LayoutParams containerParams;
    private View bannerView;
    private int windowWidth;
    private AdView adView;
    private Context context;
    /**
     * Starts at 1, and a retry runs only while it is below maxRetries, so a banner gets a first
     * load plus at most two retries; onAdLoaded resets it to 1, but loadBanner does not.
     */
    private int failCount = 1;
    private final int maxRetries = 3;
    /**
     * The body is empty, so a placement passed here has no effect; the ad unit is set only by
     * loadBanner.
     */
    public void onPlacementChanged(String placement) {

    }

    /**
     * Returns early while a container exists, so a further load while the banner is on screen adds
     * no second window; hideBanner clears container so that the next show can run.
     */
    private void showBanner(Context context) {
        if (context == null) {
            return;
        }
        if (container != null) {
            return;
        }
        Logger.log("AM B Show");
        // 容器
        container = new LinearLayout(context);
        containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        container.setLayoutParams(containerParams);
        // The container becomes adView's parent, so hideBanner has to detach adView with
        // removeAllViews before a later show can add it to a new container.
        container.addView(adView);

        bannerView = container;

        // 窗口
        layoutParams = createLayoutParams();
        // WindowManager.LayoutParams defaults to MATCH_PARENT, so WRAP_CONTENT keeps the window
        // only as large as the banner instead of covering the screen.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        // 添加
        if (windowManager == null) {
            // Fetched on the first show and kept, so hideBanner removes the view through the same
            // WindowManager that added it.
            windowManager = WindowHelper.getWindowManager();
        }

        // addView failures are only printed, and the show is reported only when addView succeeded.
        if (bannerView != null && layoutParams != null && windowManager != null) {
            try {
                windowManager.addView(bannerView, layoutParams);
                reportShow("AMBAdShow");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds transparent window params; FLAG_NOT_FOCUSABLE leaves key input with the window
     * behind, and the callers override width, height and gravity.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        windowWidth = WindowHelper.getScreenWidth();
        WindowManager.LayoutParams layoutParams =  new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSPARENT;
        // 设置不拦截用户其他事件
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE ;
        layoutParams.gravity = Gravity.BOTTOM;
        return layoutParams;
    }

    /**
     * Returns without reporting when either argument is null; otherwise each call replaces adView
     * and its listener with new ones for the given ad unit.
     */
    public void loadBanner(Context context, String placement) {
        if (context == null || placement == null) {
            return;
        }
        this.context = context;
        reportRequest("AMBAdRequest");
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(placement);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Logger.log("AM B Loaded");
                // Only the show waits five seconds (5 * 1000 ms); reportLoad and the failCount
                // reset run at once, before the banner appears.
                MainThreadRunner.postDelayed(new Runnable() {
                    public void run() {
                        showBanner(context);
                    }
                }, 5 * 1000);
                reportLoad("AMBAdLoad");
                failCount = 1;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.log("AM B Error="+ errorCode);
                reportFail("AMBAdFail", "AM B Error="+ errorCode);
                // failCount rises on every failure, even when no retry runs; after three failures
                // it is 4, and no further failure retries until a load succeeds.
                MainThreadRunner.post(new Runnable() {
                    public void run() {
                        if (failCount < maxRetries) {
                            // Reloads the same AdView with a fresh request rather than creating a
                            // new one.
                            adView.loadAd(new AdRequest.Builder().build());
                        }
                        failCount++;
                    }
                });
            }

            @Override
            public void onAdOpened() {
            }

            // Leaving the application is the event that is reported as a click.
            @Override
            public void onAdLeftApplication() {
                Logger.log("AM B Click");
                reportClick("AMBAdClick");
            }

            @Override
            public void onAdClosed() {
                Logger.log("AM B Close");
                reportSkip("AMBAdSkip");
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The work is posted to the main thread, where the delayed showBanner also runs, and it does
     * nothing when no banner window was added.
     */
    public void hideBanner() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (bannerView == null || windowManager == null) {
                    return;
                }
                try {
                    if (container != null) {
                        container.removeAllViews();
                    }
                    // The fields are cleared only if removal succeeds; when removeViewImmediate
                    // throws, container stays set, so showBanner keeps returning early.
                    windowManager.removeViewImmediate(bannerView);
                    bannerView = null;
                    container = null;
                    layoutParams = null;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
