package com.lorvidor.pro.vpn.vpn;

import app.cache.PrefsStore;

/**
 * When the running connection started, on the elapsedRealtime clock; 0 when none is stored.
 */
public class VpnSession {

    private static final String START_TIME_KEY = "sp_key_vpn_session_start_time";

    /**
     * 0 means no session is stored. Compare the value with elapsedRealtime, not with wall-clock
     * time.
     */
    public static long getStartTime() {
        return PrefsStore.getLong(START_TIME_KEY, 0L);
    }

    public static void saveStartTime(long startTime) {
        PrefsStore.put(START_TIME_KEY, startTime);
    }

    /**
     * Removes the key, so getStartTime reads 0 again.
     */
    public static void clear() {
        PrefsStore.remove(START_TIME_KEY);
    }
}
