/*
 * Logs one app-open event, with no parameters, through the shared event logger each time init is
 * called.
 */
package com.lorvidor.pro.vpn.base.util;

import android.content.Context;

import com.github.shadowsocks.analytics.EventLogger;
import com.lorvidor.pro.vpn.analytics.AnalyticsKeys;

public class AnalyticsHelper {

    /**
     * Starts analytics and logs the app's opening.
     */
    public static void init(Context context) {
        EventLogger.logEvent(context, AnalyticsKeys.AnalyticsEvents.appOpen, null);
    }
}
