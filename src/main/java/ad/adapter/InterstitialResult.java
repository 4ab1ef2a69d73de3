/*
 * Wraps a loaded AdMob interstitial so that it can be cached with its unit id, placement and
 * priority, and then shown. cacheAd must run before show or isAvailable. show passes AdMob's open,
 * leave-application and close callbacks on to the caller's listener, each tagged with the cached
 * placement and unit id.
 */
package ad.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.telsavio.telsavio.listener.IAdShowListener;

/**
 * An AdMob interstitial loaded by ads.core's InterstitialLoader.
 */
public class InterstitialResult extends BaseAdapter<IAdShowListener, InterstitialAd> {

    @Override
    public void show(Context context, final IAdShowListener listener) {
        // If no ad was cached or AdMob has not finished loading it, showing does nothing, and the
        // listener gets no callback at all.
        if (this.ad == null || !this.ad.isLoaded()) {
            return;
        }
        this.ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClose(placement, unitId);
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (listener != null) {
                    // Leaving the application is reported as the click, passed with a fixed third
                    // argument of 0.
                    listener.onAdClick(placement, unitId, 0);
                }
            }

            @Override
            public void onAdOpened() {
                if (listener != null) {
                    listener.onAdShow(placement, unitId);
                }
            }
        });
        this.ad.show();
    }

    @Override
    public void cacheAd(InterstitialAd ad, String unitId, String placement, int priority) {
        this.ad = ad;
        this.unitId = unitId;
        this.placement = placement;
        this.priority = priority;
        // Records when the ad was cached, in milliseconds since the epoch.
        this.loadTime = System.currentTimeMillis();
    }

    @Override
    public boolean isAvailable(Context context) {
        // Both the base class's own check and AdMob's loaded state must hold.
        return super.isAvailable(context) && this.ad.isLoaded();
    }
}
