/*
 * Static LiteOrm access for task edit data (StreetTaskEditDTO) keyed by task id, via the inherited
 * liteOrm handle: a single lookup, a multi-id lookup, a save, and a delete by taskId.
 */
package com.tencent.easyearn.scanstreet.dal.streettask;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.dal.NewBaseDAL;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskEditDTO;

import java.util.ArrayList;

/**
 * 任务的编辑数据
 */

public class StreetTaskEditDAL extends NewBaseDAL {

    /**
     * 获取任务，失败时返回null
     *
     * @param taskId 任务Id
     */
    public static StreetTaskEditDTO getTaskEdit(String taskId) {
        StreetTaskEditDTO streetTaskEditDTO;
        try {
            // Both a missing row and a query exception yield null, so callers must check the
            // result.
            streetTaskEditDTO = liteOrm.queryById(taskId, StreetTaskEditDTO.class);
        } catch (Exception e) {
            streetTaskEditDTO = null;
        }
        return streetTaskEditDTO;
    }

    /**
     * Same placeholder build as StreetTaskDAL.listTasksByOrderIds but against taskId; the loop
     * variable orderId holds task ids. taskIds must not be null; blank ids are skipped, none left
     * gives an empty list, and query exceptions are not caught.
     */
    public static ArrayList<StreetTaskEditDTO> listTaskEditsByTaskIds(ArrayList<String> taskIds) {
        //-----------拼接taskId查找的语句---------
        StringBuilder taskIdSB = new StringBuilder();
        ArrayList<Object> whereArgs = new ArrayList<>();
        for (String orderId : taskIds) {
            if (TextUtils.isEmpty(orderId)) {
                continue;
            }
            taskIdSB.append("?");
            taskIdSB.append(",");
            whereArgs.add(orderId);
        }

        if (taskIdSB.length() == 0) {
            return new ArrayList<>();
        }

        String orderIdStr = taskIdSB.toString().substring(0, taskIdSB.length() - 1);//去除最后一个'，'
        String selectClause = "taskId in (" + orderIdStr + ")";
        ArrayList<StreetTaskEditDTO> taskCollectTypesColl = liteOrm.query(QueryBuilder.create(StreetTaskEditDTO.class)
                .where(WhereBuilder.create(StreetTaskEditDTO.class, selectClause, whereArgs.toArray())));

        ArrayList<StreetTaskEditDTO> taskEditDTOS;
        if (ListUtil.isEmpty(taskCollectTypesColl)) {
            taskEditDTOS = new ArrayList<>();
        } else {
            taskEditDTOS = new ArrayList<>(taskCollectTypesColl);
        }
        return taskEditDTOS;
    }

    /**
     * 存任务
     */
    public static void save(StreetTaskEditDTO streetTaskEditDTO) {
        // Delegates straight to liteOrm.save, with no existence check here.
        liteOrm.save(streetTaskEditDTO);
    }

    /**
     * 从数据库中删除采集的任务
     *
     * @param taskId 任务Id
     */
    public static void deleteByTaskId(String taskId) {
        // Deletes every edit row whose taskId matches.
        liteOrm.delete(WhereBuilder.create(StreetTaskEditDTO.class).
                where("taskId=?", new Object[]{taskId}));
    }
}
