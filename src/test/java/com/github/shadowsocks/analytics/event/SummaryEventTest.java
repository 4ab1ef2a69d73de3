/*
 * Robolectric test of SummaryEvent's summary log: it feeds upload and download rate samples, logs
 * one summary and reads the last entry of FirebaseAnalytics.loggedEvents. Rate samples are static
 * state, so clearRates runs first to keep earlier samples out of the average.
 */
package com.github.shadowsocks.analytics.event;

import android.app.Application;
import android.os.Bundle;

import com.github.shadowsocks.analytics.constant.AnalyticsConstants;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SummaryEventTest {

    @Test
    public void summaryCarriesDurationTrafficAndTheAverageOfTheTopFiveRates() {
        SummaryEvent.clearRates();
        // Seven samples: only the five highest count, and a non-positive one is dropped.
        for (long rate : new long[]{1000, 9000, 2000, 8000, 0, 3000, 7000, 6000}) {
            SummaryEvent.addUploadRate(rate);
            // Download rates are the upload ones doubled, so their top five average 13200 and log
            // as 13.
            SummaryEvent.addDownloadRate(rate * 2);
        }

        // Arguments are duration in milliseconds, downloaded bytes and uploaded bytes; each is
        // divided by 1000 with the remainder dropped, so 65400 becomes 65.
        SummaryEvent.logSummary(RuntimeEnvironment.getApplication(), 65_400, 5_000_000, 2_000_000);

        android.util.Pair<String, Bundle> event = FirebaseAnalytics.loggedEvents.get(FirebaseAnalytics.loggedEvents.size() - 1);
        assertEquals(AnalyticsConstants.EventNames.EVENT_SUMMARY, event.first);
        Bundle bundle = event.second;
        assertEquals(65, bundle.getLong(SummaryEvent.SummaryKeys.durationKey));
        assertEquals(5000, bundle.getLong(SummaryEvent.SummaryKeys.downloadUsageKey));
        assertEquals(2000, bundle.getLong(SummaryEvent.SummaryKeys.uploadUsageKey));
        // (3000 + 6000 + 7000 + 8000 + 9000) / 5 = 6600 bytes/s, logged in thousands.
        assertEquals(6, bundle.getLong(SummaryEvent.SummaryKeys.maxUploadRateKey));
        assertEquals(13, bundle.getLong(SummaryEvent.SummaryKeys.maxDownloadRateKey));
    }
}
