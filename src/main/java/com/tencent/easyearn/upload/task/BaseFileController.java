/*
 * Uploads a package's pending groups one at a time, with the loop driven by messages on a
 * FileHandler. start loads the group list from the status proxy, drops the group currently being
 * recorded, and posts message 300. Each 300 takes the head of mGroups as mGroupID, prepares its
 * trace and file count through subclass hooks, and starts an AsynUploadManager for that group. The
 * upload listener ignores callbacks whose task ID is not mGroupID or that arrive after a pause. On
 * finish it marks the group done, pops it and posts 300 again, so groups run strictly in sequence.
 */
package com.tencent.easyearn.upload.task;

import android.os.Message;

import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.logic.data.persist.GroupItemRepo;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.framework.network.Scope;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.thread.FileHandler;
import com.tencent.easyearn.upload.status.IFileStatusProxy;
import com.tencent.easyearn.upload.tasks.RecordingGroupHolder;
import com.tencent.easyearn.upload.uploadFileDir.AsynUploadManager;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.easyearn.upload.uploadFileDir.strategy.IStrategy;
import com.tencent.routebase.storage.GroupFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按照group依次对所有文件上传
 */

public abstract class BaseFileController {

    public String TAG = BaseFileController.class.getSimpleName();
    ITaskUploadListener mTaskListener;
    String mPkgID;
    /**
     * The group now uploading. It is the task ID the listener matches callbacks against.
     */
    String mGroupID;
    String mOrderID;
    /**
     * Set by innerPause and cleared by start. Each listener callback and uploadNextGroupFiles
     * check it, so work that arrives after a pause is dropped.
     */
    volatile Boolean mPaused;
    /**
     * Guards start against re-entry. It is cleared on failure, on pause, and when the group list
     * runs out.
     */
    volatile Boolean mUploading;
    /**
     * Queue of group IDs still to upload. The head is the group in flight.
     */
    List<String> mGroups;
    /**
     * Incremented once for each accepted onFilesProgress callback.
     */
    int mCount;
    AsynUploadManager mUploader;

    IFileStatusProxy mDBController;

    public BaseFileController(String PkgID, String OrderID, ITaskUploadListener listener, IFileStatusProxy dBController) {
        mPaused = mUploading = false;
        mCount = 0;
        mPkgID = PkgID;
        mOrderID = OrderID;
        mTaskListener = listener;
        mDBController = dBController;
    }


    /**
     * Receives callbacks from the AsynUploadManager built in startUpload. That manager was given
     * mGroupID as its task ID, which is why every callback compares taskID with mGroupID.
     */
    IUploadListener uploadListener = new IUploadListener() {
        @Override
        public void onFileProgress(String taskID, String cosPath, boolean exist, long progress) {
            if (mGroupID.equals(taskID) && !mPaused) {
                mDBController.uploadSingleFileUploadInfo(mOrderID, mGroupID, cosPath, exist, progress);
                updateProgress();
                mTaskListener.onRefresh(mPkgID);
            }
        }

        @Override
        public void onFilesProgress(String taskID, double complete, double total) {
            if (mGroupID.equals(taskID) && !mPaused) {
                // Remaining files are total minus complete, truncated. For example, total 10.0 and
                // complete 7.0 give 3. If complete exceeds total, the result is clamped to 0.
                int left = (int) (total - complete);
                if (left <= 0) {
                    left = 0;
                }
                mDBController.updateUpFileNumByGroupIDAndLeft(mOrderID, mGroupID, left);
                updateProgress();
                UploadLog.d(mPkgID, TAG, "Asyn回调onProgress()：" + taskID + " " + complete + " " + total);
                mTaskListener.onRefresh(mPkgID);
                mCount++;
            }
        }

        @Override
        public void onUploadFail(String taskID, IUploadRsp message) {
            if (mGroupID.equals(taskID) && !mPaused) {
                UploadLog.d(mPkgID, TAG, "Asyn回调onUploadFail()" + taskID + " " + message.toString());
                mTaskListener.onUploadFail(mPkgID, message);
                // Clearing the flag lets a later start() run again and reload the groups from the
                // proxy.
                mUploading = false;
            }
        }

        @Override
        public void onUploadFinish(String taskID) {
            synchronized (mGroupID) {
                if (mGroupID.equals(taskID) && !mPaused) {
                    UploadLog.d(mPkgID, TAG, "Asyn回调onUploadFinish() " + taskID);
                    // The group is persisted as uploaded and its repo items are deleted before
                    // listeners hear of it.
                    mDBController.setGroupFileUploaded(mOrderID, mGroupID);
                    GroupItemRepo.instance().deleteByTaskGroupId(mPkgID, mGroupID);
                    mTaskListener.onGroupUploadFinish(mPkgID, mGroupID);
                    updateProgress();

                    // Pops the head only when it is the group that just finished, which keeps the
                    // queue head in step with the uploads.
                    if (mGroups.size() > 0 && mGroups.get(0).equals(taskID)) {
                        mGroups.remove(0);
                    }
                    // Sentinel value, so later callbacks from the finished uploader fail the
                    // mGroupID check.
                    mGroupID = "empty";

                    // Posting 300 continues with the next group on the handler instead of from
                    // inside the callback.
                    fileHandler.sendEmptyMessage(300);
                }
            }

        }
    };

    /**
     * A second start while mUploading is true does nothing. mPaused is cleared here, so uploading
     * resumes after a pause.
     */
    public void start() {
        UploadLog.d(mPkgID, TAG, "FileController.start()");
        if (mUploading) return;

        mUploading = true;
        mPaused = false;
        // The list is rebuilt from the proxy on every start.
        mGroups = mDBController.getFileUnuploadedGroups(mOrderID);
        filterRecordingGroup(mGroups);
        fileHandler.sendEmptyMessage(300);
    }

