/*
 * Carries the device and session fields that ApiClient.postEncrypted fills in just before sending.
 * Gson turns it into the JSON that is encrypted as the request body, using the short
 * @SerializedName keys such as did, cnl and cv. The getters and setters do no checking.
 */
package com.lorvidor.pro.vpn.api;

import com.google.gson.annotations.SerializedName;

/**
 * Application request information reported to the API server.
 */
public class AppRequest {
    /**
     * Each string field starts null. Because the default Gson used by ApiClient drops null fields,
     * an unset field is left out of the JSON rather than sent as null.
     */
    @SerializedName("did")
    private String deviceId = null;
    @SerializedName("cnl")
    private String channel = null;
    @SerializedName("mcc")
    private String mcc = null;
    @SerializedName("mnc")
    private String mnc = null;
    @SerializedName("pkg")
    private String packageName = null;
    @SerializedName("lang")
    private String language = null;
    @SerializedName("cv")
    private String appVersion = null;
    /**
     * uid and token are set only when a session exists at send time.
     */
    @SerializedName("uid")
    private String userId = null;
    @SerializedName("token")
    private String token = null;
    /**
     * Primitive, so it would be sent as 0 if never set; ApiClient sets it on every send.
     */
    @SerializedName("ts")
    private long timestamp;
    /**
     * Both booleans are always written, as false until set.
     */
    @SerializedName("is_rooted")
    private boolean rooted = false;
    @SerializedName("is_vpn_used")
    private boolean vpnUsed = false;

    public String getChannel() {
        return channel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLanguage() {
        return language;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRooted() {
        return rooted;
    }

    public boolean isVpnUsed() {
        return vpnUsed;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVpnUsed(boolean vpnUsed) {
        this.vpnUsed = vpnUsed;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }
}
