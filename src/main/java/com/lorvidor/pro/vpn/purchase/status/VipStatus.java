/*
 * Gson-mapped VIP state with the same VIP keys as UserQuota but no quota counts. Here expire is a
 * long rather than an int.
 */
package com.lorvidor.pro.vpn.purchase.status;

import com.google.gson.annotations.SerializedName;

public class VipStatus {

    @SerializedName("expire")
    public long expire;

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
