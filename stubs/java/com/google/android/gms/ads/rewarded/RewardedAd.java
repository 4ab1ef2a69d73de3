package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' rewarded ad (an ad service): a load fills with a placeholder
 * video in a task posted to the main looper, as the service answers later; a show opens the
 * placeholder screen, which earns the reward once the video has played to its end.
 */
public class RewardedAd {

    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Always succeeds; onRewardedAdFailedToLoad never fires, unlike the SDK, which reports failed
     * loads.
     */
    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(0);
            return;
        }
        loaded = false;
        AdActivity.show(activity, true, new AdActivity.Callbacks() {
            @Override
            public void onOpened() {
                callback.onRewardedAdOpened();
            }

            @Override
            public void onRewarded() {
                callback.onUserEarnedReward(new RewardItem());
            }

            @Override
            public void onClosed() {
                callback.onRewardedAdClosed();
            }
        });
    }
}
