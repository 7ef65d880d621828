/*
 * Module entry that connects map and task-list events to the POI task screens. It matches
 * POIModuleV2 except for its type value, its display name and its plain init. Marker clicks and
 * cancels go to a lazily created POIMapTaskManager, which owns the bottom card. getTaskNum fetches
 * counts on an IO thread and reports them through the module proxy on the main thread, and
 * showDetail opens PoiDetailPage with a copy of the task.
 */
package com.tencent.easyearn.poiv2;

import android.content.Intent;
import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.v2.AbstractModuleV2;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.poiv2.entity.PoiDetailItem;
import com.tencent.easyearn.poiv2.network.model.POITaskNetwork;
import com.tencent.easyearn.poiv2.ui.preview.PoiDetailPage;

import iShare.getTaskNumByStateRsp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackModuleV2 extends AbstractModuleV2 {
    private PoiTaskListController taskListController;
    private POIMapTaskManager mBlockManger;


    @Override
    public int getType() {
        return 14;
    }

    @Override
    public String getSubModuleName() {
        return "锦鲤任务";
    }

    @Override
    public void init(ImoduleProxy moduleProxy) {
        super.init(moduleProxy);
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
     * Network errors end in the empty onError, so the proxy is not refreshed and no toast appears.
     * Only a reply that carries a nonzero return code shows the failure toast.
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
                            // The counts are read from the response map under the keys accepted,
                            // commit and commited and passed in that order, together with
                            // callback_num unchanged.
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
        // The task is copied into a parcelable PoiDetailItem so it can travel in the intent extras
        // under task_info, and the activity is started with request code 1.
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
        getBlockManager().clearCardView();
    }

    /**
     * The manager's constructor builds its card view from the proxy's current activity, so
     * creation waits until a marker, callback or logout call first needs the manager, and it uses
     * whichever activity is current at that moment.
     */
    private POIMapTaskManager getBlockManager() {
        if (mBlockManger == null) {
            mBlockManger = new POIMapTaskManager(mModuleProxy);
        }
        return mBlockManger;
    }
}
