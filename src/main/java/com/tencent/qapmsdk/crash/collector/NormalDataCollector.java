/*
 * Fills general crash context into the record. It marks whether the app was in the background,
 * adds resource data fetched by reflection from the resource monitor, and gives out-of-memory
 * crashes a heap dump path. The constructor registers an activity lifecycle listener whose
 * foreground and background callbacks keep a flag current, and collectData reads that flag when a
 * crash is collected. The collector therefore has to be built before the crash for the flag to
 * reflect real state.
 */
package com.tencent.qapmsdk.crash.collector;

import android.app.Activity;
import android.content.Context;

import com.tencent.qapmsdk.common.lifecycle.ActivityLifecycle;
import com.tencent.qapmsdk.common.lifecycle.ActivityLifecycleListener;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.util.FileUtils2;
import com.tencent.qapmsdk.crash.report.CrashReport;
import com.tencent.qapmsdk.crash.config.CrashSettings;
import com.tencent.qapmsdk.crash.config.DataType;
import com.tencent.qapmsdk.crash.model.CrashRecord;

import org.json.JSONArray;

import java.lang.reflect.Method;

public class NormalDataCollector extends BaseCollector {
    //default is foreground
    private volatile boolean foreground = true;

    public NormalDataCollector() {
        super(DataType.NORMAL_DATA, new DataType[0]);

        ActivityLifecycle.instance.register(new ActivityLifecycleListener() {
            public void onCreate(Activity activity) {

            }

            public void onStop(Activity activity) {

            }

            public void onResume(Activity activity) {

            }

            public void onForeground(Activity activity) {
                // Written from lifecycle callbacks and read in collectData, which is why the field
                // is volatile.
                foreground = true;
            }

            public void onBackground(Activity activity) {
                foreground = false;
            }

            public void onDestroy(Activity activity) {

            }
        });
    }

    public CrashCollector.Priority getPriority() {
        return Priority.NORMAL;
    }

    void collectData(DataType dataType, Context context, CrashSettings settings, CrashReport report) {
        if (dataType != DataType.NORMAL_DATA) {
            throw new IllegalArgumentException();
        }

        CrashRecord record = report.getRecord();
        if (!foreground) {
            //default app state is foreground
            record.processState = "background";
        }

        record.resourceInfo = fetchResourceInfo();

        // outOfMemory is set by StackTraceCollector from the throwable chain. For example, crashId
        // abc gives the path baseDir/crash/dump_crash_abc.hprof.
        if (record.outOfMemory) {
            record.hprofPath = FileUtils2.getBaseDir() + "/crash/dump_crash_" + record.crashId + ".hprof";
            record.attachHprof(record.hprofPath);
        }
    }

    /**
     * The class is looked up by name at run time. Any reflection failure, such as the class being
     * absent, is logged and an empty array is returned instead of null.
     */
    private static JSONArray fetchResourceInfo() {
        try {
            Class<?> clazz = Class.forName("com.tencent.qapmsdk.resource.ResourceMonitor");
            Method getInstance = clazz.getDeclaredMethod("getInstance");
            Object dataUtil = getInstance.invoke(null);
            Method getResourceInfo = clazz.getDeclaredMethod("getResourceInfo");
            return (JSONArray) getResourceInfo.invoke(dataUtil);
        } catch (Exception e) {
            Logger.LOG.exception("QAPM_crash_NormalDataCollector", "get resource error, ", e);
        }

        return new JSONArray();
    }
}
