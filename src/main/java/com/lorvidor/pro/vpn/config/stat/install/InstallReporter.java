/*
 * Packs the five referrer values into a Bundle under utm_ keys and logs it as the playStoreInstall
 * event through EventLogger.
 */
package com.lorvidor.pro.vpn.config.stat.install;

import android.content.Context;
import android.os.Bundle;

import com.github.shadowsocks.analytics.EventLogger;
import com.lorvidor.pro.vpn.analytics.AnalyticsKeys;

/**
 * Reports a Play Store install with its referrer's utm values.
 */
public class InstallReporter {

    public static void report(Context context, String source, String cnl, String medium, String campaign, String inviteCode) {
        // Each argument is stored as given, null included, since Bundle.putString accepts a null
        // value.
        Bundle bundle = new Bundle();
        bundle.putString("utm_source", source);
        bundle.putString("utm_cnl", cnl);
        bundle.putString("utm_medium", medium);
        bundle.putString("utm_campaign", campaign);
        bundle.putString("utm_invitecode", inviteCode);
        EventLogger.logEvent(context, AnalyticsKeys.AnalyticsEvents.playStoreInstall, bundle);
    }
}
