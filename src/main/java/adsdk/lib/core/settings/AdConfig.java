/*
 * One process-wide slot for the ad config: the last setConfig wins, and getConfig returns null
 * until the first one.
 */
package adsdk.lib.core.settings;

import adsdk.lib.core.config.bean.AdConfigBean;

/**
 * Holds the ad config in use.
 */
public class AdConfig {

    private static AdConfigBean config;

    public static void setConfig(AdConfigBean newConfig) {
        config = newConfig;
    }

    public static AdConfigBean getConfig() {
        return config;
    }
}
