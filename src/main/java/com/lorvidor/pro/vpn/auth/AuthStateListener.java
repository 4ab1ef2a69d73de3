package com.lorvidor.pro.vpn.auth;

import androidx.annotation.g0;

/**
 * Called when sign-in state or the user's uid changes, and once on registration.
 */
public interface AuthStateListener {

    void onAuthChanged(@g0 AuthManager manager);
}
