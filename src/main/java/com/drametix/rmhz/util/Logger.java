/*
 * Writes debug lines under the tag rmhz, which tests read back.
 */
package com.drametix.rmhz.util;

import android.util.Log;

public class Logger {
    public static final String TAG = "rmhz";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
