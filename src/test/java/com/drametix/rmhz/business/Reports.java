/*
 * Test helper that reads back, for the running Robolectric test, the AdEvent messages in log order
 * and the views held by the shadow of the app's window manager.
 */
package com.drametix.rmhz.business;

import android.view.View;

import com.drametix.rmhz.util.WindowHelper;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** What the ad classes have reported, and the windows they have added, in the current test. */
public class Reports {
    public static List<String> events() {
        return ShadowLog.getLogsForTag(AdBaseBusiness.TAG).stream().map(log -> log.msg)
                .collect(Collectors.toList());
    }

    public static long count(String event) {
        // Matches by prefix, so count("FBIAdFail") counts every FBIAdFail line whatever message
        // follows the colon.
        return events().stream().filter(e -> e.startsWith(event)).count();
    }

    public static List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(WindowHelper.getWindowManager())).getViews();
    }
}
