/*
 * Binds a table's DAO to its database. Connections come from the table's BaseDB on each call,
 * deletes and updates go to this DAO's own Delete and Update helpers, and sums are read with a
 * single aggregate query.
 */
package com.tencent.easyearn.common.logic.dao.dbbase;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.easyearn.common.logic.dao.dbbase.sql.Delete;
import com.tencent.easyearn.common.logic.dao.dbbase.sql.Insert;
import com.tencent.easyearn.common.logic.dao.dbbase.sql.Update;

/**
 * Reads and writes one table; subclasses add the table's own queries. Instances come from
 * DAOFactoryImpl.
 */
public abstract class BaseDAO {
    protected final BaseDBTable mTable;
    protected final Insert mInsert;
    protected final Update mUpdate;
    protected final Delete mDelete;

    public BaseDAO(BaseDBTable table) {
        this.mTable = table;
        // The helpers are built after mTable is set, so they can already reach the table name
        // through this DAO.
        this.mInsert = new Insert(this);
        this.mUpdate = new Update(this);
        this.mDelete = new Delete(this);
    }

    public String getTableName() {
        return mTable.getTableName();
    }

    /** The writable database. */
    public SQLiteDatabase getDatabase() {
        return getDatabase(true);
    }

    public SQLiteDatabase getDatabase(boolean writable) {
        BaseDB db = mTable.getDatabase();
        // SQLiteOpenHelper keeps its open connection, so repeated calls are cheap; the first one
        // may create or upgrade the file.
        return writable ? db.getWritableDatabase() : db.getReadableDatabase();
    }

    /** Deletes the rows matching the clause; returns how many were removed. */
    public long delete2(String whereClause) {
        return mDelete.delete2(whereClause);
    }

    /** Updates the rows matching the clause; returns how many were changed. */
    public int update2(String whereClause, ContentValues values) {
        // The helper takes the values before the clause, the reverse of this method's order.
        return mUpdate.update2(values, whereClause);
    }

    /** The sum of a numeric column over the rows matching the selection (0 when none). */
    public long querySum(String column, String selection) {
        android.database.Cursor cursor = null;
        try {
            // The column is placed inside SUM as written, so it may be an expression, and a null
            // selection sums every row; rows holding 3 and 5 give 8.
            cursor = getDatabase(false).query(getTableName(), new String[]{"SUM(" + column + ")"},
                    selection, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
