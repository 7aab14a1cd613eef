/*
 * Robolectric tests of the FacebookRewarded singleton against the Audience Network stub: showAd
 * takes the reward to grant, and once the stub's video completes, RewardGranter broadcasts it
 * inside the app's package; with no video loaded, showAd neither changes AdBusiness.mRewardString
 * nor sends anything.
 */
package com.drametix.rmhz.business.facebook;

import static com.drametix.rmhz.business.Reports.count;
import static com.drametix.rmhz.business.Reports.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.content.Intent;

import com.drametix.rmhz.app.RewardGranter;
import com.drametix.rmhz.business.AdBusiness;
import com.drametix.rmhz.util.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookRewardedTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FacebookRewarded rewarded = FacebookRewarded.getInstance();

    private List<Intent> broadcasts() {
        // Robolectric's shadow of the application keeps every broadcast sent, in order, so index 0
        // is the first grant.
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void completedVideoGrantsTheRewardGivenAndNextVideoLoads() {
        rewarded.loadAd(app, "video-placement");
        idleMainLooper();
        assertTrue(rewarded.isAdReady());

        rewarded.showAd("coins");
        // The stub's one posted task logs impression, completion and close; the same idle then
        // runs the reload, giving the second FBVAdLoad.
        idleMainLooper();
        assertEquals(List.of("FBVAdRequest", "FBVAdLoad", "FBVAdShow", "FBVAdSkip", "FBVAdLoad"), events());
        Intent grant = broadcasts().get(0);
        assertEquals(RewardGranter.ACTION_GRANT_REWARD, grant.getAction());
        assertEquals(app.getPackageName(), grant.getPackage());
        assertEquals("coins", grant.getStringExtra(RewardGranter.EXTRA_REWARD));
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).stream()
                .anyMatch(log -> log.msg.equals("FB ResurgenceV Close:coins")));

        // The reloaded video is shown with a new reward, which the second broadcast carries.
        rewarded.showAd("gems");
        idleMainLooper();
        assertEquals("gems", broadcasts().get(1).getStringExtra(RewardGranter.EXTRA_REWARD));
    }

    @Test
    public void noRewardWithoutLoadedVideo() {
        // Preset so the end of the test can tell whether the failed showAd overwrote it.
        AdBusiness.mRewardString = "coins";
        rewarded.loadAd(app, "");
        idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(3, count("FBVAdFail: fb v Error="));

        rewarded.showAd("gems");
        idleMainLooper();
        assertTrue(broadcasts().isEmpty());
        assertEquals("coins", AdBusiness.mRewardString);
    }
}
