/*
 * Gson-mapped profile from the login reply, holding one string read from the JSON key cnl.
 */
package com.lorvidor.pro.vpn.auth.profile;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("cnl")
    public String channel;
}
