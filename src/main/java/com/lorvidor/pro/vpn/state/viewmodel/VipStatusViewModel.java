/*
 * Gives screens the VIP status as LiveData. On creation it registers a listener with the
 * ExpiryManager singleton, which forwards each status through postValue, so deliveries from any
 * thread reach observers on the main thread. The listener is unregistered when the model is
 * cleared.
 */
package com.lorvidor.pro.vpn.state.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lorvidor.pro.vpn.auth.ExpiryManager;
import com.lorvidor.pro.vpn.purchase.status.VipStatus;

/**
 * The VIP status ExpiryManager last fetched, for the screens that show it.
 */
public class VipStatusViewModel extends AndroidViewModel {

    private final MutableLiveData<VipStatus> vipStatusLiveData = new MutableLiveData<>();
    /**
     * Held in a field so that onCleared removes the very object that was added; a second method
     * reference would be a different instance.
     */
    private final ExpiryManager.ExpiryListener listener = vipStatusLiveData::postValue;

    public VipStatusViewModel(@NonNull Application application) {
        super(application);
        ExpiryManager.getInstance().addExpiryListener(listener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this, the singleton would keep the listener, and through it this cleared model,
        // alive.
        ExpiryManager.getInstance().removeExpiryListener(listener);
    }

    public MutableLiveData<VipStatus> getVipStatusLiveData() {
        return vipStatusLiveData;
    }
}