    FileHandler fileHandler = new FileHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 300 advances to the next group and 301 performs the pause.
                case 300:

                    uploadNextGroupFiles();

                    break;
                case 301:
                    innerPause();

                    break;
            }
        }
    };

    /**
     * Removes at most one entry, the first one equal to the recording group, and stops right after
     * removing it. Null entries are skipped.
     */
    private void filterRecordingGroup(List<String> mGroups) {
        for (String filter : mGroups) {
            if (filter != null && filter.equals(RecordingGroupHolder.getInstance().getRecordingGroup())) {
                mGroups.remove(filter);
                break;
            }
        }
    }

    /**
     * Runs in this order: stop if paused, finish if no groups remain, get the group's manager,
     * save check info, generate the trace, record the file total, then upload. A null manager
     * fails with -100014 and a failed trace fails with -100001. Both clear mUploading.
     */
    private void uploadNextGroupFiles() {
        if (mPaused) return;

        printGroups(mPkgID);

        UploadLog.d(mPkgID, TAG, "开始上传Group");
        // An empty or null list is the normal end. It reports onUploadFinish and clears
        // mUploading.
        if (mGroups == null || mGroups.size() == 0) {

            mTaskListener.onUploadFinish(mPkgID);
            mUploading = false;

            UploadLog.d(mPkgID, TAG, "所有文件上传结束");
            return;
        }

        mGroupID = mGroups.get(0);

        final GroupFileManager gMananger = getFileUploadManager(mPkgID, mGroupID);
        if (gMananger == null) {
            mUploading = false;
            mTaskListener.onUploadFail(mPkgID, new IUploadRsp(-100014, "生成GroupFileManager失败" + mGroupID));
            return;
        }
        UploadLog.d(mPkgID, TAG, "Group地址：" + mGroupID + " " + gMananger.getDir());

        // The returned boolean is not checked here.
        saveCheckInfo(mPkgID, mGroupID);

        //判断是否完成轨迹文件生成
        final boolean generateNewTrace = traceGenerate(mPkgID, mGroupID);
        UploadLog.d(mPkgID, TAG, "保存轨迹文件：" + mGroupID + " " + generateNewTrace);
        if (generateNewTrace == false) {
            mUploading = false;

            mTaskListener.onUploadFail(mPkgID, new IUploadRsp(-100001, "生成轨迹文件失败：" + mGroupID));
            return;
        }

        //存储group的文件总数
        File defaultdir = new File(gMananger.getDir());
        // The group's total is the count FileHelper.getNormalFileNum reports for the manager's
        // directory.
        final int all = FileHelper.getNormalFileNum(defaultdir);
        boolean update = mDBController.updateAllFileNumByGroupIDOneTime(mOrderID, mGroupID, all);
        // On failure the listener is notified with -100012, but the upload below still starts.
        if (!update) {
            ToastUtil.toastStr("更新文件总数失败");
            mTaskListener.onUploadFail(mPkgID, new IUploadRsp(-100012, "更新文件总数失败"));
        }
        UploadLog.d(mPkgID, TAG, "更新文件总数：" + mGroupID + " " + all);

        startUpload(gMananger);
    }

    /**
     * The COS destination is the scope's resource plus the group ID. The group's local trace file
     * is registered as a prior task. Each local file goes through decreptFile and each remote name
     * through cosFileRename, both supplied by the subclass.
     */
    private void startUpload(final GroupFileManager gMananger) {
        UploadLog.d(mPkgID, TAG, "启动正常上传");
        Map<String, String> param = new HashMap<>();
        param.put("id", mPkgID);
        Scope rs = CosV5Factory.getCosInfo("road", param);
        mUploader = new AsynUploadManager(mGroupID, gMananger.getDir(),
                rs.getResource() + mGroupID, uploadListener, true);
        List<String> filePath = new ArrayList<>();
        filePath.add(UploadPathGenerator.getLocalTracePath(gMananger.getDir(), mGroupID));
        mUploader.setPriorTask(filePath);
        mUploader.setLogID(mPkgID);
        mUploader.setScope(rs);

        mUploader.setStrategy(new IStrategy() {
            @Override
            public File fileChange(File originFile) {
                return decreptFile(gMananger, originFile);
            }

            @Override
            public String cosRename(String cosName) {
                return cosFileRename(cosName);
            }
        });

        // The transfer is initialised before uploadFiles is called.
        mUploader.initTransfer();
        mUploader.uploadFiles();
    }

    public void pause() {
        // Pausing goes through the handler as 301, so it is handled in order with queued 300
        // messages.
        fileHandler.sendEmptyMessage(301);
    }

    private void innerPause() {
        UploadLog.d(mPkgID, TAG, "FileController内Group循环暂停");
        // mPaused is set before the uploader is paused, so any callback still in flight is already
        // ignored.
        mPaused = true;
        mUploading = false;
        if (mUploader != null) {
            mUploader.pause();
        }

    }

    public abstract void updateProgress();

    public abstract void printGroups(String pkgId);

    /**
     * Returning null makes uploadNextGroupFiles fail the task with -100014.
     */
    public abstract GroupFileManager getFileUploadManager(String pkgId, String groupId);

    public abstract boolean saveCheckInfo(String pkgId, String groupId);

    /**
     * Returning false stops the loop with -100001.
     */
    public abstract boolean traceGenerate(String pkgId, String groupId);

    public abstract File decreptFile(GroupFileManager manager, File originFile);

    public abstract String cosFileRename(String cosName);


}
