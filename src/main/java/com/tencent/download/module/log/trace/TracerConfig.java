/*
 * Builds the parts of trace log file locations: a logs folder under the app's data directory on
 * external storage, and a file-name suffix for the current secondary process.
 */
package com.tencent.download.module.log.trace;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.download.module.log.util.ProcessUtil;

import java.io.File;

public class TracerConfig {

    /**
     * 获取Log文件的存放路径
     */
    public static final String getLogDirectory(Context context) {
        File file = Environment.getExternalStorageDirectory();
        String path = file + File.separator + "android" + File.separator + "data" +
                File.separator + context.getPackageName() + File.separator + "logs";
        return path;
    }

    private static String cachedProcessSuffix = null;

    public static final String getProcessSuffix(Context context) {
        String suffix = "";

        if(!TextUtils.isEmpty(cachedProcessSuffix)) {
            suffix = cachedProcessSuffix;
        } else {
            boolean isMain = ProcessUtil.isMainProcess(context);
            if (!isMain) {
                String processName = ProcessUtil.getProcessName(context);
                // For a process named like 'pkg:worker' the suffix becomes 'worker.'; the main
                // process, or a name without a colon, yields an empty string.
                int index = processName.indexOf(":");
                if (index >= 0) {
                    suffix = processName.substring(index + 1) + ".";
                }
            }
        }

        return suffix;
    }
}
