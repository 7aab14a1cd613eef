/*
 * One Handler on the main looper, made when the class loads, queues each runnable to run on the
 * main thread, whatever thread calls post or postDelayed; delays are in milliseconds.
 */
package com.drametix.rmhz.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main looper.
 */
public class MainThreadRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
