/*
 * Maps one entry of the served per-ad list: an ad id, a weight, start and end days kept as raw
 * strings, show and click caps, and a show delay in minutes. The four-argument constructor sets
 * only the id, weight and days. The caps keep their initial values and the delay stays 0.0 unless
 * a setter or Gson fills them.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TelsaVioPlatformConfig implements Serializable{
    @SerializedName("adId")
    private String mAdId;
    /**
     * A plain int with no range check, so negative values are accepted.
     */
    @SerializedName("weight")
    private int mWeight;
    /**
     * Both day fields are stored as given; this class neither parses nor compares them.
     */
    @SerializedName("startDay")
    private String mStartDay;
    @SerializedName("endDay")
    private String mEndDay;
    /**
     * Defaults of 9999 hold only when built through the constructor: Gson, with no no-argument
     * constructor to call, leaves an absent key at 0, which the setters in TelsaVioPushBean read
     * as 9999.
     */
    @SerializedName("showCountMax")
    private int mShowCountMax = 9999;
    @SerializedName("clickCountMax")
    private int mClickCountMax = 9999;
    @SerializedName("showDelayMin")
    private double mShowDelayMinute;

    public TelsaVioPlatformConfig(String adId, int weight, String startDay, String endDay){
        mAdId = adId;
        mWeight = weight;
        mStartDay = startDay;
        mEndDay = endDay;
    }

    public String getAdId() {
        return mAdId;
    }

    public int getClickCountMax() {
        return mClickCountMax;
    }

    public String getEndDay() {
        return mEndDay;
    }

    public int getShowCountMax() {
        return mShowCountMax;
    }

    public double getShowDelayMinute() {
        return mShowDelayMinute;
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

    public void setClickCountMax(int clickCountMax) {
        mClickCountMax = clickCountMax;
    }

    public void setEndDay(String endDay) {
        mEndDay = endDay;
    }

    public void setShowCountMax(int showCountMax) {
        mShowCountMax = showCountMax;
    }

    public void setShowDelayMinute(double showDelayMinute) {
        mShowDelayMinute = showDelayMinute;
    }

    public void setStartDay(String startDay) {
        mStartDay = startDay;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }
}
