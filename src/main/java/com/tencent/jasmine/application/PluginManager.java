/*
 * Holds one process-wide PluginManager that stores the Application from the first setUp call with
 * a non-null app and ignores later calls. The field is volatile, so other threads see the stored
 * value.
 */
package com.tencent.jasmine.application;

import android.app.Application;

/**
 * 插件管理。应用启动时在主进程调用一次 {@link #setUp(Application)}。
 * <p>
 * 插件包的版本存储、更新与下载由 com.tencent.oasis.vc 负责；这里只记下宿主应用，
 * 供之后装载插件时使用。本工程没有随包发布的插件，所以 setUp 之后没有插件需要装载。
 */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    private volatile Application application;

    private PluginManager() {
    }

    public static PluginManager get() {
        return INSTANCE;
    }

    /**
     * 记下宿主应用，重复调用以第一次为准。
     */
    public synchronized void setUp(Application app) {
        if (application == null) {
            application = app;
        }
    }
}
