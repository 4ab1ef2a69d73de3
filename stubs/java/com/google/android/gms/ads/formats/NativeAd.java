package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' older native ad type (an ad service).
 */
public abstract class NativeAd {
}
