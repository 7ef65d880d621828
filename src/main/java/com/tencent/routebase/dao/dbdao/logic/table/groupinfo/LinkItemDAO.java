/*
 * Stores the links of a task in the link table and tracks each link's state, group and sync state.
 * Links are inserted from LinkItem beans and are looked up or cleared by link, group or package
 * ID. State 2 marks the links returned by getLinkByGroup and getRecordedLink. For syncing,
 * getUnSyncOrderId lists the orders that have rows with sync_state 0, getUnSyncLinks fetches those
 * rows for one order, and updateLinkSyncState can then change their sync state.
 */
package com.tencent.routebase.dao.dbdao.logic.table.groupinfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORMUtil;
import com.tencent.easyearn.common.logic.dao.dbbase.sql.Query;
import com.tencent.routebase.dao.dbdao.inteface.data.LinkItem;
import com.tencent.routebase.dao.dbdao.logic.db.Query_TaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时的线表
 *
 */
public class LinkItemDAO extends BaseDAO {



    Query mQuery_Data = new Query_TaskData(this, 5);

    public LinkItemDAO(BaseDBTable dbTable) {
        super(dbTable);
    }

    /**
     * 查询全部数据
     *
     * @return
     */
    public List<LinkItem> getAllInfo() {

        return mQuery_Data.queryObjectAs(null, null, null, null, null, List.class);
    }

    /**
     * 按照串id查询
     *
     * @param linkid
     * @return
     */
    public List<LinkItem> getInfoByLinkId(String linkid) {

        // Produces a condition such as link_id ='L7'.
        String where = LinkItem_Column.LINK_ID + "" + " =" + quote(linkid);

        return mQuery_Data.queryObjectAs(null, where, null, null, null, List.class);

    }

    /**
     * 直接插入数据并返回此数据的表id号
     */
    public long insertData(LinkItem bean) {

        ContentValues contentValues = new ContentValues();
        ORMUtil.getInstance().toContentValues(bean.getClass(), bean, contentValues);
        return mInsert.insert(contentValues);
    }

    /**
     * 更新线状态和组id
     *
     * @param linkid 更新条件
     * @param state
     * @param groupid
     * @return
     */
    public int updateLinkState(String linkid, int state, String groupid) {
        // The -1 is always replaced by the result of update2.
        int ret = -1;

        ContentValues contentValues = new ContentValues();
        contentValues.put(LinkItem_Column.LINK_STATE, state);

        contentValues.put(LinkItem_Column.GROUP_ID, groupid);  //修改为新的groupid

        // The linkid argument is used verbatim as the whole WHERE clause, so callers must pass a
        // complete condition such as link_id = 'L7', not a bare ID.
        String where = linkid;

        ret = update2(where, contentValues);

        return ret;
    }

    public void clearLinkByPkgId(String packageid){
        // Removes every link of the package, whatever its state or sync state.
        String where = LinkItem_Column.PKG_ID + "" + " =" + quote(packageid);
        delete2(where);
    }

    public void clearLinkByGroup(String groupid){
        String where = LinkItem_Column.GROUP_ID + "" + " =" + quote(groupid);
         delete2(where);
    }

    /**
     * 按组号查询
     *
     * @param groupid
     * @return
     */
    public List<LinkItem> getLinkByGroup(String groupid) {
        // Only links of the group that are in state 2 are returned; the literal '2' is compared
        // against the integer state column.
        String where = LinkItem_Column.GROUP_ID + "" + " =" + quote(groupid) + " AND " + LinkItem_Column.LINK_STATE + " = '2'";

        return mQuery_Data.queryObjectAs(null, where, null, null, null, List.class);

    }


    public List<LinkItem> getRecordedLink(String packageId) {
        // Same state-2 filter as getLinkByGroup, but the rows are selected by package.
        String where = LinkItem_Column.PKG_ID + "" + " =" + quote(packageId) + " AND " + LinkItem_Column.LINK_STATE + " = '2'";

        return mQuery_Data.queryObjectAs(null, where, null, null, null, List.class);
    }

    /**
     * 按运单号查询未同步的线
     *
     * @param orderId 运单id
     * @return
     */
    public List<LinkItem> getUnSyncLinks(long orderId) {
        // orderId is a long, so it is appended unquoted, for example order_id = 42 AND sync_state
        // = 0.
        String where = LinkItem_Column.ORDER_ID + " = " + orderId + " AND " + LinkItem_Column.SYNC_STATE + " = 0" ;

        return mQuery_Data.queryObjectAs(null, where, null, null, null, List.class);

    }

    /**
     * 根据 sysncState 更新线段同步状态
     *
     * @param linkid 更新条件
     * @param syncState
     * @return 影响行数
     */
    public int updateLinkSyncState(String linkid, int syncState) {
        int ret = -1;

        ContentValues contentValues = new ContentValues();
        contentValues.put(LinkItem_Column.SYNC_STATE, syncState);

        // As in updateLinkState, the argument is the entire WHERE clause rather than an ID.
        String where = linkid;

        ret = update2(where, contentValues);

        return ret;
    }

    public List<Long> selectDistinct(){
       // Runs raw SQL so that the result is plain order IDs, one for each distinct order that has
       // unsynced links; the list is empty when there are none.
       SQLiteDatabase queueDB = getDatabase();
        List<Long> ret = new ArrayList<>();

        Cursor cur = null;
        try {
            String sql = "SELECT DISTINCT order_id FROM "+ LinkItem_Table.TABLE_NAME + " WHERE sync_state = 0";
            cur = queueDB.rawQuery(sql, null);

            while (cur.moveToNext()) {
                // The column index is looked up by name in a result that holds only order_id.
                int idIndex = cur.getColumnIndex(LinkItem_Column.ORDER_ID);
                long id = cur.getLong(idIndex);

                ret.add(id);
            }
        } finally {
            // Closing runs even when the query or a read throws; an error from close itself is
            // ignored, so the first exception still propagates.
            if (cur != null) {
                try {
                    cur.close();
                } catch (Exception ignore) {
                }
            }
        }
        return ret;
    }

    /**
     * Returns exactly what selectDistinct returns.
     */
    public List<Long> getUnSyncOrderId(){
        return selectDistinct();
    }

    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }



}
