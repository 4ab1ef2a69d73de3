/*
 * Receives CountdownManager's ticks for a view, then one finish call.
 */
package com.lorvidor.pro.vpn.kit.countdown.callback;

import android.view.View;

public interface CountdownCallback {
    /**
     * @param remain milliseconds left
     */
    void onCountdownTick(View v, long remain);

    void onCountdownFinish(View v);
}
