package com.lorvidor.pro.vpn.auth.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Profile data from login; "cnl" maps to channel.
 */
public class Profile2 {

    @SerializedName("cnl")
    public String channel;
}
