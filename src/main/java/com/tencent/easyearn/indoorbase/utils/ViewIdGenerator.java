package com.tencent.easyearn.indoorbase.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程安全地生成 View Id
 */
public class ViewIdGenerator {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    /**
     * Returns ids from 1 up to 0x00FFFFFF and then wraps to 1, so zero is never handed out;
     * retries until the compare-and-set wins against concurrent callers.
     */
    public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            // Keep the ids within the lower 24 bits.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
