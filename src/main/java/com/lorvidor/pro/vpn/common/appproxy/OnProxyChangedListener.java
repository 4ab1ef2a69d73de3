/*
 * Callback fired after the user changes which apps go through the proxy.
 */
package com.lorvidor.pro.vpn.common.appproxy;

public interface OnProxyChangedListener {
    void onProxyChanged();
}
