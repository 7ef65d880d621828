/*
 * Keeps download progress per task, one TaskDownloadRecord per taskId, and turns it into a
 * percentage. Records are saved, read by id and deleted by taskId. searchDownloadRecords fetches
 * many at once with one parameterised IN query. getDownloadPercent reads through
 * searchDownloadRecord, so a lookup that fails shows as 0 percent.
 */
package com.tencent.easyearn.scanstreetv2.dal.download;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.scanstreetv2.entity.streettask.TaskDownloadRecord;
import com.tencent.easyearn.streetbasev2.controller.dal.NewBaseDAL;

import java.util.ArrayList;

public class TaskDownloadRecordDAL extends NewBaseDAL {

    /**
     * 获取任务已下载百分比
     *
     * @param taskId
     * @return 返回百分比，未找到返回0
     */
    public static int getDownloadPercent(String taskId) {
        TaskDownloadRecord record = TaskDownloadRecordDAL.searchDownloadRecord(taskId);
        int percent = 0;
        // A missing record or zero downloaded pictures gives 0 without dividing. Multiplying by
        // 100 before the integer division keeps whole percents: 45 of 60 gives 4500/60 = 75, while
        // 1 of 3 truncates to 33.
        if (record != null&&record.downloadedPicCount != 0) {
            percent =  record.downloadedPicCount*100/record.totalPicCount;
        }
        return percent;
    }

    /**
     * 保存或更新某个任务的总图片数以及已下载图片数。
     *
     * @param record 下载记录
     */
    public static void saveOrUpdateTaskDownloadRecord(TaskDownloadRecord record) {
        sDataBase.save(record);
    }

    /**
     * 删除某个任务的下载记录
     *
     * @param taskId String
     */
    public static void deleteTaskDownloadRecord(String taskId) {
        sDataBase.delete(WhereBuilder.create(TaskDownloadRecord.class).where("taskId=?", taskId));
    }

    /**
     * 查找下载记录，出错时返回null
     *
     * @param taskId
     */
    public static TaskDownloadRecord searchDownloadRecord(String taskId) {
        // Any exception from the query is swallowed and reported as null, the same as a record
        // that does not exist.
        try {
            return sDataBase.queryById(taskId, TaskDownloadRecord.class);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 批量查找下载记录
     *
     */
    public static ArrayList<TaskDownloadRecord> searchDownloadRecords(ArrayList<String> taskIds) {

        StringBuilder inParams = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        // Null and empty ids are skipped, and each kept id adds one placeholder and one argument.
        // For [a, "", b] the clause becomes taskId in (?,?) with args [a, b], once the trailing
        // comma is cut.
        for (String id : taskIds){
            if (!TextUtils.isEmpty(id)){
                inParams.append("?").append(",");
                args.add(id);
            }
        }
        if (inParams.length()==0){
            return new ArrayList<>();
        }

        String where = "taskId in ("+ inParams.toString().substring(0, inParams.length()-1)+")";
        ArrayList<TaskDownloadRecord> data = sDataBase.query(QueryBuilder.create(TaskDownloadRecord.class).where(WhereBuilder.create(TaskDownloadRecord.class, where, args.toArray())));


        // An empty result becomes a new empty list. Otherwise the rows are copied into a fresh
        // ArrayList for the caller.
        if (ListUtil.isEmpty(data)){
            return new ArrayList<>();
        }
        return new ArrayList<>(data);
    }

}
