/*
 * Keeps one AdMob AdLoader.Builder per unit id in a static map created on first use; a repeated
 * unit id returns the stored builder, and the context only matters when the builder is first made.
 */
package ads.core.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;

import ad.adapter.CachedInterstitial;

import java.util.HashMap;
import java.util.Map;

public class NativeCache {

    private static Map<String, AdLoader.Builder> cache;

    public static AdLoader.Builder getOrCreate(Context context, String unitId) {
        if (cache == null) {
            cache = new HashMap<>();
            AdLoader.Builder ad = new AdLoader.Builder(context, unitId);
            cache.put(unitId, ad);
            return ad;
        } else if (!cache.containsKey(unitId)) {
            AdLoader.Builder ad = new AdLoader.Builder(context, unitId);
            cache.put(unitId, ad);
            return ad;
        } else {
            return cache.get(unitId);
        }
    }

    public static void reset(String unitId, CachedInterstitial ad) {
    }

}
