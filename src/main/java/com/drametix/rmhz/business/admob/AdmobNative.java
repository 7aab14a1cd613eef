/*
 * Loads an AdMob unified native ad for a placement and shows it as a centered, non-focusable
 * overlay window. loadAd starts an AdLoader. Each loaded ad is wrapped in a new FrameLayout
 * holding a UnifiedNativeAdView that populateNativeAd fills, and showNativeAd then swaps the
 * window. windowManager is fetched on the first show and reused for every later add and remove. A
 * failed load only shows a toast: nothing is retried or reported.
 */
package com.drametix.rmhz.business.admob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.drametix.rmhz.app.AppContextHolder;
import com.drametix.rmhz.business.AdBaseBusiness;
import com.drametix.rmhz.util.WindowHelper;

public class AdmobNative extends AdBaseBusiness {

    /**
     * Lazily created singleton returned by getInstance; the static field keeps its views for as
     * long as it is held.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdmobNative instance;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    // native容器
    private FrameLayout nativeContainer;
    private AdLoader adLoader;
    private View adContainer;

    public AdmobNative() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AdmobNative getInstance() {
        if (instance == null) {
            synchronized (AdmobNative.class) {
                if (instance == null) {
                    instance = new AdmobNative();
                }
            }
        }

        return instance;
    }

    private int windowWidth;

    /**
     * Binds only the media and the headline; of the asset views, this class registers only the
     * media view, which it creates here.
     */
    private void populateNativeAd(Context context, UnifiedNativeAd ad, UnifiedNativeAdView unaView) {
        // 布局
        MediaView mediaView = new MediaView(context);

        // The 600 by 450 size is in raw pixels, so the media's on-screen size changes with screen
        // density.
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(600, 450);
        mediaView.setLayoutParams(mediaParams);
        unaView.addView(mediaView);
        unaView.setMediaView(mediaView);

        TextView textView = (TextView) unaView.getHeadlineView();
        // 未设置标题视图时跳过
        if (textView != null) {
            textView.setText(ad.getHeadline());
        }

        // setNativeAd runs after the media view is registered, so the SDK binds the ad's media to
        // the view added above.
        unaView.setNativeAd(ad);
    }

    /**
     * Each call removes the window shown before, builds new window params and adds the current
     * nativeContainer as its window. Gravity is changed from the BOTTOM set in createLayoutParams to
     * CENTER.
     */
    private void showNativeAd() {
        // IllegalArgumentException, thrown when the old view is no longer attached, is caught so
        // that the new window is still added below.
        if (adContainer != null && windowManager != null) {
            try {
                windowManager.removeViewImmediate(adContainer);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // 布局
        adContainer = nativeContainer;
        // 窗口
        layoutParams = createLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        // 添加
        if (windowManager == null) {
            windowManager = WindowHelper.getWindowManager();
        }

        if (adContainer != null && layoutParams != null && windowManager != null) {
            try {
                windowManager.addView(adContainer, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener uses the captured context for every view it builds, and it calls showNativeAd
     * directly once the views are filled.
     */
    private void loadNativeAd(Context context, String placementId) {
        AdLoader.Builder builder = new AdLoader.Builder(context, placementId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Every loaded ad gets a new container, which replaces the container shown
                // earlier.
                nativeContainer = new FrameLayout(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nativeContainer.setLayoutParams(params);

                UnifiedNativeAdView unaView = new UnifiedNativeAdView(context);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                unaView.setLayoutParams(lp);

                populateNativeAd(context, unifiedNativeAd, unaView);

                nativeContainer.removeAllViews();
                nativeContainer.addView(unaView);

                showNativeAd();
            }
        });
        // Failure shows a toast with AppContextHolder.context and nothing else; unlike the other
        // ad classes, no report call or retry follows.
        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(AppContextHolder.context, "Failed to load native ad: " + errorCode, Toast.LENGTH_SHORT).show();
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sets BOTTOM gravity, which showNativeAd replaces with CENTER; FLAG_NOT_FOCUSABLE leaves key
     * input with the window behind.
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
     * Passes both arguments through unchecked to loadNativeAd.
     */
    public void loadAd(Context context, String placementId) {
        loadNativeAd(context, placementId);
    }
}
