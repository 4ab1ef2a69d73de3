/*
 * Builds and fills AdMob native ad views for full-screen display. A caller checks isVerticalAd,
 * inflates a view with that orientation, then binds the ad's text into it with or without the
 * store rating. Styling comes from static NativeAdStyle settings, where -1 in any colour, size or
 * background field means keep what the layout defines.
 */
package com.telsavio.telsavio.ad.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorvidor.pro.vpn.ads.R;

import adsdk.lib.core.settings.NativeAdStyle;

/**
 * Inflates the native ad layout NativeAdStyle names and fills it with an AdMob native ad.
 */
public class NativeAdViewBinder {

    /**
     * A portrait medium lays the ad out top to bottom.
     */
    public boolean isVerticalAd(UnifiedNativeAd ad) {
        // Aspect ratio is width over height: a 9:16 medium gives 0.5625 and is vertical, while
        // 16:9 (about 1.78) and square (1.0) media are horizontal.
        return ad.getMediaAspectRatio() < 1f;
    }

    /**
     * App and web ads inflate the same styled layout through inflate.
     */
    public UnifiedNativeAdView inflateAppFullView(Context context, boolean vertical) {
        return inflate(context, vertical);
    }

    public UnifiedNativeAdView inflateWebFullView(Context context, boolean vertical) {
        return inflate(context, vertical);
    }

    /**
     * Expects a view built by inflate, since it casts the found headline, body and call-to-action
     * views to TextView; setNativeAd comes only after the text is in place.
     */
    public void bindAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(ad.getHeadline());
        ((TextView) adView.findViewById(R.id.ad_body)).setText(ad.getBody());
        ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(ad.getCallToAction());
        adView.setNativeAd(ad);
    }

    /**
     * An app ad also shows its store rating, when it has one.
     */
    public void bindAdViewWithRating(UnifiedNativeAd ad, UnifiedNativeAdView adView, boolean vertical) {
        bindAdView(ad, adView);
        RatingBar stars = adView.findViewById(R.id.ad_stars);
        // Without a rating the bar keeps the visibility the layout gives it; this method only ever
        // makes it visible, never hides it.
        if (ad.getStarRating() != null) {
            stars.setRating(ad.getStarRating().floatValue());
            stars.setVisibility(View.VISIBLE);
        }
    }

    private UnifiedNativeAdView inflate(Context context, boolean vertical) {
        // Inflated with a null parent, so the root's layout params take effect only once a caller
        // adds the view to a container.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(NativeAdStyle.admobLayout, null);
        LinearLayout content = adView.findViewById(R.id.ad_content);
        // The vertical flag only sets the orientation of the ad_content row.
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        TextView title = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView button = adView.findViewById(R.id.ad_call_to_action);
        // Colour fields hold colour resource ids, resolved through ContextCompat, not colour
        // values.
        if (NativeAdStyle.backgroundColor != -1) {
            adView.setBackgroundColor(ContextCompat.getColor(context, NativeAdStyle.backgroundColor));
        }
        if (NativeAdStyle.buttonBackground != -1) {
            button.setBackgroundResource(NativeAdStyle.buttonBackground);
        }
        style(title, NativeAdStyle.titleColor, NativeAdStyle.titleSize);
        style(body, NativeAdStyle.bodyColor, NativeAdStyle.bodySize);
        style(button, NativeAdStyle.buttonTextColor, NativeAdStyle.buttonTextSize);
        return adView;
    }

    /**
     * size is a dimension resource; getDimension already returns pixels, so the text size is set
     * in COMPLEX_UNIT_PX to avoid scaling it a second time.
     */
    private static void style(TextView view, int color, int size) {
        if (color != -1) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), color));
        }
        if (size != -1) {
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(size));
        }
    }
}
