/*
 * OrmLite-mapped row of the GroupItem table that links a task id and a group id to a directory
 * path, keyed by a generated gid.
 */
package com.tencent.easyearn.common.logic.data.persist;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 分组记录
 *
 */
@DatabaseTable(tableName = "GroupItem")
public class GroupItem {
	/**
	 * Primary key; the database assigns it when a new item is inserted.
	 */
	@DatabaseField(columnName = "gid", generatedId = true)
	private long mGid;
	/**
	 * The column names task_id and group_id are the literal strings GroupItemRepo filters on, so
	 * renaming a column means changing both places.
	 */
	@DatabaseField(columnName = "task_id")
	private String mTaskId;
	@DatabaseField(columnName = "group_id")
	private String mGroupId;
	@DatabaseField(columnName = "dir_path")
	private String mDirPath;

	/**
	 * Leaves the id at 0 until the insert assigns one.
	 */
	public GroupItem(String taskId, String groupId, String dirPath) {
		this.mTaskId = taskId;
		this.mGroupId = groupId;
		this.mDirPath = dirPath;
	}

	/**
	 * No-argument constructor that OrmLite uses to create instances when it reads rows.
	 */
	public GroupItem() {

	}

	/**
	 * There is no setter. OrmLite fills this from the generated key after create and when it loads
	 * rows.
	 */
	public long getGid() {
		return mGid;
	}

	public String getTaskId() {
		return mTaskId;
	}

	public void setTaskId(String taskId) {
		this.mTaskId = taskId;
	}

	public String getGroupId() {
		return mGroupId;
	}

	public void setGroupId(String groupId) {
		this.mGroupId = groupId;
	}

	public String getDirPath() {
		return mDirPath;
	}

	public void setDirPath(String dirPath) {
		this.mDirPath = dirPath;
	}
}
