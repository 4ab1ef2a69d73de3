/*
 * Receives the AuthManager when its session appears, disappears or changes uid, and once,
 * asynchronously, when the listener is registered.
 */
package com.lorvidor.pro.vpn.auth;

import androidx.annotation.NonNull;

public interface AuthStateListener {

    void onAuthChanged(@NonNull AuthManager manager);
}
