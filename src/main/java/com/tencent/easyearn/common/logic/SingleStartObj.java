/*
 * Tracks a started flag that goes one way: start() sets it once, and later calls return early.
 */
package com.tencent.easyearn.common.logic;

public class SingleStartObj {
    boolean hasStarted = false;

    void start() {
        if (hasStarted) {
            return;
        }
        hasStarted = true;
    }
}
