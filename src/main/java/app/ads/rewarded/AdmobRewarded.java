/*
 * Loads a Google Mobile Ads rewarded ad for an Activity and reports it through AdEventListener.
 * startLoad rejects non-Activity contexts; RewardedLoader then keeps the Activity weakly with the
 * listener, creates a RewardedAd for the unit id and sends an empty PublisherAdRequest. The load
 * callback either hands the ad to notifyRewardedLoaded, which wraps it in an AdmobRewardedAdapter
 * carrying this config's placement, weight, request code, interval and platform code, or calls
 * onLoadFailed.
 */
package app.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ad.adapter.AdmobRewardedAdapter;
import ads.core.AdConfig;
import com.telsavio.telsavio.listener.AdEventListener;

import java.lang.ref.WeakReference;

public class AdmobRewarded extends AdConfig {

    private RewardedLoader loader = new RewardedLoader();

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
        // A non-Activity context is dropped without any listener call.
        if (!(context instanceof Activity)) {
            return;
        }
        loader.loadRewardedAd((Activity) context, getUnitId(), adEventListener);
    }


    /**
     * No null check on the ad; the only caller passes the ad it has just loaded.
     */
    private void notifyRewardedLoaded(RewardedAd rewardedAd, @NonNull Context context, AdEventListener adEventListener) {
        AdmobRewardedAdapter adapter = new AdmobRewardedAdapter();
        adapter.cacheAd(rewardedAd, getUnitId(), getPlacement(), getWeight());
        adapter.setRequestCode(getRequestCode());
        adapter.setIntervalMinutes(getIntervalMinutes());
        adapter.setPlatformCode(getPlatformCode());
        if (adEventListener != null) {
            adEventListener.onAdLoaded(context, adapter, getPlacement(), getWeight());
        }
    }


    private class RewardedLoader {

        /**
         * Shared across loads: a second loadRewardedAd replaces the activity and listener, so a
         * first load still pending reports to the newer listener.
         */
        private WeakReference<Activity> activityRef;
        private AdEventListener listener;

        private void loadRewardedAd(@NonNull Activity activity, String unitId, @NonNull AdEventListener listener) {
            if (TextUtils.isEmpty(unitId)) {
                return;
            }
            this.activityRef = new WeakReference<>(activity);
            this.listener = listener;
            try {
                final RewardedAd rewardedAd = new RewardedAd(activity, unitId);
                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        // The Activity is read at callback time and can be null by then.
                        AdmobRewarded.this.notifyRewardedLoaded(rewardedAd, activityRef.get(), RewardedLoader.this.listener);
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int i) {
                        RewardedLoader.this.listener.onLoadFailed();
                    }
                };
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                rewardedAd.loadAd(adRequest, adLoadCallback);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }
}
