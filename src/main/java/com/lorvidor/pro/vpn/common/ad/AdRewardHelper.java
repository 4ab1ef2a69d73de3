/*
 * Drives rewarded video ads through AdRewardManager. showRewardAd needs the 3 s cooldown to have
 * passed and an ad to be ready; otherwise it starts a load and returns with no callback. During
 * playback, static fields track whether a reward was given and when. The RewardResultCallback then
 * hears once per show: true on reward, or false on a close without one.
 */
package com.lorvidor.pro.vpn.common.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.IAdVideoShowListener;

public class AdRewardHelper extends AdHelperBase {

    private static long lastShowTime;
    private static long lastRewardTime;
    private static long lastPrepareTime;
    /**
     * Cleared only in onVideoStart. The close check therefore relies on that callback having fired
     * for the current show.
     */
    private static boolean rewardGranted;

    private static boolean isCooldownOver() {
        // Uses >=, so exactly 3,000 ms after the last show is allowed.
        return System.currentTimeMillis() - lastShowTime >= minIntervalMs;
    }

    public static void prepareRewardAd(Activity activity) {
        if (System.currentTimeMillis() - lastPrepareTime <= loadIntervalMs) {
            return;
        }
        lastPrepareTime = System.currentTimeMillis();

        AdRewardManager.getInstance().loadAd(activity);
    }

    public static boolean isRewardReady(Activity activity) {
        return AdRewardManager.getInstance().isAdReady(activity);
    }

    /**
     * 展示奖励广告
     *
     * @param activity
     * @param callback
     */
    public static void showRewardAd(@NonNull final AppCompatActivity activity, final RewardResultCallback callback, @NonNull final IAdVideoShowListener listener) {
        if (!isCooldownOver()) {
            return;
        }

        // When no ad is ready, a load is started (limited to one per second) and the call ends.
        // The caller must try again later; nothing is called back.
        if (!isRewardReady(activity)) {
            prepareRewardAd(activity);
            return;
        }

        // Set here and again when the video starts, so the cooldown counts from the later of the
        // two.
        lastShowTime = System.currentTimeMillis();
        // Reset so that a close without a reward reports a reward time of 0.
        lastRewardTime = 0;

        reportAdFailed(activity.getApplicationContext());

        AdRewardManager.getInstance().showAd(activity, new IAdVideoShowListener() {
            @Override
            public void onAdClose(String placement, String unitId) {
                // The caller's listener hears the close before the report and the result callback.
                listener.onAdClose(placement, unitId);
                reportAdShown(activity.getApplicationContext());
                // If the reward was already delivered, close does nothing more, so the callback
                // fires only once per show.
                if (rewardGranted) {
                    return;
                }
                if (callback != null) {
                    callback.onRewardResult(false, lastPrepareTime, lastRewardTime, activity);
                }
            }

            @Override
            public void onAdShow(String placement, String unitId) {
                listener.onAdShow(placement, unitId);
            }

            @Override
            public void onAdReward(String placement, String unitId) {
                listener.onAdReward(placement, unitId);
                // The reward time and flag are recorded before the callback, so the result passes
                // true and the current time.
                lastRewardTime = System.currentTimeMillis();
                rewardGranted = true;

                reportAdShown(activity.getApplicationContext());

                if (callback != null) {
                    callback.onRewardResult(rewardGranted, lastPrepareTime, lastRewardTime, activity);
                }
            }

            @Override
            public void onVideoStart(String placement, String unitId) {
                lastShowTime = System.currentTimeMillis();
                rewardGranted = false;

                listener.onVideoStart(placement, unitId);
            }

            // Clicks are not forwarded to the caller's listener.
            @Override
            public void onAdClick(String placement, String unitId, int type) {

            }

        });
    }

    public static void removeRewardListener(@NonNull AdEventListener listener) {
        AdRewardManager.getInstance().removeLoadListener(listener);
    }

    public static void addRewardListener(@NonNull AdEventListener listener) {
        AdRewardManager.getInstance().addLoadListener(listener);
    }

    /**
     * Same as showRewardAd with a listener that ignores every event, for callers that only need
     * the result.
     */
    public static void showRewardAdSimple(AppCompatActivity activity, RewardResultCallback callback) {
        showRewardAd(activity, callback, new IAdVideoShowListener() {
            @Override
            public void onAdClose(String placement, String unitId) {

            }

            @Override
            public void onAdClick(String placement, String unitId, int type) {

            }

            @Override
            public void onAdShow(String placement, String unitId) {

            }

            @Override
            public void onAdReward(String placement, String unitId) {

            }

            @Override
            public void onVideoStart(String placement, String unitId) {

            }
        });
    }


    /**
     * Returns "available" when a rewarded ad is ready; otherwise returns an empty string.
     */
    public static String getRewardStatus(Activity activity) {
        if (isRewardReady(activity)) {
            return "available";
        } else {
            return "";
        }
    }
}
