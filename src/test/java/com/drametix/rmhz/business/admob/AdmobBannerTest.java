/*
 * Robolectric tests of the AdmobBanner singleton against the Google ads stub: a load reports
 * request and load, puts its AdView in a bottom window only five seconds later, keeps one banner
 * until hideBanner, and stops after three failed loads; idleMainLooper drives both the stub's
 * posted callbacks and the delayed show.
 */
package com.drametix.rmhz.business.admob;

import static com.drametix.rmhz.business.Reports.count;
import static com.drametix.rmhz.business.Reports.events;
import static com.drametix.rmhz.business.Reports.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdmobBannerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdmobBanner banner = AdmobBanner.getInstance();

    // The singleton outlives the test: take its banner down.
    @After
    public void hide() {
        banner.hideBanner();
        // Drains the main looper so nothing queued by this test runs in the next one.
        idleMainLooper();
    }

    @Test
    public void loadShowsBannerAtBottomAfterFiveSecondsAndHideRemovesIt() {
        banner.loadBanner(app, "banner-unit");
        // Runs the stub's posted load callback; no window yet, since the show waits five seconds.
        idleMainLooper();
        assertEquals(List.of("AMBAdRequest", "AMBAdLoad"), events());
        assertTrue(windows().isEmpty());

        // Moves the paused clock on five seconds, which runs the delayed show.
        idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, windows().size());
        LinearLayout window = (LinearLayout) windows().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, params.type);
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, params.flags);
        assertEquals("AMBAdShow", events().get(2));

        View adView = window.getChildAt(0);
        assertTrue(adView instanceof AdView);
        // The stub's click posts open, leave-application and close; the idle runs all three, and
        // they land after request, load and show.
        adView.performClick();
        idleMainLooper();
        assertEquals(List.of("AMBAdClick", "AMBAdSkip"), events().subList(3, 5));

        banner.hideBanner();
        idleMainLooper();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void secondLoadShowsNoSecondBannerAndLoadAfterHideShowsAgain() {
        banner.loadBanner(app, "banner-unit");
        idleMainLooper(5, TimeUnit.SECONDS);
        // A load while a banner is up must add no window and report no second show.
        banner.loadBanner(app, "banner-unit");
        idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, windows().size());
        assertEquals(1, count("AMBAdShow"));

        banner.hideBanner();
        idleMainLooper();
        // After hideBanner a new load shows again, so hiding clears what held back the second
        // load.
        banner.loadBanner(app, "banner-unit");
        idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, windows().size());
    }

    @Test
    public void failedLoadStopsAfterThirdAttemptAndNullArgumentsReportNothing() {
        banner.loadBanner(null, "banner-unit");
        banner.loadBanner(app, null);
        assertTrue(events().isEmpty());

        // The stub fails an empty unit id with code 1; ten seconds leaves room for retries, and
        // the count shows loading stops after three failures.
        banner.loadBanner(app, "");
        idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(3, count("AMBAdFail: AM B Error=1"));
        assertTrue(windows().isEmpty());
    }
}
