package com.lorvidor.pro.vpn.config;

/**
 * Basic build environment configuration values.
 */
public final class BuildInfo {
    /**
     * Flag for identifying debug build.
     */
    public static final boolean isDebug = false;

    /**
     * The application id.
     */
    public static final String applicationId = "com.lorvidor.pro.vpn.common";

    /**
     * @deprecated same value as {@link #applicationId}.
     */
    @Deprecated
    public static final String legacyApplicationId = "com.lorvidor.pro.vpn.common";

    /**
     * The build type, debug or release.
     */
    public static final String buildType = "release";

    /**
     * The name of flavor.
     */
    public static final String flavor = "";

    /**
     * The numeric version code.
     */
    public static final int versionCode = 11215;

    /**
     * The textual version name.
     */
    public static final String versionName = "1.1.215";

    /**
     * The package name of the published app.
     */
    public static final String storePackageName = "com.free.unblock.melon.vpn";

    /**
     * The distribution channel.
     */
    public static final String channel = "gp";
}
