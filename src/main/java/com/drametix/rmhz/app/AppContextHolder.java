/*
 * A static field the app reads its application context from; it stays null until
 * AdApplication.onCreate has run.
 */
package com.drametix.rmhz.app;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The application context, set when the app starts.
 */
public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
}
