package ads.core.rewarded;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ad.adapter.AdmobRewardedAdapter;

import ads.core.AdConfig;

import com.telsavio.telsavio.listener.AdEventListener;

/**
 * Rewarded ad Loader.
 */
public class RewardedLoader extends AdConfig {

    /**
     * A single task per loader instance.
     */
    private RewardedLoadTask loader = new RewardedLoadTask();


    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    /**
     * Request a rewarded ad from the ad platform.
     *
     * @param context  context.
     * @param listener AdEventListener.
     */
    @Override
    public void startLoad(Context context, AdEventListener listener) {
        loader.load(context, getUnitId(), listener);
    }

    /**
     * Wrap the AdMob RewardedAd object into an AdmobRewardedAdapter and pass it to the listener.
     *
     * @param context  Context.
     * @param ad       AdMob RewardedAd Object.
     * @param listener AdEventListener.
     */
    private void onRewardReady(@NonNull Context context, RewardedAd ad, AdEventListener listener) {
        if (ad == null) {
            return;
        }
        AdmobRewardedAdapter adapter = new AdmobRewardedAdapter();
        adapter.cacheAd(ad, getUnitId(), getPlacement(), getWeight());
        adapter.setRequestCode(getRequestCode());
        adapter.setIntervalMinutes(getIntervalMinutes());
        adapter.setPlatformCode(getPlatformCode());
        if (listener != null) {
            listener.onAdLoaded(context, adapter, getPlacement(), getWeight());
        }
    }

    /**
     * Reward ad loader.
     */
    private class RewardedLoadTask {

        /**
         * An empty unit id returns silently with no callback.
         */
        private void load(Context context, String unitId, @NonNull AdEventListener listener) {
            if (TextUtils.isEmpty(unitId)) {
                return;
            }
            try {
                RewardedHolder rewardedHolder = RewardedCache.getOrCreate(context, unitId);
                if (rewardedHolder == null || rewardedHolder.rewardedAd == null) {
                    return;
                }
                // A request is already in flight for this unit id, so this call is dropped and
                // gets no callback.
                if (rewardedHolder.loading) {
                    return;
                }
                // The flag is set before the loaded check; an already loaded ad clears it again, so
                // a later call for this unit id loads once that ad is used.
                rewardedHolder.loading = true;
                if (rewardedHolder.rewardedAd.isLoaded()) {
                    rewardedHolder.loading = false;
                    return;
                }
                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        super.onRewardedAdLoaded();
                        // The listener is notified before loading is cleared.
                        RewardedLoader.this.onRewardReady(context, rewardedHolder.rewardedAd, listener);
                        rewardedHolder.loading = false;
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int i) {
                        super.onRewardedAdFailedToLoad(i);
                        // Clear the flag before notifying, so the listener can retry at once.
                        rewardedHolder.loading = false;
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                    }
                };
                AdRequest adRequest = new AdRequest.Builder().build();
                rewardedHolder.rewardedAd.loadAd(adRequest, adLoadCallback);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
