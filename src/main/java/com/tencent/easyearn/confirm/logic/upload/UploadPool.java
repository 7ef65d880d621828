/*
 * Keeps a single queue of packages waiting to upload and starts them one after another. init
 * merges new packages, skipping those already queued with the same task id and package name, and
 * stores the callback. resume starts the head when UploadProgressHolder has room. uploadNext
 * registers a TaskUploadManager for the head and chains on its result: success removes the package
 * and starts the next, and failure moves it to the tail and tries again until more than three
 * failures stop all uploads.
 */
package com.tencent.easyearn.confirm.logic.upload;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.adapter.RouteWaitUploadTaskAdapter;
import com.tencent.easyearn.confirm.model.PkgBasicItem;
import com.tencent.routebase.log.UploadLog;

import java.util.ArrayList;

/**
 * 任务上传队列
 */
public class UploadPool {
    private static final String TAG = UploadPool.class.getSimpleName();

    /**
     * Holder idiom: the single pool is created when Holder is first used; init is the only method
     * here that returns it.
     */
    static class Holder {
        static UploadPool instance = new UploadPool();
    }

    /**
     * Packages waiting to upload; index 0 is the one uploadNext starts next.
     */
    private ArrayList<PkgBasicItem> waitList = new ArrayList<>();
    private Context context;
    private OnTaskUploadListener callback;
    /**
     * Failures counted across all packages; nothing in this class resets it.
     */
    private int failCount = 0;
    private RouteWaitUploadTaskAdapter adapter;

    /**
     * 初始化，把尚未在队列中的任务加入队列
     */
    public static UploadPool init(ArrayList<PkgBasicItem> packages, OnTaskUploadListener onTaskUploadListener,
                                  RouteWaitUploadTaskAdapter routeWaitUploadTaskAdapter) {
        if (Holder.instance.waitList == null) {
            Holder.instance.waitList = new ArrayList<>();
        }
        Holder.instance.context = ContextHolder.getInstance().getContext();
        for (PkgBasicItem packageItem : packages) {
            boolean isExist = false;
            for (PkgBasicItem waitItemTask : Holder.instance.waitList) {
                // The || keeps a match once found, so an item already queued with the same task id
                // and package name is not added again.
                isExist =
                        packageItem.getTaskId() == waitItemTask.getTaskId()
                                && TextUtils.equals(packageItem.getPkgName(), waitItemTask.getPkgName()) || isExist;
            }
            if (!isExist) {
                Holder.instance.waitList.add(packageItem);
            }
        }
        // Callback and adapter are replaced on every init, so only the latest caller receives
        // results.
        Holder.instance.callback = onTaskUploadListener;
        Holder.instance.adapter = routeWaitUploadTaskAdapter;
        return Holder.instance;
    }

    /**
     * 上传下一个任务
     */
    private void uploadNext() {
        if (waitList.size() == 0) {
            return;
        }

        OnTaskUploadListener taskCallback = new OnTaskUploadListener() {
            @Override
            public void onTaskSuccess(String taskId) {
                // The manager is dropped first so the same package can be registered and started
                // again later.
                UploadProgressHolder.getInstance().removeManager(taskId);
                callback.onTaskSuccess(taskId);
                // The finished package is removed from the queue, if still queued, before
                // the next one starts.
                int doneIndex = indexOfPackage(taskId);
                if (waitList != null && doneIndex >= 0) {
                    waitList.remove(doneIndex);
                }
                if (waitList.size() != 0) {
                    uploadNext();
                }
            }

            @Override
            public void onTaskFailure(String taskId) {
                callback.onTaskFailure(taskId);
                failCount++;
                if (waitList.size() != 0) {
                    // A failed item is rotated to the tail so other packages get a turn
                    // before it is retried.
                    UploadProgressHolder.getInstance().removeManager(taskId);
                    int failedIndex = indexOfPackage(taskId);
                    if (failedIndex >= 0) {
                        // On the fourth failure (count above 3) all running managers are cancelled
                        // and the registry cleared; the queue itself is kept and nothing further
                        // starts.
                        if (failCount > 3 && waitList != null) {
                            ToastUtil.show("您有任务未能上传成功，请稍后再传");
                            UploadProgressHolder.getInstance().cancelAll();
                            UploadProgressHolder.getInstance().clear();
                            return;
                        }
                        // Moves the failed item to the tail: with [A, B, C] and A failing, the
                        // list becomes [A, B, C, A] and then [B, C, A].
                        PkgBasicItem temp = waitList.get(failedIndex);
                        waitList.add(temp);
                        waitList.remove(failedIndex);
                    }
                    uploadNext();
                }
            }

            @Override
            public void onTaskCancel(String taskId) {
                callback.onTaskCancel(taskId);
            }

            @Override
            public void onTaskProgress(String taskId) {

            }
        };

        // The package name is the key in UploadProgressHolder and the taskId passed back in
        // callbacks.
        String currentTaskId = waitList.get(0).getPkgName();

        //该任务已在上传时，移出队列并处理下一个
        if (UploadProgressHolder.getInstance().containsManager(currentTaskId)) {
            waitList.remove(0);
            uploadNext();
        } else {
            TaskUploadManager taskUploadManager = new TaskUploadManager(context, waitList.get(0), taskCallback);
            // Registered before start() so a later uploadNext or resume sees the package as
            // running.
            UploadProgressHolder.getInstance().addManager(currentTaskId, taskUploadManager);
            callback.onTaskProgress(waitList.get(0).getPkgName());
            taskUploadManager.start();
            UploadLog.verbose(waitList.get(0).getPkgName(), TAG, "开始上传pakage:" + waitList.get(0).getPkgName());
        }
    }


    /**
     * Linear search by package name; returns -1 when absent.
     */
    private int indexOfPackage(String pkgName) {
        for (int i = 0; i < waitList.size(); i++) {
            if (waitList.get(i).getPkgName().equals(pkgName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 启动上传
     */
    public void resume() {
        if (waitList == null || waitList.size() == 0) {
            return;
        }

        // Starts only the head of the queue; later packages start from the callbacks as each one
        // ends.
        if (UploadProgressHolder.getInstance().hasCapacity()) {
            uploadNext();
        }
    }

    /**
     * 从队列中删除任务
     */
    public void removeTask(String taskId) {
        // Scans from the end so a removal does not shift indices still to be visited; every
        // matching entry is removed, and removing the head starts the new head.
        int index = waitList.size() - 1;
        for (; index >= 0; index--) {
            if (waitList.get(index).getPkgName().equals(taskId)) {
                waitList.remove(index);
                if (index == 0) {
                    uploadNext();
                }
                continue;
            }
        }
    }
}
