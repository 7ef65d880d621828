/*
 * Contract for one source of crash data: collect() writes into the report using the context and
 * settings, and getPriority() ranks the collector among the others.
 */
package com.tencent.qapmsdk.crash.collector;

import android.content.Context;

import com.tencent.qapmsdk.crash.report.CrashReport;
import com.tencent.qapmsdk.crash.config.CrashSettings;

public interface CrashCollector {
    void collect(Context context, CrashSettings settings, CrashReport report);

    CrashCollector.Priority getPriority();

    public static enum Priority {
        FIRST(1),
        EARLY(2),
        NORMAL(3),
        LATE(4),
        LAST(5);

        private Priority(int order) {
        }
    }
}
