/*
 * Holds only the task number and prefixes every message with it, in two forms: "taskNo msg" for
 * the debug log and "[taskNo] msg" for the file. A null task number prints as null.
 */
package com.tencent.easyearn.util;

import android.content.Context;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.LogWriter;

/**
 * Log of one road task's recording (older road record screens): each line goes to the debug log and,
 * marked with the task number, to the app's local log file. Written for the build from its callers.
 */
public class TaskLogger {

    private final String taskNo;

    public TaskLogger(Context context, String taskNo) {
        this.taskNo = taskNo;
    }

    public void log(String msg) {
        LogUtils.log("TaskLogger", taskNo + " " + msg);
        LogWriter.saveStringInfo("[" + taskNo + "] " + msg);
    }
}
