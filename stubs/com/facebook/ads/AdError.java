/*
 * Stand-in for the Audience Network SDK, which can't be had here. Its ad server fills a load when
 * the placement id is non-empty and fails it with an AdError when it is empty; every callback is
 * posted to the main looper.
 */
package com.facebook.ads;

public class AdError {
    static final AdError EMPTY_PLACEMENT = new AdError(1, "Empty placement id");

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
