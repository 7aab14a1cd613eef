/*
 * Every report goes to Log.i under the one AdEvent tag, as the bare event name or, for a failure,
 * name and message joined by ": "; tests read these lines back by that tag and match on the name
 * prefix.
 */
package com.drametix.rmhz.business;

import android.util.Log;

/**
 * Base of the ad classes: reports each ad event to the app's event log, one line per event.
 */
public abstract class AdBaseBusiness {
    public static final String TAG = "AdEvent";

    protected void reportRequest(String event) {
        Log.i(TAG, event);
    }

    protected void reportLoad(String event) {
        Log.i(TAG, event);
    }

    protected void reportShow(String event) {
        Log.i(TAG, event);
    }

    protected void reportClick(String event) {
        Log.i(TAG, event);
    }

    protected void reportSkip(String event) {
        Log.i(TAG, event);
    }

    protected void reportFail(String event, String message) {
        Log.i(TAG, event + ": " + message);
    }
}
