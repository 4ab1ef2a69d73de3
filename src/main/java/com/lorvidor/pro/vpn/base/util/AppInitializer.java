package com.lorvidor.pro.vpn.base.util;

import android.content.Context;

import com.lorvidor.pro.vpn.api.ApiClient;
import com.lorvidor.pro.vpn.auth.AuthManager;

/**
 * Makes sure what a screen's requests need exists: the API client and the signed-in user.
 */
public class AppInitializer {

    /**
     * Called only for the side effect of creating both singletons; the returned instances are
     * dropped.
     */
    public static void init(Context context) {
        ApiClient.getInstance(context);
        AuthManager.getInstance(context);
    }
}
