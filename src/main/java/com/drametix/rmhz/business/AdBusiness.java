package com.drametix.rmhz.business;

/**
 * State shared across the ad classes.
 */
public class AdBusiness {
    // The reward of the rewarded video being shown, granted when it completes.
    public static String mRewardString;
}
