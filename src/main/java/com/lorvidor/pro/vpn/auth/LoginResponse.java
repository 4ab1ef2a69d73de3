/*
 * Gson-mapped login reply; AuthManager copies only uid, token and profile from it into a
 * UserSession.
 */
package com.lorvidor.pro.vpn.auth;

import com.google.gson.annotations.SerializedName;
import com.lorvidor.pro.vpn.auth.profile.UserProfile;

public class LoginResponse {

    @SerializedName("uid")
    public String uid;

    @SerializedName("token")
    public String token;

    @SerializedName("vuname")
    public String username;

    @SerializedName("vpwd")
    public String password;

    @SerializedName("profile")
    public UserProfile profile;
}
