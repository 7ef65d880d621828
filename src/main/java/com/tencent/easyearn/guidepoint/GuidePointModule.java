/*
 * A guide point module for the version-2 module framework. Marker clicks and cancels show or hide
 * a task card through a map manager, detail requests open a detail screen, and the task list
 * controller is handed out on request. Both helpers are created lazily from mModuleProxy, so the
 * base class must have set it before the first call that needs them.
 */
package com.tencent.easyearn.guidepoint;

import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.guidepoint.bean.GuidePointDetailItem;
import com.tencent.easyearn.guidepoint.ui.GPDetailActivity;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;

public class GuidePointModule extends AbstractModuleV2 {

    /**
     * Null until the first getTaskController() call, then reused for every later call.
     */
    private GuidePointTaskListController taskListController;
    /**
     * Starts null, so code should reach it only through getBlockManager(); marker, callback and
     * logout handling all share this one instance.
     */
    private GuidePointMapManager mMapManager;

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public void showMyTasks() {

    }

    @Override
    public void getTaskNum(int taskNum) {
    }

    @Override
    public void getExpiredNum() {
    }

    @Override
    public void onMarkerClick(IWalkTaskInfo taskInfo) {
        // The card-show report is sent before the card for the tapped task is displayed.
        BeaconReporter.reportCardShow();
        getBlockManager().showTask(taskInfo);
    }

    @Override
    public void onMarkerCancel() {
        getBlockManager().hideTaskDetail();
    }

    @Override
    public void collectTask(IWalkTaskInfo taskInfo, int taskType) {
    }

    @Override
    public void showDetail(IWalkTaskInfo taskInfo) {
        // The task info is copied into a detail item for the activity; request code 1 tags the
        // result when the detail screen returns.
        GuidePointDetailItem guidePointDetailItem = GuidePointDetailItem.Companion.copyData(taskInfo);
        GPDetailActivity.launchForResult(mModuleProxy.getCurrentActivity(), guidePointDetailItem, 1);
    }

    @Override
    public String getSubModuleName() {
        return GPConstant.MODULE_NAME;
    }

    @Override
    public void setCallback(ICallBack callback) {
        getBlockManager().setCallback(callback);
    }

    @Override
    public void onLogout() {
        // Logout clears only the card view; the map manager itself is kept and reused afterwards.
        getBlockManager().clearCardView();
    }

    @Override
    public IMyTaskController getTaskController() {
        if (taskListController == null) {
            taskListController = new GuidePointTaskListController(mModuleProxy);
        }
        return taskListController;
    }

    private GuidePointMapManager getBlockManager(){
        if (mMapManager == null) {
            mMapManager = new GuidePointMapManager(mModuleProxy);
        }
        return mMapManager;
    }
}
