/*
 * Holds rewarded-video durations in seconds, read by Gson from rv_once_duration and
 * rv_max_duration. The getters treat 0 as unset and fill in the defaults before returning, so
 * callers never see 0.
 */
package com.lorvidor.pro.vpn.purchase.status;

import com.google.gson.annotations.SerializedName;

public class RewardedVideoLimits {
    @SerializedName("rv_once_duration")
    private int onceDuration = 0;

    @SerializedName("rv_max_duration")
    private int maxDuration = 0;

    // Fallback values in seconds, used when the server sent none
    public void initDefaults() {
        setOnceDuration(3600);
        setMaxDuration(3600 * 6);
    }

    public void setOnceDuration(int onceDuration) {
        this.onceDuration = onceDuration;
    }

    /**
     * Integer division truncates: the default 21600 s gives 360, and 90 s would give 1.
     */
    public int getMaxDurationMinutes() {
        return getMaxDuration() / 60;
    }

    public int getOnceDuration() {
        if (onceDuration == 0) {
            initDefaults();
        }
        return onceDuration;
    }

    public int getOnceDurationMinutes() {
        // The default 3600 s gives 60.
        return getOnceDuration() / 60;
    }

    public int getMaxDuration() {
        if (maxDuration == 0) {
            initDefaults();
        }
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
