/*
 * Entry module for the POI task type that connects map and task-list events to the POI screens.
 * init first runs the base setup, then requests a qimei value asynchronously; only when that value
 * is non-empty does it fetch the device id and initialize PoiManager for the app. Marker clicks
 * and cancels go to a lazily created POIMapTaskManager that owns the bottom card. getTaskNum
 * reports counts through the module proxy on the main thread, and showDetail opens PoiDetailPage
 * with a copy of the tapped task.
 */
package com.tencent.easyearn.poiv2;

import android.content.Intent;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.poibasev2.config.PoiManager;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.network.model.POITaskNetwork;
import com.tencent.easyearn.poiv2.ui.preview.PoiDetailPage;
import com.tencent.easyearn.util.BeaconUtil;
import com.tencent.easyearn.util.DeviceUtils;

import iShare.getTaskNumByStateRsp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class POIModuleV2 extends AbstractModuleV2 {

    private PoiTaskListController taskListController;
    private POIMapTaskManager mBlockManger;


    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getSubModuleName() {
        return "地点";
    }

    @Override
    public void init(ImoduleProxy moduleProxy) {
        super.init(moduleProxy);
        // The callback fires later, so PoiManager may not be initialized when init returns; an
        // empty value skips both setup calls.
        BeaconUtil.getQimeiAync(qimei -> {
            LogUtils.d("beacon", JsonUtil.objectToJson(qimei));
            if (!qimei.isEmpty()){
                DeviceUtils.getDeviceIdNew(Constants.APP);
                PoiManager.getInstance().init(Constants.APP);
            }
        });
    }

    @Override
    public void onMarkerClick(IWalkTaskInfo iInfo) {
        BeaconReporter.reportCardShow();
        getBlockManager().showTask(iInfo);
    }

    @Override
    public void onMarkerCancel() {
        getBlockManager().hideTask();
    }


    /**
     * Network failures reach the empty onError and leave the counts unchanged; a nonzero return
     * code only shows a toast.
     */
    @Override
    public void getTaskNum(final int callback_num) {
        POITaskNetwork.instance().getTaskNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        Integer retCode = uniPacket.get("", 1);
                        if (retCode != 0) {
                            ToastUtil.toastStr("网络请求失败");
                        } else {
                            getTaskNumByStateRsp rsp = (getTaskNumByStateRsp) uniPacket.get("respond");
                            // The three counts come from the response map under accepted, commit
                            // and commited and are passed with callback_num unchanged.
                            mModuleProxy.refreshMyTaskNum(callback_num, rsp.getStatNumMap().get("accepted"), rsp.getStatNumMap().get("commit"), rsp.getStatNumMap().get("commited"));

                        }
                    }
                });
    }

    @Override
    public void collectTask(IWalkTaskInfo iInfo, int collect) {

    }

    @Override
    public void getExpiredNum() {

    }

    @Override
    public void showDetail(IWalkTaskInfo iInfo) {
        Intent intent = new Intent(mModuleProxy.getCurrentActivity(), PoiDetailPage.class);
        Bundle bundle = new Bundle();
        // The parcelable copy goes into the extras under task_info, and the activity is started
        // for a result with request code 1.
        PoiDetailItem item = PoiDetailItem.copyData(iInfo);
        bundle.putParcelable("task_info", item);
        intent.putExtras(bundle);
        mModuleProxy.getCurrentActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void showMyTasks() {

    }

    @Override
    public IMyTaskController getTaskController() {
        // The task-list controller is created on the first request and reused afterwards.
        if (taskListController == null) {
            taskListController = new PoiTaskListController(mModuleProxy);
        }
        return taskListController;
    }

    @Override
    public void setCallback(ICallBack callBack) {
        getBlockManager().setWalkTaskAcceptedCallback(callBack);
    }


    @Override
    public void onLogout() {
        // Logout destroys the card view; showBottomCard(true) recreates it for the next task that
        // is shown.
        getBlockManager().clearCardView();
    }

    /**
     * Creating the manager builds its card view from the proxy's current activity, so creation
     * waits until a marker, callback or logout call first needs it.
     */
    private POIMapTaskManager getBlockManager() {
        if (mBlockManger == null) {
            mBlockManger = new POIMapTaskManager(mModuleProxy);
        }
        return mBlockManger;
    }
}
