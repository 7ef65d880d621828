/*
 * Shared base for crash collectors. Each collector holds a fixed list of data types, and collect()
 * walks them in order. For each type, shouldCollect() decides whether it is enabled, and then the
 * subclass's collectData() fills the report for that type.
 */
package com.tencent.qapmsdk.crash.collector;

import android.content.Context;

import com.tencent.qapmsdk.crash.report.CrashReport;
import com.tencent.qapmsdk.crash.config.CrashSettings;
import com.tencent.qapmsdk.crash.config.DataType;

abstract class BaseCollector implements CrashCollector {
    private final DataType[] collectors;

    BaseCollector(DataType mainDataType, DataType... relatedDataTypes) {
        // The main type always sits at index 0, followed by the related types; for example
        // StackTraceCollector gets [STACK_TRACE, STACK_TRACE_ALL].
        this.collectors = new DataType[relatedDataTypes.length + 1];
        this.collectors[0] = mainDataType;
        if (relatedDataTypes.length > 0) {
            System.arraycopy(relatedDataTypes, 0, this.collectors, 1, relatedDataTypes.length);
        }

    }

    /**
     * By default a type is collected only if the settings list it; subclasses override this to add
     * conditions or to force a type.
     */
    boolean shouldCollect(Context context, CrashSettings settings, DataType dataType, CrashReport report) {
        return settings.getDataTypes().contains(dataType);
    }

    public final void collect(Context context, CrashSettings settings, CrashReport report) {
        DataType[] dataTypes = this.collectors;
        int count = dataTypes.length;

        for (int i = 0; i < count; ++i) {
            DataType dataType = dataTypes[i];

            try {
                if (this.shouldCollect(context, settings, dataType, report)) {
                    this.collectData(dataType, context, settings, report);
                }
            } catch (Exception e) {
                // The first failure is wrapped with the type name and thrown on unchecked, which
                // ends the loop, so later types in this collector are not collected.
                throw rethrow(new Exception("Error while retrieving " + dataType.name() + " data:" + e.getMessage(), e));
            }
        }

    }

    abstract void collectData(DataType dataType, Context context, CrashSettings settings, CrashReport report);

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
