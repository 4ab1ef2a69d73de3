/*
 * Keeps the largest recent upload and download rate samples and turns them, together with usage
 * totals and the stored server details, into a summary analytics event. Callers feed samples
 * through addUploadRate and addDownloadRate, read averages through averageUploadRate and
 * averageDownloadRate (UsageReport uses these too), and call clearRates to start a new collection.
 * Sample lists are static, so every caller shares them until cleared.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.EventLogger;
import com.github.shadowsocks.analytics.constant.AnalyticsConstants;
import com.github.shadowsocks.preference.DataStore;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SummaryEvent {
    /**
     * Cap on each sample list. Once it is reached, a new sample enters only by replacing the
     * smallest one.
     */
    private static final int MAX_SAMPLES = 5;
    /**
     * CopyOnWriteArrayList lets the add methods remove items while iterating without
     * ConcurrentModificationException, because each loop walks a snapshot. Both lists are public,
     * so outside code can also change them directly.
     */
    public static List<Long> uploadRates = new CopyOnWriteArrayList<>();
    public static List<Long> downloadRates = new CopyOnWriteArrayList<>();

    public static class SummaryKeys extends AnalyticsConstants.ParamKeys {
        public static final String serverKey = "ud_server";
        public static final String serverPortKey = "ud_server_port";
        public static final String regionKey = "ud_server_region";
        public static final String groupIdKey = "ud_server_group_id";
        public static final String durationKey = "ud_duration";
        public static final String downloadUsageKey = "ud_download_usage";
        public static final String uploadUsageKey = "ud_upload_usage";
        public static final String maxUploadRateKey = "ud_connect_max_upload_rate";
        public static final String maxDownloadRateKey = "ud_connect_max_download_rate";
    }

    /**
     * Every numeric value is divided by 1000 with truncation, for example diff 1999 gives 1 and
     * diff 999 gives 0. The "max" rate keys actually carry the averages of the retained samples,
     * also divided by 1000.
     */
    public static void logSummary(@NonNull Context context, long diff, long download, long upload) {
        String server = DataStore.INSTANCE.getServer();
        int port = DataStore.INSTANCE.getServerPort();
        String region = DataStore.INSTANCE.getServerRegion();
        String groupId = DataStore.INSTANCE.getServerGroupId();

        Bundle bundle = new Bundle();
        bundle.putString(SummaryKeys.serverKey, server);
        bundle.putInt(SummaryKeys.serverPortKey, port);
        bundle.putString(SummaryKeys.regionKey, region);
        bundle.putString(SummaryKeys.groupIdKey, groupId);
        bundle.putLong(SummaryKeys.durationKey, diff / 1000L);
        bundle.putLong(SummaryKeys.downloadUsageKey, download / 1000L);
        bundle.putLong(SummaryKeys.uploadUsageKey, upload / 1000L);
        bundle.putLong(SummaryKeys.maxUploadRateKey, averageUploadRate()/ 1000L);
        bundle.putLong(SummaryKeys.maxDownloadRateKey, averageDownloadRate() / 1000L);

        EventLogger.logEvent(context, AnalyticsConstants.EventNames.EVENT_SUMMARY, bundle);
    }

    public static long averageDownloadRate(){
        long total=0;
        // An empty list returns 0 instead of dividing by zero. Otherwise the division truncates,
        // so samples [3, 4] average 7 / 2 = 3.
        if(downloadRates.size()<=0){
            return 0;
        }
        for(Long rate : downloadRates){
            total+=rate;
        }
        return total / downloadRates.size();
    }

    public static long averageUploadRate(){
        long total=0;
        if(uploadRates.size()<=0){
            return 0;
        }
        for(Long rate : uploadRates){
            total+=rate;
        }
        return total / uploadRates.size();
    }

    /**
     * Keeps at most the five largest positive samples, in ascending order. For example, with [10,
     * 20, 30, 40, 50], adding 35 removes 10 and gives [20, 30, 35, 40, 50], while adding 5 or 10
     * changes nothing because the comparison is strict.
     */
    public static void addUploadRate(long rate) {
        // non-positive rates are not recorded
        if (rate <= 0) {
            return;
        }

        // Below the cap, duplicates are accepted, and sorting after each add keeps the smallest
        // value at index 0.
        if (uploadRates.size() < MAX_SAMPLES) {
            uploadRates.add(rate);
            Collections.sort(uploadRates);
        } else {
            // Because the list is sorted, the first r that rate exceeds is the minimum. remove(r)
            // boxes the long and removes by value, not by index.
            for (long r : uploadRates) {
                if (rate > r) {
                    uploadRates.remove(r);
                    uploadRates.add(rate);

                    Collections.sort(uploadRates);
                    break;
                }
            }
        }
    }

    public static void addDownloadRate(long rate) {
        // non-positive rates are not recorded
        if (rate <= 0) {
            return;
        }

        // Same logic as addUploadRate, applied to the download samples.
        if (downloadRates.size() < MAX_SAMPLES) {
            downloadRates.add(rate);
            Collections.sort(downloadRates);
        } else {
            for (long r : downloadRates) {
                if (rate > r) {
                    downloadRates.remove(r);
                    downloadRates.add(rate);

                    Collections.sort(downloadRates);
                    break;
                }
            }
        }
    }

    /**
     * Empties both sample lists, so afterwards both averages return 0 until new samples are added.
     */
    public static void clearRates() {
        uploadRates.clear();
        downloadRates.clear();
    }

}
