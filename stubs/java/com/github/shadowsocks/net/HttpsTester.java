package com.github.shadowsocks.net;

import android.content.Context;

import com.github.shadowsocks.analytics.event.HttpsTestEvent;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the VPN engine's HTTPS tester (the engine is not served): requests the test URL
 * on a background thread and reports the outcome through HttpsTestEvent.
 */
public class HttpsTester {

    public static final HttpsTester e = new HttpsTester();

    /** The URL tested; a setting, so a run can point it elsewhere. */
    public static String url = "https://www.google.com/generate_204";

    /**
     * Runs the given number of tests.
     */
    public void a(Context context, int times) {
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            for (int i = 0; i < times; i++) {
                test(appContext);
            }
        }).start();
    }

    private static void test(Context context) {
        long start = System.currentTimeMillis();
        int statusCode = 0;
        String msg = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            statusCode = connection.getResponseCode();
            connection.disconnect();
        } catch (Exception cause) {
            msg = cause.toString();
        }
        int status = statusCode > 0 && statusCode < 400 ? HttpsTestEvent.StatusCode.STATUS_OK : HttpsTestEvent.StatusCode.STATUS_FAILED;
        HttpsTestEvent.reportHttpsTest(context, url, status, System.currentTimeMillis() - start, msg, statusCode);
    }
}
