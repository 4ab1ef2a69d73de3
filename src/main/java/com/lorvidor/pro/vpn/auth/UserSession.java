/*
 * A signed-in user's uid, token and profile, filled in by AuthManager after login and persisted
 * through PrefsStore.
 */
package com.lorvidor.pro.vpn.auth;

import androidx.annotation.NonNull;

import com.lorvidor.pro.vpn.auth.profile.UserProfile;

public class UserSession {

    private String uid = null;

    private String token = null;

    private UserProfile profile = null;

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
     * Never returns null: a missing profile is replaced by an empty UserProfile kept in the field,
     * so later calls return that same object.
     */
    @NonNull
    public UserProfile getProfile() {
        if (profile == null) {
            profile = new UserProfile();
        }
        return profile;
    }

    public String getToken() {
        return token;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }
}
