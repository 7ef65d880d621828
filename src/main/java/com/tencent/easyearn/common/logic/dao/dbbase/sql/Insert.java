/*
 * Inserts one row into the table of the DAO passed at construction, using that DAO's default
 * database. insertOrThrow raises an exception on failure instead of returning -1, so callers see
 * the error.
 */
package com.tencent.easyearn.common.logic.dao.dbbase.sql;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;

/**
 * Insert更新数据库表格数据Dao基类
 * 
 */
public class Insert extends Sql {

    /**
     * 构造Insert更新数据库表格数据Dao基类
     * 
     * @param dao 对应表格Dao类<br/>
     */
    public Insert(BaseDAO dao) {
        super(dao);
    }

    /**
     * 插入一行数据
     * 
     * @param cv 需要插入的数据表行<br/>
     * @return 新插入数据表行ID
     */
    public long insert(ContentValues cv) {

        // 获取数据库
        SQLiteDatabase db = dao.getDatabase();

        // 插入数据
        long id = db.insertOrThrow(dao.getTableName(), null, cv);

        return id;
    }
}
