package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for Fabric (a crash-report service): keeps the kits it is given; nothing leaves the
 * process.
 */
public class Fabric {

    private static Fabric instance;

    private final Crashlytics[] kits;

    private Fabric(Crashlytics[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Crashlytics... kits) {
        if (instance == null) {
            instance = new Fabric(kits);
        }
        return instance;
    }
}
