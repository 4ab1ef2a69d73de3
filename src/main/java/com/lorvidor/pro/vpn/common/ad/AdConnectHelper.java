/*
 * Static entry points for the connect screen's full-screen ad through AnyAdManager. prepareAd
 * starts a load, isAdReady asks the manager, and showAnyAd displays an ad and forwards its events
 * to the caller. Show and load are rate-limited by separate static timestamps, and both do nothing
 * while the shared adsEnabled flag is false.
 */
package com.lorvidor.pro.vpn.common.ad;

import android.content.Context;

import com.telsavio.telsavio.ad.manager.AnyAdManager;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.IAdShowListener;

import ad.adapter.BaseAdapter;

/**
 * 连接页面广告
 */
public class AdConnectHelper extends AdHelperBase {

    /**
     * Static, so the limits apply across all callers in the process, not per screen.
     */
    private static long lastShowTime;
    private static long lastPrepareTime;

    /**
     * 连接页任意广告
     */
    public static void showAnyAd(Context context, String entrance, IAdShowListener adListener) {
        if (!adsEnabled) {
            return;
        }

        // A show within 3 s of the last attempt returns silently and sends no callback. For
        // example, a show at t=10,000 ms and a call at 12,500 ms give 2,500 < 3,000, so the call
        // is dropped.
        if (System.currentTimeMillis() - lastShowTime < minIntervalMs) {
            return;
        }
        // The timestamp is set before the show is requested, so even an attempt that shows nothing
        // blocks the next 3 s.
        lastShowTime = System.currentTimeMillis();

        // The caller's listener may be null; each event is forwarded only when it is present.
        AnyAdManager.getInstance().showAd(context, new IAdShowListener() {
            @Override
            public void onAdClose(String placement, String unitId) {
                // Reports before forwarding close, so the report is made even if the caller's
                // handler throws.
                reportAdShown(context);

                if (adListener != null) {
                    adListener.onAdClose(placement, unitId);
                }
            }

            @Override
            public void onAdShow(String placement, String unitId) {
                reportAdFailed(context);
                if (adListener != null) {
                    adListener.onAdShow(placement, unitId);
                }
            }

            @Override
            public void onAdClick(String placement, String unitId, int type) {
                if (adListener != null) {
                    adListener.onAdClick(placement, unitId, type);
                }
            }
        });
    }

    public static boolean isAdReady(Context context) {
        return AnyAdManager.getInstance().isAdReady(context);
    }

    public static void prepareAd(Context context) {
        if (!adsEnabled) {
            return;
        }

        // Uses <=, so a call exactly 1,000 ms after the last prepare is still skipped.
        if (System.currentTimeMillis() - lastPrepareTime <= loadIntervalMs) {
            return;
        }
        lastPrepareTime = System.currentTimeMillis();

        AnyAdManager.getInstance().loadAd(context);

        // Registered after loadAd is called. The listener removes itself on the first load result,
        // success or failure, so repeated prepares do not pile up listeners.
        AnyAdManager.getInstance().addLoadListener(new AdEventListener() {
            @Override
            public void onAdLoaded(Context context, BaseAdapter adapter, String placement, int weight) {
                AnyAdManager.getInstance().removeLoadListener(this);
            }

            @Override
            public void onLoadFailed() {
                AnyAdManager.getInstance().removeLoadListener(this);
            }
        });


    }
}
