package com.lannevan.soft;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Idles the main looper until a condition holds (e.g. an HTTP callback has landed). */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier done) {
        // The limit is 10 s of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper idles before each check so posted callbacks land first.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out after 10000 ms");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
