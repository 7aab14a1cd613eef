/*
 * grant takes no reward argument but reads the shared AdBusiness.mRewardString, so that field must
 * hold the reward before the call; setPackage keeps the broadcast inside this app, and a null
 * field still sends it with a null extra.
 */
package com.drametix.rmhz.app;

import android.content.Context;
import android.content.Intent;

import com.drametix.rmhz.business.AdBusiness;

/**
 * Grants the reward of a completed rewarded video: a broadcast within the app's package, which the
 * app receives to credit the reward.
 */
public class RewardGranter {
    public static final String ACTION_GRANT_REWARD = "com.drametix.rmhz.action.GRANT_REWARD";
    public static final String EXTRA_REWARD = "reward";

    public static void grant(Context context) {
        Intent intent = new Intent(ACTION_GRANT_REWARD);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REWARD, AdBusiness.mRewardString);
        context.sendBroadcast(intent);
    }
}
