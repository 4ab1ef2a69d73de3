package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (a Google service): logged events stay in memory, oldest
 * first, so a run can read them; nothing leaves the process.
 */
public class FirebaseAnalytics {

    /** Name holders extended by the app's own. */
    public static class Event {
    }

    public static class Param {
    }

    /** Every event logged in this process: its name and bundle. */
    public static final List<Pair<String, Bundle>> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Records every name; Firebase silently drops invalid ones.
     */
    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Pair<>(name, params));
    }
}
