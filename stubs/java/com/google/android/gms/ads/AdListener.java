package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener (an ad service): every event does nothing unless
 * overridden.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
