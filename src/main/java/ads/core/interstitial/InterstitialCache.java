/*
 * Hands out one AdMob InterstitialAd per unit id, kept in a static map created on first use, so
 * every loader asking for the same unit id shares that ad and its load state.
 */
package ads.core.interstitial;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

import ad.adapter.CachedInterstitial;

import java.util.HashMap;
import java.util.Map;

public class InterstitialCache {

    private static Map<String, InterstitialAd> cache;

    public static InterstitialAd getOrCreate(Context context, String unitId) {
        if (cache == null) {
            cache = new HashMap<>();
            InterstitialAd ad = new InterstitialAd(context);
            ad.setAdUnitId(unitId);
            cache.put(unitId, ad);
            return ad;
        } else if (!cache.containsKey(unitId)) {
            InterstitialAd ad = new InterstitialAd(context);
            ad.setAdUnitId(unitId);
            cache.put(unitId, ad);
            return ad;
        } else {
            return cache.get(unitId);
        }
    }

    public static void reset(String unitId, CachedInterstitial ad) {
    }

}
