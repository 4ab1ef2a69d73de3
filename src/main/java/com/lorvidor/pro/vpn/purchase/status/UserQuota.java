/*
 * Gson-mapped quota snapshot: remaining and expiry counts, per-session and maximum durations, and
 * VIP, server and ad flags. Keys missing from the JSON leave 0 or false.
 */
package com.lorvidor.pro.vpn.purchase.status;

import com.google.gson.annotations.SerializedName;

public class UserQuota {
    @SerializedName("remain")
    public int remain;

    @SerializedName("expire")
    public int expire;

    @SerializedName("once_duration")
    public int onceDuration;

    @SerializedName("max_duration")
    public int maxDuration;

    @SerializedName("is_vip")
    public boolean isVip;

    @SerializedName("use_vip_server")
    public boolean useVipServer;

    @SerializedName("disable_ad")
    public boolean disableAd;

    /**
     * 用户的vip等级
     */
    @SerializedName("vip_level")
    public int vipLevel;
}
