/*
 * Shows native ads from NativeAdManager in a caller's container. If an ad is ready it is rendered
 * at once. Otherwise a one-shot load listener retries the show when a later load finishes, but
 * this path never starts a load; prepareNativeAd does, at most once per second. Shows are limited
 * to one per 3 s by a static timestamp that AdSummaryNativeHelper does not share.
 */
package com.lorvidor.pro.vpn.common.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.manager.NativeAdManager;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.IAdShowListener;

import ad.adapter.BaseAdapter;

public class AdNativeHelper extends AdHelperBase {

    private static long lastShowTime;
    private static long lastPrepareTime;

    public static void showNativeAd(@NonNull final Context context,
                                    final ViewGroup container,
                                    final NativeAdListener listener) {
        if (!adsEnabled) {
            return;
        }

        if (container == null) {
            return;
        }
        // Checked before readiness. The timestamp is set only when an ad is ready, so attempts
        // that have to wait do not use up the cooldown.
        if (System.currentTimeMillis() - lastShowTime < minIntervalMs) {
            return;
        }
        if (NativeAdManager.getInstance().isAdReady(context)) {
            lastShowTime = System.currentTimeMillis();

            NativeAdManager.getInstance().showAdInView(context, container, new IAdShowListener() {

                @Override
                public void onAdClose(String placement, String unitId) {
                }

                @Override
                public void onAdShow(String placement, String unitId) {
                    // The container and its direct parent are made visible only once an ad
                    // renders, so both can stay hidden until then.
                    container.setVisibility(View.VISIBLE);
                    ((View) container.getParent()).setVisibility(View.VISIBLE);

                    if (listener != null) {
                        listener.onShow();
                    }

                }

                @Override
                public void onAdClick(String placement, String unitId, int type) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        } else {
            // Waiting path: the listener removes itself on its first load result. On success it
            // calls showNativeAd again, which re-checks the flag, the cooldown and readiness. If
            // the ad is still not ready, that call registers another listener. When several
            // waiting calls are woken by the same load, the first one to show sets the cooldown
            // and the rest return.
            NativeAdManager.getInstance().addLoadListener(new AdEventListener() {
                @Override
                public void onAdLoaded(Context context, BaseAdapter adapter, String placement, int weight) {
                    NativeAdManager.getInstance().removeLoadListener(this);
                    if (NativeAdManager.getInstance().isAdReady(context)) {
                        AdNativeHelper.showNativeAd(context, container, listener);
                    }
                }

                @Override
                public void onLoadStart() {
                }

                @Override
                public void onLoadFailed() {
                    NativeAdManager.getInstance().removeLoadListener(this);
                }
            });
        }
    }

    public static void prepareNativeAd(Context context) {
        if (!adsEnabled) {
            return;
        }
        // Uses <=, so a call exactly 1,000 ms after the last prepare is still skipped.
        if (System.currentTimeMillis() - lastPrepareTime <= loadIntervalMs) {
            return;
        }
        lastPrepareTime = System.currentTimeMillis();

        NativeAdManager.getInstance().loadAd(context);
    }

    /**
     * Only show and click reach the caller; close is ignored.
     */
    public interface NativeAdListener {
        void onClick();
        void onShow();
    }
}
