/*
 * Keeps a state for each line in the line table, addressed by the pair of order ID and link ID.
 * Lines are inserted from LineItem beans. getLinkState and getLinkDetail read them back one at a
 * time, and getAllLinkStateByOrderID reads all the lines of one order. updateLinkState rewrites a
 * line's state, and deleteByOrderId drops all lines of an order. Every string condition is escaped
 * through quote.
 */
package com.tencent.routebase.dao.dbdao.logic.table.lineitem;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORMUtil;
import com.tencent.easyearn.common.logic.dao.dbbase.sql.Query;
import com.tencent.routebase.dao.dbdao.inteface.data.LineItem;
import com.tencent.routebase.dao.dbdao.logic.db.Query_TaskData;

import java.util.List;

/**
 * 线随机记录表
 *
 */
public class LineItemDAO extends BaseDAO {

    Query mQuery_Data = new Query_TaskData(this, 3);

    public LineItemDAO(BaseDBTable dbTable) {
        super(dbTable);
    }



    /**
     * 查询全部数据
     *
     * @return
     */
    public List<LineItem> getAllInfo() {

        return mQuery_Data.queryObjectAs(null, null, null, null, null, List.class);
    }


    /**
     * 直接插入数据并返回此数据的表id号
     */
    public long insertData(LineItem bean) {

        ContentValues contentValues = new ContentValues();
        ORMUtil.getInstance().toContentValues(bean.getClass(), bean, contentValues);
        return mInsert.insert(contentValues);
    }


    /**
     * 查询某一linkID的事件状态
     *
     * @param orderid
     * @param linkid
     * @return
     */
    public int getLinkState(String orderid, String linkid) {
        int ret = -1;
        // If several rows match the pair, the first row returned decides the state; -1 means no
        // row matched.
        String where = LineItem_Column.ORDER_ID + "" + " = " + quote(orderid) + "  AND " + LineItem_Column.LINK_ID + " = " + quote(linkid);

        List<LineItem> linkTemp = mQuery_Data.queryObjectAs(null, where, null, null, null, List.class);
        if (linkTemp == null || linkTemp.size() == 0) {
            return ret;
        } else {
            ret = linkTemp.get(0).state;
        }

        return ret;
    }

    /**
     * 查询某一linkID的记录
     *
     * @param orderid
     * @param linkid
     * @return
     */
    public LineItem getLinkDetail(String orderid, String linkid) {

        String where = LineItem_Column.ORDER_ID + "" + " = " + quote(orderid) + "  AND " + LineItem_Column.LINK_ID + " = " + quote(linkid);

        List<LineItem> linkTemp = mQuery_Data.queryObjectAs(null, where, null, null, null, List.class);
        // Returns null, not an empty item, when nothing matches.
        if (linkTemp == null || linkTemp.size() == 0) {
            return null;
        } else {
            return linkTemp.get(0);
        }
    }


    public List<LineItem> getAllLinkStateByOrderID(String orderid) {

        String where = LineItem_Column.ORDER_ID + "" + " = " + quote(orderid) + " ";

        // LINK_ID is passed as the fourth positional argument of queryObjectAs. No rows gives null
        // rather than an empty list, so callers must null-check before iterating.
        List<LineItem> linkTemp = mQuery_Data.queryObjectAs(null, where, null, LineItem_Column.LINK_ID, null, List.class);
        if (linkTemp == null || linkTemp.size() == 0) {
            return null;
        } else {
            return linkTemp;
        }
    }

    /**
     * 更新某个线的状态
     *
     * @param orderid 运单号
     * @param linkid  线id
     * @param state   新状态
     * @return ret 操作状态返回
     */
    public long updateLinkState(String orderid, String linkid, int state) {

        // Only the state column is set; 40 is just an initial capacity.
        ContentValues contentValues = new ContentValues(40);
        contentValues.put(LineItem_Column.STATE, state);  //修改为新的state

        String where = LineItem_Column.ORDER_ID + " = " + quote(orderid) + "  AND "
                + LineItem_Column.LINK_ID + " = " + quote(linkid);

        // Every row that matches the pair is updated, and update2's int result is widened to long.
        return update2(where, contentValues);

    }

    public void deleteByOrderId(String orderid) {
        String where = LineItem_Column.ORDER_ID + "" + " =" + quote(orderid);

        delete2(where);
    }

    /**
     * Wraps the value in single quotes and doubles inner quotes; null becomes 'null'.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
