/*
 * Declares what a host asks of one module: its name, whether it is enabled, its controller, its
 * task fragment and whether search is available. It also declares the requests the host forwards
 * (counts, expiring counts, collecting, identity) and the notices for map, filter, edit, button,
 * back-key and teardown events. Each module decides how to answer.
 */
package com.tencent.easyearn.module;

import android.app.Fragment;

/**
 * A task module shown on the task map and in "my tasks" (route, walk): what the host asks of it
 * and the events it is told about.
 */
public interface Imodule {

    String getModuleName();

    /** Whether the module shows for the user's setting state. */
    boolean isModuleEnabled(int settingState);

    /**
     * The same IMyTaskController type AbstractModuleV2 returns.
     */
    IMyTaskController getTaskController();

    /** The fragment listing the user's tasks of the given kind. */
    Fragment getMyTaskFrag(int type);

    /** Asks the server for the task counts and reports them to the host. */
    void getTaskNum(int type);

    /** Asks the server for the number of tasks about to expire. */
    void getExpiredNum();

    /** Opens the collection of the given task. */
    void collectTask(int taskId);

    void startIdentity(int index);

    void onModuleLoaded();

    void onModuleVisibilityChanged(boolean visible);

    void onTaskMapHiddenChanged(boolean hidden);

    void onFilterStateChanged(boolean show);

    void onEditStateChanged(boolean isEditable);

    boolean isSearchButtonEnable();

    void onListButtonClicked();

    void onSearchButtonClicked();

    void onFilterButtonClicked();

    void onRefreshButtonClicked();

    /** The task map shows this module again. */
    void onModuleBack2Visible();

    void mapStateChanged(boolean visible);

    void showTasks();

    void refresh();

    void startSearch();

    void showFilter();

    /** True when the module handled the back key. */
    boolean onBackPressed();

    void onLogout();

    void onTaskListActivityDestroy();

    void onMainEntryActivityDestroy();
}
