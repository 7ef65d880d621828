/*
 * Records which thread crashed and, when THREAD_ALL is enabled in the settings, stack traces of
 * the other live threads. The crashed thread's identity comes from the report's Thread object when
 * one is present. Otherwise it comes from the THREAD_ID and THREAD_NAME extra-data entries, so a
 * report without a Thread still gets an id.
 */
package com.tencent.qapmsdk.crash.collector;

import android.content.Context;

import com.tencent.qapmsdk.crash.report.CrashReport;
import com.tencent.qapmsdk.crash.config.CrashSettings;
import com.tencent.qapmsdk.crash.config.DataType;
import com.tencent.qapmsdk.crash.model.CrashRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ThreadDetailsCollector extends BaseCollector {

    public ThreadDetailsCollector() {
        super(DataType.THREAD_DETAILS, new DataType[]{DataType.THREAD_ALL});
    }

    public CrashCollector.Priority getPriority() {
        return Priority.LATE;
    }

    void collectData(DataType dataType, Context context, CrashSettings settings, CrashReport report) {
        switch (dataType) {
            case THREAD_DETAILS:

                Thread thread = report.getThread();
                if (thread != null) {
                    report.getRecord().threadId = String.valueOf(thread.getId());
                } else {
                    // A missing THREAD_ID entry stores the literal id unknown.
                    report.getRecord().threadId = report.getExtraData().containsKey("THREAD_ID") ? report.getExtraData().get("THREAD_ID") : "unknown";
                }

                break;

            case THREAD_ALL:
                report.getRecord().threadInfos = this.collectThreadStacks(report.getThread(), report.getExtraData());
                break;
            default:
                throw new IllegalArgumentException();
        }

    }

    private List<CrashRecord.ThreadInfo> collectThreadStacks(Thread currentThread, Map<String, String> extraData) {

        List<CrashRecord.ThreadInfo> threadInfoList = new ArrayList<>();

        // Snapshot of all live threads taken once at collection time; the thread running this
        // collector appears in it too.
        Map<Thread, StackTraceElement[]> threadStackMap = Thread.getAllStackTraces();
        String currentThreadId;
        String currentThreadName;

        if (currentThread == null) {
            currentThreadId = extraData.containsKey("THREAD_ID") ? extraData.get("THREAD_ID") : "unknown";
            currentThreadName = extraData.containsKey("THREAD_NAME") ? extraData.get("THREAD_NAME") : "unknown";
        } else {
            currentThreadId = String.valueOf(currentThread.getId());
            currentThreadName = currentThread.getName();
        }

        String threadName;
        String threadId;

        for (Thread thread : threadStackMap.keySet()) {

            threadId = String.valueOf(thread.getId());
            threadName = thread.getName();

            StackTraceElement[] stackTraceElements = threadStackMap.get(thread);

            // The crashed thread is excluded only when both id and name match. For example,
            // crashed id 12 named main skips thread 12 named main, but an unknown id matches no
            // numeric thread id, so every thread is listed. Threads with a null or empty stack are
            // dropped.
            if ((threadId.equals(currentThreadId) && threadName.equals(currentThreadName)) || stackTraceElements == null || stackTraceElements.length == 0) {
                continue;
            }

            CrashRecord.ThreadInfo threadInfo = new CrashRecord.ThreadInfo();

            ArrayList<String> stacks = new ArrayList<>();
            // Frames are plain StackTraceElement text, without the signal-handler filtering that
            // StackTraceCollector applies.
            for (StackTraceElement stackTraceElement : stackTraceElements) {

                stacks.add(stackTraceElement.toString());
            }

            threadInfo.id = String.valueOf(thread.getId());
            threadInfo.name = thread.getName();
            threadInfo.stack = stacks;
            // State is read now, so it may differ from the moment the stack snapshot was taken.
            threadInfo.state = thread.getState().name();

            threadInfoList.add(threadInfo);

        }

        return threadInfoList;
    }
}
