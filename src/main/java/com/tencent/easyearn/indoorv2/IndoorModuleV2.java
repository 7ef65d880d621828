/*
 * The indoor-location task module, plugged into the framework through AbstractModuleV2. On init it
 * sets up PoiManager. It forwards marker clicks, marker cancels and the framework callback to one
 * lazily created IndoorMapTaskManager. It fetches task counts by state over the network and passes
 * them to the module proxy, and it opens IndoorDetailActivity for a task. The map manager and the
 * task-list controller are each built once from mModuleProxy when first needed, then reused.
 */
package com.tencent.easyearn.indoorv2;

import android.content.Intent;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.config.PoiManager;
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork;
import com.tencent.easyearn.indoorv2.controller.IndoorTaskListController;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.ui.IndoorDetailActivity;
import com.tencent.easyearn.indoorv2.ui.map.IndoorMapTaskManager;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.easyearn.util.feedback.MsgType;

import iShare.getTaskNumByStateRsp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndoorModuleV2 extends AbstractModuleV2 {

    private IndoorTaskListController taskListController;
    private IndoorMapTaskManager mBlockManger;

    @Override
    public void init(ImoduleProxy moduleProxy) {
        super.init(moduleProxy);
        // PoiManager is set up with the application context during module init, before any marker
        // or detail call reaches this module.
        PoiManager.getInstance().init(Constants.APP);
    }

    @Override
    public String getSubModuleName() {
        return "室内地点";
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void onMarkerClick(IWalkTaskInfo orderEntity) {
        BeaconReporter.reportCardShow();
        // Reports that a task card was shown, then asks the map manager to show it. The manager is
        // created here if no earlier call has made it.
        getBlockManager().showTask(orderEntity);
    }

    @Override
    public void onMarkerCancel() {
        getBlockManager().hideTask();
    }

    @Override
    public void collectTask(IWalkTaskInfo orderEntity, int type) {

    }

    @Override
    public void getTaskNum(final int type) {
        // The request runs on the IO scheduler and results arrive on the main thread, so the toast
        // and the proxy refresh run on the UI thread.
        IndoorTaskNetwork.instance().getTaskNum().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        FeedBack.INSTANCE.report(e, Module.INDOOR, "getOnlyIndoorNumByState");
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        int code = uniPacket.get("", 1);
                        // Only a status code of 0 counts as success. Any other value is reported
                        // to FeedBack and toasted, and the task counts are not refreshed.
                        if (code != 0) {
                            FeedBack.INSTANCE.report("get net data invalid", MsgType.NETWORK, Module.INDOOR, "getOnlyIndoorNumByState");
                            ToastUtil.toastStr("网络请求失败");
                        } else {
                            getTaskNumByStateRsp rsp = uniPacket.get("respond");
                            // Reads the accepted, commit and commited entries from the response's
                            // count map. The caller's type is passed through unchanged, so the
                            // proxy knows which task list the counts belong to.
                            mModuleProxy.refreshMyTaskNum(type, rsp.getStatNumMap().get("accepted"),
                                    rsp.getStatNumMap().get("commit"), rsp.getStatNumMap().get("commited"));
                        }
                    }
                });
    }

    @Override
    public void getExpiredNum() {

    }

    @Override
    public void showMyTasks() {

    }

    @Override
    public void showDetail(IWalkTaskInfo orderEntity) {
        Intent intent = new Intent(mModuleProxy.getCurrentActivity(), IndoorDetailActivity.class);
        Bundle bundle = new Bundle();
        // The task is copied into a Parcelable IndoorDetailItem under the key "task_info", which
        // the detail screen must read with the same key.
        IndoorDetailItem item = IndoorDetailItem.copyData(orderEntity);
        bundle.putParcelable("task_info", item);
        intent.putExtras(bundle);
        // Started for a result with request code 1, so the reply goes to the current activity's
        // onActivityResult.
        mModuleProxy.getCurrentActivity().startActivityForResult(intent, 1);
    }

    @Override
    public IMyTaskController getTaskController() {
        // Created on first request and reused afterwards, so every caller shares one controller.
        if (taskListController == null) {
            taskListController = new IndoorTaskListController(mModuleProxy);
        }
        return taskListController;
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void setCallback(ICallBack callBack) {
        // Goes through getBlockManager, so a callback set before any marker click is kept by the
        // same manager that later shows tasks.
        getBlockManager().setCallback(callBack);
    }

    private IndoorMapTaskManager getBlockManager() {
        if (mBlockManger == null) {
            mBlockManger = new IndoorMapTaskManager(mModuleProxy);
        }

        return mBlockManger;
    }
}
