/*
 * Stores the application in AppContextHolder.context as soon as onCreate runs.
 */
package com.drametix.rmhz.app;

import android.app.Application;

public class AdApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.context = this;
    }
}
