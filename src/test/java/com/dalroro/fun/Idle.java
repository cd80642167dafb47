/*
 * Polls a condition up to 300 times. Each round advances the paused main looper by 50 ms and
 * sleeps 10 ms of real time, so request threads can post their results. The condition is given at
 * most 15 seconds of looper time and about 3 real seconds before the test fails.
 */
package com.dalroro.fun;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, with the clock moving, until a condition holds (network calls run on real threads). */
public final class Idle {

    private Idle() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
