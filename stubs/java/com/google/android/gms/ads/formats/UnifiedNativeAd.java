package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' native ad (an ad service): placeholder content of a web ad
 * (no store) with landscape media.
 */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /**
     * Fixed values, unlike the SDK's per-ad content.
     */
    public String getHeadline() {
        return "Sponsored";
    }

    public String getBody() {
        return "Placeholder native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    /**
     * Width over height of the ad's media.
     */
    public float getMediaAspectRatio() {
        return 16f / 9f;
    }
}
