/*
 * Saves, reads and deletes StreetTaskEditDTO edit records, one per taskId. It can also batch-load
 * the records for a list of task ids with one parameterised IN query. A lookup by id reports
 * errors as null, and the batch lookup returns an empty list when nothing matches.
 */
package com.tencent.easyearn.scanstreetv2.dal.streettask;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskEditDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.NewBaseDAL;

import java.util.ArrayList;

public class StreetTaskEditDAL extends NewBaseDAL {


    public static void saveOrUpdateStreetTaskEdit(StreetTaskEditDTO taskTemp) {
        // One save call covers both a new record and an existing one.
        sDataBase.save(taskTemp);
    }

    /**
     * 查找编辑记录，出错时返回null
     *
     * @param taskId
     */
    public static StreetTaskEditDTO searchStreetTaskEditDTO(String taskId) {
        try {
            // Any exception is swallowed, so a failed read looks the same as a missing record.
            return sDataBase.queryById(taskId, StreetTaskEditDTO.class);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 删除某个任务的编辑记录
     *
     * @param taskId String
     */
    public static void deleteTaskDownloadRecord(String taskId) {
        // Removes the StreetTaskEditDTO rows whose taskId matches and touches no other table.
        sDataBase.delete(WhereBuilder.create(StreetTaskEditDTO.class).where("taskId=?", taskId));
    }

    /**
     * 批量查找编辑信息
     *
     */
    public static ArrayList<StreetTaskEditDTO> searchEditRecords(ArrayList<String> taskIds) {

        StringBuilder inParams = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        // Placeholders are built one per id: null and empty ids are dropped, and if every id is
        // blank the query is skipped and an empty list is returned.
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
        ArrayList<StreetTaskEditDTO> data = sDataBase.query(QueryBuilder.create(StreetTaskEditDTO.class).where(WhereBuilder.create(StreetTaskEditDTO.class, where, args.toArray())));


        // An empty result becomes a new empty list. Otherwise the rows are copied into a fresh
        // ArrayList for the caller.
        if (ListUtil.isEmpty(data)){
            return new ArrayList<>();
        }
        return new ArrayList<>(data);
    }
}
