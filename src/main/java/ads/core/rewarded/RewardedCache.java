/*
 * Hands out one RewardedHolder per unit id from a static map created on first use, each starting
 * with its loading flag off.
 */
package ads.core.rewarded;

import android.content.Context;

import com.google.android.gms.ads.rewarded.RewardedAd;

import ad.adapter.CachedInterstitial;

import java.util.HashMap;
import java.util.Map;

public class RewardedCache {

    private static Map<String, RewardedHolder> cache;

    public static RewardedHolder getOrCreate(Context context, String unitId) {
        if (cache == null) {
            cache = new HashMap<>();
            RewardedAd ad = new RewardedAd(context, unitId);

            RewardedHolder holder = new RewardedHolder(ad, false);
            cache.put(unitId, holder);
            return holder;
        } else if (!cache.containsKey(unitId)) {
            RewardedAd ad = new RewardedAd(context, unitId);
            RewardedHolder holder = new RewardedHolder(ad, false);
            cache.put(unitId, holder);
            return holder;
        } else {
            return cache.get(unitId);
        }
    }

    public static void reset(String unitId, CachedInterstitial ad) {
    }

}
