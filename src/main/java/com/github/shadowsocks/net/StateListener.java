/*
 * Callbacks for a start, stop or done state that ListenerDispatcher invokes through
 * ThreadUtil.post.
 */
package com.github.shadowsocks.net;

public interface StateListener {
    void onStart();
    void onStop();
    void onDone();
}
