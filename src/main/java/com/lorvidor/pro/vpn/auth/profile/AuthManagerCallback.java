package com.lorvidor.pro.vpn.auth.profile;

import androidx.annotation.g0;

import com.lorvidor.pro.vpn.auth.AuthManager;

/**
 * Receives the AuthManager whose session changed.
 */
public interface AuthManagerCallback {

  void onSessionChanged(@g0 AuthManager manager);
}
