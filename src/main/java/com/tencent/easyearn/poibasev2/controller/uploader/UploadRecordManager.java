/*
 * Static helpers that save, delete and look up upload progress records, keyed by task id, in the
 * shared cascade database inherited from NewBaseDAL.
 */
package com.tencent.easyearn.poibasev2.controller.uploader;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poibasev2.controller.uploader.entity.UploadRecord;
import com.tencent.easyearn.poibasev2.db.NewBaseDAL;

import java.util.ArrayList;

public class UploadRecordManager extends NewBaseDAL {
    /**
     * Returns 0 when no record exists or its sendSize is zero, otherwise the record's percentage
     * from getProgress.
     */
    public static int getUploadPercent(String taskId) {
        UploadRecord record = searchUploadRecord(taskId);
        if (record == null || record.sendSize == 0) {
            return 0;
        }
        return record.getProgress();
    }

    /**
     * Records are keyed by taskId, the primary key the caller fills in before saving.
     */
    public static void saveOrUpdateTaskUploadRecord(UploadRecord uploadRecord) {
        sDataBase.save(uploadRecord);
    }

    public static void deleteUploadRecord(String orderId) {
        sDataBase.delete(WhereBuilder.create(UploadRecord.class).where("taskId=?", orderId));
    }

    /**
     * Any exception from the query is swallowed and reported as null, the same as a missing
     * record.
     */
    public static UploadRecord searchUploadRecord(String taskId) {
        UploadRecord taskRecord;
        try {
            taskRecord = sDataBase.queryById(taskId, UploadRecord.class);
        } catch (Exception e) {
            taskRecord = null;
        }

        return taskRecord;
    }

    /**
     * Builds one "taskId in (...)" query with a placeholder per non-empty id, skipping null or
     * empty ones; e.g. ids [a, "", b] give "taskId in (?,?)" with args [a, b]. When no id
     * survives, an empty list comes back without touching the database.
     */
    public static ArrayList<UploadRecord> searchUploadRecords(ArrayList<String> orderIds) {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();

        for (String orderId : orderIds) {
            if (!TextUtils.isEmpty(orderId)) {
                sb.append("?");
                sb.append(",");
                args.add(orderId);
            }
        }

        if (sb.length() == 0) {
            return new ArrayList<>();
        } else {
            // The substring drops the trailing comma the loop leaves after the last placeholder.
            String taskId = "taskId in (" + sb.toString().substring(0, sb.length() - 1) + ")";
            ArrayList<UploadRecord> list = sDataBase.query(
                    QueryBuilder.create(UploadRecord.class)
                            .where(WhereBuilder.create(UploadRecord.class, taskId, args.toArray())));
            // Always returns a new, non-null list.
            return ListUtil.isEmpty(list) ? new ArrayList<>() : new ArrayList<>(list);
        }
    }
}
