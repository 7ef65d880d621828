/*
 * Reads, inserts, updates and deletes video item rows through the BaseDAO helpers, building each
 * WHERE clause as a quoted string literal. Every filter value goes through escape before it is
 * appended. Each read goes through the single Query_TaskData instance created in the constructor,
 * which maps rows back to VideoItem objects and returns them as a List.
 */
package com.tencent.routebase.dao.dbdao.logic.table.videoitem;

import android.content.ContentValues;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORMUtil;
import com.tencent.easyearn.common.logic.dao.dbbase.sql.Query;
import com.tencent.routebase.dao.dbdao.inteface.data.VideoItem;
import com.tencent.routebase.dao.dbdao.logic.db.Query_TaskData;

import java.util.List;

public class VideoItemDAO extends BaseDAO {

    /**
     * Shared query helper for every read method; it is set once in the constructor.
     */
    Query mQuery_Data;

    public VideoItemDAO(BaseDBTable table) {
        super(table);
        mQuery_Data = new Query_TaskData(this, 6);
    }

    // Doubles single quotes so a value cannot break out of its SQL string literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void deleteByOrderID(String orderID) {
        StringBuilder where = new StringBuilder();
        where.append("order_id" + " ='").append(escape(orderID)).append("'");
        delete2(where.toString());
    }

    public List<VideoItem> getAllInfo() {
        // Every filter argument is null, so every row of the table is returned.
        return mQuery_Data.queryObjectAs(null, null, null, null, null, List.class);
    }

    public List<VideoItem> getInfoByGroupId(String groupID) {
        StringBuilder where = new StringBuilder();
        where.append("group_id" + " ='").append(escape(groupID)).append("'");
        return mQuery_Data.queryObjectAs(null, where.toString(), null, null, null, List.class);
    }

    public List<VideoItem> getInfoByOrderId(String orderID) {
        StringBuilder where = new StringBuilder();
        where.append(VideoItem_Column.ORDER_ID + " ='").append(escape(orderID)).append("'");

        return mQuery_Data.queryObjectAs(null, where.toString(), null, null, null, List.class);
    }

    public List<VideoItem> getInfoBySetID(String setID) {
        StringBuilder where = new StringBuilder();
        where.append("set_id" + " ='").append(escape(setID)).append("'");
        return mQuery_Data.queryObjectAs(null, where.toString(), null, null, null, List.class);
    }

    public long insertData(VideoItem item) {
        ContentValues values = new ContentValues();
        // Columns come from the item's runtime class through ORMUtil, so the row holds whatever
        // fields that mapping writes.
        ORMUtil.getInstance().toContentValues(item.getClass(), item, values);
        long result = mInsert.insert(values);
        return result;
    }

    public void updateBySetId(VideoItem item) {
        StringBuilder where = new StringBuilder();
        where.append(VideoItem_Column.SET_ID + " = '").append(escape(item.setId)).append("' ");
        ContentValues values = new ContentValues();
        values.put(VideoItem_Column.CLOUD_URL, item.cloudUrl);
        values.put(VideoItem_Column.UPLOADED, item.uploaded);
        update2(where.toString(), values);
    }
}
