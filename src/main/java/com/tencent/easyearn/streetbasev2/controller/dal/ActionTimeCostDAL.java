/*
 * Saves, deletes and looks up ActionTimeCostDTO records by order id through the shared cascade
 * database from NewBaseDAL. The lookup never returns null: when no row exists it hands back a
 * fresh DTO carrying only that id.
 */
package com.tencent.easyearn.streetbasev2.controller.dal;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.streetbasev2.entity.dto.ActionTimeCostDTO;

public class ActionTimeCostDAL extends NewBaseDAL {

    public static void saveOrUpdateCollectTimeCost(ActionTimeCostDTO actionTimeCostDTO) {
        sDataBase.save(actionTimeCostDTO);
    }

    public static void deleteCollectTimeCost(String orderId) {
        sDataBase.delete(WhereBuilder.create(ActionTimeCostDTO.class).where("id=?", orderId));
    }

    public static ActionTimeCostDTO searchCollectTimeCost(String orderId) {
        ActionTimeCostDTO actionTimeCostDTO = sDataBase.queryById(orderId, ActionTimeCostDTO.class);
        if (null == actionTimeCostDTO) {
            actionTimeCostDTO = new ActionTimeCostDTO(orderId);
        }
        return actionTimeCostDTO;
    }
}
