/*
 * Stores editing progress per task, keyed by taskId: how many items are edited, the total, and a
 * list of urls.
 */
package com.tencent.easyearn.scanstreet.entity.streettask;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;
import java.util.ArrayList;

@Table("StreetTaskEditDTO")
public class StreetTaskEditDTO implements Serializable {

	@PrimaryKey(AssignType.BY_MYSELF)
	public String taskId;
	public int editCount;
	public int totalCount;
	public ArrayList<String> urls;

	/**
	 * Leaves urls null and both counts at 0.
	 */
	public StreetTaskEditDTO() {
	}

	/**
	 * Keeps the given urls list reference and does not check editCount against totalCount.
	 */
	public StreetTaskEditDTO(String taskId, int editCount, int totalCount,
			ArrayList<String> urls) {
		super();
		this.taskId = taskId;
		this.editCount = editCount;
		this.totalCount = totalCount;
		this.urls = urls;
	}

}
