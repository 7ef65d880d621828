/*
 * Stores and looks up per-task collection time cost records through the shared cascade database,
 * keyed by the task location id.
 */
package com.tencent.easyearn.indoorbase.controller.dal;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.indoorbase.entity.dto.ActionTimeCostDTO;

//采集耗时的控制对象，继承自NewBaseDAL
public class ActionTimeCostDAL extends NewBaseDAL {


    /*对接DTO 添加以及修改 不需要判断是更新还是插入，由save自动处理*/
    public static void saveOrUpdateCollectTimeCost(ActionTimeCostDTO entity) {
        sDataBase.save(entity);
    }

    /*对接DTO 基础删除函数*/
    public static void deleteCollectTimeCost(String primaryKey) {
        // Matches on the id column, the same key that queryById uses in the search below; if
        // nothing matches, no row is removed.
        sDataBase.delete(WhereBuilder.create(ActionTimeCostDTO.class)
                .where("id=?", new String[]{primaryKey}));
    }

    /*根据taskLocationId返回对应Action（如果没查到则返回一个只含该id的新数据）*/
    public static ActionTimeCostDTO searchCollectTimeCost(String taskLocationId) {
        ActionTimeCostDTO collectTimeCost = sDataBase.queryById(taskLocationId, ActionTimeCostDTO.class);
        if (collectTimeCost == null) {//表示这个taskLocationId在之前没有存过了,则创建一个新的对象，这个对象只存了任务id，其他内容都是无用的
            // The fallback is not written here; it reaches the table only once
            // saveOrUpdateCollectTimeCost is called with it.
            collectTimeCost = new ActionTimeCostDTO(taskLocationId);
        }
        return collectTimeCost;
    }
}
