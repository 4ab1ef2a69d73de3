/*
 * Holds the common request fields, which Gson serializes under short JSON keys such as "ts", "did"
 * and "cv". ApiClient.postRequest fills most of them just before encryption. Subclasses such as
 * UsageRecord add their own fields next to these.
 */
package com.github.shadowsocks.net;

import com.google.gson.annotations.SerializedName;

/**
 * @description Base Request
 */
public class BaseRequest {
    /**
     * Primitive fields have no null state, so the timestamp is serialized as 0 if it is never set.
     */
    @SerializedName(value = "ts")
    private long timestamp;
    @SerializedName(value = "did")
    private String deviceId = null;   
    /**
     * ApiClient does not set this field. With Gson's default settings, null fields are left out of
     * the JSON, so "cnl" is sent only when a caller sets it.
     */
    @SerializedName(value = "cnl")
    private String channel = null;    
    @SerializedName(value = "mcc")
    private String mcc = null;        
    @SerializedName(value = "mnc")
    private String mnc = null;
    @SerializedName(value = "pkg")
    private String packageName = null;
    @SerializedName(value = "lang")
    private String language = null;
    @SerializedName(value = "cv")
    private String clientVersion = null;
    @SerializedName(value = "uid")
    private String uid = null;
    @SerializedName(value = "token")
    private String token = null;
    /**
     * ApiClient never calls setRooted, so "is_rooted" is sent as false unless the caller sets it.
     */
    @SerializedName(value = "is_rooted")
    private boolean rooted = false;
    @SerializedName(value = "is_vpn_used")
    private boolean vpnUsed = false;

    public String getChannel() {
        return channel;
    }

    public String getClientVersion() {
        return clientVersion;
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

    public String getUid() {
        return uid;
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

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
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

    public void setUid(String uid) {
        this.uid = uid;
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
