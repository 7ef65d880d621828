/*
 * Keeps an in-memory map from package id to TaskInfo, shared through one instance. updateTasks
 * syncs it with a fetched package list, and updateProgress refreshes each task's distances and
 * image count through ProgressCaculator. The getters hand out the same TaskInfo as a read or write
 * view. Progress lookups key the stored items by the task's order id, not its package id.
 */
package com.tencent.easyearn.confirm.logic.uploader.datasource;

import com.tencent.easyearn.confirm.model.MyPkgListItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskDataSource implements ITaskDataSource {


    /**
     * Keyed by package id; a HashMap, so updateProgress visits tasks in no fixed order.
     */
    Map<String, TaskInfo> tasks = new HashMap<>();

    private TaskDataSource() {
    }

    static class Holder {
        static TaskDataSource instance = new TaskDataSource();
    }

    public static TaskDataSource getInstance() {
        return Holder.instance;
    }

    public void updateTasks(List<MyPkgListItem> myPkgList) {
        if (myPkgList == null) return;

        Iterator<MyPkgListItem> iterator = myPkgList.iterator();
        while (iterator.hasNext()) {
            MyPkgListItem item = iterator.next();
            // An entry with the same order id is kept, so its cached values survive. A changed
            // order id replaces it with a fresh TaskInfo. Packages absent from the new list are
            // not removed here.
            if (tasks.containsKey(item.getPkg_id())) {
                if (item.getOrder_id() == tasks.get(item.getPkg_id()).getGroupId()) {
                    continue;
                } else tasks.remove(item.getPkg_id());
            }

            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setPkgId(item.getPkg_id());
            taskInfo.setGroupId(item.getOrder_id());
            taskInfo.setPkgName(item.getPkg_name());
            taskInfo.setLength(item.getPkg_len());
            taskInfo.setDeadTime(item.getPkg_deadtime());
            tasks.put(item.getPkg_id(), taskInfo);
        }
    }

    public boolean containsTask(String pkgId) {
        return tasks.get(pkgId) != null;
    }

    public IReadableTask getTask(String pkgId) {
        return tasks.get(pkgId);
    }

    public void updateProgress() {
        Collection<TaskInfo> taskInfos = tasks.values();
        for (TaskInfo taskInfo : taskInfos) {
            // Overwrites the cached values directly, even with zero results.
            taskInfo.setTotalDistance(ProgressCaculator.getInstance().calcTotalDistance(String.valueOf(taskInfo.getGroupId()), taskInfo.getLength()));

            double uploadedDistance =
                    ProgressCaculator.getInstance().calcUploadedDistance(String.valueOf(taskInfo.getGroupId()), taskInfo.getLength());
            taskInfo.setUploadedDistance(uploadedDistance);
            taskInfo.setRecordCount(ProgressCaculator.getInstance().calcRecordCount(String.valueOf(taskInfo.getGroupId())));
        }
    }

    /**
     * Returns the same object as getTask, typed for writing.
     */
    public IWritableTask getWritableTask(String pkgId) {
        return tasks.get(pkgId);
    }
}
