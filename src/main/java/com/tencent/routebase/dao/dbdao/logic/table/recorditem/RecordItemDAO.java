/*
 * Reads and writes route record rows. Each row is one point of a group, with position, match and
 * image data. Reads go through mQuery_Data and are mostly ordered by num or time_stamp. Most read
 * methods catch exceptions and print them, then return null, 0 or -1 instead of throwing. The
 * update methods that take a RecordItem find their rows by the item's group_id together with its
 * time_stamp. updateImage and updateImage2 instead take a where clause supplied by the caller.
 */
package com.tencent.routebase.dao.dbdao.logic.table.recorditem;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORMUtil;
import com.tencent.easyearn.common.logic.dao.dbbase.sql.Query;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;
import com.tencent.routebase.dao.dbdao.logic.db.Query_TaskData;
import com.tencent.routebase.utils.TimeFormatUtils;

import java.util.List;

public class RecordItemDAO extends BaseDAO {
	Query mQuery_Data;

	public RecordItemDAO(BaseDBTable table) {
		super(table);
		// The query helper is bound to this DAO so its queries read this DAO's table.
		this.mQuery_Data = new Query_TaskData(this, 1);
	}

	public void deleteByGroupId(String groupId) {
		delete2("group_id" + " =" + DatabaseUtils.sqlEscapeString(groupId));
	}

