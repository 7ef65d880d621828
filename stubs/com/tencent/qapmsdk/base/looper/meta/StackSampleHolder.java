// Stand-in for the Tencent QAPM SDK's StackSampleHolder: the stack samples taken during one dispatch, merged into runs of equal stacks. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.base.looper.meta;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class StackSampleHolder {
    private final List<StackTimeSlice> slices = new ArrayList<StackTimeSlice>();

    public static StackSampleHolder obtain() {
        return new StackSampleHolder();
    }

    public static void recycle(StackSampleHolder holder) {
        // nothing pooled
    }

    /** Adds one sample; a sample equal to the last one extends that slice. */
    public synchronized void record(int index, StackTraceElement[] stack) {
        long now = SystemClock.uptimeMillis();
        if (!slices.isEmpty()) {
            StackTimeSlice last = slices.get(slices.size() - 1);
            if (Arrays.equals(last.getStackTrace(), stack)) {
                last.repeat(now);
                return;
            }
        }
        slices.add(new StackTimeSlice(stack, now));
    }

    public synchronized void dumpStacks(Consumer<List<StackTimeSlice>> consumer) {
        consumer.accept(new ArrayList<StackTimeSlice>(slices));
    }
}
