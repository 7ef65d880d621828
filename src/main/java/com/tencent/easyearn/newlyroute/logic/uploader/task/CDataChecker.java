/*
 * Runs a per-package check loop over an order's upload groups. Each work() pass asks CStatusProxy
 * for the next group with a check step still open. It hands that group's recorded and local file
 * lists to the shared DataChecker, then fetches the cloud file list asynchronously. A cloud result
 * marks the group checked, refreshes the task off the main thread and notifies mListener on the
 * main thread. The cloud callback's onCompleted calls work() again, so groups are handled one
 * after another until none remain, a fetch fails, or the error guard trips.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.task;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.datachecker.logic.DataChecker;
import com.tencent.easyearn.datachecker.logic.FileInfo;
import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;
import com.tencent.easyearn.datachecker.persistence.repo.UploadItemRepo;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CStatusProxy;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.CTaskDataSource;
import com.tencent.easyearn.newlyroute.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.upload.task.BaseDataChecker;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 文件检查器,检查本地录屏，本地日志和服务器现存文件
 */
public class CDataChecker extends BaseDataChecker {
    private static String TAG = CDataChecker.class.getSimpleName();
    /**
     * Counts cloud fetch failures since the last successful onNext, which resets it to 0. When it
     * reaches 6, the next work() call stops the loop instead of checking.
     */
    protected int mErrorCount = 0;
    /**
     * Resolved once in the constructor for mPkgID; every order ID used here is read from it.
     */
    IReadableTask mReadableTask;
    public CDataChecker(String pkgID){
        mPkgID = pkgID;
        mReadableTask = CTaskDataSource.getInstance().getReadableTask(mPkgID);
    }
    @Override
    protected void work(){

        // mUploading is the base class's run flag; once anything clears it, later work() calls do
        // nothing.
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
        String orderId = String.valueOf(mReadableTask.getOrderID());
        // A null result means no group of this order has a check step left, so the loop ends.
        UploadItem group = CStatusProxy.getInstance().getUnDataCheckGroup(orderId);
        UploadLog.d(mPkgID, TAG, "检索到UnDataCheckGroup:" + (group == null ? "无group":group));
        if(group == null){
            mUploading = false;
            return;
        }
        // The three flags are tested separately, so a pass re-queues only the steps not yet
        // recorded as done. Each step's flag is persisted right after its files are queued, which
        // keeps a later pass from adding them twice.
        if(1 != group.recordChecked){
            List<String> files = CheckDataCollector.collectRecordFile(mPkgID, group.subSetID);
            DataChecker.getInstance().addFile(DataChecker.TYPE.RECORD, files, orderId, group.subSetID);
            UploadItemRepo.instance().setRecordChecked(orderId, group.subSetID);
        }
        if(1 != group.localChecked){
            List<FileInfo> files = CheckDataCollector.collectLocalFile(mPkgID, group.subSetID);
            // Local files are collected as FileInfo with sizes, so they go through addFileWithSize
            // rather than addFile.
            DataChecker.getInstance().addFileWithSize(DataChecker.TYPE.LOCAL, files, orderId, group.subSetID);
            UploadItemRepo.instance().setLocalChecked(orderId, group.subSetID);
        }
        if(1 != group.cloudChecked){
            cloudCheck(group.subSetID);
        }
    }
    /**
     * Fetches the group's cloud file list; an empty groupID stops the loop without fetching. The
     * chain continues only through the subscriber below.
     */
    public void cloudCheck(final String groupID){
        if (StringUtil.isEmpty(groupID)){
            mUploading = false;
        }else{
            CheckDataCollector.collectCloudFile(mPkgID, String.valueOf(mReadableTask.getOrderID()), groupID)
            .subscribe(new Subscriber<List<String>>() {
                @Override
                public void onCompleted() {
                    // Re-entering work() here is what advances the loop to the next unchecked
                    // group.
                    work();
                }

                @Override
                public void onError(Throwable e) {
                    UploadLog.d(mPkgID, TAG, "datachecker onError:" + groupID);
                    e.printStackTrace();
                    mErrorCount++;
                    // A failure stops the loop but keeps mErrorCount. If the loop is restarted and
                    // fails again, the count keeps growing until work() refuses to run.
                    mUploading = false;
                }

                @Override
                public void onNext(List<String> files) {
                    UploadLog.d(mPkgID, TAG, "datachecker 成功:" + groupID);
                    mErrorCount = 0;
                    DataChecker.getInstance().addFile(DataChecker.TYPE.CLOUD, files,
                            String.valueOf(mReadableTask.getOrderID()), groupID);
                    // The cloud step is marked through CStatusProxy, whereas the record and local
                    // steps are marked directly through UploadItemRepo.
                    CStatusProxy.getInstance().setGroupChecked(String.valueOf(mReadableTask.getOrderID()), groupID);
                    // refreshTask runs on an io thread inside map. observeOn then moves the
                    // listener callback to the main thread.
                    Observable
                            .just(mReadableTask.getPkgID())
                            .subscribeOn(Schedulers.io())
                            .map(new Func1<String, Boolean>() {
                                @Override
                                public Boolean call(String s) {
                                    CTaskDataSource.getInstance().refreshTask(mReadableTask.getPkgID());
                                    return true;
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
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
                }
            });
        }
    }
}
