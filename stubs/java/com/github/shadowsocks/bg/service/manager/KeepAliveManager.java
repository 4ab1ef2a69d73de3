package com.github.shadowsocks.bg.service.manager;

import android.content.Context;

/**
 * Stand-in for the VPN engine's keep-alive service (the engine is not served): there is no
 * device service to keep alive here.
 */
public class KeepAliveManager {

    public static final KeepAliveManager INSTANCE = new KeepAliveManager();

    public void startKeepAliveService(Context context) {
    }
}
