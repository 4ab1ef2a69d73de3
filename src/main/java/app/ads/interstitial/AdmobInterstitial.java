/*
 * Loads one Google Mobile Ads interstitial each time startLoad runs, for the unit id a subclass
 * supplies, and reports the result to the caller's AdEventListener. startLoad hands the unit id to
 * the inner loader, which builds a new PublisherInterstitialAd, attaches a listener and sends an
 * empty request. A successful load comes back through notifyAdLoaded, which wraps the ad in a
 * DfpInterstitialAdapter stamped with this config's placement, weight, request code, interval and
 * platform code. A failed load only calls onLoadFailed.
 */
package app.ads.interstitial;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import ad.adapter.DfpInterstitialAdapter;
import ads.core.AdConfig;
import com.telsavio.telsavio.listener.AdEventListener;

public abstract class AdmobInterstitial extends AdConfig {

    private InterstitialLoader loader = new InterstitialLoader();

    /**
     * Package-private, so only code in this package, such as the two subclasses here, can
     * construct one.
     */
    AdmobInterstitial() {
    }

    @Override
    public void startLoad(Context context, AdEventListener adEventListener) {
        loader.loadAd(context, getUnitId(), adEventListener);
    }


    /**
     * A null ad returns before any listener call, so the caller then gets neither onAdLoaded nor
     * onLoadFailed; the config values are read now, at callback time, not when startLoad ran.
     */
    private void notifyAdLoaded(@NonNull Context context, PublisherInterstitialAd interstitialAd, AdEventListener adEventListener) {
        if (interstitialAd == null) {
            return;
        }
        DfpInterstitialAdapter adapter = new DfpInterstitialAdapter();
        adapter.cacheAd(interstitialAd, getUnitId(), getPlacement(), getWeight());
        adapter.setRequestCode(getRequestCode());
        adapter.setIntervalMinutes(getIntervalMinutes());
        adapter.setPlatformCode(getPlatformCode());
        if (adEventListener != null) {
            adEventListener.onAdLoaded(context, adapter, getPlacement(), getWeight());
        }
    }

    private class InterstitialLoader {

        private void loadAd(Context context, String unitId, @NonNull AdEventListener listener) {
            // A null or empty unit id ends the load silently: no ad is created and the listener is
            // never called.
            if (TextUtils.isEmpty(unitId)) {
                return;
            }
            final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(context);
            interstitialAd.setAdUnitId(unitId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    listener.onLoadFailed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdmobInterstitial.this.notifyAdLoaded(context, interstitialAd, listener);
                }
            });
            // The listener is attached before the request goes out, so the load result has
            // somewhere to go.
            requestAd(interstitialAd);
        }

        private void requestAd(PublisherInterstitialAd interstitialAd) {
            // An Exception from building or sending the request is dropped without output, while
            // any other Throwable is printed; in neither case does the listener hear about it.
            try {
                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            } catch (Exception e2) {
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
