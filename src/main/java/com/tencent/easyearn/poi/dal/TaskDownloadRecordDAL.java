/*
 * Persists task download records in LiteOrm, looked up, saved and deleted by task id, with a batch
 * lookup for many ids at once.
 */
package com.tencent.easyearn.poi.dal;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.entity.TaskDownloadRecord;

import java.util.ArrayList;

/**
 * 功能描述: 任务下载记录 DAL
 */

public class TaskDownloadRecordDAL extends NewBaseDAL {

	/**
	 * 查询下载记录
	 * 
	 */
	public static ArrayList<TaskDownloadRecord> findByTaskIds(
			ArrayList<String> taskIds) {

		ArrayList<TaskDownloadRecord> downloadRecords;

		StringBuilder sb = new StringBuilder();
		ArrayList<Object> whereArgs = new ArrayList<Object>();
		// Only non-empty ids add a placeholder and an argument; ids ["t1","t2"] build "?,?,",
		// which is trimmed to "?,?" to give "taskId in (?,?)".
		for (String taskId : taskIds) {
			if (!TextUtils.isEmpty(taskId)) {
				sb.append("?,");
				whereArgs.add(taskId);
			}
		}
		// With no usable ids no query runs and an empty list comes back.
		if (sb.length() == 0) {
			downloadRecords = new ArrayList<TaskDownloadRecord>();
		} else {
			String source = sb.toString();
			String taskIdTrimEnd = source.substring(0, source.length() - 1);
			String where = "taskId in (" + taskIdTrimEnd + ")";
			ArrayList<TaskDownloadRecord> taskDownloadRecords = liteOrm
					.query(QueryBuilder.create(TaskDownloadRecord.class).where(
							WhereBuilder.create(TaskDownloadRecord.class, where,
									whereArgs.toArray())));
			// An empty result becomes a fresh empty list; otherwise the rows are copied into a new
			// list.
			downloadRecords = ListUtil.isEmpty(taskDownloadRecords) ? new ArrayList<TaskDownloadRecord>()
					: new ArrayList<TaskDownloadRecord>(taskDownloadRecords);
		}

		return downloadRecords;
	}

	/**
	 * 保存下载记录
	 * 
	 */
	public static void save(TaskDownloadRecord taskDownloadRecord) {
		liteOrm.save(taskDownloadRecord);
	}

	/**
	 * 删除
	 */
	public static void deleteByTaskId(String taskId) {
		liteOrm.delete(WhereBuilder.create(TaskDownloadRecord.class).where("taskId=?",
				new Object[] { taskId }));
	}

	/**
	 * 查询下载记录
	 */
	public static TaskDownloadRecord findByTaskId(String taskId) {
		TaskDownloadRecord downloadRecord = null;
		// Any exception from the lookup is swallowed and returned as null, the same as a missing
		// record.
		try {
			downloadRecord = liteOrm.queryById(taskId, TaskDownloadRecord.class);
		} catch (Exception e) {

		}

		return downloadRecord;
	}
}
