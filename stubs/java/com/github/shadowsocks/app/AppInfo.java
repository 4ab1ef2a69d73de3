package com.github.shadowsocks.app;

import com.github.shadowsocks.a.m_2;

/**
 * Stand-in for the VPN engine's app info (the engine is not served): what the app handed Core.
 */
public class AppInfo {

    public static String versionName = "";
    public static String packageName = "";

    public static String getVersionName() {
        return versionName;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getUid() {
        return m_2.uid();
    }

    public static String getToken() {
        return m_2.token();
    }
}
