/*
 * Static lookups and writes for PoiCollectInfoDTO through the sDataBase handle inherited from
 * NewBaseDAL. Every lookup returns the first matching row, or null when nothing matches.
 */
package com.tencent.easyearn.indoorbase.entity.dto;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.indoorbase.controller.dal.NewBaseDAL;

import java.util.ArrayList;

/**
 * poi收集任务DAL
 */
public class PoiTaskDAL extends NewBaseDAL {

	/** 保存或更新收集poi */
	public static void saveOrUpdatePoiCollectionDTO(final PoiCollectInfoDTO  dto){
		// Saves through the ORM using the mainId primary key, with the related picList rows
		// handled through the one-to-many mapping on the entity.
		sDataBase.save(dto);
	}
	/**
	 * Same query as getByTaskId, except that the id is passed as a long.
	 */
	public static PoiCollectInfoDTO searchCollectPoiByTaskId(final long taskId) {
		ArrayList<PoiCollectInfoDTO> list = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class)
				.where("taskId=?", taskId));
		PoiCollectInfoDTO dto = null;
		if (ListUtil.isNotEmpty(list)) {
			dto =  list.get(0);
		}
		return dto;
	}

	/** 按Id查询收集poi */
	public static PoiCollectInfoDTO getByTaskId(final String taskId) {
		ArrayList<PoiCollectInfoDTO> list = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class)
				.where("taskId=?", taskId));
		PoiCollectInfoDTO dto = null;
		if (ListUtil.isNotEmpty(list)) {
			dto =  list.get(0);
		}
		return dto;
	}

	/** 按Id查询收集poi */
	public static PoiCollectInfoDTO getByOrderId(final long orderId) {
		ArrayList<PoiCollectInfoDTO> list = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class)
				.where("orderId=?", orderId));
		PoiCollectInfoDTO dto = null;
		if (ListUtil.isNotEmpty(list)) {
			dto =  list.get(0);
		}
		return dto;
	}

	public static PoiCollectInfoDTO searchCollectPoiByOrderId(final long orderId) {
		ArrayList<PoiCollectInfoDTO> list = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class)
				.where("orderId=?", orderId));
		PoiCollectInfoDTO dto = null;
		if (ListUtil.isNotEmpty(list)) {
			dto =  list.get(0);
		}
		return dto;
	}
	/**
	 * The same string is matched against both orderId and mainId, so the caller can pass either
	 * kind of id.
	 */
	public static PoiCollectInfoDTO searchCollectPoiById(final String  id) {
		ArrayList<PoiCollectInfoDTO> list = sDataBase.query(QueryBuilder.create(PoiCollectInfoDTO.class)
				.where("orderId=?", id).whereOr("mainId=?", id));
		PoiCollectInfoDTO dto = null;
		if (ListUtil.isNotEmpty(list)) {
			dto =  list.get(0);
		}
		return dto;
	}
	/**删除收集poi*/
	public static void deleteCollectPoi(final String id){
		// Deletes every row whose orderId or mainId equals id, not just the first match.
		sDataBase.delete(WhereBuilder.create(PoiCollectInfoDTO.class).where("orderId=?", id).or("mainId=?",id));
	}
}
