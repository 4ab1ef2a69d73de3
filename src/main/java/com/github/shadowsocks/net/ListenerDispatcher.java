/*
 * Runs StateListener callbacks through ThreadUtil.post. dispatch calls onStop when stopped is true
 * and onStart otherwise, and notifyDone calls onDone. A null listener is ignored before anything
 * is posted.
 */
package com.github.shadowsocks.net;

import com.lorvidor.pro.vpn.base.util.ThreadUtil;

public class ListenerDispatcher {

    public static void dispatch(final StateListener listener, final boolean stopped){
        if (listener == null) {
            return;
        }

        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (stopped){
                    listener.onStop();
                }else {
                    listener.onStart();
                }
            }
        });
    }

    public static void notifyDone(final StateListener listener){
        if (listener == null) {
            return;
        }

        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                listener.onDone();
            }
        });
    }
}
