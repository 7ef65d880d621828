/*
 * Runs at FIRST priority to copy logcat output into the crash record and, for ANR reports, the CPU
 * message stored in the report's extra data.
 */
package com.tencent.qapmsdk.crash.collector;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.source.StringSource;
import com.tencent.qapmsdk.common.util.PermissionUtil;
import com.tencent.qapmsdk.crash.report.CrashReport;
import com.tencent.qapmsdk.crash.config.CrashSettings;
import com.tencent.qapmsdk.crash.config.DataType;
import com.tencent.qapmsdk.crash.model.CrashRecord;

import java.util.Map;

public final class LogcatCollector extends BaseCollector {

    public LogcatCollector() {
        super(DataType.JAVA_LOGCAT, new DataType[0]);
    }

    public CrashCollector.Priority getPriority() {
        return Priority.FIRST;
    }

    boolean shouldCollect(Context context, CrashSettings settings, DataType dataType, CrashReport report) {
        // After the settings check, API level 16 and up passes directly; older levels also need
        // the READ_LOGS permission to have been granted.
        return super.shouldCollect(context, settings, dataType, report) && (Build.VERSION.SDK_INT >= 16 || PermissionUtil.checkPermissions(BaseInfo.context, new String[]{"android.permission.READ_LOGS"}));
    }

    void collectData(DataType dataType, Context context, CrashSettings settings, CrashReport report) {
        if (dataType != DataType.JAVA_LOGCAT) {
            return;
        }

        // Without a record there is nothing to write to, so the type is skipped without error.
        if (report.getRecord() == null) return;

        addLogcatLines(report.getRecord());

        if (report.isAnr()) {
            putAnrCpuMsg(report.getRecord(), report.getExtraData());
        }

    }

    private void putAnrCpuMsg(CrashRecord record, Map<String, String> extraData) {
        // Only a non-empty value under ANR_CPU_MSG replaces the record's field; otherwise the
        // field keeps its earlier value.
        String cpuMsg = extraData.get("ANR_CPU_MSG");
        if (TextUtils.isEmpty(cpuMsg))
            return;
        record.anrCpuMsg = cpuMsg;
    }

    private void addLogcatLines(CrashRecord record) {
        // Takes the logcat text from StringSource.get(1). Empty text is skipped, and so is a
        // record whose line list was never created, because this method only appends and never
        // creates the list.
        String logcat = StringSource.get(1).getString();
        if (TextUtils.isEmpty(logcat))
            return;
        if (record.logcatLines == null)
            return;
        record.logcatLines.add(logcat);
    }
}
