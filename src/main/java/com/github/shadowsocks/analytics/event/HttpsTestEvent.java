/*
 * Reports the outcome of one HTTPS test to Firebase Analytics. The caller passes the test's URL,
 * status, elapsed time, message and status code. The report adds the current network type and the
 * selected server's group, region, host and port read from DataStore. It also adds an action label
 * taken from the shared currentState field, so whatever code tracks the service state must update
 * that field before reports are made.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.EventLogger;
import com.github.shadowsocks.analytics.constant.AnalyticsConstants;
import com.github.shadowsocks.bg.BaseService;
import com.lorvidor.pro.vpn.base.util.NetworkUtil;
import com.github.shadowsocks.preference.DataStore;

public class HttpsTestEvent {

    public static class HttpsTestKeys extends AnalyticsConstants.ParamKeys {
        public static final String actionKey = "ud_https_action";
        public static final String netKey = "ud_https_net";

        public static final String urlKey = "ud_https_test_url";
        public static final String groupIdKey = "ud_https_test_group_id";
        public static final String regionKey = "ud_https_test_region";
        public static final String serverKey = "ud_https_test_server";
        public static final String serverPortKey = "ud_https_test_server_port";

        public static final String statusKey = "ud_https_test_status";
        public static final String elapseKey = "ud_https_test_elapse";
        public static final String statusCodeKey = "ud_https_test_status_code";
        public static final String msgKey = "ud_https_test_msg";
    }

    public static class ActionNames {
        public static final String ACTION_STOP = "stop";
        public static final String ACTION_CONNECTED = "connected";
    }

    /**
     * STATUS_FAILED and STATUS_OK are the intended status values, but reportHttpsTest stores
     * status exactly as given without checking it.
     */
    public static class StatusCode {
        public static final int STATUS_FAILED = 0;
        public static final int STATUS_OK = 1;
    }

    /**
     * Static, shared mutable state that other code assigns. It stays Idle until then, which makes
     * reports label themselves "stop".
     */
    public static BaseService.State currentState = BaseService.State.Idle;

    public static void reportHttpsTest(
            @NonNull Context context,
            String url,
            int status,
            long elapse,
            String msg,
            int statusCode) {
        // Only the Connected state yields "connected"; Idle and every other state map to "stop".
        String action = currentState == BaseService.State.Connected ? ActionNames.ACTION_CONNECTED : ActionNames.ACTION_STOP;

        Bundle bundle = new Bundle();
        bundle.putString(HttpsTestKeys.actionKey, action);
        bundle.putString(HttpsTestKeys.urlKey, url);
        bundle.putInt(HttpsTestKeys.statusKey, status);
        bundle.putLong(HttpsTestKeys.elapseKey, elapse);
        bundle.putString(HttpsTestKeys.msgKey, msg);
        bundle.putInt(HttpsTestKeys.statusCodeKey, statusCode);
        bundle.putInt(HttpsTestKeys.netKey, NetworkUtil.getNetworkType(context));

        //server info
        bundle.putString(HttpsTestKeys.groupIdKey, DataStore.INSTANCE.getServerGroupId());
        // Region, server and port are read from DataStore each time a report is made, so the
        // report names whatever server is stored at that moment, not necessarily the one that was
        // tested.
        bundle.putString(HttpsTestKeys.regionKey, DataStore.INSTANCE.getServerRegion());
        bundle.putString(HttpsTestKeys.serverKey, DataStore.INSTANCE.getServer());
        bundle.putInt(HttpsTestKeys.serverPortKey, DataStore.INSTANCE.getServerPort());

        EventLogger.logEvent(context, AnalyticsConstants.EventNames.EVENT_HTTPS_TEST, bundle);
    }

}
