/*
 * Gson target for the ad section of the cloud config. Each field is filled from the JSON key named
 * in its annotation. Only getters are exposed, so the values are read-only once parsed. Keys
 * missing from the JSON leave lists null and numbers 0.
 */
package com.lorvidor.pro.vpn.cloudconfig;

import com.google.gson.annotations.SerializedName;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioConfigBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;

import adsdk.lib.core.config.bean.AdSlotBean;

import java.util.List;

/**
 * The ad part of the cloud config, filled from JSON through the serialized names.
 */
public class AdConfig {
    /**
     * The five slot lists map to slots_a through slots_e, and each entry is an AdSlotBean read
     * through that class's own serialized names.
     */
    @SerializedName("slots_a")
    private List<AdSlotBean> slotsA;
    @SerializedName("slots_b")
    private List<AdSlotBean> slotsB;
    @SerializedName("slots_c")
    private List<AdSlotBean> slotsC;
    @SerializedName("slots_d")
    private List<AdSlotBean> slotsD;
    @SerializedName("slots_e")
    private List<AdSlotBean> slotsE;
    @SerializedName("platform_configs")
    private List<TelsaVioConfigBean> platformConfigs;
    @SerializedName("push_beans")
    private List<TelsaVioPushBean> pushBeans;
    /**
     * For these numbers, a JSON null or a missing key leaves 0, and a non-integer value makes the
     * whole parse fail.
     */
    @SerializedName("max_cache_count")
    private int maxCacheCount;
    @SerializedName("load_timeout_millis")
    private int loadTimeoutMillis;
    @SerializedName("retry_count")
    private int retryCount;

    public List<AdSlotBean> getSlotsA() {
        return slotsA;
    }

    public List<AdSlotBean> getSlotsB() {
        return slotsB;
    }

    public List<AdSlotBean> getSlotsC() {
        return slotsC;
    }

    public List<AdSlotBean> getSlotsD() {
        return slotsD;
    }

    public List<AdSlotBean> getSlotsE() {
        return slotsE;
    }

    public List<TelsaVioConfigBean> getPlatformConfigs() {
        return platformConfigs;
    }

    public List<TelsaVioPushBean> getPushBeans() {
        return pushBeans;
    }

    public int getMaxCacheCount() {
        return maxCacheCount;
    }

    public int getLoadTimeoutMillis() {
        return loadTimeoutMillis;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
