package com.lorvidor.pro.vpn.data.constants;

/**
 * PrefsStore keys of the launch counter, the rate flag and the menu threshold.
 */
public class LaunchKeys {
    /**
     * Renaming a key loses the value already stored under the old name.
     */
    public static final String LAUNCH_COUNT = "sp_key_launch_count";
    public static final String RATED = "sp_key_rated";
    public static final String MENU_THRESHOLD = "sp_key_menu_threshold";
}
