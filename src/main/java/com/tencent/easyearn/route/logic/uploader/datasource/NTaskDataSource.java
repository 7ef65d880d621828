/*
 * Keeps an in-memory map from task id string to NTaskInfo, filled from the user's task list and
 * then refreshed from the stored task items. addTasks registers each new task once; updateProgress
 * then writes every registered task's progress and total size. Both getters hand out the same
 * NTaskInfo object as a readable or writable view, or null for an id never added. The singleton
 * instance owns the only map.
 */
package com.tencent.easyearn.route.logic.uploader.datasource;

import com.tencent.easyearn.route.data.NewlyTaskItemRepo;
import com.tencent.easyearn.route.data.db.NewlyTaskItem;
import com.tencent.easyearn.route.model.RouteMyTaskItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTaskDataSource implements ITaskDataSource {
    public IReadableTask getReadableTask(String taskId) {
        return taskInfos.get(taskId);
    }

    public IWritableTask getWritableTask(String taskId) {
        return taskInfos.get(taskId);
    }

    /**
     * Keys are task ids turned into strings with String.valueOf, so lookups must use that same
     * decimal form.
     */
    Map<String, NTaskInfo> taskInfos = new HashMap<>();
    static class Holder {
        static NTaskDataSource INSTANCE = new NTaskDataSource();
    }

    public static NTaskDataSource getInstance() {
        return Holder.INSTANCE;
    }

    private NTaskDataSource() {}

    public void addTasks(List<RouteMyTaskItem> myTaskItemInfos) {
        if (myTaskItemInfos != null) {
            for (RouteMyTaskItem item : myTaskItemInfos) {
                // Ids already present are skipped, so repeated calls keep the existing entry with
                // its cached progress and size; a null list adds nothing.
                if (!taskInfos.containsKey(String.valueOf(item.getTaskId()))) {
                    NTaskInfo task = new NTaskInfo();
                    task.setTaskId(String.valueOf(item.getTaskId()));
                    task.setOrderId(String.valueOf(item.getOrderId()));
                    task.setTaskName(item.getTaskName());
                    task.setDeadlineTime(item.getDeadlineTime());
                    task.setFinishTime(item.getFinishTime());
                    taskInfos.put(task.getTaskId(), task);
                }
            }
        }
    }

    public void updateProgress() {
        for (NTaskInfo NTaskInfo : taskInfos.values()) {
            // Progress is set before the size lookup; an order with no stored item gets progress
            // 0.0 and keeps its previous total size.
            NTaskInfo.setProgress(NProgressCaculator.getInstance().getProgress(NTaskInfo.getOrderId()));
            NewlyTaskItem item = NewlyTaskItemRepo.getInstance().findByOrderId(NTaskInfo.getOrderId());
            if (item != null) {
                NTaskInfo.setTotalSize(item.getTotalSize());
            }
        }
    }
}
