/*
 * Robolectric tests of the FacebookInterstitial singleton against the Audience Network stub: a
 * shown interstitial is dismissed at once and the next one loads, while an empty placement fails
 * three times, 1.5 seconds apart, after which showAd only logs that no ad is ready.
 */
package com.drametix.rmhz.business.facebook;

import static com.drametix.rmhz.business.Reports.count;
import static com.drametix.rmhz.business.Reports.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;

import com.drametix.rmhz.util.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookInterstitialTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FacebookInterstitial interstitial = FacebookInterstitial.getInstance();

    @Test
    public void loadShowAndReloadAfterClose() {
        interstitial.loadAd(app, "interstitial-placement");
        idleMainLooper();
        assertTrue(interstitial.isAdReady());

        interstitial.showAd("interstitial-placement");
        // The stub runs displayed, impression and dismissed in one posted task; the same idle also
        // runs the reload's callback, which logs FBIAdLoad again without a second FBIAdRequest.
        idleMainLooper();
        assertEquals(List.of("FBIAdRequest", "FBIAdLoad", "FBIAdShow", "FBIAdSkip", "FBIAdLoad"), events());
        assertTrue(interstitial.isAdReady());
    }

    @Test
    public void failedLoadRetriesEveryOneAndAHalfSecondsUntilThirdAttempt() {
        interstitial.loadAd(app, "");
        idleMainLooper();
        assertEquals(1, count("FBIAdFail: fb i error="));
        // The second try comes 1.5 seconds after the first failure; the long idle then shows that
        // the third is the last.
        idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(2, count("FBIAdFail"));
        idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(3, count("FBIAdFail"));
        assertFalse(interstitial.isAdReady());

        interstitial.showAd("");
        idleMainLooper();
        assertEquals(0, count("FBIAdShow"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Logger.TAG);
        assertEquals("FB Four is no Ready", logs.get(logs.size() - 1).msg);
    }
}
