/*
 * Persists per-task upload records in LiteOrm and turns them into a percent-complete value; saves,
 * deletes, and single and batch lookups all work by task id.
 */
package com.tencent.easyearn.poi.dal;

import android.text.TextUtils;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.entity.TaskUploadRecord;

import java.util.ArrayList;

/**
 * 功能描述: 任务上传记录 DAL
 */

public class TaskUploadRecordDAL extends NewBaseDAL {

	/**
	 * Returns the integer percent of uploaded pictures over total pictures, truncated, so 3 of 8
	 * gives 300/8 = 37.
	 */
	public static int getProgress(final String taskId) {
		int progress;
		TaskUploadRecord taskUploadRecord = findByTaskId(taskId);
		// A missing record or zero uploaded pictures gives 0 without dividing.
		if (taskUploadRecord == null || taskUploadRecord.uploadedPicCount == 0) {
			progress = 0;
		} else {
			progress = taskUploadRecord.uploadedPicCount * 100
					/ taskUploadRecord.totalPicCount;
		}

		return progress;
	}

	/**
	 * 查询上传记录
	 * 
	 */
	public static ArrayList<TaskUploadRecord> findByTaskIds(
			ArrayList<String> taskIds) {

		ArrayList<TaskUploadRecord> uploadRecords;

		StringBuilder sb = new StringBuilder();
		ArrayList<Object> whereArgs = new ArrayList<Object>();
		// Empty ids are skipped, and the trailing comma of "?,?," is trimmed before the IN clause
		// is built, so placeholders and arguments stay equal in number.
		for (String taskId : taskIds) {
			if (!TextUtils.isEmpty(taskId)) {
				sb.append("?,");
				whereArgs.add(taskId);
			}
		}

		// No usable ids means no query runs and an empty list is returned.
		if (sb.length() == 0) {
			uploadRecords = new ArrayList<TaskUploadRecord>();
		} else {
			String source = sb.toString();
			String taskIdTrimEnd = source.substring(0, source.length() - 1);
			String where = "taskId in (" + taskIdTrimEnd + ")";
			ArrayList<TaskUploadRecord> taskDownloadRecords = liteOrm
					.query(QueryBuilder.create(TaskUploadRecord.class).where(
							WhereBuilder.create(TaskUploadRecord.class, where,
									whereArgs.toArray())));
			// An empty result becomes a fresh empty list; otherwise the rows are copied into a new
			// list.
			uploadRecords = ListUtil.isEmpty(taskDownloadRecords) ? new ArrayList<TaskUploadRecord>()
					: new ArrayList<TaskUploadRecord>(taskDownloadRecords);
		}

		return uploadRecords;
	}

	/**
	 * 保存上传记录
	 * 
	 */
	public static void save(TaskUploadRecord taskUploadRecord) {
		liteOrm.save(taskUploadRecord);
	}

	/**
	 * 删除
	 */
	public static void deleteByTaskId(String taskId) {
		liteOrm.delete(WhereBuilder.create(TaskUploadRecord.class).where("taskId=?",
				new Object[] { taskId }));
	}

	/**
	 * 查询上传记录
	 */
	public static TaskUploadRecord findByTaskId(String taskId) {
		TaskUploadRecord TaskUploadRecord = null;
		// Exceptions are swallowed, so a failed lookup looks like a missing record, which
		// getProgress reports as 0 percent.
		try {
			TaskUploadRecord = liteOrm.queryById(taskId, TaskUploadRecord.class);
		} catch (Exception ignored) {

		}

		return TaskUploadRecord;
	}

}
