/*
 * Polls a supplier until it yields a non-null value, advancing the main looper between tries so
 * posted and timed main-thread work can run. When the wall-clock deadline passes, it fails the
 * test with an AssertionError that quotes the latest toast.
 */
package com.tencent.easyearn.testsupport;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The tests' one wait for work that the app finishes on its own threads: it runs the main looper (100 ms of its
 * clock a round) and sleeps until the condition holds or a minute of wall-clock time has passed. The condition is
 * judged once a round, so a later event on its way can't be mistaken for the awaited one.
 */
public final class Waits {
    private static final long DEADLINE_MS = 60_000;

    private Waits() {
    }

    public static void waitUntil(BooleanSupplier done) {
        // A false result becomes null so waitFor keeps polling; true becomes a non-null marker
        // that ends the wait.
        waitFor(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    public static <T> T waitFor(Supplier<T> found) {
        long end = System.currentTimeMillis() + DEADLINE_MS;
        T t;
        while ((t = found.get()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                // The short real sleep gives the app's background threads time to progress between
                // looper rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return t;
    }
}
