package com.github.shadowsocks.aidl;

import android.content.Context;
import android.os.Handler;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.g.b;

/**
 * Stand-in for the VPN engine's service connection (the engine is not served). Binding hands the
 * connection to the models' service LiveData so a watcher reads the current state; the traffic
 * interval applies while bound.
 */
public class ShadowsocksConnection {

    private final Handler handler;
    private boolean bound;

    /**
     * listenForDeath is ignored in this stub; in shadowsocks-android it links to the service
     * binder's death so that a dead service is reported.
     */
    public ShadowsocksConnection(Handler handler, boolean listenForDeath) {
        this.handler = handler;
    }

    /**
     * Binds to the service.
     */
    public void a(Context context, Object callback) {
        bound = true;
        handler.post(() -> {
            for (b model : b.models) {
                model.service.setValue(this);
            }
        });
    }

    /**
     * Unbinds from the service.
     */
    public void a(Context context) {
        bound = false;
        Core.j.setTrafficInterval(0);
    }

    /**
     * Traffic sampling interval in ms while bound; 0 stops it.
     */
    public void a(long interval) {
        Core.j.setTrafficInterval(bound ? interval : 0);
    }

    /**
     * The service state's ordinal.
     */
    public int getState() {
        return Core.j.getState().ordinal();
    }
}
