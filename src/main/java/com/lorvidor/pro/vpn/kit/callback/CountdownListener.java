package com.lorvidor.pro.vpn.kit.callback;

import androidx.annotation.NonNull;

/**
 * Told of each countdown event.
 */
public interface CountdownListener<T> {
    void onUpdate(@NonNull T event);
}
