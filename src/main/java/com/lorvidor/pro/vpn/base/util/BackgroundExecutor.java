package com.lorvidor.pro.vpn.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One pool of background threads for the whole process.
 */
public class BackgroundExecutor {

    /**
     * Threads are made as needed and idle ones reused, with no upper bound; the pool is never shut
     * down.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }
}
