/*
 * Reports one connected-ping result to Firebase Analytics under the connected-ping event name,
 * with keys distinct from those of the plain ping event.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.EventLogger;
import com.github.shadowsocks.analytics.constant.AnalyticsConstants;
import com.lorvidor.pro.vpn.base.util.NetworkUtil;

public class ConnectedPingEvent {

    public static class ConnectedPingKeys extends AnalyticsConstants.ParamKeys {
        public static final String serverKey = "ud_connected_server";
        public static final String avgKey = "ud_connected_avg";
        public static final String rateKey = "ud_connected_rate";
        public static final String netKey = "ud_connected_net";
    }

    /**
     * Copies server, avg and rate into the bundle as given, with no range checks, and adds the
     * integer network type from NetworkUtil for this context, then hands the bundle to
     * EventLogger.
     */
    public static void report(@NonNull Context context, String server, int avg, float rate) {
        Bundle bundle = new Bundle();
        bundle.putString(ConnectedPingKeys.serverKey, server);
        bundle.putInt(ConnectedPingKeys.avgKey, avg);
        bundle.putFloat(ConnectedPingKeys.rateKey, rate);
        bundle.putInt(ConnectedPingKeys.netKey, NetworkUtil.getNetworkType(context));

        EventLogger.logEvent(context, AnalyticsConstants.EventNames.EVENT_CONNECTED_PING, bundle);
    }
}
