package com.lorvidor.pro.vpn.common.callback;

/**
 * Told of a value.
 */
public interface ValueCallback<T> {
    /**
     * One method, so a lambda can implement it.
     */
    void onResult(T result);
}
