/*
 * Native loader returning the placement and unit id as stored; only the AdChoices corner passed to
 * the shared load task differs from the parent's request.
 */
package ads.core.nativead;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ad.adapter.AdmobUnifiedNativeAdapter;

import com.telsavio.telsavio.listener.AdEventListener;

/**
 * Native variant that puts the AdChoices icon in the bottom-right corner.
 */
public class NativeVariantC extends NativeLoader {

    @Override
    public void startLoad(Context context, AdEventListener listener) {
        // Reuses the parent's task, so muting, image options and failure reporting stay as in
        // NativeLoader.
        loader.load(context, getUnitId(), listener, com.google.android.gms.ads.formats.NativeAdOptions.ADCHOICES_BOTTOM_RIGHT);
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    /**
     * Same config copying and result type as the parent.
     */
    @Override
    protected void onNativeAdReady(Context context, UnifiedNativeAd ad, AdEventListener listener) {
        // A null ad ends the call with no callback; otherwise the listener, when non-null,
        // receives the adapter with the placement and weight also passed alongside.
        if (ad == null) {
            return;
        }

        AdmobUnifiedNativeAdapter adapter = new AdmobUnifiedNativeAdapter();
        adapter.cacheAd(ad, getUnitId(), getPlacement(), getWeight());
        adapter.setRequestCode(getRequestCode());
        adapter.setIntervalMinutes(getIntervalMinutes());
        adapter.setPlatformCode(getPlatformCode());

        if (listener != null) {
            listener.onAdLoaded(context, adapter, getPlacement(), getWeight());
        }
    }

}
