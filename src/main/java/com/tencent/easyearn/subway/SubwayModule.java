/*
 * Plugs the subway task type into the host module framework. Map marker clicks and cancels go to a
 * SubwayMapManager that is created on first use. showDetail opens SubwayDetailActivity with a copy
 * of the task. getTaskNum fetches task counts on an IO thread and passes them to the module proxy
 * on the main thread.
 */
package com.tencent.easyearn.subway;

import android.content.Intent;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.subway.controller.SubwayTaskListController;
import com.tencent.easyearn.subway.map.SubwayMapManager;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.network.SubwayTaskNetwork;
import com.tencent.easyearn.subway.ui.SubwayDetailActivity;

import iShare.getTaskNumByStateRsp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubwayModule extends AbstractModuleV2 {
    private SubwayMapManager mBusManager;
    private SubwayTaskListController taskListController;

    @Override
    public void onMarkerClick(IWalkTaskInfo info) {
        // The card-show event is reported before the task card is displayed.
        BeaconReporter.reportCardShow();
        getBlockManager().showTask(info);
    }

    @Override
    public void onMarkerCancel() {
        getBlockManager().hideTaskDetail();
    }

    @Override
    public void showDetail(IWalkTaskInfo info) {
        if (info != null) {
            // The task is passed as a Parcelable under the key "task_info", and the activity is
            // started with request code 1. A null info only shows an error toast.
            Intent intent = new Intent(mModuleProxy.getCurrentActivity(), SubwayDetailActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putParcelable("task_info", SubwayDetailItem.copyData(info));
            intent.putExtras(mBundle);
            mModuleProxy.getCurrentActivity().startActivityForResult(intent, 1);
        } else {
            ToastUtil.toastStr("地铁任务数据下发失败");
        }
    }

    //获取任务数量
    @Override
    public void getTaskNum(final int type) {
        // The request runs on the IO scheduler and its results arrive on the main thread, so the
        // toast and the proxy refresh run on the UI thread. onError does nothing, so a failed
        // request leaves the counts unchanged.
        SubwayTaskNetwork.instance().getTaskNum()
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
                        // The return code is read under the empty key with a default of 1, so a
                        // missing code counts as a failure. Only 0 counts as success.
                        if (((Integer) uniPacket.get("", 1)).intValue() != 0) {
                            ToastUtil.toastStr("网络请求失败");
                        } else {
                            getTaskNumByStateRsp rspaccept = uniPacket
                                    .get("respond");
                            // The "accepted", "commit" and "commited" map entries are passed as
                            // the three counts, in that order.
                            mModuleProxy.refreshMyTaskNum(type, rspaccept.getStatNumMap().get("accepted"),
                                    rspaccept.getStatNumMap().get("commit"),
                                    rspaccept.getStatNumMap().get("commited"));
                        }
                    }
                });
    }

    @Override
    public void showMyTasks() {
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void setCallback(ICallBack callback) {
        getBlockManager().setCallback(callback);
    }

    /**
     * Created on first use from mModuleProxy. The same instance then serves marker clicks, cancels
     * and setCallback.
     */
    private SubwayMapManager getBlockManager() {
        if (mBusManager == null) {
            mBusManager = new SubwayMapManager(mModuleProxy);
        }
        return mBusManager;
    }

    @Override
    public int getType() {
        return 6;//任务大类6代表地铁
    }

    @Override
    public SubwayTaskListController getTaskController() {
        // Created once per module instance and reused on later calls.
        if (taskListController == null) {
            taskListController = new SubwayTaskListController(mModuleProxy);
        }
        return taskListController;
    }

    @Override
    public String getSubModuleName() {
        // The same text as SubwayConstant.MODULE_NAME.
        return "地铁站";
    }

    @Override
    public void getExpiredNum() {
        //TODO 敬请期待
    }

    @Override
    public void collectTask(IWalkTaskInfo info, int type) {
        //TODO 敬请期待
    }
}
