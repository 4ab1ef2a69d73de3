/*
 * Gson-mapped remote configuration that holds an update delay and an AdConfig, exposed through
 * plain getters and setters.
 */
package com.lorvidor.pro.vpn.cloudconfig;

import com.google.gson.annotations.SerializedName;

public class CloudConfig {

    /**
     * 云配下发更新间隔
     */
    @SerializedName("cloud_update_delay")
    private long cloudUpdateDelay;

    /**
     * 广告配置
     */
    @SerializedName("ad_config")
    private AdConfig adConfig;

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Returns 0 when the JSON lacks the key, because the primitive field keeps its default.
     */
    public long getCloudUpdateDelay() {
        return cloudUpdateDelay;
    }

    public void setCloudUpdateDelay(long cloudUpdateDelay) {
        this.cloudUpdateDelay = cloudUpdateDelay;
    }
}
