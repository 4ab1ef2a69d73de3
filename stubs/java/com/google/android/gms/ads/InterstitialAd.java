package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' interstitial (an ad service): a load fills with a placeholder
 * in a task posted to the main looper, as the service answers later; a show opens the placeholder
 * screen and reports opened and closed.
 */
public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always false here, even while a load is pending; the SDK reports true then.
     */
    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shown = listener;
        AdActivity.show(context, false, new AdActivity.Callbacks() {
            @Override
            public void onOpened() {
                if (shown != null) {
                    shown.onAdOpened();
                }
            }

            @Override
            public void onRewarded() {
            }

            @Override
            public void onClosed() {
                if (shown != null) {
                    shown.onAdClosed();
                }
            }
        });
    }
}
