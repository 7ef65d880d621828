/*
 * Computes and stores summary statistics for one task and order. Both methods load the task row
 * asynchronously, create it if it is absent, and save it. refreshTaskStats first recomputes photo
 * size, elapsed time and track length from the shared group's stored records. It emits null when
 * the save fails, and submitTask treats that as an upload failure.
 */
package com.tencent.easyearn.route.ui.ex;

import android.text.TextUtils;

import com.tencent.easyearn.maputils.util.Distance;
import com.tencent.easyearn.route.data.NewlyRecordItemRepo;
import com.tencent.easyearn.route.data.NewlyTaskItemRepo;
import com.tencent.easyearn.route.data.db.NewlyRecordItem;
import com.tencent.easyearn.route.data.db.NewlyTaskItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TaskInfoEx {
    private String taskId, orderId;
    /**
     * Set in the constructor; elapsed time is measured from here.
     */
    private long startTime;

    public TaskInfoEx(String taskId, String orderId) {
        this.taskId = taskId;
        this.orderId = orderId;
        this.startTime = System.currentTimeMillis();
    }

    public Observable<NewlyTaskItem> refreshTaskStats() {
        return NewlyTaskItemRepo.getInstance().findByTaskOrderAsync(taskId, orderId)
                .map(new Func1<NewlyTaskItem, NewlyTaskItem>() {
                    @Override
                    public NewlyTaskItem call(NewlyTaskItem task) {
                        if (task == null) {
                            task = new NewlyTaskItem.Builder()
                                    .setTaskId(taskId)
                                    .setOrderId(orderId)
                                    .build();
                        }

                        // Only records with a saved file count. The sum is divided by 1024 with
                        // integer division, e.g. 3000 + 2500 gives 5500 / 1024 = 5.
                        long totalBytes = 0;
                        List<NewlyRecordItem> records = NewlyRecordItemRepo.getInstance()
                                .findLocalUrlByTaskOrderGroup(taskId, orderId,
                                        NewlyRecordControl.taskGroupId);
                        for (NewlyRecordItem record : records) {
                            if (!TextUtils.isEmpty(record.getLocalUrl())) {
                                totalBytes += record.getFileLenth();
                            }
                        }
                        task.setTotalSize(totalBytes / 1024);

                        // Each call adds the whole time since this object was created to the
                        // stored value, so time from earlier sessions is kept; a zero or negative
                        // difference adds nothing.
                        long consume = System.currentTimeMillis() - startTime;
                        if (consume > 0) {
                            task.setTimeConsume(consume + task.getTimeConsume());
                        }

                        double length = 0d;
                        NewlyRecordItem lastRecord = null;
                        List<NewlyRecordItem> recordItems = NewlyRecordItemRepo.getInstance()
                                .findByTaskOrderGroup(taskId, orderId, NewlyRecordControl.taskGroupId);
                        // Sums the distances between consecutive records, but a paused record is
                        // never used as the start of the next segment. Example: for records A, B
                        // (paused) and C, A to B counts and B to C does not.
                        for (NewlyRecordItem recordItem : recordItems) {
                            if (lastRecord != null) {
                                length += Distance.distance(new LatLng(lastRecord.getLat(), lastRecord.getLng()),
                                        new LatLng(recordItem.getLat(), recordItem.getLng()));
                            }
                            if (recordItem.getPauseFlag() == 1) {
                                recordItem = null;
                            }
                            lastRecord = recordItem;
                        }
                        task.setRecordLength(length);

                        // A failed save returns null in place of the unsaved task.
                        if (!NewlyTaskItemRepo.getInstance().saveItem(task)) {
                            return null;
                        }

                        return task;
                    }
                });
    }

    /**
     * Makes sure a task row exists before recording starts. An existing row is saved again
     * unchanged, and the result of the save is ignored.
     */
    public Observable<NewlyTaskItem> ensureTask() {
        return NewlyTaskItemRepo.getInstance().findByTaskOrderAsync(taskId, orderId)
                .map(new Func1<NewlyTaskItem, NewlyTaskItem>() {
                    @Override
                    public NewlyTaskItem call(NewlyTaskItem task) {
                        if (task == null) {
                            task = new NewlyTaskItem.Builder()
                                    .setTaskId(taskId)
                                    .setOrderId(orderId)
                                    .build();
                        }
                        NewlyTaskItemRepo.getInstance().saveItem(task);
                        return task;
                    }
                });
    }
}
