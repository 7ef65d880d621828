/*
 * Stores and reads the package table's rows, which are grouped by order_id and group_id. Reads go
 * through the mQuery_Data helper and come back as PackageItem lists. Writes go through the
 * inherited update2 and delete2 with escaped where clauses. When a lookup is by group_id, the
 * first matching row is taken as that group's record. The flags file_uploaded, server_sync and
 * uploaded are only ever set to 1. The order-based filters compare them with 1, so calling
 * setGroupFileUploaded and then setGroupServerSynced moves a group out of getFileUnUploadedGroups,
 * into getUnServerSyncGroups, and finally out of getUnUploadedGroups.
 */
package com.tencent.routebase.dao.dbdao.logic.table.packageinfo;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORMUtil;
import com.tencent.easyearn.common.logic.dao.dbbase.sql.Query;
import com.tencent.routebase.dao.dbdao.inteface.data.PackageItem;
import com.tencent.routebase.dao.dbdao.logic.db.Query_TaskData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PackageInfoDAO extends BaseDAO {
	/**
	 * Query helper built in the constructor; every read method in this class goes through it.
	 */
	Query mQuery_Data;

	public PackageInfoDAO(BaseDBTable table) {
		super(table);
		// The helper is bound to this DAO so its queries run against this DAO's table.
		this.mQuery_Data = new Query_TaskData(this, 2);
	}

	public void deleteByOrderId(String orderId) {
		// sqlEscapeString wraps the id in single quotes and doubles any quote inside it, and the
		// result is concatenated into the clause. Every row of the order is removed.
		delete2("order_id" + " =" + DatabaseUtils.sqlEscapeString(orderId));
	}

	public long deleteGroup(String groupId) {
		delete2("group_id" + " =" + DatabaseUtils.sqlEscapeString(groupId));
		return 0L;
	}

	public List<PackageItem> getAllInfo() {
		// A null selection, null arguments and null ordering return every row in the table in no
		// stated order.
		return this.mQuery_Data.queryObjectAs(null, null, null, null, null, List.class);
	}

	public List<PackageItem> getDetailByOrderID(String orderId) {
		String selection = "order_id" + " = ?";
		List items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{orderId}, null, null, List.class);
		// An empty result is turned into null, so callers see null both for no rows and for a null
		// list.
		if(items != null && items.size() != 0) {
			return items;
		} else {
			return null;
		}
	}

	public List<PackageItem> getFileUnUploadedGroups(String orderId) {
		String selection = "order_id" + " = ? ";
		List items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{orderId}, null, null, List.class);
		ArrayList result = new ArrayList();
		Iterator iterator = items.iterator();

		while(iterator.hasNext()) {
			PackageItem item = (PackageItem)iterator.next();
			// Any value other than 1 counts as not uploaded, including 0 and negative values.
			if(item.fileUploaded != 1) {
				result.add(item);
			}
		}

		return result;
	}

	public int getGroupCount(String groupId) {
		String selection = "group_id" + " = ?";
		List items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{groupId}, null, null, List.class);
		if(items != null && items.size() != 0) {
			// Only the first matching row is read. The -1 below tells a missing group apart from a
			// stored sum of 0.
			PackageItem item = (PackageItem)items.get(0);
			return item.sum;
		}

		return -1;
	}

	public List<PackageItem> getGroupDetail(String orderId) {
		String selection = "order_id" + " = ?";
		// Unlike getDetailByOrderID, the query result is returned unchanged, so an empty list
		// stays empty.
		List items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{orderId}, null, null, List.class);
		return items;
	}

	public ArrayList<String> getGroupIDs(String orderId) {
		String selection = "order_id" + " = ?";
		List items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{orderId}, null, null, List.class);
		ArrayList groupIds = new ArrayList();
		// A null result yields an empty list rather than null. Otherwise there is one entry per
		// row, so two rows with the same group_id give a duplicate id.
		if(items == null) {
			return groupIds;
		} else {
			Iterator iterator = items.iterator();

			while(iterator.hasNext()) {
				PackageItem item = (PackageItem)iterator.next();
				groupIds.add(item.groupID);
			}

			return groupIds;
		}
	}

	public PackageItem getGroupInfo(String groupId) {
		String selection = "group_id" + " = ?";
		List items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{groupId}, null, null, List.class);
		if(items != null && items.size() != 0) {
			PackageItem item = (PackageItem)items.get(0);
			return item;
		} else {
			return null;
		}
	}

	/**
	 * The lookup is the same as getGroupInfo and returns the whole first row. The rate written by
	 * setGroupUploadRate sits in that row's progress column.
	 */
	public PackageItem getGroupUploadRate(String groupId) {
		String selection = "group_id" + " = ?";
		List items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{groupId}, null, null, List.class);
		if(items != null && items.size() != 0) {
			PackageItem item = (PackageItem)items.get(0);
			return item;
		} else {
			return null;
		}
	}

	public List<PackageItem> getUnServerSyncGroups(String orderId) {
		String selection = "order_id" + " = ? ";
		List items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{orderId}, null, null, List.class);
		ArrayList result = new ArrayList();
		Iterator iterator = items.iterator();

		while(iterator.hasNext()) {
			PackageItem item = (PackageItem)iterator.next();
			// Example: fileUploaded 1 with serverSync 0 is kept here, while fileUploaded 0 with
			// serverSync 0 is left to getFileUnUploadedGroups.
			if(item.fileUploaded == 1 && item.serverSync != 1) {
				result.add(item);
			}
		}

		return result;
	}

	public ArrayList<PackageItem> getUnUploadedGroups(String orderId) {
		String selection = "order_id" + " = ? ";
		List items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{orderId}, null, null, List.class);
		ArrayList result = new ArrayList();
		Iterator iterator = items.iterator();

		while(iterator.hasNext()) {
			PackageItem item = (PackageItem)iterator.next();
			// A row is kept unless both flags equal 1. Example: file 1 with sync 0 is kept, file 0
			// with sync 1 is kept, and file 1 with sync 1 is dropped.
			if(item.fileUploaded != 1 || item.serverSync != 1) {
				result.add(item);
			}
		}

		return result;
	}

	public long insertData(PackageItem item) {
		ContentValues values = new ContentValues();
		// ORMUtil fills the values from the fields of the item's runtime class, so the item's
		// fields decide which columns are written.
		ORMUtil.getInstance().toContentValues(item.getClass(), item, values);
		long rowId = this.mInsert.insert(values);
		return rowId;
	}

	public void setGroupFileUploaded(String groupId) {
		ContentValues values = new ContentValues(40);
		values.put("file_uploaded", Integer.valueOf(1));
		// Every group setter builds this same where clause, so the change reaches every row
		// carrying that group_id. The capacity of 40 only sizes the map.
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(groupId) + " ";
		this.update2(where, values);
	}

	public void setGroupRecordCountAndIndex(String groupId, int sum, int progress) {
		// Writes sum and progress in one update, so both change together. sum is the column
		// getGroupCount reads back.
		ContentValues values = new ContentValues(40);
		values.put("sum", Integer.valueOf(sum));
		values.put("progress", Integer.valueOf(progress));
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(groupId) + " ";
		this.update2(where, values);
	}

	public void setGroupServerSynced(String groupId) {
		ContentValues values = new ContentValues(40);
		values.put("server_sync", Integer.valueOf(1));
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(groupId) + " ";
		this.update2(where, values);
	}

	public long setGroupUploadRate(String groupId, int progress) {
		ContentValues values = new ContentValues(40);
		values.put("progress", Integer.valueOf(progress));
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(groupId) + " ";
		// Returns update2's result widened to long, while the void setters drop it.
		return (long)this.update2(where, values);
	}

	public void setGroupUploaded(String groupId) {
		ContentValues values = new ContentValues(40);
		values.put("uploaded", Integer.valueOf(1));
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(groupId) + " ";
		this.update2(where, values);
	}

	public void setWeight(String groupId, double weight) {
		ContentValues values = new ContentValues(40);
		// weight is declared REAL, so the double is stored without rounding to an integer.
		values.put("weight", Double.valueOf(weight));
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(groupId) + " ";
		this.update2(where, values);
	}

	public void updateAllFileNum(String groupId, int allFile) {
		ContentValues values = new ContentValues(40);
		values.put("all_file", Integer.valueOf(allFile));
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(groupId) + " ";
		this.update2(where, values);
	}

	public long updateGroupCameraSlow(String groupId, int photoTimeOver) {
		ContentValues values = new ContentValues(40);
		values.put("photo_time_over", Integer.valueOf(photoTimeOver));
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(groupId) + " ";
		return (long)this.update2(where, values);
	}

	/**
	 * Stores the count in the sum column, the value getGroupCount reads back.
	 */
	public long updateGroupCount(String groupId, int count) {
		ContentValues values = new ContentValues(40);
		values.put("sum", Integer.valueOf(count));
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(groupId) + " ";
		return (long)this.update2(where, values);
	}

	public void updateUpFileNumByGroupID(String groupId, int fileUpNum) {
		ContentValues values = new ContentValues(40);
		values.put("file_up_num", Integer.valueOf(fileUpNum));
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(groupId) + " ";
		this.update2(where, values);
	}
}
