/*
 * A static on/off switch for logging, off until setEnabled(true) is called; while it is off, both
 * methods skip Log entirely.
 */
package com.lorvidor.pro.vpn.base.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logs only while enabled (debug builds).
 */
public class LogUtil {

    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String tag, String... messages) {
        if (enabled) {
            // Joins the pieces with single spaces, so ("a", "b") logs "a b", and no pieces log an
            // empty message.
            Log.i(tag, TextUtils.join(" ", messages));
        }
    }

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
