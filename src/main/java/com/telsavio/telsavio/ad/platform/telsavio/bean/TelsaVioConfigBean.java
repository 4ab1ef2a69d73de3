/*
 * Holds one platform's served settings: a numeric platform id, a show type and its per-ad entries,
 * each a TelsaVioPlatformConfig. Instances come from Gson or from the three-argument constructor,
 * and the setters can patch any field afterwards. Nothing here checks or interprets the values.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean for one platform's ad config; the JSON key "sceneConfigs" fills the per-ad list, read
 * back through getTelsaVioPlatformConfigs.
 */
public class TelsaVioConfigBean implements Serializable {
    /**
     * Same value as in TelsaVioPushBean; it pins the serialized form of this class.
     */
    private static final long serialVersionUID = 5403208217014231126L;
    @SerializedName("platformId")
    private int mPlatformId;
    @SerializedName("showType")
    private int mShowType;
    @SerializedName("sceneConfigs")
    private List<TelsaVioPlatformConfig> mTelsaVioPlatformConfigs;

    public TelsaVioConfigBean(int platformId, int showType, List<TelsaVioPlatformConfig> telsaVioPlatformConfigs) {
        this.mPlatformId = platformId;
        this.mShowType = showType;
        this.mTelsaVioPlatformConfigs = telsaVioPlatformConfigs;
    }

    /**
     * Returns the stored list itself, not a copy, and null when the JSON had no such key.
     */
    public List<TelsaVioPlatformConfig> getTelsaVioPlatformConfigs() {

        return mTelsaVioPlatformConfigs;
    }

    public int getPlatformId() {
        return mPlatformId;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setPlatformId(int platformId) {
        mPlatformId = platformId;
    }

    public void setShowType(int showType) {
        mShowType = showType;
    }

    public void setTelsaVioPlatformConfigs(List<TelsaVioPlatformConfig> telsaVioPlatformConfigs) {
        mTelsaVioPlatformConfigs = telsaVioPlatformConfigs;
    }


}
