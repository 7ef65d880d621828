/*
 * Static helpers over the shared sDataBase inherited from NewBaseDAL for UploadRecord rows keyed
 * by task id. They save and delete records, look up one record or many, and derive upload
 * progress.
 */
package com.tencent.easyearn.streetbasev2.controller.uploader;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.streetbasev2.controller.dal.NewBaseDAL;
import com.tencent.easyearn.streetbasev2.controller.uploader.entity.UploadRecord;

import java.util.ArrayList;

public class UploadRecordManager extends NewBaseDAL {

    /**
     * Returns 0 when the record is missing or nothing has been sent yet; otherwise returns the
     * record's own getProgress value.
     */
    public static int getUploadPercent(String taskId) {
        int result = 0;
        UploadRecord uploadRecord = searchUploadRecord(taskId);
        if ((uploadRecord != null &&  uploadRecord.sendSize != 0)) {
            result = uploadRecord.getProgress();
        }
        return result;
    }

    public static void saveOrUpdateTaskUploadRecord(UploadRecord userTaskUploadRecord) {
        sDataBase.save(userTaskUploadRecord);
    }

    public static void deleteUploadRecord(String taskId) {
        sDataBase.delete(WhereBuilder.create(UploadRecord.class).where("taskId=?", taskId));
    }

    /**
     * Any query exception is reported as null, the same result as a missing record.
     */
    public static UploadRecord searchUploadRecord(String taskId) {
        try {
            return sDataBase.queryById(taskId, UploadRecord.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds one placeholder per non-empty id, e.g. ["a", "", "b"] gives "taskId in (?,?)" with
     * args [a, b]. If no ids remain, it returns an empty list without querying, since "in ()" is
     * not valid SQL.
     */
    public static ArrayList<UploadRecord> searchUploadRecords(ArrayList<String> taskIds) {
        StringBuilder placeholders = new StringBuilder();
        ArrayList<Object> args = new ArrayList<>();
        for (String item : taskIds) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (placeholders.length() > 0) {
                placeholders.append(",");
            }
            placeholders.append("?");
            args.add(item);
        }

        if (args.isEmpty()) {
            return new ArrayList<>();
        }

        String finalStr = "taskId" + " in (" + placeholders.toString() + ")";

        ArrayList<UploadRecord> records = sDataBase.query(QueryBuilder.create(UploadRecord.class).where(WhereBuilder.create(UploadRecord.class, finalStr, args.toArray())));
        // A null or empty query result becomes a new empty list, so callers never receive null.
        if (ListUtil.isEmpty(records)) {
            return new ArrayList<>();
        }

        return new ArrayList<>(records);
    }

}
