package com.lorvidor.pro.vpn.module.message.helper;

import android.content.Context;
import android.os.Bundle;

import com.github.shadowsocks.analytics.EventLogger;
import com.lorvidor.pro.vpn.analytics.AnalyticsKeys;

import app.cache.PrefsStore;

/**
 * The server chosen for the connection, and the connected and stopped events logged with it.
 */
public class ServerStats {

    public static final String EVENT_STOPPED = "ud_stop_vpn";
    private static final String ISO_KEY = "sp_key_stats_server_iso";
    private static final String GROUP_KEY = "sp_key_stats_server_group";

    /**
     * Kept in PrefsStore, so later events still carry the server after a restart; the context is
     * not used.
     */
    public static void record(Context context, String isoCode, String groupId) {
        PrefsStore.put(ISO_KEY, isoCode);
        PrefsStore.put(GROUP_KEY, groupId);
    }

    public static void reportConnected(Context context) {
        EventLogger.logEvent(context, AnalyticsKeys.AnalyticsEvents.connectVpn, server());
    }

    /**
     * @param reason why the connection stopped, as the VPN core tells it
     */
    public static void reportStopped(Context context, String reason) {
        Bundle bundle = server();
        // "reason" goes beside the server fields; a null reason is stored as null.
        bundle.putString("reason", reason);
        EventLogger.logEvent(context, EVENT_STOPPED, bundle);
    }

    private static Bundle server() {
        Bundle bundle = new Bundle();
        // Before any record, both fields are logged as empty.
        bundle.putString("iso_code", PrefsStore.getString(ISO_KEY, ""));
        bundle.putString("group_id", PrefsStore.getString(GROUP_KEY, ""));
        return bundle;
    }
}
