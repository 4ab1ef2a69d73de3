package com.lorvidor.pro.vpn.common.callback;

/**
 * Told of a value.
 */
public interface ResultCallback2<T> {
    void onResult(T result);
}
