/*
 * Keeps one app-wide queue of tasks waiting to upload and uploads them one at a time; the head of
 * the queue is the task in progress. addTasks fills the queue without duplicates, and startUpload
 * begins only when UploadProgressHolder has no managers. After that, each finished task triggers
 * the next through the callbacks built in uploadNext. Successes leave the queue, failures rotate
 * to the tail, and tasks already uploading or no longer shown by the adapter are dropped.
 */
package com.tencent.easyearn.route.logic.upload;

import android.content.Context;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.route.adapter.RouteWaitUploadTaskAdapter;
import com.tencent.easyearn.route.model.RouteMyTaskItem;
import com.tencent.easyearn.route.model.TaskBasicItem;

import java.util.ArrayList;

public class UploadPool {

    /**
     * 等待上传的任务列表
     */
    private ArrayList<TaskBasicItem> waitingTasks = new ArrayList<TaskBasicItem>();

    private OnTaskUploadListener listener;
    private RouteWaitUploadTaskAdapter adapter;
    private Context context;

    /**
     * The nested holder class creates the single instance on first use, and the JVM initializes it
     * once.
     */
    static class Holder {
        static UploadPool instance = new UploadPool();
    }

    /**
     * A task counts as a duplicate when its taskId, id and taskNo all match a queued task. Because
     * tasks are added during the loop, repeats within the same input list are skipped too. The
     * listener and adapter replace any set before.
     */
    public static UploadPool addTasks(ArrayList<TaskBasicItem> tasks,
        OnTaskUploadListener listener, RouteWaitUploadTaskAdapter adapter) {

        if (Holder.instance.waitingTasks == null) {
            Holder.instance.waitingTasks = new ArrayList<TaskBasicItem>();
        }

        Holder.instance.context = ContextHolder.getInstance().getContext();

        boolean isExists;

        for (TaskBasicItem task : tasks) {
            isExists = false;
            for (TaskBasicItem exist : Holder.instance.waitingTasks) {
                if (task.getTaskId() == exist.getTaskId()
                    && task.getId() == exist.getId()
                    && task.getTaskNo().equals(exist.getTaskNo())) {
                    isExists = true;
                }
            }

            if (!isExists) {
                Holder.instance.waitingTasks.add(task);
            }
        }

        Holder.instance.listener = listener;
        Holder.instance.adapter = adapter;

        return Holder.instance;
    }

    public static void setListeners(OnTaskUploadListener listener,
        RouteWaitUploadTaskAdapter adapter) {
        Holder.instance.listener = listener;
        Holder.instance.adapter = adapter;
    }

    private void uploadNext() {
        if (waitingTasks.size() == 0) {
            return;
        }

        // Built on each call, these callbacks move the queue on when the current TaskUploadManager
        // ends.
        OnTaskUploadListener uploadingListener = new OnTaskUploadListener() {
            @Override public void onSuccess(long uploadingTaskId) {
                listener.onSuccess(uploadingTaskId);//上传完成的监听器：上传成功，从等待队列移除，上传下一个
                waitingTasks.remove(0);
                if (waitingTasks.size() != 0)
                    uploadNext();
            }

            @Override public void onFailure(long uploadingTaskId) {
                listener.onFailure(uploadingTaskId);
                // Counts failures across every task this pool has handled. Once the count passes
                // 20, all managers are stopped and cleared and the queue stops advancing, with the
                // failed task still at the head.
                failCount++;
                //上传失败的监听器：上传失败，从等待队列移除并且移动到尾巴，上传下一个
                if (waitingTasks.size() != 0) {
                    // Only a failed head is rotated; if the head is some other task, the queue
                    // stays as it is and its head is tried next.
                    if (waitingTasks.get(0).getTaskId() == uploadingTaskId) {//正在上传的id
                        UploadProgressHolder.getInstance()
                            .removeManager(waitingTasks.get(0).getTaskNo());//移除掉这个失败的上传

                        if (failCount > 20) {
                            if (waitingTasks != null) {
                                ToastUtil.show("您有任务未能上传成功，请稍后再传");
                                UploadProgressHolder.getInstance().stopAll();
                                UploadProgressHolder.getInstance().clear();
                                return;
                            }
                        }
                        //移到队尾
                        TaskBasicItem task = waitingTasks.get(0);
                        waitingTasks.add(task);
                        waitingTasks.remove(0);
                    }
                    uploadNext();
                }
            }

            @Override public void onStart(long uploadingTaskId) {
                listener.onStart(uploadingTaskId);
            }

            @Override public void onCancel(long uploadingTaskId) {
            }
        };

        String taskNo = waitingTasks.get(0).getTaskNo();

        //如果上传池里面已经有了，那么直接从等待列表移除，进入下一个上传
        if (UploadProgressHolder.getInstance().containsManager(taskNo)) {
            waitingTasks.remove(0);
            uploadNext();
        } else {
            boolean stillInList = false;

            //查询是否还在待上传列表中，在才上传
            for (RouteMyTaskItem taskItem : adapter.getTaskItems()) {
                if (taskItem.getTaskNo().equals(taskNo)) {
                    stillInList = true;
                }
            }

            if (!stillInList) {
                waitingTasks.remove(0);
                uploadNext();
            } else {
                TaskUploadManager uploader = new TaskUploadManager(context, waitingTasks.get(0),
                    uploadingListener);
                uploader.start();
                UploadProgressHolder.getInstance().addManager(taskNo, uploader);
                listener.onStart(waitingTasks.get(0).getTaskId());
            }
        }
    }

    private int failCount = 0;

    /**
     * Does nothing on an empty queue or while any manager is registered, so calling it during an
     * upload does not start a second one.
     */
    public void startUpload() {
        if (waitingTasks != null && waitingTasks.size() != 0) {
            if (UploadProgressHolder.getInstance().isEmpty())
                uploadNext();
        }
    }

    public void removeTask(String currentIndex) {
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked; every entry with that taskNo is removed.
        for (int i = waitingTasks.size() - 1; i >= 0; i--) {
            if (waitingTasks.get(i).getTaskNo().equals(currentIndex)) {
                waitingTasks.remove(i);
            }
        }
    }
}
