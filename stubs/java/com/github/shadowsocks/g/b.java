package com.github.shadowsocks.g;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import kotlin.Pair;
import kotlin.Triple;

/**
 * Stand-in for the VPN engine's view model (the engine is not served). The engine sets these
 * LiveData on the main looper; every screen's model reads the same ones.
 */
public class b extends ViewModel {

    /** State, region of the profile in use, and an extra message (the stop reason). */
    public static final MutableLiveData<Triple<BaseService.State, String, String>> state = new MutableLiveData<>();
    /** Profile id and the latest traffic sample. */
    public static final MutableLiveData<Pair<Long, TrafficStats>> traffic = new MutableLiveData<>();
    public static final MutableLiveData<String> message = new MutableLiveData<>();
    /** The bound service connection. */
    public static final MutableLiveData<ShadowsocksConnection> service = new MutableLiveData<>();
    public static final MutableLiveData<Void> serviceDisconnected = new MutableLiveData<>();
    public static final MutableLiveData<Object> binderDied = new MutableLiveData<>();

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
