/*
 * Turns the report's throwable into ThrowableInfo entries on the record. For Java crashes it
 * records the top throwable plus up to eleven levels of causes; for native crashes it records only
 * the causes. Each entry carries the thread's identity and a filtered list of stack lines. The
 * record is marked out of memory when any examined throwable is an OutOfMemoryError, a flag
 * NormalDataCollector reads. STACK_TRACE is collected whatever the settings say, while
 * STACK_TRACE_ALL is accepted but adds nothing here.
 */
package com.tencent.qapmsdk.crash.collector;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qapmsdk.common.stack.StackClassifier.SymbolResolver;
import com.tencent.qapmsdk.common.stack.ThreadTypeInfo;
import com.tencent.qapmsdk.crash.report.CrashReport;
import com.tencent.qapmsdk.crash.config.CrashSettings;
import com.tencent.qapmsdk.crash.config.DataType;
import com.tencent.qapmsdk.crash.model.CrashRecord;

import java.util.ArrayList;
import java.util.Map;

public final class StackTraceCollector extends BaseCollector {

    public StackTraceCollector() {
        super(DataType.STACK_TRACE, new DataType[]{DataType.STACK_TRACE_ALL});
    }

    public CrashCollector.Priority getPriority() {
        return Priority.FIRST;
    }

    void collectData(DataType dataType, Context context, CrashSettings settings, CrashReport report) {
        CrashRecord record = report.getRecord();
        if (record == null) {
            return;
        }

        // STACK_TRACE falls through to the break below, so the two accepted types share one exit;
        // any other type is rejected.
        switch (dataType) {
            case STACK_TRACE:
                addThrowableStacks(report.getThrowable(), report.getThread(), record, report.getExtraData(), report.isNativeCrash());
            case STACK_TRACE_ALL:
                break;
            default:
                throw new IllegalArgumentException();
        }

    }

    boolean shouldCollect(Context context, CrashSettings settings, DataType dataType, CrashReport report) {
        return dataType == DataType.STACK_TRACE || super.shouldCollect(context, settings, dataType, report);
    }

    private void addThrowableStacks(Throwable throwable, Thread thread, CrashRecord record, Map<String, String> extraData, boolean isNativeCrash) {
        if (throwable == null) {
            return;
        }

        Throwable currentThrowable = throwable;
        boolean oom = false;

        // For a native crash the top throwable itself is not recorded and cannot set the
        // out-of-memory flag; only its causes are examined below.
        if (!isNativeCrash) {

            oom = throwable instanceof OutOfMemoryError;

            ArrayList thStack = getStackLines(throwable, false);
            CrashRecord.ThrowableInfo throwableInfo = buildThrowableInfo(throwable, thread, extraData, thStack, false);
            record.throwables.add(throwableInfo);
        }

        int depth = 0;
        // depth is checked before each step and then incremented, so causes are read at depths 1
        // through 11; anything deeper is ignored.
        while (depth <= 10) {
            currentThrowable = currentThrowable.getCause();
            depth++;
            if (currentThrowable == null) {
                break;
            }

            oom = oom | (currentThrowable instanceof OutOfMemoryError);

            String message = currentThrowable.getMessage();

            // A cause with an empty stack is skipped, but it still counts toward the depth limit
            // and can still set the out-of-memory flag.
            if (currentThrowable.getStackTrace().length <= 0) {
                continue;
            }

            // Symbols are resolved only for native crashes whose cause message is non-empty and
            // does not start with java_stack; every other cause keeps plain frame text.
            CrashRecord.ThrowableInfo throwableInfo = buildThrowableInfo(currentThrowable, thread, extraData, getStackLines(currentThrowable, isNativeCrash && !TextUtils.isEmpty(message) && !message.startsWith("java_stack")), isNativeCrash);

            record.throwables.add(throwableInfo);
        }

        // Reached only when a throwable exists, because a null throwable returns earlier and
        // leaves the flag as it was.
        record.outOfMemory = oom;

    }

    public CrashRecord.ThrowableInfo buildThrowableInfo(Throwable throwable, Thread thread, Map<String, String> extraData, ArrayList<String> stacks, boolean isNativeCrash) {

        String id;
        String name;
        String state;

        // With no Thread object the identity comes from extra data; missing keys default to
        // unknown for id and name and to RUNNING for the state.
        if (thread == null) {
            id = extraData.containsKey("THREAD_ID") ? extraData.get("THREAD_ID") : "unknown";
            name = extraData.containsKey("THREAD_NAME") ? extraData.get("THREAD_NAME") : "unknown";
            state = extraData.containsKey("THREAD_STATE") ? extraData.get("THREAD_STATE") : "RUNNING";
        } else {
            id = String.valueOf(thread.getId());
            name = thread.getName();
            state = thread.getState().name();
        }

        CrashRecord.ThrowableInfo throwableInfo = new CrashRecord.ThrowableInfo();
        // Native causes whose message does not start with java_stack are labelled native_crash
        // instead of their class name, using the same test that enables symbol resolution for
        // their stack.
        if (isNativeCrash && !TextUtils.isEmpty(throwable.getMessage())
                && !throwable.getMessage().startsWith("java_stack")) {
            throwableInfo.type = "native_crash";
        } else {
            throwableInfo.type = throwable.getClass().getName();
        }
        throwableInfo.message = throwable.getMessage();
        throwableInfo.threadInfo.id = id;
        throwableInfo.threadInfo.name = name;
        throwableInfo.threadInfo.state = state;
        throwableInfo.threadInfo.stack = stacks;

        return throwableInfo;
    }

    private ArrayList<String> getStackLines(Throwable throwable, boolean resolveSyms) {
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        ArrayList lines = new ArrayList();
        StackTraceElement[] elements = stackTraceElements;
        int count = stackTraceElements.length;

        for (int i = 0; i < count; ++i) {
            StackTraceElement stackTraceElement = elements[i];
            String line = null;
            // In resolve mode, the class-name text is split on spaces and its second token is
            // parsed into thread type info. That info is resolved, and the result is appended
            // after the original text.
            if (resolveSyms) {
                String fileLine = stackTraceElement.getClassName();
                StringBuilder sb = new StringBuilder(fileLine);
                ThreadTypeInfo threadTypeInfo = ThreadTypeInfo.parse(fileLine.split(" ")[1]);
                String stack = SymbolResolver.getInstance().resolve(threadTypeInfo);
                sb.append(" ").append(stack);
                line = sb.toString();
            } else {
                line = stackTraceElement.toString();
            }

            // A signal-handler frame discards every line collected so far, so only frames after
            // the last such marker remain; for example [a, InvokeUserSignalHandler, b, c] yields
            // [b, c].
            if (!line.contains("InvokeUserSignalHandler") && !line.contains("__kernel_rt_sigreturn")) {
                lines.add(line);
            } else {
                lines.clear();
            }
        }

        return lines;
    }
}
