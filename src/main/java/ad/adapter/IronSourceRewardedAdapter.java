/*
 * Shows IronSource rewarded videos through RewardedVideoHolder, passing the Activity, unit id and
 * listener. Availability needs a non-empty unit id and then either IronSource.f() or IronSource.g
 * with that unit id returning true; an exception counts as unavailable. This isAvailable override
 * does not use the base interval check.
 */
package ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ads.ironsource.rewarded.RewardedVideoHolder;

import com.ironsource.mediationsdk.IronSource;
import com.telsavio.telsavio.listener.IAdVideoShowListener;

public class IronSourceRewardedAdapter extends BaseAdapter<IAdVideoShowListener, Object> {

    @Override
    public void show(Context context, IAdVideoShowListener videoListener) {
        // A non-Activity context returns with no listener event at all.
        if (!(context instanceof Activity)) {
            return;
        }
        // onVideoStart fires before the show request, so videoListener must not be null.
        videoListener.onVideoStart(this.getPlacement(), this.unitId);
        RewardedVideoHolder.showRewardedVideo((Activity) context, this.unitId, videoListener);
    }

    @Override
    public void cacheAd(Object ad, String unitId, String placement, int priority) {
        this.ad = ad;
        this.unitId = unitId;
        this.placement = placement;
        this.priority = priority;
    }

    @Override
    public boolean isAvailable(Context context) {
        try {
            if (!TextUtils.isEmpty(this.unitId)) {
                if (IronSource.f()) {
                    return true;
                }
                return IronSource.g(this.getUnitId());
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
