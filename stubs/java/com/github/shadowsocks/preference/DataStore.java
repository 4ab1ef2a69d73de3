package com.github.shadowsocks.preference;

import com.github.shadowsocks.database.Profile;

/**
 * Stand-in for the VPN engine's settings store (the engine is not served): answers from the
 * profile in use, empty before any.
 */
public class DataStore {

    public static final DataStore INSTANCE = new DataStore();

    private Profile profile = new Profile();

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public String getServer() {
        return profile.host;
    }

    public int getServerPort() {
        return profile.remotePort;
    }

    public String getServerRegion() {
        return profile.region;
    }

    public String getServerGroupId() {
        return profile.groupId;
    }
}
