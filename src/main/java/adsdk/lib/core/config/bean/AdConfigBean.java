/*
 * Plain holder for the ad settings in use: five lists of slots, the house ad platform configs and
 * push beans, and four integer limits. It has no logic. Callers fill it through setters and read
 * it through getters, and every field stays null or 0 until it is set. Lists are stored as the
 * reference passed in, so a caller that later changes its list also changes this config.
 */
package adsdk.lib.core.config.bean;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioConfigBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;

import java.util.List;

/**
 * The ad config in use: slot lists A (connect), B (native), C (video), D and E, and the house
 * ads' platform configs and push beans.
 */
public class AdConfigBean {
    /**
     * Each slot list holds AdSlotBean entries, and a list that is never set stays null rather than
     * empty.
     */
    private List<AdSlotBean> slotsA;
    private List<AdSlotBean> slotsB;
    private List<AdSlotBean> slotsC;
    private List<AdSlotBean> slotsD;
    private List<AdSlotBean> slotsE;
    /**
     * Config and push lists for the house ad platform, kept as whatever list the setter received.
     */
    private List<TelsaVioConfigBean> platformConfigs;
    private List<TelsaVioPushBean> pushBeans;
    /**
     * These limits are plain ints with no range check, so 0 or negative values are kept exactly as
     * given.
     */
    private int maxCacheCount;
    private int loadTimeoutMillis;
    private int retryCount;
    private int preloadCount;

    public List<AdSlotBean> getSlotsA() {
        return slotsA;
    }

    public void setSlotsA(List<AdSlotBean> slotsA) {
        this.slotsA = slotsA;
    }

    public List<AdSlotBean> getSlotsB() {
        return slotsB;
    }

    public void setSlotsB(List<AdSlotBean> slotsB) {
        this.slotsB = slotsB;
    }

    public List<AdSlotBean> getSlotsC() {
        return slotsC;
    }

    public void setSlotsC(List<AdSlotBean> slotsC) {
        this.slotsC = slotsC;
    }

    public void setSlotsD(List<AdSlotBean> slotsD) {
        this.slotsD = slotsD;
    }

    public void setSlotsE(List<AdSlotBean> slotsE) {
        this.slotsE = slotsE;
    }

    public List<TelsaVioConfigBean> getPlatformConfigs() {
        return platformConfigs;
    }

    public void setPlatformConfigs(List<TelsaVioConfigBean> platformConfigs) {
        this.platformConfigs = platformConfigs;
    }

    public List<TelsaVioPushBean> getPushBeans() {
        return pushBeans;
    }

    public void setPushBeans(List<TelsaVioPushBean> pushBeans) {
        this.pushBeans = pushBeans;
    }

    public int getMaxCacheCount() {
        return maxCacheCount;
    }

    public void setMaxCacheCount(int maxCacheCount) {
        this.maxCacheCount = maxCacheCount;
    }

    public int getLoadTimeoutMillis() {
        return loadTimeoutMillis;
    }

    public void setLoadTimeoutMillis(int loadTimeoutMillis) {
        this.loadTimeoutMillis = loadTimeoutMillis;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
    }
}
