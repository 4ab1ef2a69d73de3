package com.lorvidor.pro.vpn.kit.countdown;

import android.os.SystemClock;
import android.view.View;

import com.lorvidor.pro.vpn.kit.countdown.callback.CountdownCallback;

import java.util.HashMap;
import java.util.Map;

import shared.core.os.thread.MainHandler;

/**
 * Countdowns on the main thread, one per view, on the elapsedRealtime clock.
 */
public class CountdownManager {

    private static final CountdownManager instance = new CountdownManager();

    /**
     * Keyed by view, so there is at most one countdown per view. The map is not synchronized and
     * ticks touch it on the main thread, so schedule and cancel belong there too.
     */
    private final Map<View, Runnable> countdowns = new HashMap<>();

    public static CountdownManager getInstance() {
        return instance;
    }

    /**
     * The clock stop points are on.
     */
    public static long currentTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Where a countdown of a remaining time starts from: added to the remaining time, it gives the
     * stop point.
     */
    public static long getCountdownDuration() {
        return currentTime();
    }

    /**
     * Ticks every interval with the time left until stopTime, then finishes; replaces the view's
     * running countdown.
     */
    public void schedule(final View view, final long stopTime, final long interval, final CountdownCallback callback) {
        // Removes the view's old tick first, so two never run for one view.
        cancel(view);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                long remain = stopTime - currentTime();
                // A stopTime already past finishes on the first run, with no tick.
                if (remain <= 0) {
                    countdowns.remove(view);
                    callback.onCountdownFinish(view);
                    return;
                }
                callback.onCountdownTick(view, remain);
                // Waits no longer than the time left, so the finish is on time: with an interval
                // of 1000 and 300 ms left, it posts after 300.
                MainHandler.get().postDelayed(this, Math.min(interval, remain));
            }
        };
        countdowns.put(view, tick);
        // Posted rather than run, so no callback fires inside schedule.
        MainHandler.get().post(tick);
    }

    public void cancel(View view) {
        Runnable tick = countdowns.remove(view);
        if (tick != null) {
            MainHandler.get().removeCallbacks(tick);
        }
    }
}
