package com.lorvidor.pro.vpn;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Runs the main looper until a condition holds, as requests finish on background threads.
 */
public class Await {

    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds with a 10 ms sleep, about ten seconds plus looper time.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            // The sleep lets background threads progress between looper runs.
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
