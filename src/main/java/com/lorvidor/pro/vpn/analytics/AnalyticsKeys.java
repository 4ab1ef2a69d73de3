package com.lorvidor.pro.vpn.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the analytics event and parameter name constants; the nested classes extend the Firebase
 * name holders so the standard names sit beside these.
 */
public class AnalyticsKeys {
    /**
     * Event names.
     */
    public static class AnalyticsEvents extends FirebaseAnalytics.Event {
        /**
         * Every custom event name here starts with the "ud_" prefix.
         */
        public static final String appOpen = "ud_app_open";

        public static final String api2s = "ud_2s_api";

        public static final String welcomeFunnel = "ud_welcome_funnel";

        // report the vpn connected status.
        public static final String connectVpn = "ud_connect_vpn";

        // report the play store install
        public static final String playStoreInstall = "ud_app_play_store_install";

        // report the notification click
        public static final String notificationClick = "ud_notification_click";
    }

    /**
     * Event params.
     */
    public static class AnalyticsParams extends FirebaseAnalytics.Param {
    }
}
