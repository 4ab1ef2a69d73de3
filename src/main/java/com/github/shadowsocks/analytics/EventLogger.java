/*
 * Forwards a named event and its parameter Bundle to Firebase Analytics for the given context.
 */
package com.github.shadowsocks.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventLogger {

    public static void logEvent(Context context, String eventName, Bundle bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}
