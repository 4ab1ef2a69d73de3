/*
 * Shows a cached rewarded video and turns the SDK's callbacks into listener events, each tagged
 * with this adapter's placement and unit id. show needs an Activity context and a cached ad, and
 * otherwise returns without any callback. isAvailable needs a non-empty unit id and a loaded ad.
 */
package ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.telsavio.telsavio.listener.IAdVideoShowListener;

public class AdmobRewardedAdapter extends BaseAdapter<IAdVideoShowListener, RewardedAd> {

    @Override
    public void show(Context context, IAdVideoShowListener videoListener) {
        // The SDK's show call takes an Activity, so any other Context does nothing and sends no
        // event.
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            if (this.ad == null) {
                return;
            }

            // The callback reads placement and unitId from this adapter when each event fires, so
            // a later cacheAd changes the ids reported by an ad that is already showing.
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    // User earned reward.
                    if (videoListener != null) {
                        videoListener.onAdReward(placement, unitId);
                    }
                }

                // A failure to show ends the video for the listener as a close does.
                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    super.onRewardedAdFailedToShow(errorCode);
                    if (videoListener != null) {
                        videoListener.onAdClose(placement, unitId);
                    }
                }

                @Override
                public void onRewardedAdOpened() {
                    super.onRewardedAdOpened();
                    // Opening produces two events in order: onVideoStart, then onAdShow.
                    if (videoListener != null) {
                        videoListener.onVideoStart(placement, unitId);
                    }
                    if (videoListener != null) {
                        videoListener.onAdShow(placement, unitId);
                    }
                }

                @Override
                public void onRewardedAdClosed() {
                    super.onRewardedAdClosed();
                    if (videoListener != null) {
                        videoListener.onAdClose(placement, unitId);
                    }
                }
            };
            // If show throws, the exception is caught and printed, and the listener gets no event.
            this.ad.show((Activity) context, adCallback);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void cacheAd(RewardedAd ad, String unitId, String placement, int priority) {
        this.ad = ad;
        this.unitId = unitId;
        this.placement = placement;
        this.priority = priority;
    }

    @Override
    public boolean isAvailable(Context context) {
        try {
            // An empty or null unit id means nothing was cached; a null ad throws inside the try
            // and is reported as unavailable.
            if (TextUtils.isEmpty(this.unitId)) {
                return false;
            }
            return this.ad.isLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
