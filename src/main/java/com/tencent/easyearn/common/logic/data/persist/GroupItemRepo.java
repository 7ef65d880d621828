/*
 * Stores, updates, looks up and deletes GroupItem rows, filtered by task id alone or by task id
 * plus group id. One shared instance is built lazily through a holder class and takes its DAO from
 * DatabaseHelper once, at construction. Every method catches SQLException and only prints it.
 * Callers therefore see a failure only as a null result from queryGroup, and never from the void
 * methods.
 */
package com.tencent.easyearn.common.logic.data.persist;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class GroupItemRepo {
	/**
	 * Read once when the singleton is built. If getGroupItemDao returned null at that moment,
	 * every later call here throws NullPointerException, which no catch block handles.
	 */
	private Dao<GroupItem, Long> mDao = DatabaseHelper.getInstance().getGroupItemDao();

	private GroupItemRepo() {
	}

	public static GroupItemRepo instance() {
		return Singleton.INSTANCE;
	}

	public void insert(GroupItem item) {
		try {
			mDao.create(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public List<GroupItem> queryGroup(String taskId, String groupId) {
		try {
			QueryBuilder<GroupItem, Long> builder = mDao.queryBuilder();
			Where<GroupItem, Long> where = builder.where();
			where.eq("group_id", groupId).and().eq("task_id", taskId);
			// Returns every row that matches both ids, or an empty list when none match. Null is
			// returned only after an SQLException.
			return where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void update(GroupItem item) {
        try {
            // OrmLite matches the row by gid, so the item must come from a query or from an
            // earlier insert that filled in its id.
            mDao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
	}
	
	public void delete(String taskId) {
	    try {
	        DeleteBuilder<GroupItem, Long> builder = mDao.deleteBuilder();
	        Where<GroupItem, Long> where = builder.where();
	        where.eq("task_id", taskId);
	        // Removes every row for the task, whatever its group id.
	        builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
	}
	
	public void deleteByTaskGroupId(String taskId, String groupId) {
	    try {
	        DeleteBuilder<GroupItem, Long> builder = mDao.deleteBuilder();
	        Where<GroupItem, Long> where = builder.where();
	        where.eq("task_id", taskId).and().eq("group_id", groupId);
	        builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
	}

	private static final class Singleton {
		private static GroupItemRepo INSTANCE = new GroupItemRepo();
	}
}
