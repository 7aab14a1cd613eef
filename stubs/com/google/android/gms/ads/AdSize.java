/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here. Its ad server fills a load when
 * the ad unit id is non-empty and fails it with code 1 when it is empty; every callback is posted
 * to the main looper.
 */
package com.google.android.gms.ads;

public class AdSize {
    // The standard 320 x 50 dp banner.
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
