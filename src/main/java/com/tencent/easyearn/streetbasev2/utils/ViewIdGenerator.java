/*
 * Hands out view ids from a shared atomic counter that cycles through 1 to 0x00FFFFFF.
 */
package com.tencent.easyearn.streetbasev2.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {

    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        for(;;) {
            final int result = sNextGeneratedId.get();
            // Wrap back to 1 once the value passes 0x00FFFFFF.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;
            // compareAndSet fails if another thread advanced the counter after get, and then the
            // loop retries. At 0x00FFFFFF that value is returned and the counter resets to 1.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

}
