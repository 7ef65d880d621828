/*
 * Reports groups to the server one at a time in a self-repeating loop. start sets the running flag
 * and calls syncNextGroup, which asks CStatusProxy for a group of the task's order and posts it
 * through ConfirmNetworkHelper on an IO thread. The reply is handled on the main thread, and the
 * completion of each request triggers the next group. The loop ends when no group is left, pause
 * clears the flag, a request errors, or failures pile up.
 */
package com.tencent.easyearn.confirm.logic.uploader.task;

import android.os.Bundle;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.logic.uploader.datasource.CStatusProxy;
import com.tencent.easyearn.confirm.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.confirm.logic.uploader.datasource.TaskDataSource;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.entity.GroupBasic;
import com.tencent.easyearn.upload.task.BaseServerSyncer;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;

import iShare.rspInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ServerSyncer extends BaseServerSyncer {

    IReadableTask readableTask;
    String pkgId;
    public String logTag = ServerSyncer.class.getSimpleName();
    /**
     * running gates the loop; errorCount counts consecutive failed replies, and a success resets
     * it to 0.
     */
    Boolean running = false;
    int errorCount = 0;

    public ServerSyncer(String pkgId){
        this.pkgId = pkgId;
        readableTask = TaskDataSource.getInstance().getTask(pkgId);
    }

    private void syncToServer(final String groupId, String errInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("pkg_id",pkgId);
        bundle.putLong("order_id", readableTask.getGroupId());
        // The bundle carries the package, order id, group id, upload rate and uploaded distance,
        // and errInfo goes under the PROGRSS key.
        bundle.putString("PROGRSS", errInfo);
        bundle.putString("group_id", groupId);
        bundle.putDouble("UPLOAD_RATE", readableTask.getUploadedProgress());
        bundle.putDouble("LEN", readableTask.getUploadedDistance());

        UploadLog.d(pkgId, logTag, "向服务端同步："+groupId+" "+errInfo+" "+readableTask.getUploadedProgress()+"  "+readableTask.getTotalDistance());

        // map runs the blocking upload on Schedulers.io(); onNext, onCompleted and onError are
        // delivered on the Android main thread, so handleResult and the next syncNextGroup run
        // there too.
        Observable.just(bundle).map(new Func1<Bundle, UniPacket>() {
            @Override
            public UniPacket call(Bundle bundle) {
                ConfirmNetworkHelper networkHelper = ConfirmNetworkHelper.getInstance();
                return networkHelper.uploadGroup(bundle);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                //单组同步结束后执行下一个同步组
                syncNextGroup();
            }
            @Override
            public void onError(Throwable e) {
                // A network error ends the loop by clearing running, and no further group is tried
                // until start is called again.
                e.printStackTrace();
                synchronized (running) {
                    running = false;
                }
            }
            @Override
            public void onNext(Object o) {
                handleResult(((UniPacket) o), groupId);
            }
        });
    }

    private void handleResult(UniPacket packet, String groupId){
        rspInfo rspinfo = (rspInfo) packet.get("respond");
        // A non-zero result code counts as a failure, and a negative one also shows the server's
        // message when a response object is present; only a zero code removes the group's package
        // record through CStatusProxy.
        if (packet.get("",Integer.valueOf(1)).intValue() != 0) {
            if (packet.get("",Integer.valueOf(1)).intValue() < 0) {
                if (rspinfo != null) {
                    ToastUtil.show(rspinfo.getMsg());
                }
            }
            UploadLog.d(pkgId, logTag, "向服务端同步失败："+packet.get("",Integer.valueOf(1)));
            errorCount += 1;
            ToastUtil.show("向服务端同步失败："+packet.get("",Integer.valueOf(1)));
        }else{
            errorCount = 0;
            // 设置数据库中的同步标志位
            CStatusProxy.getInstance().deletePackage(groupId);
            UploadLog.d(pkgId, logTag,"向服务端同步成功，设置数据库字段"+groupId);
        }
    }

    private void syncNextGroup(){
        UploadLog.d(pkgId, logTag,"serverSync()");
        if (running) {
            // Stops after the sixth consecutive failure: errorCount reaches 6, and 6 > 5 ends the
            // loop.
            if (errorCount > 5) {
                //错误次数过多，停止网络循环
                UploadLog.d(pkgId, logTag, "错误次数过多，网络循环停止"+errorCount);
                synchronized (running) {
                    running = false;
                }
            }else{
                //选一组
                GroupBasic groupBasic = CStatusProxy.getInstance().findGroup(String.valueOf(readableTask.getGroupId()));
                String errMsg = "检索到UnServerSyncGroup:"+(groupBasic==null?"无group":groupBasic.toString());
                UploadLog.d(pkgId, logTag, errMsg);
                // A null group means nothing is left to report, which ends the loop.
                if (groupBasic == null) {
                    synchronized (running) {
                        running = false;
                    }
                }else {
                    // Disabled groups send their cloud group URL as the info, and enabled ones
                    // send the cloud URL of their trace.
                    if (!groupBasic.isEnabled()) {
                        String errInfo = UploadPathGenerator.getCloudGroupUrl(pkgId, groupBasic.getName());
                        syncToServer(groupBasic.getName(), errInfo);
                    } else {
                        String fileName = UploadPathGenerator.getTraceCloudUrl(pkgId, groupBasic.getName());
                        syncToServer(groupBasic.getName(), fileName);
                    }
                }
            }
        }
    }

    @Override
    protected void work() {
        // Does anything only when running is already true, since syncNextGroup returns at once
        // otherwise.
        syncNextGroup();
    }

    @Override
    public void start(){
        UploadLog.d(pkgId, logTag, "ServerSyncer.start()");
        // Calling start again while running does not begin a second request chain.
        if(!running){
            synchronized (running) {
                running = true;
            }
            syncNextGroup();
        }
    }

    @Override
    public void pause() {
        UploadLog.d(pkgId, logTag, "网络循环循环暂停");
        // Clearing the flag does not cancel a request in flight; its completion still calls
        // syncNextGroup, which then does nothing.
        synchronized (running) {
            running = false;
        }
    }
}
