/*
 * Persisted per-task progress counter for picture downloads, keyed by a caller-assigned task id.
 */
package com.tencent.easyearn.poi.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table(value = "TaskDownloadRecord")
public class TaskDownloadRecord implements Serializable {
	@PrimaryKey(value = AssignType.BY_MYSELF)
	public String taskId;
	public int totalPicCount;
	public int downloadedPicCount;

	public TaskDownloadRecord() {};
	/**
	 * Sets only the id and total count, so downloadedPicCount starts at 0.
	 */
	public TaskDownloadRecord(String aTaskId, int aTotalCount) {
		this.taskId = aTaskId;
		this.totalPicCount = aTotalCount;
	}
}
