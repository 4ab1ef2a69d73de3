package ads.core.nativead;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ad.adapter.AdmobUnifiedNativeAdapter;

import com.telsavio.telsavio.listener.AdEventListener;

/**
 * Native variant that puts the AdChoices icon in the bottom-right corner and wraps results in
 * AdmobUnifiedNativeAdapter instead of NativeResult.
 */
public class NativeVariantC extends NativeLoader {

    @Override
    public void startLoad(Context context, AdEventListener listener) {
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
     * Same config copying as the parent, but with a different result type handed to the listener.
     */
    @Override
    protected void onNativeAdReady(Context context, UnifiedNativeAd ad, AdEventListener listener) {
        if (ad == null) {
            return;
        }

        AdmobUnifiedNativeAdapter ryAd = new AdmobUnifiedNativeAdapter();
        ryAd.cacheAd(ad, getUnitId(), getPlacement(), getWeight());
        ryAd.setRequestCode(getRetryCount());
        ryAd.setIntervalMinutes(getRatio());
        ryAd.setFrequencyCap(getPriority());

        if (listener != null) {
            listener.onAdLoaded(context, ryAd, getPlacement(), getWeight());
        }
    }

}
