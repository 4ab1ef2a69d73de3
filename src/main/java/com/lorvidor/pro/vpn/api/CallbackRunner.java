/*
 * Delivers ActionListener calls through ThreadUtil.post instead of on the calling thread; a null
 * listener is ignored.
 */
package com.lorvidor.pro.vpn.api;

import com.lorvidor.pro.vpn.base.util.ThreadUtil;

public class CallbackRunner {
    public static void notifyOutcome(final ActionListener listener, final boolean success) {
        // Checked before posting, so nothing is queued for a null listener.
        if (listener == null) return;

        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // success picks exactly one of onSuccess or onFailure; onComplete is sent
                // separately through notifyComplete.
                if (success) listener.onSuccess();
                else listener.onFailure();
            }
        });
    }

    public static void notifyComplete(final ActionListener listener) {
        if (listener == null) return;

        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        });
    }
}
