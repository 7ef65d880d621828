/*
 * Runs at LAST priority and attaches app-supplied extras to the crash record. The first is the
 * list of extra-file paths that the registered extra-data listener returns for the crash kind. The
 * second is a pair of custom fields that the custom-field listener builds from the first
 * throwable's stack. Both listeners are optional: with no custom-field listener the fields are
 * left as they were, and with no extra-data listener extraFiles is set to null.
 */
package com.tencent.qapmsdk.crash.collector;

import android.content.Context;

import com.tencent.qapmsdk.base.blame.CustomMeta;
import com.tencent.qapmsdk.base.blame.IssueDetails;
import com.tencent.qapmsdk.base.config.GlobalConfig;
import com.tencent.qapmsdk.base.listener.Listeners;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.crash.report.CrashReport;
import com.tencent.qapmsdk.crash.config.CrashSettings;
import com.tencent.qapmsdk.crash.config.DataType;
import com.tencent.qapmsdk.crash.model.CrashRecord;
import com.tencent.qapmsdk.crash.util.CrashUtil;

import java.util.List;

public final class CustomDataCollector extends BaseCollector {
    public CustomDataCollector() {
        super(DataType.CUSTOM_DATA, new DataType[0]);
    }

    void collectData(DataType dataType, Context context, CrashSettings settings, CrashReport report) {
        CrashRecord record = report.getRecord();
        // Overwrites any earlier value, including with null when no files apply.
        record.extraFiles = getExtraFiles(record.type);
        attachCustomMeta(record);
    }

    public CrashCollector.Priority getPriority() {
        return Priority.LAST;
    }

    private void attachCustomMeta(CrashRecord record) {

        if (Listeners.customFieldListener == null)
            return;

        // Custom fields need a stack, which is taken from the first throwable only; a record with
        // no throwables is left untouched.
        if (record.throwables == null || record.throwables.size() == 0) {
            return;
        }

        CrashRecord.ThrowableInfo throwableInfo = record.throwables.get(0);

        IssueDetails issueDetails = new IssueDetails(record.type, record.processName, throwableInfo.threadInfo.stack);

        CustomMeta customMeta = Listeners.customFieldListener.onCustomFieldSet(issueDetails);

        record.customField1 = customMeta.getFirstCustomField();
        record.customField2 = customMeta.getSecondCustomField();

    }

    private static List<String> getExtraFiles(int type) {
        if (Listeners.extraDataListener == null) {
            Logger.LOG.i("QAPM_crash_CustomDataCollector", "don't need extra file");
            return null;
        }

        List<String> extraFileList = null;
        // Java and native crashes share the crash handler, ANRs use the ANR handler, and any other
        // type yields null.
        if (type == GlobalConfig.CRASH.value || type == GlobalConfig.CRASH_NATIVE.value) {
            extraFileList = Listeners.extraDataListener.onCrashExtraFileHandler();
        } else if (type == GlobalConfig.ANR.value) {
            extraFileList = Listeners.extraDataListener.onAnrExtraFileHandler();
        }

        // A null list from the listener also ends as null rather than an empty list.
        if (extraFileList != null) {
            return CrashUtil.filterFiles(extraFileList);
        }

        return null;
    }
}
