/*
 * Logs two fixed analytics events, one for an ad shown and one for an ad failed, with no
 * parameters attached; each call hands the caller's context straight to the event logger.
 */
package adsdk.lib.core.report;

import android.content.Context;

import com.github.shadowsocks.analytics.EventLogger;

/**
 * Logs ad shows and failures to analytics.
 */
public class AdReporter {

    public static final String EVENT_AD_SHOWN = "ud_ad_shown";
    public static final String EVENT_AD_FAILED = "ud_ad_failed";

    public static void reportShown(Context context) {
        EventLogger.logEvent(context, EVENT_AD_SHOWN, null);
    }

    public static void reportFailed(Context context) {
        EventLogger.logEvent(context, EVENT_AD_FAILED, null);
    }
}
