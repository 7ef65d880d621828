/*
 * Gives a null-tolerant close that swallows any exception, for use in finally blocks after
 * serialisation.
 */
package com.tencent.easyearn.streetbasev2.utils;

import java.io.Closeable;

/**
 * Stream helpers for the serialisation in {@link ByteUtil}.
 */
public class DbIOUtils {

    private DbIOUtils() {
    }

    /**
     * Closes the stream if there is one, ignoring any failure to close.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Any exception from close is caught, so a failed close never hides the outcome of the
            // code that used the stream.
            closeable.close();
        } catch (Exception ignore) {
            // nothing more can be done with a stream that cannot be closed
        }
    }
}
