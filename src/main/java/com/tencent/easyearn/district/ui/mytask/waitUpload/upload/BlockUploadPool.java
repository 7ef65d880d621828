/*
 * Queues tasks app-wide and uploads them one at a time, each through a TaskUploadManager
 * registered in BlockUploadProgressHolder under the task id. uploadNext starts the head of the
 * queue. uploadListener receives that manager's callbacks, forwards them to the outer listener,
 * then drops or rotates the head and calls uploadNext again. resumeUpload starts the chain only
 * while no manager is registered.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload;

import android.util.Log;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.upload.OnTaskUploadListener;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.routebase.bean.TaskBasicItem;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockUploadPool
{
    private          String                         tag = BlockUploadPool.class.getSimpleName();
    private          OnTaskUploadListener           listener;
    /**
     * The task being started or uploaded stays at index 0, and the callbacks below act on index 0
     * on that basis.
     */
    private ArrayList<TaskBasicItem> taskQueue = new ArrayList<TaskBasicItem>();
    private static final Logger logger = LoggerFactory.getLogger(BlockUploadPool.class);
    /**
     * Counts onUploadProgress callbacks over all tasks; the 21st one cancels every manager.
     */
    private              int                        failCount = 0;

    public static BlockUploadPool getInstance() {
        if (Holder.instance.taskQueue == null) {
            Holder.instance.taskQueue = new ArrayList<TaskBasicItem>();
        }
        return Holder.instance;
    }
    
    public static void setListener(OnTaskUploadListener listener){
        Holder.instance.listener = listener;
    }

    /**
     * Only queues the tasks; uploading starts from resumeUpload or from the next step of a running
     * chain. Replaces any earlier listener with l.
     */
    public static void addTasks(ArrayList<TaskBasicItem> tasks, OnTaskUploadListener l) {
        Holder.instance.taskQueue.addAll(tasks);
        Holder.instance.listener = l;
    }

    private void uploadNext() {
        if(taskQueue.size() == 0) {
            return;
        }

        TaskBasicItem item = taskQueue.get(0);
        // A task that already has a manager is dropped from the queue and the next head is tried,
        // recursing once for each such task.
        if (BlockUploadProgressHolder.getInstance().containsManager(item.getId())) {
            UploadLog.d(UploadLog.BLOCK, item.getTaskKey(),tag,("当前BlockUploadProgressHolder中已经包含该任务,继续上传下一个：" + item.getTaskId()));
            taskQueue.remove(0);
            uploadNext();
        } else {
            UploadLog.d(UploadLog.BLOCK, item.getTaskKey(),tag," *********** " + "开始上传任务哈哈，构造TaskUploadManager：" + "************* " +taskQueue.get(0).getTaskId()  );
            TaskUploadManager manager = new TaskUploadManager(ContextHolder.getAppContext(),taskQueue.get(0), uploadListener);
            manager.startUpload();
            BlockUploadProgressHolder.getInstance().addManager(item.getId(), manager);
            listener.onUploadFailure(taskQueue.get(0).getId());
        }
    }
    
    OnTaskUploadListener uploadListener = new OnTaskUploadListener() {
        @Override
        public void onUploadStart(long taskID) {
            // Frees the slot, then removes the head, taken to be this task, before starting the
            // next one.
            BlockUploadProgressHolder.getInstance().removeManager(taskID);
            listener.onUploadStart(taskID);
            taskQueue.remove(0);
            uploadNext();
        }

        @Override
        public void onUploadProgress(long taskID) {
            listener.onUploadProgress(taskID);
            BlockUploadProgressHolder.getInstance().removeManager(taskID);
            failCount ++;
            if(failCount > 20 && taskQueue != null) {
                ToastUtil.show("您有任务未能上传成功，请稍后再传");
                BlockUploadProgressHolder.getInstance().cancelAll();
                BlockUploadProgressHolder.getInstance().clear();
            }else {
                // The reported task moves to the tail only if it is still the head, so [A,B] with
                // A reported becomes [B,A].
                if (taskQueue.size() > 0 && taskQueue.get(0).getId() == taskID) {
                    taskQueue.add(taskQueue.get(0));
                    taskQueue.remove(0);
                }
                uploadNext();
            }
        }

        @Override
        public void onUploadSuccess(long taskID) {
            listener.onUploadSuccess(taskID);
        }

        @Override
        public void onUploadFailure(long taskID) {
        }
    };

    static class Holder {
        static BlockUploadPool instance = new BlockUploadPool();
    }

    public boolean containsTask(long taskID){
        for(TaskBasicItem i : taskQueue)
            if(taskID == i.getId())
                return true;
        return false;
    }

    /**
     * Skips while any manager is registered, so a second chain is not started alongside the first.
     */
    public void resumeUpload() {
        if(taskQueue == null || taskQueue.size() == 0)
            return;

        if(BlockUploadProgressHolder.getInstance().isEmpty())
            uploadNext();
    }

    public void removeTask(long taskID){
        // Walks backwards so a removal never shifts an index not yet visited; every entry with the
        // id is removed.
        for(int i = taskQueue.size() - 1; i >= 0; i--){
            if(taskQueue.get(i).getId() == taskID)
                taskQueue.remove(i);
        }
    }
}