	/**
	 * Number of rows matching the selection; 0 when the query fails.
	 */
	public int querySumCount(String selection) {
		Cursor cursor = null;
		try {
			cursor = this.mQuery_Data.queryCursor(null, selection, null, null, null);
			// Counts by fetching a cursor and reading its row count, so the whole matching result
			// is queried. The finally block closes the cursor on every path.
			return cursor == null ? 0 : cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public List<RecordItem> getAllInfo() {
		// Every row, ordered by num ascending.
		return this.mQuery_Data.queryObjectAs(null, null, null, "num", null, List.class);
	}

	public Cursor getCursorByGroupIDOrderByTime(String groupId) {
		String selection = "group_id" + " = ?";
		Cursor cursor = null;

		try {
			// Returns an open cursor that the caller must close. It is null when the query throws.
			cursor = this.mQuery_Data.queryCursor(null, selection, new String[]{groupId}, "time_stamp", null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cursor;
	}

	public List<RecordItem> getInfoByGroupID(String groupId) {
		String selection = "group_id" + " = ?";
		List items = null;

		try {
			// Ordered by num ascending. The list is null if the query throws.
			items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{groupId}, "num", null, List.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return items;
	}

	public List<RecordItem> getInfoByGroupIDAndIndex(String groupId, int index) {
		// The int is concatenated directly into the clause, so no escaping is involved. Example:
		// group g and index 5 give the clause "group_id = ? AND num = 5" with argument g.
		String selection = "group_id" + " = ?" + "  AND num = " + index;
		List items = null;

		try {
			items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{groupId}, "num", null, List.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return items;
	}

	public List<RecordItem> getInfoByGroupIDAndTimestamp(String groupId, long timestamp) {
		String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
		String selection = "group_id" + " = ?" + "  AND " + "time_stamp" + " = ?";
		List items = null;

		try {
			// time_stamp is TEXT and is compared for exact equality. A row matches only if its
			// stored text is exactly the millisecond-pattern string produced from the timestamp.
			items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{groupId, TimeFormatUtils.format(pattern, timestamp)}, "num", null, List.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return items;
	}

	public List<RecordItem> getInfoByGroupIDOrderByTime(String groupId) {
		String selection = "group_id" + " = ?";
		List items = null;

		try {
			items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{groupId}, "time_stamp", null, List.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return items;
	}

	public int getPicCount(String groupId) {
		// In SQL, a NULL image makes "not image = ''" unknown, so rows with a NULL image are not
		// counted, just like rows with an empty image.
		String selection = "group_id" + " = ? and not image =''";
		int count = 0;

		try {
			List items = this.mQuery_Data.queryObjectAs(null, selection, new String[]{groupId}, null, null, List.class);
			if(items != null) {
				count = items.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// -1 signals a failed query, keeping it distinct from a count of 0 for a group with no
			// pictures.
			count = -1;
		}

		return count;
	}

	public long getPicSize(String groupId) {
		// Only rows with uploaded equal to 0 are included. The sum is taken over iamge_size
		// through the inherited querySum.
		String selection = "group_id" + " =" + DatabaseUtils.sqlEscapeString(groupId) + " and uploaded=" + 0;
		String column = "iamge_size";
		long size = this.querySum(column, selection);
		return size;
	}

	public long insertData(RecordItem item) {
		ContentValues values = new ContentValues();
		ORMUtil ormUtil = ORMUtil.getInstance();
		Class itemClass = item.getClass();
		ormUtil.toContentValues(itemClass, item, values);
		long rowId = this.mInsert.insert(values);
		return rowId;
	}

	public int update(RecordItem item) {
		ContentValues values = new ContentValues(40);
		// Only the image, match, uploaded and size columns are rewritten. The location, num and
		// the other columns are left unchanged.
		String image = item.image;
		values.put("image", image);
		String matchLinkId = item.matchLinkId;
		values.put("match_link_id", matchLinkId);
		double matchLat = item.matchLat;
		values.put("match_lat", Double.valueOf(matchLat));
		double matchLng = item.matchLng;
		values.put("match_lng", Double.valueOf(matchLng));
		int uploaded = item.uploaded;
		values.put("uploaded", Integer.valueOf(uploaded));
		long imageSize = item.imageSize;
		values.put("iamge_size", Long.valueOf(imageSize));
		// A row is identified by group_id and time_stamp together. Both are escaped and quoted, so
		// every row with that pair is updated.
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(item.groupID) + " " + " AND " + "time_stamp" + " = " + DatabaseUtils.sqlEscapeString(item.timeStamp);
		return this.update2(where, values);
	}

	public int updateAll(RecordItem item) {
		ContentValues values = new ContentValues(40);
		// Writes nearly every column, including group_id and time_stamp, which get the same values
		// the where clause matches on. The provider column is not written.
		String image = item.image;
		values.put("image", image);
		String matchLinkId = item.matchLinkId;
		values.put("match_link_id", matchLinkId);
		double matchLat = item.matchLat;
		values.put("match_lat", Double.valueOf(matchLat));
		double matchLng = item.matchLng;
		values.put("match_lng", Double.valueOf(matchLng));
		int uploaded = item.uploaded;
		values.put("uploaded", Integer.valueOf(uploaded));
		double accuracy = item.accuracy;
		values.put("accuracy", Double.valueOf(accuracy));
		float angle = item.angle;
		values.put("angle", Float.valueOf(angle));
		int flag = item.flag;
		values.put("flag", Integer.valueOf(flag));
		String groupId = item.groupID;
		values.put("group_id", groupId);
		double lat = item.lat;
		values.put("lat", Double.valueOf(lat));
		double lng = item.lng;
		values.put("lng", Double.valueOf(lng));
		int manual = item.manual;
		values.put("manual", Integer.valueOf(manual));
		int num = item.num;
		values.put("num", Integer.valueOf(num));
		int offsetIdx = item.offsetIdx;
		values.put("offset_idx", Integer.valueOf(offsetIdx));
		float prjDist = item.prjDist;
		values.put("prj_dist", Float.valueOf(prjDist));
		double speed = item.speed;
		values.put("speed", Double.valueOf(speed));
		double weightValue = item.weightValue;
		values.put("weight_value", Double.valueOf(weightValue));
		int type = item.type;
		values.put("type", Integer.valueOf(type));
		String timeStamp = item.timeStamp;
		values.put("time_stamp", timeStamp);
		long imageSize = item.imageSize;
		values.put("iamge_size", Long.valueOf(imageSize));
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(item.groupID) + " " + " AND " + "time_stamp" + " = " + DatabaseUtils.sqlEscapeString(item.timeStamp);
		return this.update2(where, values);
	}

	public int updateImage(String where, String image) {
		// The where clause is used exactly as given, so the caller must build and escape it.
		ContentValues values = new ContentValues();
		values.put("image", image);
		return this.update2(where, values);
	}

	public int updateImage2(String where, String image, int uploaded) {
		ContentValues values = new ContentValues();
		values.put("image", image);
		values.put("uploaded", Integer.valueOf(uploaded));
		return this.update2(where, values);
	}

	public int updateMatchInfo(RecordItem item) {
		// Writes only the map-matching fields and type. The image and upload state are left
		// unchanged.
		ContentValues values = new ContentValues(40);
		String matchLinkId = item.matchLinkId;
		values.put("match_link_id", matchLinkId);
		double matchLat = item.matchLat;
		values.put("match_lat", Double.valueOf(matchLat));
		double matchLng = item.matchLng;
		values.put("match_lng", Double.valueOf(matchLng));
		int offsetIdx = item.offsetIdx;
		values.put("offset_idx", Integer.valueOf(offsetIdx));
		double weightValue = item.weightValue;
		values.put("weight_value", Double.valueOf(weightValue));
		float prjDist = item.prjDist;
		values.put("prj_dist", Float.valueOf(prjDist));
		int type = item.type;
		values.put("type", Integer.valueOf(type));
		String where = "group_id" + " = " + DatabaseUtils.sqlEscapeString(item.groupID) + " " + " AND " + "time_stamp" + " = " + DatabaseUtils.sqlEscapeString(item.timeStamp);
		return this.update2(where, values);
	}
}
