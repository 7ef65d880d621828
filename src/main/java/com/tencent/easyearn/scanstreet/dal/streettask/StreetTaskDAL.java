/*
 * Static LiteOrm access for collection-task rows (StreetTaskCollectionDTO) keyed by order id, via
 * the inherited liteOrm handle. A multi-id lookup builds positional placeholders, save delegates
 * to liteOrm.save, a delete removes rows by orderId, and loadTask returns the stored task or a
 * fresh one.
 */
package com.tencent.easyearn.scanstreet.dal.streettask;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.dal.NewBaseDAL;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectionDTO;

import java.util.ArrayList;

/**
 * 采集任务
 */
public class StreetTaskDAL extends NewBaseDAL{

    /**
     *
     * @param orderIds 订单Id的列表
     * @return 任务集合
     */
    public static ArrayList<StreetTaskCollectionDTO> listTasksByOrderIds(ArrayList<String> orderIds) {
        //-----------拼接orderId查找的语句---------
        StringBuilder orderIdSB = new StringBuilder();
        ArrayList<Object> whereArgs = new ArrayList<>();
        // orderIds must not be null, as the loop iterates it directly; blank ids are skipped, and
        // if none remain an empty list is returned without a query. Example: ["1", null, "2"]
        // builds "orderId in (?,?)" bound to 1, 2.
        for (String orderId : orderIds) {
            if (TextUtils.isEmpty(orderId)) {
                continue;
            }
            orderIdSB.append("?");
            orderIdSB.append(",");
            whereArgs.add(orderId);
        }

        if (orderIdSB.length() == 0) {
            return new ArrayList<>();
        }

        String orderIdStr = orderIdSB.toString().substring(0, orderIdSB.length() - 1);//去除最后一个'，'
        String selectClause = "orderId in (" + orderIdStr + ")";
        ArrayList<StreetTaskCollectionDTO> tasksColl = liteOrm.query(QueryBuilder.create(StreetTaskCollectionDTO.class)
                .where(WhereBuilder.create(StreetTaskCollectionDTO.class, selectClause, whereArgs.toArray())));

        ArrayList<StreetTaskCollectionDTO> tasks;
        if (ListUtil.isEmpty(tasksColl)) {
            tasks = new ArrayList<>();
        } else {
            tasks = new ArrayList<>(tasksColl);
        }
        return tasks;
    }

    /**
     * 存任务
     */
    public static void save(StreetTaskCollectionDTO collectionDTO) {
        liteOrm.save(collectionDTO);
    }

    /**
     * 从数据库中删除采集的任务
     *
     * @param orderId 订单Id
     */
    public static void deleteByOrderId(String orderId) {
        liteOrm.delete(WhereBuilder.create(StreetTaskCollectionDTO.class).
                where("orderId=?", new Object[]{orderId}));
    }

    /**
     * 通过订单Id，获取到相应的任务
     * @param orderId 订单Id
     * @return 相应的任务
     */
    public static StreetTaskCollectionDTO loadTask(String orderId) {
        StreetTaskCollectionDTO task;
        try {
            // The order id is used as the primary-key value. A missing row and any query exception
            // both yield a new StreetTaskCollectionDTO for that id, so the result is never null;
            // that new object is not saved here.
            task = liteOrm.queryById(orderId, StreetTaskCollectionDTO.class);
            if (task == null) {
                task = new StreetTaskCollectionDTO(orderId);
            }
        } catch (Exception e) {
            task = new StreetTaskCollectionDTO(orderId);
        }
        return task;
    }

}
