/*
 * Plugs the block (district) task type into the module framework through the AbstractModuleV2
 * callbacks. Marker clicks, cancels and callback setup go to a lazily created BlockMapTaskManager;
 * the task list goes to a lazily created BlockTaskListController; task counts come from
 * BlockTaskNetwork and are pushed back through mModuleProxy; detail views open
 * BlockDetailActivity. Both helpers are built with mModuleProxy, so it must be set before their
 * first use.
 */
package com.tencent.easyearn.districtV2;

import android.content.Intent;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtV2.ui.map.BlockMapTaskManager;
import com.tencent.easyearn.districtV2.ui.mytask.BlockTaskListController;
import com.tencent.easyearn.districtsdkV2.entity.BlockDetailItem;
import com.tencent.easyearn.districtsdkV2.logic.upload.BTasksController;
import com.tencent.easyearn.districtsdkV2.repository.BlockTaskNetwork;
import com.tencent.easyearn.districtsdkV2.ui.detail.BlockDetailActivity;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;

import iShare.getTaskNumByStateRsp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistrictModuleV2 extends AbstractModuleV2 {

    private BlockMapTaskManager mBlockManger;
    private BlockTaskListController taskListController;

    @Override
    public void onMarkerClick(IWalkTaskInfo task) {
        // Reports the card display before showing it.
        BeaconReporter.reportCardShow();
        getBlockManager().showTask(task);
    }

    @Override
    public void onMarkerCancel() {
        getBlockManager().hideTaskDetail();
    }

    @Override
    public void getTaskNum(int taskListType) {
        // The request runs on an IO thread and the result is handled on the main thread, where the
        // toast and the count refresh can touch the UI; errors are ignored.
        BlockTaskNetwork.instance().getTaskNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        // A nonzero return code under the empty key marks a failed request.
                        if (uniPacket.get("", 1) != 0) {
                            ToastUtil.toastStr("网络请求失败");
                        } else {
                            getTaskNumByStateRsp rsp = (getTaskNumByStateRsp) uniPacket.get("respond");
                            // Passes the accepted, commit and commited counts from the state map,
                            // in that order, together with the list type given by the caller.
                            mModuleProxy.refreshMyTaskNum(
                                    taskListType,
                                    rsp.getStatNumMap().get("accepted"),
                                    rsp.getStatNumMap().get("commit"),
                                    rsp.getStatNumMap().get("commited"));
                        }
                    }
                });
    }

    @Override
    public void showDetail(IWalkTaskInfo task) {
        Intent intent = new Intent(mModuleProxy.getCurrentActivity(), BlockDetailActivity.class);
        Bundle bundle = new Bundle();
        // The task is copied into a BlockDetailItem so it can travel in the Bundle as a Parcelable
        // under task_info.
        bundle.putParcelable("task_info", BlockDetailItem.copyData(task));
        intent.putExtras(bundle);
        // Request code 1 identifies this launch in the activity's result callback.
        mModuleProxy.getCurrentActivity().startActivityForResult(intent,1);
    }


    @Override
    public void showMyTasks() {

    }

    @Override
    public String getSubModuleName() {
        return "区域";
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public IMyTaskController getTaskController() {
        if (taskListController == null) {
            taskListController = new BlockTaskListController(mModuleProxy);
        }
        return taskListController;
    }

    @Override
    public void collectTask(IWalkTaskInfo task, int submitType) {
        // Reads the field directly rather than through getBlockManager, so the manager must
        // already exist from onMarkerClick, onMarkerCancel or setCallback.
        mBlockManger.collectTask(task, submitType);
    }

    @Override
    public void setCallback(ICallBack callback) {
        getBlockManager().setCallback(callback);
    }

    @Override
    public void getExpiredNum() {

    }

    @Override
    public void onLogout() {
        // Pauses all block tasks through the shared BTasksController instance.
        BTasksController.getInstance().pauseAll();
    }

    /**
     * Created on first use and then reused, so every caller shares one manager.
     */
    private BlockMapTaskManager getBlockManager() {
        if (mBlockManger == null) {
            mBlockManger = new BlockMapTaskManager(mModuleProxy);
        }

        return mBlockManger;
    }
}
