/*
 * Stand-in for the Audience Network SDK, which can't be had here. Its ad server fills a load when
 * the placement id is non-empty and fails it with an AdError when it is empty; every callback is
 * posted to the main looper.
 */
package com.facebook.ads;

public interface Ad {
}
