/*
 * Mirrors ServerChangeObserver notifications into LiveData. The constructor registers a listener
 * that stores each server list in serverLiveData, and onCleared unregisters it.
 */
package com.lorvidor.pro.vpn.server.observer;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lorvidor.pro.vpn.common.server.bean.ServerListConfig;

public class ServerViewModel extends AndroidViewModel {
    private ServerChangeObserver.ServerChangeListener listener = new ServerChangeObserver.ServerChangeListener() {
        @Override
        public void onServerChanged(ServerListConfig serverList) {
            // setValue must run on the main thread or LiveData throws, so notifyServerChanged has
            // to be called there while this view model is registered.
            serverLiveData.setValue(serverList);
        }
    };
    private MutableLiveData<ServerListConfig> serverLiveData = new MutableLiveData<>();

    public ServerViewModel(@NonNull Application application) {
        super(application);
        // Field initializers have already created serverLiveData before registration, so a change
        // delivered at once finds it.
        ServerChangeObserver.getInstance().addListener(listener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ServerChangeObserver.getInstance().removeListener(listener);
    }

    public MutableLiveData<ServerListConfig> getServerLiveData() {
        return serverLiveData;
    }
}
