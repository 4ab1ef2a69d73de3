package com.lorvidor.pro.vpn.lib.cloudconfig;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * An installed app as the per-app proxy screen shows it; ordered by label.
 */
public class AppInfo implements Comparable<AppInfo> {
    public Drawable icon;
    public String label;
    public String packageName;
    public String versionName;
    public int versionCode;
    /** Selected apps go through the VPN. */
    public boolean selected;

    @Override
    public int compareTo(@NonNull AppInfo other) {
        // String.valueOf turns a null label into "null", so a missing label sorts as that word
        // instead of throwing.
        return String.valueOf(label).compareToIgnoreCase(String.valueOf(other.label));
    }
}
