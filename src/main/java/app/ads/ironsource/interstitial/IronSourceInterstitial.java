/*
 * Loads an IronSource interstitial and relays its callbacks. startLoad registers one anonymous
 * callback object with IronSource and then calls IronSource.g(). In that callback, the no-argument
 * a() wraps a fresh placeholder Object in an IronSourceInterstitialAdapter through
 * notifyInterstitialLoaded, and a with an error reports onLoadFailed. c(), d() and e() forward
 * close, click and show to whatever IAdShowListener ShowListenerHolder holds at that moment. That
 * listener is shared static state, set by ShowListenerHolder.setListener and cleared here on
 * close, so only one show listener is held at a time.
 */
package app.ads.ironsource.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.l0.o;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.IAdShowListener;

import ad.adapter.IronSourceInterstitialAdapter;
import ads.core.AdConfig;

public class IronSourceInterstitial extends AdConfig {

    private IronSourceInterstitialLoader loader = new IronSourceInterstitialLoader();


    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public void startLoad(@NonNull Context context, AdEventListener adEventListener) {
        loader.startInterstitial(context, getUnitId(), adEventListener);
    }


    /**
     * Fires when the SDK reports an ad ready.
     */
    private void notifyInterstitialLoaded(@NonNull Context context, Object interstitial, AdEventListener adEventListener) {
        // On the path in this file a() always passes a new Object, so this check does not stop it.
        if (interstitial == null) {
            return;
        }
        // Each load result gets its own adapter; placement, weight, request code, interval and
        // platform code are read at callback time, not when startLoad ran.
        IronSourceInterstitialAdapter adapter = new IronSourceInterstitialAdapter();
        adapter.cacheAd(interstitial, getUnitId(), getPlacement(), getWeight());
        adapter.setRequestCode(getRequestCode());
        adapter.setIntervalMinutes(getIntervalMinutes());
        adapter.setPlatformCode(getPlatformCode());
        if (adEventListener != null) {
            adEventListener.onAdLoaded(context, adapter, getPlacement(), getWeight());
        }
    }


    private class IronSourceInterstitialLoader {

        private void startInterstitial(Context context, String unitId, @NonNull AdEventListener adEventListener) {
            // A new callback object is registered on each startLoad; its handlers read
            // ShowListenerHolder.listener when they fire, not when registered.
            IronSource.a(new o() {

                @Override
                public void a() {
                    // Hands a placeholder ad object to the adapter
                    notifyInterstitialLoaded(context, new Object(), adEventListener);
                }

                @Override
                public void a(com.ironsource.mediationsdk.logger.b ironSourceError) {
                    // Only the failure itself is passed on; the details in ironSourceError go
                    // nowhere.
                    if (adEventListener != null) {
                        adEventListener.onLoadFailed();
                    }
                }

                @Override
                public void c() {
                    // The static is copied into a local so the null check and the call see the
                    // same value; clearing it after close means a later click or show reaches
                    // nobody until setListener runs again.
                    IAdShowListener showListener = ShowListenerHolder.listener;
                    if (showListener != null) {
                        showListener.onAdClose(IronSourceInterstitial.this.getPlacement(), IronSourceInterstitial.this.getUnitId());
                        ShowListenerHolder.listener = null;
                    }
                }

                // Nothing happens here, and the holder is not cleared, so its listener stays set.
                @Override
                public void c(com.ironsource.mediationsdk.logger.b ironSourceError) {
                }

                @Override
                public void d() {
                    IAdShowListener showListener = ShowListenerHolder.listener;
                    if (showListener != null) {
                        // Click is reported with a fixed 0 as the third argument.
                        showListener.onAdClick(IronSourceInterstitial.this.getPlacement(), IronSourceInterstitial.this.getUnitId(), 0);
                    }
                }

                @Override
                public void e() {
                    IAdShowListener showListener = ShowListenerHolder.listener;
                    if (showListener != null) {
                        showListener.onAdShow(IronSourceInterstitial.this.getPlacement(), IronSourceInterstitial.this.getUnitId());
                    }
                }

                @Override
                public void g() {
                }

            });
            // Called only after the callback object above is registered.
            IronSource.g();
        }

    }
}
