/*
 * Stores and queries upload progress records keyed by order id in the database inherited from
 * NewBaseDAL. It covers insert-or-update, delete, single and batch lookup, and a progress
 * percentage.
 */
package com.tencent.easyearn.indoorbase.controller.uploader;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.controller.dal.NewBaseDAL;
import com.tencent.easyearn.indoorbase.controller.uploader.entity.UploadRecord;

import java.util.ArrayList;
import java.util.List;

public class UploadRecordManager extends NewBaseDAL {

    public static void saveOrUpdateTaskUploadRecord(UploadRecord record) {
        // Checks for an existing row with this orderId to decide between insert and update.
        UploadRecord uploadRecord = sDataBase.queryById(record.orderId, UploadRecord.class);
        if (uploadRecord == null) {
            sDataBase.insert(record);
        } else {
            sDataBase.update(record);
        }
    }

    public static void deleteUploadRecord(String orderId) {

        sDataBase.delete(WhereBuilder.create(UploadRecord.class).where("orderId=?", orderId));
    }

    public static UploadRecord searchUploadRecord(String orderId) {
        UploadRecord uploadRecord;
        try {
            uploadRecord = sDataBase.queryById(orderId, UploadRecord.class);
        } catch (Exception e) {
            uploadRecord = null;
        }
        return uploadRecord;
    }


    /**
     * 批量查询上传记录
     */
    public static ArrayList<UploadRecord> searchUploadRecords(ArrayList<String> orderIdList) {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        for (String orderId : orderIdList) {
            if (!TextUtils.isEmpty(orderId)) {
                // Empty ids are skipped, and each kept id adds one '?' placeholder and one bound
                // argument. So ["a", "", "b"] gives "orderId in (?,?)" with the arguments a and b.
                sb.append("?");
                sb.append(",");
                args.add(orderId);
            }
        }

        // If every id was empty, returns an empty list without querying.
        if (sb.length() == 0) {
            return new ArrayList<>();
        }
        String placeholders = sb.toString().substring(0, sb.length() - 1);
        String replyTaskIdWhere = "orderId in (" + placeholders + ")";
        List<UploadRecord> records = sDataBase.query(QueryBuilder.create(UploadRecord.class).where(WhereBuilder.create(UploadRecord.class, replyTaskIdWhere, args.toArray())));
        // Returns a fresh ArrayList in both branches, copying the query result into it.
        if (ListUtil.isEmpty(records)) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(records);
        }
    }


    public static int getUploadPercent(String taskId) {
        UploadRecord record = searchUploadRecord(taskId);
        // taskId is used as the orderId; no record, or a zero sendSize, reports 0 percent.
        if (record == null || record.sendSize == 0) {
            return 0;
        } else {
            return record.getProgress();

        }
    }

}
