package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app (a Google service): nothing leaves the process.
 */
public class FirebaseApp {

    private static FirebaseApp instance;

    /**
     * Initialises the default app.
     */
    public static synchronized FirebaseApp b(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
