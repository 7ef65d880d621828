// Stand-in for the Tencent QAPM SDK's LooperEnum: the kinds of native looper report. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.looper.custom;

public enum LooperEnum {
    DeadLock(1), WatchDog(2), HighCpu(3);

    public final int value;

    LooperEnum(int value) {
        this.value = value;
    }
}
