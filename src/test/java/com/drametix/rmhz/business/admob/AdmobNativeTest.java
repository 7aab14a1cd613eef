/*
 * Robolectric tests of the AdmobNative singleton against the Google ads stub: a loaded native ad
 * shows at once in its own centred FrameLayout window, as a UnifiedNativeAdView around a 600 by
 * 450 MediaView, a later load replaces that window, and a failed load shows a toast with the error
 * code instead.
 */
package com.drametix.rmhz.business.admob;

import static com.drametix.rmhz.business.Reports.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdmobNativeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadShowsAdCentredInItsOwnWindow() {
        AdmobNative.getInstance().loadAd(app, "native-unit");
        // One idle is enough: unlike the banner, the native ad shows with no delay.
        idleMainLooper();

        assertEquals(1, windows().size());
        FrameLayout window = (FrameLayout) windows().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, params.type);
        assertEquals(Gravity.CENTER, params.gravity);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) window.getChildAt(0);
        View media = adView.getChildAt(0);
        assertTrue(media instanceof MediaView);
        assertEquals(600, media.getLayoutParams().width);
        assertEquals(450, media.getLayoutParams().height);
        // The stand-in binds the ad's headline to the media view when the ad is set.
        assertEquals("Ad for native-unit", media.getContentDescription());

        // A second ad takes the first one's place.
        AdmobNative.getInstance().loadAd(app, "native-unit-2");
        idleMainLooper();
        assertEquals(1, windows().size());
        // A reference comparison: the single window left is a new one, not the first reused.
        assertTrue(windows().get(0) != window);
    }

    @Test
    public void failedLoadShowsToastAndNoWindow() {
        // The stub fails an empty unit id with code 1, the number the toast text ends with.
        AdmobNative.getInstance().loadAd(app, "");
        idleMainLooper();

        assertEquals("Failed to load native ad: 1", ShadowToast.getTextOfLatestToast());
        assertTrue(windows().isEmpty());
    }
}
