/*
 * Bus task module plugged into the shared module framework. It reacts to map marker clicks,
 * fetches task counts and opens the bus screens from mModuleProxy's current activity. The map
 * manager and the task list controller are each built lazily on first use and then reused.
 * setCallback forwards to the map manager, so calling it creates that manager if it does not exist
 * yet. getTaskNum sends its request on the io scheduler and handles the reply on the main thread.
 */
package com.tencent.easyearn.bus;

import android.content.Intent;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.bus.controller.BusTaskListController;
import com.tencent.easyearn.bus.map.BusMapManager;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.network.BusTaskNetwork;
import com.tencent.easyearn.bus.ui.BusDetailActivity;
import com.tencent.easyearn.bus.ui.BusTaskListActivity;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;

import iShare.getTaskNumByStateRsp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusModule extends AbstractModuleV2 {
    /**
     * Created by the first getBlockManager call; marker and callback handling always go through
     * that getter rather than reading this field.
     */
    private BusMapManager mBusManager;
    private BusTaskListController taskListController;

    @Override
    public String getSubModuleName() {
        return BusConstant.MODULE_NAME;
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onMarkerClick(IWalkTaskInfo taskInfo) {
        // The card-show event is reported before the task card is shown.
        BeaconReporter.reportCardShow();
        getBlockManager().showTask(taskInfo);
    }

    @Override
    public void onMarkerCancel() {
        getBlockManager().hideTaskDetail();
    }

    @Override
    public void getTaskNum(final int type) {

        // onError and onCompleted are empty, so a failed request shows no message and refreshes no
        // counts.
        BusTaskNetwork.instance().getTaskNum().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }


                    @Override
                    public void onNext(UniPacket response) {
                        // The result code is read from the empty-string key and defaults to 1 when
                        // absent. A missing code therefore counts as a failure and shows the
                        // toast, and only a result of 0 goes on to read the "respond" payload.
                        int result = response.get("", Integer.valueOf(1)).intValue();
                        if(result != 0){
                            ToastUtil.toastStr("网络请求失败");
                        }else{
                            getTaskNumByStateRsp rsp = (getTaskNumByStateRsp)response.get("respond");
                            // Passes the type given to getTaskNum, followed by the accepted,
                            // commit and commited entries from the state map in that order.
                            mModuleProxy.refreshMyTaskNum(type, rsp.getStatNumMap().get("accepted"),
                                    rsp.getStatNumMap().get("commit"),
                                    rsp.getStatNumMap().get("commited"));
                        }

                    }
                });
    }

    @Override
    public void getExpiredNum() {

    }

    @Override
    public void showMyTasks() {
        Intent intent = new Intent(mModuleProxy.getCurrentActivity(), BusTaskListActivity.class);
        mModuleProxy.getCurrentActivity().startActivity(intent);
    }

    // 展示任务详情
    @Override
    public void showDetail(IWalkTaskInfo taskInfo) {
        Intent intent = new Intent(mModuleProxy.getCurrentActivity(), BusDetailActivity.class);
        Bundle bundle = new Bundle();
        // The task is copied into a BusDetailItem so it can be passed as a Parcelable under
        // "task_info". Request code 1 lets the current activity recognize the result when the
        // detail screen returns.
        bundle.putParcelable("task_info", BusDetailItem.copyData(taskInfo));
        intent.putExtras(bundle);
        mModuleProxy.getCurrentActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void collectTask(IWalkTaskInfo taskInfo, int type) {


    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void setCallback(ICallBack callBack) {
        getBlockManager().setCallback(callBack);
    }

    /**
     * Builds the map manager with mModuleProxy on the first call and returns the same instance
     * afterwards.
     */
    private BusMapManager getBlockManager() {
        if (mBusManager == null) {
            mBusManager = new BusMapManager(mModuleProxy);
        }
        return mBusManager;
    }

    @Override
    public BusTaskListController getTaskController(){
        // Same lazy pattern as getBlockManager: one controller is created with mModuleProxy and
        // then reused.
        if(taskListController == null)
            taskListController = new BusTaskListController(mModuleProxy);

        return taskListController;
    }
}
