/*
 * Reports upload progress to the server for one group of the order at a time. work() takes the
 * next group not yet synced, builds its trace cloud URL and posts a Bundle with package, order,
 * group, path, rate and length. A SUCCESS reply marks the group synced, refreshes the task and
 * notifies mListener. onCompleted runs work() again, so the loop walks the groups until none
 * remain. A transport error stops the loop at once. A non-success reply leaves the group unmarked
 * and adds to mErrorCount, and the following onCompleted tries again until the count exceeds 5.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.task;

import android.os.Bundle;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CStatusProxy;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CTaskDataSource;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository;
import com.tencent.easyearn.upload.task.BaseServerSyncer;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;

import telbelio.Common;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * C服务端同步任务
 * 规则：连续多次上报错误的话，停止同步循环。
 */
public class CServerSyncer extends BaseServerSyncer{
    public String TAG = CServerSyncer.class.getSimpleName();
    /**
     * Counts non-success replies since the last SUCCESS. For example, after five failed replies in
     * a row the next pass still runs, but a sixth failure makes it 6 and the pass after that stops
     * the loop.
     */
    int mErrorCount = 0;
    IReadableTask mReadableTask;
    public CServerSyncer(String pkgID){
        mPkgID = pkgID;
        mReadableTask = CTaskDataSource.getInstance().getReadableTask(mPkgID);
    }

    @Override
    protected void work(){
        UploadLog.d(mPkgID, TAG, "serverSync()");
        if(!mUploading){
            return;
        }
        if(mErrorCount > 5){
            UploadLog.d(mPkgID, TAG, "错误次数过多，网络循环停止" + mErrorCount);
            synchronized (mUploading){
                mUploading = false;
            }
            return;
        }
        // Returns the next group ID for this order that is not yet server-synced, or null when
        // every group is done.
        String group = CStatusProxy.getInstance().getUnServerSyncGroup(String.valueOf(mReadableTask.getOrderID()));
        UploadLog.d(mPkgID, TAG, "检索到UnServerSyncGroup:" + (group == null ? "无group":group));
        if(group == null){
            mUploading = false;
            return;
        }
        // The reported path is the group's trace location computed by UploadPathGenerator for this
        // package and group.
        uploadProgressFile(group, UploadPathGenerator.getTraceCloudUrl(mPkgID, group));
    }
    private void uploadProgressFile(final String groupID, String path){
        // The key strings, spelled as written including "PROGRSS", are what uploadProgress
        // receives in the request bundle.
        Bundle bundle = new Bundle();
        bundle.putString("pkg_id", mPkgID);
        bundle.putLong("order_id", mReadableTask.getOrderID());
        bundle.putString("PROGRSS", path);
        bundle.putString("group_id", groupID);
        bundle.putDouble("UPLOAD_RATE", mReadableTask.getUploadRate());
        bundle.putDouble("LEN", mReadableTask.getUploadLen());
        UploadLog.d(mPkgID, TAG, "向服务端同步：" + groupID + " " + path + " " + mReadableTask.getUploadRate() + "  " + mReadableTask.getRecordLen());
        // The request runs on an io thread and the callbacks run on the main thread. That is why
        // the toasts and the re-entrant work() call below happen on the main thread.
        NewlyRouteTaskLifeCycleRepository.instance().uploadProgress(bundle)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Common.RspInfo>() {
            @Override
            public void onCompleted() {
                work();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                FeedBack.INSTANCE.report(e, Module.ROUTE, "upload_group");
                // Reported to FeedBack and stops the loop without touching mErrorCount.
                // onCompleted does not follow an error, so work() is not re-run.
                mUploading = false;
            }

            @Override
            public void onNext(Common.RspInfo feedBackModel) {
                // Only a non-null reply with ReturnCode.SUCCESS counts as synced. A null reply
                // goes down the failure branch.
                if(feedBackModel != null && feedBackModel.getCode() == Common.RspInfo.ReturnCode.SUCCESS){
                    mErrorCount = 0;
                    CStatusProxy.getInstance().setGroupServerSynced(String.valueOf(mReadableTask.getOrderID()), groupID);
                    UploadLog.d(mPkgID, TAG, "向服务端同步trace地址成功，设置数据库字段" + groupID);
                    // observeOn comes before map here, so refreshTask runs on the main thread,
                    // unlike in CDataChecker where it runs on io.
                    Observable
                            .just(mReadableTask.getPkgID())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new Func1<String, Boolean>() {
                                @Override
                                public Boolean call(String s) {
                                    CTaskDataSource.getInstance().refreshTask(mReadableTask.getPkgID());
                                    return true;
                                }
                            }).subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if(mListener != null){
                                mListener.onRefresh(mPkgID);
                            }
                        }
                    });
                }else{
                    if(feedBackModel != null){
                        ToastUtil.toastStr(feedBackModel.getMsg());
                    }
                    // A missing reply leaves code null, so the log and toast show "null" in that
                    // case.
                    Object code = feedBackModel == null ? null : feedBackModel.getCode();
                    UploadLog.d(mPkgID, TAG, "向服务端同步trace地址失败：" + code);
                    // The group stays unsynced, and the onCompleted that follows this onNext calls
                    // work(), which retries unless the count now exceeds 5.
                    mErrorCount++;
                    ToastUtil.toastStr("向服务端同步失败：" + code);
                    FeedBack.INSTANCE.report(feedBackModel, Module.ROUTE, "upload_group");
                }
            }
        });
    }
}
