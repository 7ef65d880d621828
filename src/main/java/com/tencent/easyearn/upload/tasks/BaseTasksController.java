/*
 * Runs a queue of package paths one at a time. update() appends new paths and startUpload() takes
 * the head as mUploadPkg, creating its controller through the subclass's getTaskController(). The
 * controller reports through taskUploadListener: a finish removes the package and starts the next
 * one, while a failure only removes it. mAll, mUploadPkg and mCurTask are changed under SYNC_TAG,
 * and the callbacks forward to mUIListener, so setListener() must be called before the first
 * upload reports.
 */
package com.tencent.easyearn.upload.tasks;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.upload.task.BaseTaskController;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTasksController {

    /**
     * Lock for the changes to mAll, mUploadPkg and mCurTask made by pause, pauseAll, startUpload
     * and the callbacks.
     */
    private final Object SYNC_TAG = new Object();

    /**
     * Order matters: index 0 is the next candidate, and a path stays here while it uploads.
     */
    List<String> mAll = new ArrayList<>();//所有包
    String mUploadPkg;//正在上传的一个包
    ITaskUploadListener mUIListener;
    BaseTaskController mCurTask;

    /**
     * 增加任务
     */
    public void update(List<String> toUpload) {
        if (toUpload == null) return;
        for (String pkg : toUpload) {
            // A duplicate path is skipped, so each package appears at most once.
            if (mAll.contains(pkg)) {
                //任务已存在，不需要再加
                continue;
            }
            mAll.add(pkg);
        }
        startUpload();
    }

    public void setListener(ITaskUploadListener listener) {
        mUIListener = listener;
    }

    /**
     * 暂停任务
     */
    public void pause(String pkgPath) {
        synchronized (SYNC_TAG) {
            // Only the running package has a live controller to stop; a queued one is just dropped
            // from the list.
            if (pkgPath.equals(mUploadPkg)) {
                if (mCurTask != null) mCurTask.pause();
                mUploadPkg = null;
            }
            mAll.remove(pkgPath);
        }
        // If the current package was removed, this starts the next head.
        startUpload();
    }

    /**
     * 暂停所有任务
     */
    public void pauseAll() {
        synchronized (SYNC_TAG) {
            mAll.clear();
            // Nothing is restarted afterwards, because the queue is now empty.
            if (mCurTask != null) mCurTask.pause();
            mUploadPkg = null;
        }
    }

    /**
     * 当前任务在上传
     */
    public boolean taskUploading(String pkgPath) {
        // If nothing is running, this returns false even for a null pkgPath.
        if (StringUtil.isEmpty(mUploadPkg)) return false;
        return mUploadPkg.equals(pkgPath);
    }

    /**
     * 是否包含这个任务
     */
    public boolean containTask(String pkgPath) {
        return mAll.contains(pkgPath);
    }

    private void startUpload() {
        synchronized (SYNC_TAG) {
            // Returns while a package is already running, so only one upload is active.
            if (StringUtil.isEmpty(mUploadPkg) == false) return;
            if (mAll.size() == 0) return;
            // A rejected head is removed and the method recurses on the new head. For example,
            // with [a, b] and a rejected, it starts b. The lock is reentrant, so the recursion can
            // hold it again.
            if (checkBeforeUpload(mAll.get(0))) {
                mUploadPkg = mAll.get(0);
                mCurTask = getTaskController(mUploadPkg, taskUploadListener);
                mCurTask.start();
            } else {
                mAll.remove(0);
                startUpload();
            }
        }
    }

    /**
     * Hook that lets a subclass refuse a package. This default accepts every package.
     */
    public boolean checkBeforeUpload(String pkgpath) {
        return true;
    }

    public abstract BaseTaskController getTaskController(String pkgpath, ITaskUploadListener listener);

    ITaskUploadListener taskUploadListener = new ITaskUploadListener() {
        @Override
        public void onRefresh(String task) {
            mUIListener.onRefresh(task);
        }

        @Override
        public void onGroupUploadFinish(String taskName, String eventID) {
            mUIListener.onGroupUploadFinish(taskName, eventID);
        }

        @Override
        public void onUploadFail(String task, IUploadRsp rsp) {
            // A failure clears the slot but does not call startUpload(), so the queue waits for
            // the next update() or pause().
            synchronized (SYNC_TAG) {
                mUploadPkg = null;
                mAll.remove(task);
            }
            mUIListener.onUploadFail(task, rsp);
        }

        @Override
        public void onUploadFinish(String task) {
            // Forwards to the UI first, then frees the slot and starts the next queued package.
            mUIListener.onUploadFinish(task);
            synchronized (SYNC_TAG) {
                mUploadPkg = null;
                mAll.remove(task);
            }
            startUpload();
        }
    };
}
