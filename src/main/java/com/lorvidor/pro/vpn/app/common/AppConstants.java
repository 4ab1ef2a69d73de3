/*
 * Copies three build-time values, the version name, the package name and the channel, into
 * app-wide constants.
 */
package com.lorvidor.pro.vpn.app.common;

import com.lorvidor.pro.vpn.BuildConfig;

public class AppConstants {
    public static final String APP_VERSION = BuildConfig.VERSION_NAME;
    public static final String PACKAGE_NAME = BuildConfig.PACKAGE_NAME;
    public static final String DEFAULT_CHANNEL = BuildConfig.CHANNEL;
}
