/*
 * Stores indoor task data in two LiteOrm tables: collect info for each point, keyed by rawId and
 * tagged with taskId, and collection status for each task, keyed by taskId. Lookups return the
 * first match, a list, or a fresh object when none exists, and deletes filter by rawId or taskId.
 * findCollections builds a parameterised IN clause so that many task ids are fetched in one query.
 */
package com.tencent.easyearn.poi.dal;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectionDTO;

import java.util.ArrayList;
import java.util.List;

public class IndoorTaskDAL extends NewBaseDAL {
	/**
	 * 查询采集信息
	 * 
	 * @param taskId
	 *            采集任务id
	 * @param rawId
	 *            采集点id
	 * 
	 */
	public static IndoorTaskCollectInfoDTO findCollectInfo(String taskId,
			String rawId) {
		// Filters on both rawId and taskId; if several rows match only the first is returned, and
		// no match gives null.
		List<IndoorTaskCollectInfoDTO> infos = liteOrm.query(QueryBuilder
				.create(IndoorTaskCollectInfoDTO.class).where("rawId=?", rawId).whereAppendAnd()
				.whereAppend("taskId=?", taskId));
		return ListUtil.isNotEmpty(infos) ? infos.get(0) : null;
	}

	/**
	 * 查询采集多个任务
	 * 
	 */
	public static ArrayList<IndoorTaskCollectionDTO> findCollections(
			ArrayList<String> taskIds) {
		ArrayList<IndoorTaskCollectionDTO> collections = null;

		// An empty id list, or one whose ids are all empty, returns an empty list without
		// querying.
		if (ListUtil.isEmpty(taskIds)) {
			collections = new ArrayList<IndoorTaskCollectionDTO>();
		} else {
			StringBuilder sb = new StringBuilder();
			ArrayList<Object> whereArgs = new ArrayList<Object>();
			// Each non-empty id adds one placeholder and one argument, so ids ["a","","b"] give
			// "?,?," and args [a, b], trimmed below to "?,?".
			for (String taskId : taskIds) {
				if (!TextUtils.isEmpty(taskId)) {
					sb.append("?,");
					whereArgs.add(taskId);
				}
			}
			String source = sb.toString();
			// 去掉末尾的逗号；没有有效id时为空串
			String taskIdTrimEnd = source.length() == 0 ? "" : source.substring(0, source.length() - 1);
			if (TextUtils.isEmpty(taskIdTrimEnd)) {
				collections = new ArrayList<IndoorTaskCollectionDTO>();
			} else {
				// The placeholder count always equals the size of whereArgs, because both grow
				// together in the loop above.
				String where = "taskId in (" + taskIdTrimEnd + ")";
				ArrayList<IndoorTaskCollectionDTO> indoorTaskCollectionDTOs = liteOrm
						.query(QueryBuilder.create(IndoorTaskCollectionDTO.class)
								.where(WhereBuilder.create(
										IndoorTaskCollectionDTO.class, where,
										whereArgs.toArray())));
				collections = new ArrayList<IndoorTaskCollectionDTO>(
						indoorTaskCollectionDTOs);
			}
		}

		return collections;
	}

	public static List<IndoorTaskCollectInfoDTO> findCollectInfosByTaskId(
			String taskId) {
		return liteOrm.query(QueryBuilder.create(IndoorTaskCollectInfoDTO.class).where(
				"taskId=?", taskId));
	}

	/**
	 * 保存采集信息
	 * 
	 * */
	public static void saveCollectInfo(IndoorTaskCollectInfoDTO t) {
		// Looks up by rawId as the primary key, then inserts a new point or updates an existing
		// one.
		IndoorTaskCollectInfoDTO indoorTaskCollectInfoDTO = liteOrm.queryById(t.rawId,
				IndoorTaskCollectInfoDTO.class);
		if (indoorTaskCollectInfoDTO == null) {
			liteOrm.insert(t);
		} else {
			liteOrm.update(t);
		}
	}

	/**
	 * 保存任务采集状态
	 * 
	 */
	public static void saveCollection(IndoorTaskCollectionDTO t) {
		liteOrm.save(t);
	}

	/**
	 * 根据rawId删除
	 * 
	 * @param rawId
	 */
	public static void deleteCollectInfoByRawId(String rawId) {
		liteOrm.delete(WhereBuilder.create(IndoorTaskCollectInfoDTO.class).where(
				"rawId = ?", rawId));
	}

	/**
	 * 根据taskId删除
	 * 
	 * @param taskId
	 */
	public static void deleteCollectInfoByTaskId(String taskId) {
		liteOrm.delete(WhereBuilder.create(IndoorTaskCollectInfoDTO.class).where(
				"taskId = ?", taskId));
	}

	/**
	 * 查询状态，不存在则创建
	 * 
	 * @param taskId
	 *            主键
	 * @return 返回任务采集状态实例
	 */
	public static IndoorTaskCollectionDTO findOrCreateCollection(String taskId) {
		// A missing status yields a new object holding only the taskId; nothing is written until
		// saveCollection is called.
		IndoorTaskCollectionDTO indoorTaskCollectionDTO = liteOrm.queryById(taskId,
				IndoorTaskCollectionDTO.class);
		if (indoorTaskCollectionDTO == null) {
			indoorTaskCollectionDTO = new IndoorTaskCollectionDTO();
			indoorTaskCollectionDTO.taskId = taskId;
		}
		return indoorTaskCollectionDTO;
	}

	/**
	 * 删除任务采集记录
	 * 
	 */
	public static void deleteCollection(String taskId) {
		liteOrm.delete(WhereBuilder.create(IndoorTaskCollectionDTO.class).where(
				"taskId = ?", taskId));
	}
}
