/*
 * Holds one database and one table name and sends each insert to insertWithOnConflict with a null
 * nullColumnHack. Because of that null, values with no entries cannot produce a row.
 */
package com.tencent.component.db.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Inserts rows into one table with a conflict algorithm (SQLiteDatabase.CONFLICT_*); returns the
 * new row id, or -1 when nothing was inserted.
 */
public class InsertHelper {

    private final SQLiteDatabase mDb;
    private final String mTableName;

    public InsertHelper(SQLiteDatabase db, String tableName) {
        mDb = db;
        mTableName = tableName;
    }

    public long insert(ContentValues values, int conflictAlgorithm) {
        return mDb.insertWithOnConflict(mTableName, null, values, conflictAlgorithm);
    }
}
