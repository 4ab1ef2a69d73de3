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

    private static long lastShowTime;
    private static long lastPrepareTime;

    /**
     * 连接页任意广告
     */
    public static void showAnyAd(Context context, String entrance, IAdShowListener adListener) {
        if (!adsEnabled) {
            return;
        }

        if (System.currentTimeMillis() - lastShowTime < minIntervalMs) {
            return;
        }
        lastShowTime = System.currentTimeMillis();

        AnyAdManager.getInstance().showAd(context, new IAdShowListener() {
            @Override
            public void onAdClose(String platform, String adPosId) {
                reportAdShown(context);

                if (adListener != null) {
                    adListener.onAdClose(platform, adPosId);
                }
            }

            @Override
            public void onAdShow(String platform, String adPosId) {
                reportAdFailed(context);
                if (adListener != null) {
                    adListener.onAdShow(platform, adPosId);
                }
            }

            @Override
            public void onAdClick(String platform, String adPosId, int type) {
                if (adListener != null) {
                    adListener.onAdClick(platform, adPosId, type);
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

        if (System.currentTimeMillis() - lastPrepareTime <= loadIntervalMs) {
            return;
        }
        lastPrepareTime = System.currentTimeMillis();

        AnyAdManager.getInstance().loadAd(context);

        AnyAdManager.getInstance().addLoadListener(new AdEventListener() {
            @Override
            public void onAdLoaded(Context context, BaseAdapter adAdapter, String adPos, int errorCode) {
                AnyAdManager.getInstance().removeLoadListener(this);
            }

            @Override
            public void onLoadFailed() {
                AnyAdManager.getInstance().removeLoadListener(this);
            }
        });


    }
}
