/*
 * Saves, deletes and looks up action time-cost records by id through the LiteOrm instance
 * inherited from NewBaseDAL.
 */
package com.tencent.easyearn.poi.dal;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.poi.entity.ActionTimeCostDTO;

public class ActionTimeCostDAL extends NewBaseDAL {

	/**
	 * 保存动作耗时
	 * 
	 */
	public static void save(ActionTimeCostDTO actionTimeCostDTO) {
		liteOrm.save(actionTimeCostDTO);
	}

	/**
	 * 根据主键删除
	 * 
	 * @param actionId
	 */
	public static void deleteById(String actionId) {
		liteOrm.delete(WhereBuilder.create(ActionTimeCostDTO.class).where(
				"id=?", new Object[] { actionId }));
	}

	/**
	 * 根据主键查询，不存在则创建
	 * 
	 * @param actionId
	 *            id
	 * @return 返回动作耗时实例
	 */
	public static ActionTimeCostDTO findOrCreate(String actionId) {
		// A missing row yields a new DTO built from the id; nothing is written here, so the caller
		// must call save to persist it.
		ActionTimeCostDTO actionTimeCostDTO = liteOrm.queryById(actionId,
				ActionTimeCostDTO.class);
		if (actionTimeCostDTO == null) {
			actionTimeCostDTO = new ActionTimeCostDTO(actionId);
		}
		return actionTimeCostDTO;
	}

}
