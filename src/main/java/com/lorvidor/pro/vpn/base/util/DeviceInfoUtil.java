/*
 * Gathers device facts for requests: the Android ID, the SIM operator codes, the configured
 * locale, a timestamp in seconds and a root check. The MCC and MNC helpers split the same operator
 * string, so their results stay consistent for one SIM.
 */
package com.lorvidor.pro.vpn.base.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;

/**
 * What the requests say about the device.
 */
public class DeviceInfoUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * "mccmnc" of the SIM's operator, empty without one.
     */
    private static String getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        // A missing service or a null operator becomes an empty string, so callers can take its
        // length without checking for null.
        return operator == null ? "" : operator;
    }

    public static String getMcc(Context context) {
        String operator = getOperator(context);
        // The first three digits are the MCC. For example, "46001" gives "460", and shorter
        // strings give an empty string.
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public static String getMnc(Context context) {
        String operator = getOperator(context);
        // Everything after the MCC is the MNC, so "46001" gives "01", and a string of exactly
        // three characters gives an empty string.
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * The language code, e.g. "zh".
     */
    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    /**
     * The language tag with its country, e.g. "zh-CN".
     */
    public static String getLang(Context context) {
        return getLocale(context).toLanguageTag();
    }

    /**
     * Seconds since the epoch.
     */
    public static long getTimestamp() {
        // Integer division drops the leftover milliseconds, so 12345 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    public static boolean isRooted(Context context) {
        // Looks for an su file in four system folders; if any one exists the device counts as
        // rooted, with no check that the file can be executed.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
