/*
 * Runs a loop that reports each locally finished upload group of a block task to the server, one
 * group at a time. work() picks the next group of the task's order that is not yet server-synced
 * and calls uploadProgressFile. That method sends the group's .txt URL and then pushes the group
 * detail; when the push completes, work() runs again. A group that succeeds is marked synced and
 * triggers a progress refresh and a listener callback. The loop ends when no group is left, when
 * the error count passes 5, or when either network call fails.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload;

import android.os.Handler;
import android.os.Looper;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.BProgressCaculator;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.BTaskDataSource;
import com.tencent.easyearn.districtsdkV2.logic.upload.datasource.IWritableTask;
import com.tencent.easyearn.districtsdkV2.logic.upload.db.BStatusProxy;
import com.tencent.easyearn.districtsdkV2.repository.BlockTaskNetwork;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.task.BaseServerSyncer;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;

import iShare.rspInfo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BServerSyncer extends BaseServerSyncer {

    public String TAG = BServerSyncer.class.getSimpleName();
    IWritableTask mWritableTask;
    /**
     * Raised on each non-zero upload code and each false push result, and cleared to 0 only after
     * a successful push. For example, six failures with no success between them make the next
     * work() call stop the loop.
     */
    int mErrorCount = 0;


    /**
     * The writable task is fetched once; its task and order IDs identify every request.
     */
    public BServerSyncer(String pkgID) {
        this.mPkgID = pkgID;
        mWritableTask = BTaskDataSource.getInstance().getWritableTask(mPkgID);
    }

    @Override
    protected void work() {
        UploadLog.d(mPkgID, TAG, "serverSync()");
        // mUploading gates the whole loop; once it is false, pending callbacks that call work()
        // return here.
        if (!mUploading) {
            return;
        }
        // A count of 6 stops the loop and clears mUploading.
        if (mErrorCount > 5) {
            UploadLog.d(mPkgID, TAG, "错误次数过多，网络循环停止" + mErrorCount);
            synchronized (mUploading) {
                mUploading = false;
                return;
            }
        }
        String groupId = BStatusProxy.getInstance().getUnServerSyncGroup(String.valueOf(mWritableTask.getOrderID()));
        UploadLog.d(mPkgID, TAG, "检索到UnServerSyncGroup:" + (groupId == null ? "无group" : groupId));
        // No unsynced group left means every group is reported, so the loop ends normally.
        if (groupId == null) {
            synchronized (mUploading) {
                mUploading = false;
                return;
            }
        }

        uploadProgressFile(groupId);
    }


    /**
     * Sends the group's location, then on a zero return code pushes the group detail, chaining
     * back into work() to continue.
     */
    private void uploadProgressFile(final String groupID) {
        // The URL is the cloud group directory plus the group ID and .txt, so group g1 ends in
        // g1.txt.
        String url = UploadPathGenerator.getCloudGroupUrl(mPkgID, groupID) + groupID + ".txt";
        if (!mUploading) {
            return;
        }
        // Both requests run on the io scheduler and deliver results on the main thread, so the
        // callbacks and work() run there.
        BlockTaskNetwork.instance().
                uploadGroup(mWritableTask.getTaskID(),
                        Long.parseLong(mWritableTask.getOrderID()),
                        groupID,
                        url).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error from the upload request stops the loop without raising mErrorCount.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.toastStr("上报group异常");
                        mUploading = false;
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {

                        UploadLog.d(mPkgID, TAG, "向服务端同步trace地址失败：" + uniPacket.get("", 1).intValue());
                        rspInfo respond = (rspInfo) uniPacket.get("respond");
                        // A non-zero code leaves the group unsynced, so the work() call below
                        // picks the same group again until it succeeds or the count passes 5. The
                        // server's message is shown only for negative codes, and only when a
                        // respond object came back.
                        if (uniPacket.get("", 1) != 0) {

                            if (uniPacket.get("", 1).intValue() < 0 && respond != null) {
                                ToastUtil.toastStr(respond.getMsg());
                            }
                            mErrorCount++;
                            ToastUtil.toastStr("向服务端同步trace地址失败：" + uniPacket.get("", 1).intValue());
                            //继续同步
                            work();
                        } else {
                            // A zero code starts the detail push, whose return code is mapped to a
                            // Boolean, with 0 meaning success.
                            BlockTaskNetwork.instance().
                                    pushGroupDetailToServer(
                                            mWritableTask.getTaskID(),
                                            Long.parseLong(mWritableTask.getOrderID())).
                                    map(new Func1<UniPacket, Boolean>() {
                                        @Override
                                        public Boolean call(final UniPacket uniPacket) {
                                            return uniPacket.get("", 1) == 0;
                                        }
                                    }).subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(new Subscriber<Boolean>() {
                                        // Runs after onNext on both success and failure, so a
                                        // false result retries the same group and a true one moves
                                        // on to the next.
                                        @Override
                                        public void onCompleted() {
                                            work();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // An error here ends the stream without calling work()
                                            // again, so the loop is marked stopped.
                                            e.printStackTrace();
                                            ToastUtil.toastStr("上报上传进度异常");
                                            mUploading = false;
                                        }

                                        @Override
                                        public void onNext(final Boolean success) {
                                            UploadLog.d(mPkgID, TAG, "向服务端上报用于进度同步的信息结果：" + groupID + " :" + success);
                                            // Success resets the count, marks the group synced so
                                            // later lookups skip it, and then recomputes the byte
                                            // progress.
                                            if (success) {
                                                //清除循环次数
                                                mErrorCount = 0;
                                                UploadLog.d(mPkgID, TAG, "向服务端同步成功，设置数据库字段" + groupID);
                                                BStatusProxy.getInstance().setGroupServerSynced(mWritableTask.getOrderID(), groupID);
                                                // Progress errors are ignored; on success the sizes
                                                // go into the task before the listener is told.
                                                BProgressCaculator.getInstance().asynGetUploadSize(mWritableTask.getOrderID()).
                                                        subscribeOn(Schedulers.io()).
                                                        observeOn(AndroidSchedulers.mainThread()).
                                                        subscribe(new Subscriber<BProgressCaculator.TaskSize>() {
                                                            @Override
                                                            public void onCompleted() {

                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {

                                                            }

                                                            @Override
                                                            public void onNext(BProgressCaculator.TaskSize taskSize) {
                                                                mWritableTask.setUploadSize(taskSize.uploadSize);
                                                                mWritableTask.setTaskSize(taskSize.totalSize);
                                                                if (mListener != null) {
                                                                    // Posting defers the refresh to a later main-thread
                                                                    // message, even though this callback already runs on
                                                                    // the main thread.
                                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            mListener.onRefresh(mPkgID);
                                                                        }
                                                                    });

                                                                }
                                                            }
                                                        });

                                            } else {
                                                // Counted as an error; onCompleted then retries this
                                                // group.
                                                mErrorCount++;
                                            }
                                        }
                                    });

                        }
                    }
                });
    }

}
