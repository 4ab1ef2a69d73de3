/*
 * Request body extending AppRequest with three time values and a platform string, which Gson
 * serializes under short keys.
 */
package com.lorvidor.pro.vpn.report.bean;

import com.google.gson.annotations.SerializedName;
import com.lorvidor.pro.vpn.api.AppRequest;

public class ConnectReport extends AppRequest {
    @SerializedName("ct")
    public long connectTime;

    @SerializedName("st")
    public long startTime;

    @SerializedName("et")
    public long endTime;

    @SerializedName("plat")
    public String platform;
}
