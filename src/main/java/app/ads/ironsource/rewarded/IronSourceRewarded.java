/*
 * Loads IronSource rewarded video and relays its events. startLoad needs an Activity; the inner
 * RewardedVideoListener keeps it weakly with the caller's AdEventListener, then makes three
 * IronSource calls passing the activity, the app key and itself. When a(true) arrives it moves to
 * the Activity's UI thread, where notifyRewardedLoaded wraps a placeholder Object in an
 * IronSourceRewardedAdapter for onAdLoaded. The other events post to the main looper and forward
 * to RewardedVideoHolder.listener, the static slot showRewardedVideo fills; close and the b error
 * handler clear it. No event here calls onLoadFailed.
 */
package app.ads.ironsource.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.l0.d0;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.IAdShowListener;
import com.telsavio.telsavio.listener.IAdVideoShowListener;

import ad.adapter.IronSourceRewardedAdapter;
import ads.core.AdConfig;
import app.ads.sdk.common.Constants;

import java.lang.ref.WeakReference;

public class IronSourceRewarded extends AdConfig {

    /**
     * One listener per config, reused across startLoad calls; each call overwrites its activity
     * and listener fields.
     */
    private RewardedVideoListener loader = new RewardedVideoListener();

    /**
     * Called on availability.
     */
    private void notifyRewardedLoaded(@NonNull Context context, AdEventListener adEventListener) {
        // A new Object stands in for the ad, since the callback that leads here carries only a
        // boolean and no ad object.
        IronSourceRewardedAdapter rewardedAdapter = new IronSourceRewardedAdapter();
        Object reward = new Object();
        rewardedAdapter.cacheAd(reward, getUnitId(), getPlacement(), getWeight());
        rewardedAdapter.setRequestCode(getRequestCode());
        rewardedAdapter.setIntervalMinutes(getIntervalMinutes());
        rewardedAdapter.setPlatformCode(getPlatformCode());
        if (adEventListener != null) {
            adEventListener.onAdLoaded(context, rewardedAdapter, getPlacement(), getWeight());
        }
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public void startLoad(Context context, AdEventListener adEventListener) {
        // A non-Activity context ends the load silently, with no onLoadFailed, because the setup
        // below passes an Activity.
        if (!(context instanceof Activity)) {
            return;
        }
        loader.initRewardedVideo((Activity) context, getUnitId(), adEventListener);
    }


    /**
     * Receives every rewarded video event from the SDK and posts each to the main thread; the
     * availability report goes through the stored Activity, which it hands on as the context.
     */
    private class RewardedVideoListener implements d0 {

        /**
         * Weak, so this object, handed to IronSource, does not keep a finished Activity alive;
         * every get() may return null.
         */
        private WeakReference<Activity> activityRef;
        /**
         * Load listener from the latest initRewardedVideo call; only the a(true) path uses it.
         */
        private AdEventListener listener;

        // Forwards the video start to the show listener
        @Override
        public void h() {
            try {
                // Each event posts to the main looper so holder reads and listener calls happen on
                // the UI thread; the catch covers only posting, not the runnable, which runs
                // later.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        IAdVideoShowListener videoListener = RewardedVideoHolder.listener;
                        if (videoListener != null) {
                            videoListener.onVideoStart(getPlacement(), getUnitId());
                        }
                    }
                });
            } catch (Throwable e) {

            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // IAdVideoShowListener assigns to IAdShowListener, so close goes through
                        // the base type; clearing the slot drops any later event until
                        // showRewardedVideo sets a new listener.
                        IAdShowListener showListener = RewardedVideoHolder.listener;
                        if (showListener != null) {
                            showListener.onAdClose(getPlacement(), getUnitId());
                            RewardedVideoHolder.listener = null;
                        }
                    }
                });
            } catch (Throwable e) {

            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        IAdShowListener showListener = RewardedVideoHolder.listener;
                        if (showListener != null) {
                            showListener.onAdShow(getPlacement(), getUnitId());
                        }
                    }
                });
            } catch (Throwable e) {

            }
        }

        @Override
        public void b() {
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } catch (Throwable e) {

            }
        }

        /**
         * An empty unit id returns before the fields change, so an earlier activity and listener
         * stay in place.
         */
        private void initRewardedVideo(@NonNull Activity activity, String unitId, @NonNull AdEventListener listener) {
            if (TextUtils.isEmpty(unitId)) {
                return;
            }
            activityRef = new WeakReference<>(activity);
            this.listener = listener;
            try {
                // The three calls share one try in this order; an Exception skips the rest and is
                // only printed, with no call to the listener.
                IronSource.a(activity, Constants.appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
                // Passes this same instance, so the overridden methods below receive the SDK
                // events.
                IronSource.a(RewardedVideoListener.this);
                IronSource.a(activity, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void b(com.ironsource.mediationsdk.logger.b error) {
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A video that fails to show ends for its caller as a closed one does.
                        IAdShowListener showListener = RewardedVideoHolder.listener;
                        if (showListener != null) {
                            showListener.onAdClose(getPlacement(), getUnitId());
                            RewardedVideoHolder.listener = null;
                        }
                    }
                });
            } catch (Throwable e) {

            }
        }

        @Override
        public void b(com.ironsource.mediationsdk.model.l placement) {
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        IAdShowListener showListener = RewardedVideoHolder.listener;
                        if (showListener != null) {
                            showListener.onAdClick(getPlacement(), getUnitId(), 0);
                        }
                    }
                });
            } catch (Throwable e) {

            }
        }

        // Reports the ad as loaded once it becomes available
        @Override
        public void a(boolean available) {
            // A false value is ignored; nothing is reported for it.
            if(!available){
                return;
            }

            try {
                // If the Activity is gone, get() returns null and the NullPointerException is
                // swallowed by the catch, so the load is never reported.
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reference is read again here, so the context passed on can be null
                        // if the Activity was collected after posting.
                        notifyRewardedLoaded(activityRef.get(), listener);
                    }
                });
            } catch (Throwable e) {

            }
        }

        // Forwards the video end to the show listener
        @Override
        public void a(com.ironsource.mediationsdk.model.l placement) {
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        IAdVideoShowListener videoListener = RewardedVideoHolder.listener;
                        if (videoListener != null) {
                            // Calls onAdReward and leaves the slot set, so the same listener still
                            // receives the later close.
                            videoListener.onAdReward(getPlacement(), getUnitId());
                        }
                    }
                });
            } catch (Throwable e) {

            }
        }

    }
}
