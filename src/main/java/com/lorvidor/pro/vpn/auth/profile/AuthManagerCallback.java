/*
 * Callback that receives the AuthManager whose session changed.
 */
package com.lorvidor.pro.vpn.auth.profile;

import androidx.annotation.NonNull;

import com.lorvidor.pro.vpn.auth.AuthManager;

public interface AuthManagerCallback {

  void onSessionChanged(@NonNull AuthManager manager);
}
