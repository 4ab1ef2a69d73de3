package com.github.shadowsocks.aidl;

/**
 * Stand-in for the VPN engine's traffic sample (the engine is not served): rates in bytes per
 * second, totals in bytes since the connection started.
 */
public class TrafficStats {
    public final long txRate;
    public final long rxRate;
    public final long txTotal;
    public final long rxTotal;

    public TrafficStats(long txRate, long rxRate, long txTotal, long rxTotal) {
        this.txRate = txRate;
        this.rxRate = rxRate;
        this.txTotal = txTotal;
        this.rxTotal = rxTotal;
    }

    /**
     * Upload rate.
     */
    public long l() {
        return txRate;
    }

    /**
     * Download rate.
     */
    public long j() {
        return rxRate;
    }
}
