package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for Google Mobile Ads' rewarded show callback (an ad service).
 */
public abstract class RewardedAdCallback {

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(int errorCode) {
    }

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }
}
