/*
 * Static helpers that reset a task's local state: its database rows, per-user preference values
 * and its folder on storage. Database rows are addressed by task id, while preferences and the
 * folder use the task number. deleteTask clears rows, counters, size and files; finishTask runs it
 * and also clears the upload index, record and track size. All preference keys join user id, task
 * number and a suffix.
 */
package com.tencent.easyearn.route.model;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;

public class RouteTask {
    /**
     * Returns true in every case, without checking whether any step succeeded.
     */
    public static boolean deleteTask(TaskBasicItem task) {
        //删除数据库
        Master.getInstance().deleteAllAsync(String.valueOf(task.getTaskId()));
        //重置进度和总数
        RouteTask.saveProgress(task.getTaskNo(), 0);
        RouteTask.saveTotal(task.getTaskNo(), 0);
        //删除任务目录
        Utils.deleteFile(SDcardUtil.getDir(ContextHolder.getAppContext()) + "/" + task.getTaskNo(), true);
        //重置大小
        RouteTask.saveSize(task.getTaskNo(), "0");
        return true;
    }

    public static void saveProgress(String taskno, int progress) {
        // Keys join user id, task number and suffix with no separator, e.g. user 42 and task T7
        // give 42T7progress, so values are kept per user.
        PreferenceData.putInt(ContextHolder.getAppContext(), AccountInfo.getUserId() + taskno + "progress", progress);
    }

    public static void saveSize(String taskno, String size) {
        PreferenceData.putString(ContextHolder.getAppContext(), AccountInfo.getUserId() + taskno + "size", size);
    }

    public static void saveTotal(String taskno, int total) {
        PreferenceData.putInt(ContextHolder.getAppContext(), AccountInfo.getUserId() + taskno + "total", total);
    }

    /**
     * Called once the server has taken the uploaded track: the task's local rows, counters and
     * upload progress are no longer needed.
     */
    public static void finishTask(TaskBasicItem task) {
        // Runs deleteTask first, then clears the resume state for uploads that it does not touch.
        deleteTask(task);
        saveUploadIndex(task.getTaskNo(), 0);
        saveUploadRecord(task.getTaskNo(), "");
        saveTrackSize(task.getTaskNo(), 0);
    }

    /**
     * First track point not yet uploaded; a resumed upload starts there.
     */
    public static void saveUploadIndex(String taskno, int index) {
        PreferenceData.putInt(ContextHolder.getAppContext(), AccountInfo.getUserId() + taskno + "uploadindex", index);
    }

    public static int getUploadIndex(String taskno) {
        // Defaults to 0 when nothing is saved, so an unknown task starts from the first point.
        return PreferenceData.getInt(ContextHolder.getAppContext(), AccountInfo.getUserId() + taskno + "uploadindex", 0);
    }

    public static void saveUploadRecord(String taskno, String record) {
        PreferenceData.putString(ContextHolder.getAppContext(), AccountInfo.getUserId() + taskno + "uploadrecord", record);
    }

    public static void saveTrackSize(String taskno, int size) {
        PreferenceData.putInt(ContextHolder.getAppContext(), AccountInfo.getUserId() + taskno + "tracksize", size);
    }

}
