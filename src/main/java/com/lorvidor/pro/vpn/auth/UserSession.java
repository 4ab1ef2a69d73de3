package com.lorvidor.pro.vpn.auth;

import androidx.annotation.NonNull;

import com.lorvidor.pro.vpn.auth.profile.Profile2;

/**
 * Login state kept by AuthManager and persisted as a whole in preferences.
 */
public class UserSession {

    private String uid = null;

    private String token = null;

    private Profile2 profile = null;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Never returns null: a missing profile is replaced by an empty one that is kept.
     */
    @NonNull
    public Profile2 getProfile() {
        if (profile == null) {
            profile = new Profile2();
        }
        return profile;
    }

    public String getToken() {
        return token;
    }

    public void setProfile(Profile2 profile) {
        this.profile = profile;
    }
}
