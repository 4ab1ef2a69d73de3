package com.github.shadowsocks.database;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Stand-in for the VPN engine's profile (the engine is not served): one server entry of the
 * server list, as Gson parses it, with the per-app proxy settings the app applies.
 */
public class Profile implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("host")
    public String host;
    @SerializedName("remote_port")
    public int remotePort;
    @SerializedName("password")
    public String password;
    @SerializedName("method")
    public String method;
    @SerializedName("region")
    public String region;
    @SerializedName("group_id")
    public String groupId;

    public boolean proxyApps;
    public boolean bypass;
    public String individual = "";

    public void setProxyApps(boolean proxyApps) {
        this.proxyApps = proxyApps;
    }

    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public void setIndividual(String individual) {
        this.individual = individual;
    }
}
