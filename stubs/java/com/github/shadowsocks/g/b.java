package com.github.shadowsocks.g;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.Triple;

/**
 * Stand-in for the VPN engine's view model (the engine is not served). The engine sets the
 * LiveData of every live model on the main looper.
 */
public class b extends ViewModel {

    /** Every model not yet cleared. */
    public static final List<b> models = new CopyOnWriteArrayList<>();

    /** State, region of the profile in use, and an extra message (the stop reason). */
    public final MutableLiveData<Triple<BaseService.State, String, String>> state = new MutableLiveData<>();
    /** Profile id and the latest traffic sample. */
    public final MutableLiveData<Pair<Long, TrafficStats>> traffic = new MutableLiveData<>();
    public final MutableLiveData<String> message = new MutableLiveData<>();
    /** The bound service connection. */
    public final MutableLiveData<ShadowsocksConnection> service = new MutableLiveData<>();
    public final MutableLiveData<Void> serviceDisconnected = new MutableLiveData<>();
    public final MutableLiveData<Object> binderDied = new MutableLiveData<>();

    public b() {
        models.add(this);
    }

    @Override
    protected void onCleared() {
        models.remove(this);
    }

    public MutableLiveData<Object> d() {
        return binderDied;
    }

    public MutableLiveData<ShadowsocksConnection> e() {
        return service;
    }

    public MutableLiveData<Void> f() {
        return serviceDisconnected;
    }

    public MutableLiveData<String> g() {
        return message;
    }

    public MutableLiveData<Pair<Long, TrafficStats>> h() {
        return traffic;
    }

    public MutableLiveData<Triple<BaseService.State, String, String>> i() {
        return state;
    }
}
