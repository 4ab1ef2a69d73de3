package com.github.shadowsocks.bg;

/**
 * Stand-in for the VPN engine's service states (the engine is not served).
 */
public class BaseService {

    public enum State {
        Idle, Connecting, Connected, Stopping, Stopped;

        /**
         * A connecting or connected service can be stopped.
         */
        public boolean getCanStop() {
            return this == Connecting || this == Connected;
        }
    }
}
