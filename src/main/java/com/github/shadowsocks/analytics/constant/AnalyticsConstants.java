/*
 * Holds the custom event names and the base parameter-key class that the event reporters share.
 */
package com.github.shadowsocks.analytics.constant;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsConstants {

    /**
     * Extending FirebaseAnalytics.Event makes Firebase's predefined event names reachable through
     * this class beside the custom names below.
     */
    public static class EventNames extends FirebaseAnalytics.Event {
        public static final String EVENT_SUMMARY = "ud_summary";
        public static final String EVENT_HTTPS_TEST = "ud_https_test";
        public static final String EVENT_PING = "ud_ping";
        public static final String EVENT_CONNECTED_PING = "ud_connected_ping";

        public static final String EVENT_BG_LAUNCH_HOME = "ud_bg_launch_home";
    } // end of EventNames

    /**
     * Left empty so each event's key class extends it and still sees FirebaseAnalytics.Param's
     * predefined keys.
     */
    public static class ParamKeys extends FirebaseAnalytics.Param {
    } // end of ParamKeys
}
