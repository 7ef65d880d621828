/*
 * Runs a serial upload queue: tasks are kept in submission order in pendingTasks, and only the
 * task named by currentTaskId is worked on at any time. uploadNext takes the first queued task,
 * loads its pictures through the submitter for its type and uploads them with
 * PicturesConcurrencyUploader. The uploaded files are then filtered and handed to the same
 * submitter. Success, a stop or an empty picture list removes the task and calls uploadNext again,
 * while a failure at any step resets every queued task to stand-by and empties the queue. A
 * non-empty currentTaskId is what marks the manager as busy, and setListener must be called before
 * any queue operation because every step notifies the listener.
 */
package com.tencent.easyearn.poi.model.uploader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.common.utils.FileUtils;
import com.tencent.easyearn.poi.common.utils.Task;
import com.tencent.easyearn.poi.dal.ActionTimeCostDAL;
import com.tencent.easyearn.poi.entity.ActionTimeCostDTO;
import com.tencent.easyearn.streetbasev2.entity.Ref;
import com.tencent.easyearn.poi.entity.TaskItem;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;
import com.tencent.easyearn.poi.model.LogUploader;
import com.tencent.easyearn.poi.model.statistics.PerfStatistics;
import com.tencent.easyearn.poi.model.uploader.core.PicturesConcurrencyUploader;
import com.tencent.easyearn.poi.model.uploader.tasksubmit.TaskSubmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class TaskUploadManager {
    /**
     * Static, so every manager instance shares this one lock over its queue changes.
     */
    private static final Object LOCK = new Object();

    /**
     * Null or empty means idle; isUploading and uploadNext depend on this.
     */
    private String currentTaskId = null;
    @NonNull
    private LinkedHashMap<String, TaskItem> pendingTasks = new LinkedHashMap<String, TaskItem>();
    private SparseArray<TaskSubmitter> submitters;
    private TasksUploadListener listener;
    private PicturesConcurrencyUploader picturesUploader;

    private Context context;
    /**
     * Set when a picture upload starts. The time-cost methods subtract it from the current time,
     * so they must only run after uploadPictures.
     */
    private Long uploadStartTime;

    public TaskUploadManager(Context context, SparseArray<TaskSubmitter> submitters) {
        this.context = context;
        picturesUploader = new PicturesConcurrencyUploader(this.context);
        this.submitters = submitters;
    }

    /**
     * Adds the elapsed upload time to the stored record for this task and reports it at most once.
     * isSend blocks later reports for the same task id, and the record is saved with that flag
     * set.
     */
    private void reportUploadStats(int size, int taskType) {
        ActionTimeCostDTO dto = ActionTimeCostDAL.findOrCreate("UPLOAD_" + currentTaskId);
        if (dto.isSend) {
            return;
        }
        dto.time += (System.currentTimeMillis() - uploadStartTime);
        dto.isSend = true;
        PerfStatistics.startStatistics("User_Upload")
                .setDuration(dto.time)
                .addParam("TaskId", currentTaskId)
                .addParam("TaskType", taskType)
                .addParam("Count", size)
                .submit();
        ActionTimeCostDAL.save(dto);
    }

    private void uploadPictures(final TaskItem task, final ArrayList<UploadPictureDTO> fileList) {
        uploadStartTime = System.currentTimeMillis();
        picturesUploader.startUpload(currentTaskId, fileList,
                new PicturesConcurrencyUploader.PicturesUploadCallBack() {
                    @Override
                    public void onProgress(int percent) {
                        // Progress that arrives after a failure or cancel has cleared the current
                        // task is ignored.
                        if (TextUtils.isEmpty(currentTaskId)) {
                            return;
                        }
                        if (fileList.size() == 0) {
                            return;
                        }
                        // percent is scaled by the file count; for example, 3 with 12 files gives
                        // 3 * 100 / 12 = 25.
                        task.setUploadPercent(percent * 100 / fileList.size());
                        listener.onStatusChanged();
                    }

                    @Override
                    public void onComplete(ArrayList<? extends UploadPictureDTO> fileList) {
                        submitPictures(fileList);
                    }

                    @Override
                    public void onStopped() {
                        // A stopped upload, as after cancelTask on the current task, drops the
                        // task and moves on without reporting it as uploaded.
                        recordUploadTime();
                        removePendingTask(currentTaskId);
                        currentTaskId = null;
                        uploadNext();
                    }

                    @Override
                    public void onError(String msg) {
                        recordUploadTime();
                        onUploadFailed(msg);
                    }
                });
    }

    private void removePendingTask(String taskId) {
        synchronized (LOCK) {
            if (pendingTasks.containsKey(taskId)) {
                pendingTasks.remove(taskId);
            }
        }
    }

    private void submitPictures(ArrayList<? extends UploadPictureDTO> fileList) {
        // A failure or cancel may have removed the current task while its pictures were uploading;
        // in that case nothing is submitted.
        final TaskItem task = pendingTasks.get(currentTaskId);
        if (task == null) {
            return;
        }
        reportUploadStats(fileList.size(), task.getTaskType());
        // null means checkPictureFiles has already reported the failure.
        fileList = checkPictureFiles(fileList);
        if (fileList == null) {
            return;
        }
        // An empty list here means every file was dropped (five at most), and that is treated as
        // corrupted local data.
        if (fileList.isEmpty()) {
            onUploadFailed("本地存在照片损坏照片，请联系管理员进行数据恢复");
            return;
        }
        TaskSubmitter submitter = submitters.get(task.getTaskType());
        submitter.submit(currentTaskId, fileList, new TaskSubmitter.SubmitListener() {
            @Override
            public void onSuccess() {
                // Success and failure both delete the stored time record, whereas a stop or an
                // upload error keeps adding to it.
                discardUploadTime();
                listener.onTaskUploaded(currentTaskId);
                removePendingTask(currentTaskId);
                currentTaskId = null;
                uploadNext();
            }

            @Override
            public void onFailure(String message) {
                discardUploadTime();
                onUploadFailed(message);
            }
        });
    }

    /**
     * Sorts each file into one of three cases. A valid picture is kept. An invalid file that still
     * has content fails the whole upload and returns null. An empty or missing file is dropped and
     * counted. Example: 10 files with 4 dropped yields the 6 valid ones, while 6 dropped fails
     * with null.
     */
    private ArrayList<? extends UploadPictureDTO> checkPictureFiles(
            ArrayList<? extends UploadPictureDTO> fileList) {
        StringBuilder sb = new StringBuilder();
        int dropPictureCount = 0;
        ArrayList<UploadPictureDTO> vaildList = new ArrayList<UploadPictureDTO>();
        for (UploadPictureDTO dto : fileList) {
            if (CheckUtil.isPictureValid(dto.fileUrl)) {
                vaildList.add(dto);
            } else if (FileUtils.isFileNonEmpty(dto.fileUrl)) {
                onUploadFailed("存在部分照片上传失败，请重试。" + dto.fileUrl);
                return null;
            } else {
                dropPictureCount++;
                sb.append(dto.fileUrl);
            }
        }
        if (dropPictureCount > 0) {
            LogUploader.getInstance().logEvent("任务提交", currentTaskId + "|漏传数:" + dropPictureCount + sb.toString());
        }
        if (dropPictureCount > 5) {
            onUploadFailed("本地存在照片损坏照片，请联系管理员进行数据恢复");
            return null;
        }
        return vaildList;
    }

    private void onUploadFailed(String msg) {
        LogUploader.getInstance().logEvent("任务提交", currentTaskId + "|上传失败:" + msg);
        // With an empty queue, as after cancelAll, only the log entry is written and the listener
        // is not notified.
        if (pendingTasks.size() == 0) {
            return;
        }
        // Every queued task, not just the failing one, goes back to stand-by and the queue is
        // cleared, so the user has to submit again.
        for (TaskItem item : pendingTasks.values()) {
            item.setStatusToStandBy();
        }
        pendingTasks.clear();
        currentTaskId = null;
        listener.onStatusChanged();
        listener.onUploadError("上传失败，请检查您的网络连接");
    }

    private void uploadNext() {
        synchronized (LOCK) {
            Iterator<String> iterator = pendingTasks.keySet().iterator();
            // Goes on only when something is queued and no task is current; otherwise the running
            // task's callbacks call uploadNext later.
            if (!(iterator.hasNext() && !isUploading())) {
                return;
            }
            final TaskItem item = pendingTasks.get(iterator.next());
            // currentTaskId is set inside the lock, so the manager is marked busy before the lock
            // is released and a second call cannot start another task.
            currentTaskId = item.getTaskId();
            item.setUploadStatus(2);
            listener.onStatusChanged();
            final Ref<ArrayList<UploadPictureDTO>> ref = new Ref<ArrayList<UploadPictureDTO>>();
            Task.createTask(new Runnable() {
                @Override
                public void run() {
                    TaskSubmitter submitter = submitters.get(item.getTaskType());
                    // The picture list is copied into the Ref so that the second runnable can read
                    // it.
                    ref.data = new ArrayList<UploadPictureDTO>(submitter.getPictures(currentTaskId));
                }
            }).thenOnUiThread(
                    new Runnable() {
                        public void run() {
                            // With no pictures the task is reported as uploaded, removed from
                            // the queue, and the next task is started.
                            if (ListUtil.isEmpty(ref.data)) {
                                listener.onTaskUploaded(currentTaskId);
                                removePendingTask(currentTaskId);
                                currentTaskId = null;
                                uploadNext();
                            } else {
                                uploadPictures(item, ref.data);
                            }
                        }
                    }).start();
        }
    }

    /**
     * A duplicate id keeps the object already queued, and the new one is not stored.
     */
    private void addPendingTask(TaskItem task) {
        synchronized (LOCK) {
            String taskId = task.getTaskId();
            if (!pendingTasks.containsKey(taskId)) {
                pendingTasks.put(taskId, task);
            }
        }
    }

    /**
     * Unlike reportUploadStats, this adds up time without sending it, so retries add to the same
     * total.
     */
    private void recordUploadTime() {
        ActionTimeCostDTO dto = ActionTimeCostDAL.findOrCreate("UPLOAD_" + currentTaskId);
        dto.time += (System.currentTimeMillis() - uploadStartTime);
        ActionTimeCostDAL.save(dto);
    }

    private void discardUploadTime() {
        ActionTimeCostDAL.deleteById(currentTaskId);
    }

    /**
     * If another task is uploading, the new one waits with status 1. Otherwise it gets status 2
     * and uploadNext starts it. Resubmitting the current task sets status 2 again, and uploadNext
     * then does nothing because the manager is still busy.
     */
    public void submitTask(TaskItem task) {
        addPendingTask(task);
        if (isUploading() && !task.getTaskId().equals(currentTaskId)) {
            task.setUploadStatus(1);
            listener.onStatusChanged();
        } else {
            task.setUploadStatus(2);
            listener.onStatusChanged();
            uploadNext();
        }
    }

    public void setListener(TasksUploadListener listener) {
        this.listener = listener;
    }

    /**
     * Only the first task gets status 2, and only when the manager is idle; the rest get status 1.
     * Status is set even for ids that are already queued, and the listener is notified once for
     * the whole batch.
     */
    public void enqueueTasks(List<? extends TaskItem> tasks) {
        boolean isFirst = true;
        for (TaskItem task : tasks) {
            addPendingTask(task);
            if (isFirst && !isUploading()) {
                isFirst = false;
                task.setUploadStatus(2);
            } else {
                task.setUploadStatus(1);
            }
        }
        listener.onStatusChanged();
        uploadNext();
    }

    public boolean isUploading() {
        return !TextUtils.isEmpty(currentTaskId);
    }

    /**
     * The queue is cleared before stopping, so the stop callback finds no task to remove and
     * uploadNext finds nothing to start.
     */
    public void cancelAll() {
        pendingTasks.clear();
        picturesUploader.stopUpload();
    }

    public void cancelTask(TaskItem task) {
        // When nothing is uploading the call does nothing, and the task keeps its status.
        if (!isUploading()) {
            return;
        }
        task.setStatusToStandBy();
        listener.onStatusChanged();
        // A waiting task is simply removed. The current task is stopped instead, and its removal
        // happens in onStopped.
        if (!currentTaskId.equals(task.getTaskId())) {
            removePendingTask(task.getTaskId());
        } else {
            picturesUploader.stopUpload();
        }
    }

    /**
     * The manager never calls onUploadComplete; TaskUploader calls it before it enqueues a batch.
     */
    public interface TasksUploadListener {
        void onUploadComplete();

        void onTaskUploaded(final String taskId);

        void onStatusChanged();

        void onUploadError(String msg);
    }
}
