/*
 * Requests AdMob unified native ads for a subclass's unit id and reports each loaded ad to an
 * AdEventListener. startLoad passes the top-left AdChoices corner to an inner task, which builds a
 * fresh AdLoader with video and image options and sends the request. The task itself receives the
 * loaded ad and calls onNativeAdReady, which wraps it with this config's values. Subclasses may
 * pass another AdChoices corner or replace onNativeAdReady.
 */
package ads.core.nativead;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ad.adapter.AdmobUnifiedNativeAdapter;

import ad.config.AdConstants;
import ads.core.AdConfig;

import com.telsavio.telsavio.listener.AdEventListener;

public abstract class NativeLoader extends AdConfig {

    /**
     * One task per loader, so its stored context and listener are those of the most recent load
     * call.
     */
    protected NativeLoadTask loader = new NativeLoadTask();

    @Override
    public void startLoad(Context context, AdEventListener listener) {
        loader.load(context, getUnitId(), listener, com.google.android.gms.ads.formats.NativeAdOptions.ADCHOICES_TOP_LEFT);
    }

    /**
     * Wrap the AdMob UnifiedNativeAd object into an AdmobUnifiedNativeAdapter and pass it to the
     * listener.
     *
     * @param context Context.
     * @param ad      AdMob UnifiedNativeAd Object.
     * @param listener  AdEventListener.
     */
    protected void onNativeAdReady(Context context, UnifiedNativeAd ad, AdEventListener listener) {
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

    protected class NativeLoadTask implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

        /**
         * Kept in fields because the load callback carries only the ad; each load overwrites them.
         */
        private AdEventListener listener;
        private Context context;

        protected void load(@NonNull Context context, String unitId, @NonNull AdEventListener listener, int adChoicePlacement) {
            try {
                // The context is stored even when the unit id check below then returns early.
                this.context = context;
                if (TextUtils.isEmpty(unitId)) {
                    return;
                }
                this.listener = listener;
                // A new builder is made on every call, so repeated loads each send their own
                // request.
                AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
                builder.forUnifiedNativeAd(this);
                // Videos play with sound only for slots 100008 and 200008.
                boolean startMuted = getPlatformCode() != AdConstants.CODE_100008 && getPlatformCode() != AdConstants.CODE_200008;
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(startMuted).build();

                // Multiple images are requested, and the AdChoices corner comes from the caller.
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                        .setAdChoicesPlacement(adChoicePlacement)
                        .setRequestMultipleImages(true).build();

                builder.withNativeAdOptions(adOptions);
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The listener is used without a null check, so load needs a non-null
                        // listener.
                        listener.onLoadFailed();
                    }
                }).build().loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                // Any failure while building or sending the request is only printed, and the
                // listener is not told.
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            NativeLoader.this.onNativeAdReady(context, unifiedNativeAd, listener);
        }

        private NativeLoadTask() {
        }
    }
}
