/*
 * Shared static state for the ad helpers: a 3 s show cooldown, a 1 s load interval, the global
 * enable flag, and calls that forward to AdReporter.
 */
package com.lorvidor.pro.vpn.common.ad;

import android.content.Context;

import adsdk.lib.core.report.AdReporter;

public class AdHelperBase {

    public static final long minIntervalMs = 3 * 1000;

    public static final long loadIntervalMs = 1000;

    /**
     * Set through AdHelper.setAdsEnabled and read at the start of the connect, native and banner
     * entry points.
     */
    public static boolean adsEnabled = true;

    public static void reportAdShown(Context context){
        AdReporter.reportShown(context);
    }

    public static void reportAdFailed(Context context){
        AdReporter.reportFailed(context);
    }

}
