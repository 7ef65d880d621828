/*
 * Connects one module to whichever screen is in front. Each call finds the current activity and
 * checks whether it is MainEntry, which hosts the task-map fragment, or TaskListActivity. It then
 * forwards to that screen or its fragment, and does nothing when the type does not match or the
 * fragment is null. The only state is the owning module and a visibility flag that callers set and
 * read.
 */
package com.tencent.easyearn.module;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.activity.TaskListActivity;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.jasmine.activities.TaskManager;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public class ModuleProxy implements ImoduleProxy {

    /**
     * This module is passed to setEditButtonVisible so the list screen knows which module made the
     * request.
     */
    AbstractModule mModule;

    /**
     * Starts false and changes only through setVisible.
     */
    boolean isVisible;

    public ModuleProxy(AbstractModule module) {
        isVisible = false;
        mModule = module;
    }

    @Override
    public TencentMap getTencentMap() {
        // Follows current activity, then the MainEntry task-map fragment, then its map view, then
        // the map; any missing link yields null.
        MapView mapView = getMapView();
        if (mapView != null) {
            return mapView.getMap();
        }
        return null;
    }

    @Override
    public MapView getMapView() {
        TaskMap task = getTaskMapFrag();
        if (task != null) {
            return task.mMapView;
        }
        return null;
    }

    @Override
    public Activity getCurrentActivity() {
        // Prefers the activity recorded by ActivityHelper and falls back to TaskManager's current
        // activity when that is null.
        Activity act = ActivityHelper.getCurrentActivity();
        if (act == null) {
            act = TaskManager.getCurrentActivity();
        }
        return act;
    }

    @Override
    public Imodule getMyModule() {
        return mModule;
    }

    @Override
    public RelativeLayout getTaskMapBottomCard() {
        TaskMap task = getTaskMapFrag();
        if (task != null) {
            return task.mBottomCard;
        }
        return null;
    }

    private TaskMap getTaskMapFrag() {
        Activity activity = getCurrentActivity();
        // Returns null whenever the front activity is not MainEntry, such as while
        // TaskListActivity is showing, so the map getters also return null there.
        if (activity != null && activity instanceof MainEntry) {
            return ((MainEntry) activity).getTaskMapFragment();
        }
        return null;
    }

    @Override
    public AbstractModule getMapTaskCurrentModule() {
        return ModuleManagerV2.getInstance().getTaskMapCurrentModule();
    }

    @Override
    public void switch2TaskMapFrag() {
        Activity activity = getCurrentActivity();
        // Acts only from TaskListActivity: it sends the "BackToMap" action explicitly to
        // BackToMapReceiver in the com.tencent.easyearn package, then calls
        // ActivityHelper.exitAll. From any other screen it does nothing.
        if (null != activity && activity instanceof TaskListActivity) {
            Intent intent = new Intent();
            intent.setAction("BackToMap");
            intent.setClassName("com.tencent.easyearn", "com.tencent.easyearn.receiver.BackToMapReceiver");
            activity.sendBroadcast(intent);
            ActivityHelper.exitAll();
        }
    }

    @Override
    public boolean isTaskMapModuleVisible() {
        return this.isVisible;
    }

    @Override
    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public boolean isTaskMapModuleUserVisible() {
        // Both conditions must hold: the flag set through setVisible, and the task-map fragment
        // reporting itself as user-visible. A missing fragment gives false.
        if (!isTaskMapModuleVisible()) {
            return false;
        }
        TaskMap task = getTaskMapFrag();
        if (task != null && task.isUserVisible()) {
            return true;
        }
        return false;
    }

    @Override
    public void myTaskFilterHide() {
        // The list-screen controls here act only when TaskListActivity is in front; elsewhere they
        // return silently.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof TaskListActivity) {
            ((TaskListActivity) currentActivity).hideFilter();
        }
    }

    @Override
    public void setEditButtonVisible(int visible) {
        // Unlike the other list controls, this one passes the owning module along with the
        // visibility value.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof TaskListActivity) {
            ((TaskListActivity) currentActivity).setEditButtonVisible(mModule, visible);
        }
    }

    @Override
    public void setMyTaskInEditMode(boolean isInEditMode) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof TaskListActivity) {
            ((TaskListActivity) currentActivity).setMyTaskInEditMode(isInEditMode);
        }
    }

    @Override
    public void setTaskMapInChosenMode(boolean isInChosenMode) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof MainEntry) {
            TaskMap task = ((MainEntry) currentActivity).getTaskMapFragment();
            if (task != null) {
                // Chosen mode is set on the fragment's own module field, not on this proxy's
                // module.
                task.mModule.setInChosenMode(isInChosenMode);
            }
        }
    }

    @Override
    public void refreshMyTaskNum(int carNum, int walkNum, int redPaperNum, int scanStreetNum) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof MainEntry) {
            ((MainEntry) currentActivity).getMyTaskFragment();
        }
    }

    @Override
    public void refreshScanStreetWaitEditTaskStatus() {

    }

    @Override
    public void changeTips(int streetNum) {
        // This and the following map controls share one pattern: they act only when MainEntry is
        // in front and its task-map fragment exists, and otherwise return silently.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof MainEntry) {
            TaskMap task = ((MainEntry) currentActivity).getTaskMapFragment();
            if (task != null) {
                task.setTipsVisible(streetNum);
            }
        }
    }

    @Override
    public void setStandard(boolean isStandard, String errorMsg) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof MainEntry) {
            TaskMap task = ((MainEntry) currentActivity).getTaskMapFragment();
            if (task != null) {
                task.setRouteStandard(isStandard, errorMsg);
            }
        }
    }

    @Override
    public void onBlockResumeClick() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof MainEntry) {
            TaskMap task = ((MainEntry) currentActivity).getTaskMapFragment();
            if (task != null) {
                task.onBlockResumeClick();
            }
        }
    }

    @Override
    public void setMapFilterBtnVisible(int state) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof MainEntry) {
            TaskMap task = ((MainEntry) currentActivity).getTaskMapFragment();
            if (task != null) {
                task.setFilterBtnVisible(state);
            }
        }
    }

    @Override
    public void setMapListBtnVisible(int state) {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof MainEntry) {
            TaskMap task = ((MainEntry) currentActivity).getTaskMapFragment();
            if (task != null) {
                task.setListBtnVisible(state);
            }
        }
    }

    @Override
    public void checkFilterState() {
        // Goes through getTaskMapFrag, so it does nothing unless MainEntry is in front.
        TaskMap task = getTaskMapFrag();
        if (task != null) {
            task.checkFilterState();
        }
    }

    @Override
    public void setBottomTabVisibility(int visible) {
        Activity activity = getCurrentActivity();
        // Changes MainEntry's bottom bar directly, so it needs no task-map fragment, only
        // MainEntry in front.
        if (null != activity && activity instanceof MainEntry) {
            ((MainEntry) activity).setBottomBarVisibility(visible);
        }
    }
}
