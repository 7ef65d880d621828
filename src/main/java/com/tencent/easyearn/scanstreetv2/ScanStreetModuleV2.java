/*
 * Street-scan task module plugged into the host through AbstractModuleV2. init sets up PoiManager
 * and the street limit config. Marker clicks, marker cancels and callbacks go to a
 * StreetMapTaskManager created on first use. showDetail opens StreetDetailActivity with a copy of
 * the task info. getTaskNum fetches task counts on the IO scheduler and, on the main thread,
 * passes the accepted, commit and commited counts back through mModuleProxy. Several host hooks
 * have empty bodies.
 */
package com.tencent.easyearn.scanstreetv2;

import android.content.Intent;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.scanstreetv2.entity.StreetDetailItem;
import com.tencent.easyearn.scanstreetv2.ui.map.StreetMapTaskManager;
import com.tencent.easyearn.scanstreetv2.ui.streettask.StreetDetailActivity;
import com.tencent.easyearn.streetbasev2.config.PoiManager;
import com.tencent.easyearn.streetbasev2.repository.StreetTaskNetwork;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;

import iShare.getTaskNumByStateRsp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 扫街主模块
 */
public class ScanStreetModuleV2 extends AbstractModuleV2 {
    /**
     * Created on first call to getTaskController, and only once mModuleProxy is set.
     */
    private ScanstreetTaskListController taskListController;
    /**
     * Built lazily by getBlockManager and reused for every marker and callback call.
     */
    private StreetMapTaskManager mBlockManger;


    @Override
    public void init(ImoduleProxy proxy) {
        // super.init runs first, presumably so that mModuleProxy is available before the
        // street-specific setup.
        super.init(proxy);
        PoiManager.getInstance().init(Constants.APP);
        //Streetlimit initialization
        StreetLimitConfig.getStreetConfigData();
        StreetLimitConfig.initTPush();


    }

    @Override
    public String getSubModuleName() {
        return "扫街";
    }


    @Override
    public int getType() {
        return 3;
    }


    @Override
    public void onMarkerClick(IWalkTaskInfo taskInfo) {
        //上报卡片展示
        BeaconReporter.reportCardShow();

        // The card-show beacon is reported before the task card is displayed.
        getBlockManager().showTask(taskInfo);
    }

    @Override
    public void onMarkerCancel() {
        getBlockManager().hideTaskDetail();
    }

    @Override
    public void getTaskNum(final int type) {
        // The request runs on the IO scheduler and the result is handled on the main thread,
        // because onNext shows a toast and updates the host UI.
        StreetTaskNetwork.instance()
                .getTaskNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only sends a feedback report. The host's task counts are
                        // not updated.
                        FeedBack.INSTANCE.report(e, Module.STREET, "getOnlyStreetNumByState");
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        int ret = uniPacket.get("", 1);
                        // Any nonzero code shows a "request failed" toast and stops. Only code 0
                        // goes on to read the "respond" object.
                        if (ret != 0) {
                            ToastUtil.toastStr("网络请求失败");
                            return;
                        }
                        getTaskNumByStateRsp ack =
                                (getTaskNumByStateRsp) uniPacket.get("respond");
                        // All three counts come from the same stat map, keyed "accepted", "commit"
                        // and "commited", and are passed with the caller's type.
                        mModuleProxy.refreshMyTaskNum(type, ack.getStatNumMap().get("accepted"),
                                ack.getStatNumMap().get("commit"),
                                ack.getStatNumMap().get("commited"));
                    }
                });
    }



    @Override
    public void showDetail(IWalkTaskInfo taskInfo) {
        // A null task is ignored, so no activity starts.
        if (taskInfo == null) {
            return;
        }
        Intent intent = new Intent(mModuleProxy.getCurrentActivity(), StreetDetailActivity.class);
        Bundle bundle = new Bundle();
        // The task info is copied into a Parcelable StreetDetailItem so that it can travel in the
        // Intent bundle under "task_info".
        StreetDetailItem detailData = StreetDetailItem.copyData(taskInfo);
        bundle.putParcelable("task_info", detailData);
        intent.putExtras(bundle);
        // Started for a result with request code 1, so the current activity receives the outcome.
        mModuleProxy.getCurrentActivity().startActivityForResult(intent, 1);
    }



    @Override
    public void collectTask(final IWalkTaskInfo taskInfo, int type) {
    }

    @Override
    public IMyTaskController getTaskController() {
        // If mModuleProxy is still null, no controller is built and null is returned. A later call
        // after the proxy is set creates it.
        if (taskListController == null && mModuleProxy != null) {
            taskListController = new ScanstreetTaskListController(mModuleProxy);
            return taskListController;
        } else {
            return taskListController;
        }
    }


    @Override
    public void showMyTasks() {

    }

    @Override
    public void getExpiredNum() {

    }

    @Override
    public void setCallback(ICallBack callBack) {
        getBlockManager().setCallback(callBack);
    }


    /**
     * 退出登录通知
     */
    @Override
    public void onLogout() {
    }

    /**
     * Creates the manager with the current mModuleProxy on first use. It is never rebuilt, even if
     * the proxy changes later.
     */
    private StreetMapTaskManager getBlockManager() {
        if (mBlockManger == null) {
            mBlockManger = new StreetMapTaskManager(mModuleProxy);
        }
        return mBlockManger;
    }
}
