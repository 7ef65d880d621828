/*
 * Gives read, insert and delete access to error-item rows. Reads go through a Query_TaskData built
 * with task type 4, which yields ErrorItem lists. Group-id filters are built as SQL string
 * literals after escaping quotes. Inserts map an item's fields into ContentValues with ORMUtil and
 * pass them to the inherited insert helper.
 */
package com.tencent.routebase.dao.dbdao.logic.table.erroritem;

import android.content.ContentValues;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;
import com.tencent.easyearn.common.logic.dao.dbbase.BaseDBTable;
import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORMUtil;
import com.tencent.easyearn.common.logic.dao.dbbase.sql.Query;
import com.tencent.routebase.dao.dbdao.inteface.data.ErrorItem;
import com.tencent.routebase.dao.dbdao.logic.db.Query_TaskData;

import java.util.List;

public class ErrorItemDAO extends BaseDAO {
    // Task type 4 reads ErrorItem rows.
    Query mQuery_Data = new Query_TaskData(this,4);
    public ErrorItemDAO(BaseDBTable baseDBTable) {

        super(baseDBTable);
    }
    /**
     * Deletes every row whose group_id equals groupId. For example, the value a'b becomes the
     * clause group_id ='a''b'.
     */
    public void deleteByGroupId(String groupId){
        String selectionClause = ErrorItem_Column.GROUP_ID + " ='" + escapeQuotes(groupId) + "'";
        delete2(selectionClause);
    }


    /**
     * Null selection arguments apply no filter, so every row comes back. The List is cast
     * unchecked from the Object that Query_TaskData returns.
     */
    public List<ErrorItem> getAllInfo() {
        return mQuery_Data.queryObjectAs(null,null,null,null,null, List.class);
    }

    /**
     * Same query as getAllInfo, limited to rows whose group_id equals groupId after escaping.
     */
    public List<ErrorItem> getInfoByGroupId(String groupId){
        String whereClause = ErrorItem_Column.GROUP_ID + " ='" + escapeQuotes(groupId) + "'";
        return mQuery_Data.queryObjectAs(null,whereClause,null,null,null,List.class);
    }

    /**
     * Columns are taken from the runtime class of item. The value returned is whatever
     * mInsert.insert returns for the new row.
     */
    public long insertData(ErrorItem item) {
        ContentValues values = new ContentValues();
        ORMUtil.getInstance().toContentValues(item.getClass(), item, values);
        return mInsert.insert(values);
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeQuotes(String value) {
        // String.valueOf turns a null argument into the text "null", so a null groupId matches
        // rows whose group_id is the literal string null.
        return String.valueOf(value).replace("'", "''");
    }
}
