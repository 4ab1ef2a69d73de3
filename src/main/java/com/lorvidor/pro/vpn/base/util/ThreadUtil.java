package com.lorvidor.pro.vpn.base.util;

import shared.core.os.thread.MainHandler;

public class ThreadUtil {

    /**
     * Runs on the main thread.
     */
    public static void post(Runnable runnable) {
        // Safe to call from any thread; the runnable is queued for the main thread.
        MainHandler.get().post(runnable);
    }

    /**
     * Runs on a background thread.
     */
    public static void execute(Runnable runnable) {
        // Shares the process-wide cached pool, so the thread may be reused.
        BackgroundExecutor.getExecutor().execute(runnable);
    }
}
