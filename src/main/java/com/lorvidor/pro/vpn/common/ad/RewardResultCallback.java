/*
 * Receives the result of a rewarded ad from AdRewardHelper: whether a reward was given, the last
 * prepare time as startTime, and the reward time, which is 0 when no reward was given.
 */
package com.lorvidor.pro.vpn.common.ad;

import androidx.appcompat.app.AppCompatActivity;

public interface RewardResultCallback {
    void onRewardResult(boolean rewarded, long startTime, long rewardTime, AppCompatActivity activity);
}
