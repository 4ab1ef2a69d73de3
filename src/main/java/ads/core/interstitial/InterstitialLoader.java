/*
 * Requests AdMob interstitials for the unit id of a subclass and reports the ready ad to an
 * AdEventListener. startLoad hands off to an inner task that takes the shared ad from
 * InterstitialCache, attaches a listener and starts the request. When AdMob reports success,
 * onAdReady wraps the ad with this config's values and passes it on.
 */
package ads.core.interstitial;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ad.adapter.InterstitialResult;

import ads.core.AdConfig;

import com.telsavio.telsavio.listener.AdEventListener;

/**
 * Interstitial ad loader.
 */
public abstract class InterstitialLoader extends AdConfig {

    private InterstitialLoadTask loader = new InterstitialLoadTask();

    /**
     * Package-private, so only subclasses in this package can be created.
     */
    InterstitialLoader() {
    }

    /**
     * Request an interstitial ad from the ad platform.
     *
     * @param context  context.
     * @param listener AdEventListener.
     */
    @Override
    public void startLoad(Context context, AdEventListener listener) {
        loader.load(context, getUnitId(), listener);
    }

    /**
     * Wrap the AdMob InterstitialAd object into an InterstitialResult and pass it to the listener.
     *
     * @param context  Context.
     * @param ad       AdMob InterstitialAd Object.
     * @param listener AdEventListener.
     */
    private void onAdReady(@NonNull Context context, InterstitialAd ad, AdEventListener listener) {
        if (ad == null) {
            return;
        }
        InterstitialResult adapter = new InterstitialResult();
        adapter.cacheAd(ad, getUnitId(), getPlacement(), getWeight());
        adapter.setRequestCode(getRequestCode());
        adapter.setIntervalMinutes(getIntervalMinutes());
        adapter.setPlatformCode(getPlatformCode());
        if (listener != null) {
            listener.onAdLoaded(context, adapter, getPlacement(), getWeight());
        }
    }

    /**
     * Ad loader
     */
    private class InterstitialLoadTask {
        private void load(Context context, String unitId, @NonNull AdEventListener listener) {
            // An empty or null unit id ends the call without any callback to the listener.
            if (TextUtils.isEmpty(unitId)) {
                return;
            }
            InterstitialAd ad = InterstitialCache.getOrCreate(context, unitId);
            if (ad == null) {
                return;
            }
            // A load already running or an ad already loaded for this unit id also ends the call
            // silently, so no second request is sent for the shared ad.
            if (ad.isLoading()) {
                return;
            }
            if (ad.isLoaded()) {
                return;
            }
            // Setting the listener replaces any earlier one on the shared ad, so callbacks go to
            // the most recent caller.
            ad.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    listener.onLoadFailed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    InterstitialLoader.this.onAdReady(context, ad, listener);
                }
            });
            // An exception from the request is only printed; the listener hears nothing.
            try {
                ad.loadAd(new AdRequest.Builder().build());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
