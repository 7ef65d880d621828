/*
 * Reads and writes rows of the error-link table, addressed by order ID or set ID, through a query
 * helper and the insert, update and delete operations inherited from BaseDAO. Every string
 * condition passes through quote, so values are escaped before they are spliced into the WHERE
 * text. Inserts turn an ErrorLinkItem into column values through ORMUtil.
 */
package com.tencent.routebase.dao.dbdao.logic.table.errorlink;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORMUtil;
import com.tencent.easyearn.common.logic.dao.dbbase.sql.Query;
import com.tencent.routebase.dao.dbdao.inteface.data.ErrorLinkItem;
import com.tencent.routebase.dao.dbdao.logic.db.Query_TaskData;

import java.util.List;

/**
 * 差错线段数据表
 *
 */
public class ErrorLinkDAO extends BaseDAO {

    /**
     * Query helper bound to this DAO; the query methods below return its results as lists.
     */
    Query mQuery_Data = new Query_TaskData(this, 7);

    public ErrorLinkDAO(BaseDBTable dbTable) {
        super(dbTable);
    }

    /**
     * 按照运单号删除
     *
     * @param orderid
     */
    public void deleteByOrderID(String orderid) {

        // Builds a condition such as order_id ='A1'; every row of that order is removed.
        String where = ErrorLink_Column.ORDER_ID + "" + " =" + quote(orderid);

        delete2(where);

    }

    /**
     * 查询全部数据
     *
     * @return
     */
    public List<com.tencent.routebase.dao.dbdao.inteface.data.ErrorLinkItem> getAllInfo() {

        // All-null arguments give no selection, so the whole table is returned.
        return mQuery_Data.queryObjectAs(null, null, null, null, null, List.class);
    }

    /**
     * 按照运单号查询
     *
     * @param orderid
     * @return
     */
    public List<com.tencent.routebase.dao.dbdao.inteface.data.ErrorLinkItem> getInfoByOrderID(String orderid) {
        String where = ErrorLink_Column.ORDER_ID + "" + " =" + quote(orderid);

        return mQuery_Data.queryObjectAs(null, where, null, null, null, List.class);
    }

    /**
     * 插入一条数据
     */
    public long insertData(ErrorLinkItem bean) {

        ContentValues contentValues = new ContentValues();
        // Columns are filled using the bean's own runtime class, so a subclass is mapped as
        // itself.
        ORMUtil.getInstance().toContentValues(bean.getClass(), bean, contentValues);

        return mInsert.insert(contentValues);
    }

    /**
     * 按照set id update
     *
     * @param item
     */
    public void updateBySetID(ErrorLinkItem item) {
        //修改差错提示状态
        ContentValues contentValues = new ContentValues(40);
        // Only the hint-state column is written; the other columns of the matched rows keep their
        // values.
        contentValues.put(ErrorLink_Column.SHOW_HINT, item.showHint);

        // Every row that shares this set ID is updated, not just one.
        String where = ErrorLink_Column.SET_ID + " = " + quote(item.setId) + " ";
        update2(where, contentValues);
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles inner quotes, so O'K becomes
     * 'O''K'; a null value becomes the literal 'null' through String.valueOf.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


}
