/*
 * Process-wide fan-out of ServerListConfig changes. One lazily created instance comes from the
 * nested holder class. notifyServerChanged calls every registered listener synchronously on the
 * caller's thread. The copy-on-write list means a listener may unregister itself mid-loop, and the
 * loop still finishes over the list as it stood when iteration began.
 */
package com.lorvidor.pro.vpn.server.observer;

import com.lorvidor.pro.vpn.common.server.bean.ServerListConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerChangeObserver {
    private List<ServerChangeListener> listeners = new CopyOnWriteArrayList<>();

    private ServerChangeObserver() {

    }

    public static ServerChangeObserver getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addListener(ServerChangeListener listener) {
        // Duplicates are kept, so a listener added twice gets each change twice.
        this.listeners.add(listener);
    }

    public void notifyServerChanged(ServerListConfig config) {
        for (ServerChangeListener listener : listeners) {
            listener.onServerChanged(config);
        }
    }

    public void removeListener(ServerChangeListener listener) {
        this.listeners.remove(listener);
    }

    private static class SingletonHolder {
        private static final ServerChangeObserver INSTANCE = new ServerChangeObserver();
    }

    public interface ServerChangeListener {
        void onServerChanged(ServerListConfig serverList);
    }
}
