/*
 * Throws AssertionError whenever a condition is false, even when Java assertions are disabled; the
 * one-argument form passes a null message.
 */
package com.tencent.component.db.util;

/**
 * Checks of the database's own invariants.
 */
public final class DbAssertUtils {

    private DbAssertUtils() {
    }

    public static void assertTrue(boolean condition) {
        assertTrue(condition, null);
    }

    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
