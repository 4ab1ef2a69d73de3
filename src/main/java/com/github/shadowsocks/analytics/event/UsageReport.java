/*
 * Sends a usage record to the server's usage-report endpoint through ApiClient. The record holds
 * the duration, download and upload totals scaled down by 1000, the server details stored in
 * DataStore, and the average rates from SummaryEvent. The post is asynchronous and passes no
 * callback, so the caller learns nothing about the outcome.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;

import com.github.shadowsocks.net.ApiClient;
import com.github.shadowsocks.net.BaseRequest;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import com.github.shadowsocks.preference.DataStore;
import com.google.gson.annotations.SerializedName;

public class UsageReport {
    /**
     * Because this class extends BaseRequest, Gson serializes these fields together with the
     * inherited device and app fields that ApiClient fills in before sending.
     */
    private static class UsageRecord extends BaseRequest {
        @SerializedName(value = "duration")
        public long duration;
        @SerializedName(value = "download")
        public long download;
        @SerializedName(value = "upload")
        public long upload;

        @SerializedName(value = "server")
        public String server;
        @SerializedName(value = "server_port")
        public int serverPort;
        @SerializedName(value = "server_region")
        public String serverRegion;
        @SerializedName(value = "server_group")
        public String serverGroup;

        @SerializedName(value = "upload_rate")
        public long uploadRate;
        @SerializedName(value = "download_rate")
        public long downloadRate;
    }

    /**
     * Values are divided by 1000 with truncation, as in SummaryEvent.logSummary. It reads
     * SummaryEvent's rate samples, so calling clearRates first would report rates of 0.
     */
    public static void report(Context context, long diff, long download, long upload) {
        UsageRecord usage = new UsageRecord();
        usage.duration = diff / 1000L;
        usage.download = download / 1000L;
        usage.upload = upload / 1000L;
        usage.server = DataStore.INSTANCE.getServer();
        usage.serverPort = DataStore.INSTANCE.getServerPort();
        usage.serverRegion = DataStore.INSTANCE.getServerRegion();
        usage.serverGroup = DataStore.INSTANCE.getServerGroupId();
        usage.uploadRate=SummaryEvent.averageUploadRate() / 1000L;
        usage.downloadRate=SummaryEvent.averageDownloadRate() / 1000L;
        // With a null callback, ResponseHandler's null checks drop the result, though a -17
        // no-network code still triggers NetworkUtil.notifyNoNetwork.
        ApiClient.getInstance(context).postRequest(ApiEndpoints.URL_USAGE_REPORT, usage, null);

    }
}
