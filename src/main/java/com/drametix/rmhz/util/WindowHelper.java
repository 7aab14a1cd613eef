/*
 * Both getters read AppContextHolder.context on every call, so they throw NullPointerException
 * until AdApplication.onCreate has stored the application context.
 */
package com.drametix.rmhz.util;

import android.content.Context;
import android.view.WindowManager;

import com.drametix.rmhz.app.AppContextHolder;

/**
 * The app's window manager and screen size, from the application context.
 */
public class WindowHelper {
    public static WindowManager getWindowManager() {
        return (WindowManager) AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE);
    }

    // The screen width in pixels.
    public static int getScreenWidth() {
        return AppContextHolder.context.getResources().getDisplayMetrics().widthPixels;
    }
}
