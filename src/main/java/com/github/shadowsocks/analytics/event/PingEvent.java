/*
 * Reports one ping result to Firebase Analytics under the ping event name. It mirrors
 * ConnectedPingEvent, but its parameter keys differ.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.EventLogger;
import com.github.shadowsocks.analytics.constant.AnalyticsConstants;
import com.lorvidor.pro.vpn.base.util.NetworkUtil;

public class PingEvent {

    public static class PingKeys extends AnalyticsConstants.ParamKeys {
        public static final String serverKey = "ud_ping_server";
        public static final String avgKey = "ud_ping_avg";
        public static final String rateKey = "ud_ping_rate";
        public static final String netKey = "ud_ping_net";
    }

    /**
     * server, avg and rate go into the bundle unchanged, the integer network type for this context
     * is added, and EventLogger sends it.
     */
    public static void report(@NonNull Context context, String server, int avg, float rate) {
        Bundle bundle = new Bundle();
        bundle.putString(PingKeys.serverKey, server);
        bundle.putInt(PingKeys.avgKey, avg);
        bundle.putFloat(PingKeys.rateKey, rate);
        bundle.putInt(PingKeys.netKey, NetworkUtil.getNetworkType(context));

        EventLogger.logEvent(context, AnalyticsConstants.EventNames.EVENT_PING, bundle);
    }
}
