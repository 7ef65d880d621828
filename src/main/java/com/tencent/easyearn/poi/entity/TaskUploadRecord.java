/*
 * Persisted per-task progress counter for picture uploads, keyed by a caller-assigned task id.
 */
package com.tencent.easyearn.poi.entity;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table(value = "TaskUploadRecord")
public class TaskUploadRecord implements Serializable {

	@PrimaryKey(value = AssignType.BY_MYSELF)
	public String taskId;
	public int totalPicCount;
	public int uploadedPicCount;

	public TaskUploadRecord() {}

	/**
	 * Sets only the id and total count, so uploadedPicCount starts at 0.
	 */
	public TaskUploadRecord(String aTaskId, int aTotalCount) {
		this.taskId = aTaskId;
		this.totalPicCount = aTotalCount;
	}
}
