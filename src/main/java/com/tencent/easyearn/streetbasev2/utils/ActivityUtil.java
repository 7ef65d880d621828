/*
 * Returns the class name of the top activity in the most recent running task, or "unknown" when
 * the system reports no tasks.
 */
package com.tencent.easyearn.streetbasev2.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;

import java.util.List;

public class ActivityUtil {

    public static String getTopActivityName() {
        ActivityManager am = (ActivityManager) Constants.APP.getSystemService(Context.ACTIVITY_SERVICE);
        // A limit of 1 asks for only the most recent task.
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);

        if (ListUtil.isEmpty(taskInfos)) {
            return "unknown";
        }

        return taskInfos.get(0).topActivity.getClassName();
    }
}
