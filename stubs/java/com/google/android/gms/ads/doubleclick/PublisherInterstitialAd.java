package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Stand-in for Google Ad Manager's interstitial (an ad service): behaves as the interstitial
 * stand-in.
 */
public class PublisherInterstitialAd extends InterstitialAd {

    public PublisherInterstitialAd(Context context) {
        super(context);
    }
}
