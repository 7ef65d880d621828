// Stand-in for the Tencent QAPM SDK's StackTimeSlice: one run of equal stack samples: the stack, its first and last time and how often it was seen. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.looper.meta;

public class StackTimeSlice {
    private final StackTraceElement[] stackTrace;
    private final long startTime;
    private long endTime;
    private int repeatCount = 1;

    public StackTimeSlice(StackTraceElement[] stackTrace, long startTime) {
        this.stackTrace = stackTrace;
        this.startTime = startTime;
        this.endTime = startTime;
    }

    public StackTraceElement[] getStackTrace() {
        return stackTrace;
    }

    /** Frames of the caller above the sampled stack; none are known here. */
    public StackTraceElement[] getCallerStack() {
        return null;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    void repeat(long time) {
        repeatCount++;
        endTime = time;
    }
}
