/*
 * Carries one servable push ad: display texts, image and landing URLs, a package name and ids from
 * the served JSON, plus scheduling limits and a weight set later through setters. TelsaVioNativeAd
 * and TelsaVioSplashAd stamp the placement into mPlatformType before wrapping the bean for an
 * Intent. compareTo lets TelsavioAdCacheList keep beans in order.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so it can travel inside TelsaVioSplashPushBean through an Intent extra; ordering is by
 * weight alone.
 */
public class TelsaVioPushBean implements Serializable, Comparable<TelsaVioPushBean> {
    /**
     * Same value as TelsaVioConfigBean's; it pins the serialized form used when the bean travels
     * in an Intent.
     */
    private static final long serialVersionUID = 5403208217014231126L;
    @SerializedName("pushType")
    private int mPushType;
    @SerializedName("adId")
    private String mAdId;
    /**
     * Not part of the served push data; TelsaVioAdSource copies these in from the platform config.
     */
    private int mWeight;
    @SerializedName("pushDesc")
    private String mPushDesc;
    /**
     * The JSON key is "pushTitle", while the field and its accessors use PushName.
     */
    @SerializedName("pushTitle")
    private String mPushName;
    @SerializedName("pushId")
    private int mPushId;
    @SerializedName("pushPackageName")
    private String packageName;
    @SerializedName("pushLogoUrl")
    private String mPushLogoUrl;
    @SerializedName("pushSmallImageUrl")
    private String mPushSmallImageUrl;
    @SerializedName("pushImageUrl")
    private String mPushImageUrl;
    @SerializedName("btnDesc")
    private String btnDesc;
    /**
     * Filled from "landingUrl"; the separate "landingTargetUrl" goes into mPushLandingTargetUrl.
     */
    @SerializedName("landingUrl")
    private String clickUrl;
    @SerializedName("landingTargetUrl")
    private String mPushLandingTargetUrl;
    private String mStartDay;
    private String mEndDay;
    /**
     * Starts at 9999. No constructor is declared, so the implicit no-argument one runs these
     * initializers, also when Gson builds the bean.
     */
    private int mShowCountMax = 9999;
    private int mClickCountMax = 9999;
    /**
     * A plain double with no conversion here; it stays 0.0 until set.
     */
    private double showDelayMinute;
    /**
     * Holds the placement string that the show paths set before shipping the bean.
     */
    private String mPlatformType;

    public String getAdId() {
        return mAdId;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public int getClickCountMax() {
        return mClickCountMax;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getEndDay() {
        return mEndDay;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPlatformType() {
        return mPlatformType;
    }

    public String getPushDesc() {
        return mPushDesc;
    }

    public int getPushId() {
        return mPushId;
    }

    public String getPushImageUrl() {
        return mPushImageUrl;
    }

    public String getPushLandingTargetUrl() {
        return mPushLandingTargetUrl;
    }

    public String getPushLogoUrl() {
        return mPushLogoUrl;
    }

    public String getPushName() {
        return mPushName;
    }

    public String getPushSmallImageUrl() {
        return mPushSmallImageUrl;
    }

    public int getPushType() {
        return mPushType;
    }

    public int getShowCountMax() {
        return mShowCountMax;
    }

    public double getShowDelayMinute() {
        return showDelayMinute;
    }

    public String getStartDay() {
        return mStartDay;
    }

    public int getWeight() {
        return mWeight;
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    public void setClickCountMax(int clickCountMax) {
        // Zero is read as no cap: setClickCountMax(0) stores 9999, while setClickCountMax(3)
        // stores 3. Negative values pass through unchanged.
        mClickCountMax = clickCountMax == 0 ? 9999 : clickCountMax;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setEndDay(String endDay) {
        mEndDay = endDay;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatformType(String platformType) {
        mPlatformType = platformType;
    }

    public void setPushDesc(String pushDesc) {
        mPushDesc = pushDesc;
    }

    public void setPushId(int pushId) {
        mPushId = pushId;
    }

    public void setPushImageUrl(String pushImageUrl) {
        mPushImageUrl = pushImageUrl;
    }

    public void setPushLandingTargetUrl(String pushLandingTargetUrl) {
        mPushLandingTargetUrl = pushLandingTargetUrl;
    }

    public void setPushLogoUrl(String pushLogoUrl) {
        mPushLogoUrl = pushLogoUrl;
    }

    public void setPushName(String pushName) {
        mPushName = pushName;
    }

    public void setPushSmallImageUrl(String pushSmallImageUrl) {
        mPushSmallImageUrl = pushSmallImageUrl;
    }

    public void setPushType(int pushType) {
        mPushType = pushType;
    }

    public void setShowCountMax(int showCountMax) {
        // Same rule as the click cap: 0 becomes 9999 and any other value is kept.
        mShowCountMax = showCountMax == 0 ? 9999 : showCountMax;
    }

    public void setShowDelayMinute(double showDelayMinute) {
        this.showDelayMinute = showDelayMinute;
    }

    public void setStartDay(String startDay) {
        mStartDay = startDay;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }

    @Override
    public int compareTo(@NonNull TelsaVioPushBean bean) {
        // Subtracts the weights, so the lower weight sorts first: weights 3 and 7 give -4, placing
        // the weight-3 bean ahead. Equal weights give 0, while equals is left as object identity.
        return getWeight() - bean.getWeight();
    }


}
