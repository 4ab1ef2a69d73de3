/*
 * Listener for an action's outcome; CallbackRunner posts each of these calls to it.
 */
package com.lorvidor.pro.vpn.api;

public interface ActionListener {
    void onFailure();
    void onSuccess();
    void onComplete();
}
