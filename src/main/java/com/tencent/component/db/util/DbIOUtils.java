/*
 * Close helpers for the finally blocks of queries. A null argument does nothing, and any Throwable
 * from close() is dropped, so cleanup never replaces an exception already being thrown.
 */
package com.tencent.component.db.util;

import android.database.Cursor;

import java.io.Closeable;

/**
 * Closes streams and cursors, ignoring failures.
 */
public final class DbIOUtils {

    private DbIOUtils() {
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    public static void closeSilently(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
                // ignore
            }
        }
    }
}
