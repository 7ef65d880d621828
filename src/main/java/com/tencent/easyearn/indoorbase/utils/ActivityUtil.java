/*
 * Returns the class name of the top activity in the most recent running task. It asks
 * ActivityManager, through the context held in Constants.APP, for at most one task. It returns the
 * literal "unknown" when no task comes back.
 */
package com.tencent.easyearn.indoorbase.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;

import java.util.List;

public class ActivityUtil {
    /*得到最顶部的activity的类名字符串*/
    public static String getTopActivityName() {
        ActivityManager am = (ActivityManager) Constants.APP.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (ListUtil.isEmpty(runningTaskInfos)) {
            return "unknown";
        }
        return runningTaskInfos.get(0).topActivity.getClassName();
    }
}
