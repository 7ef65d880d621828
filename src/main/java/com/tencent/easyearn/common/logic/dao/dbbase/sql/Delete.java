package com.tencent.easyearn.common.logic.dao.dbbase.sql;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;

/**
 * Delete更新数据库表格数据Dao基类
 * 
 */
public class Delete extends Sql {

    /**
     * 构造Delete更新数据库表格数据Dao基类
     * 
     * @param dao 对应表格Dao类<br/>
     */
    public Delete(BaseDAO dao) {
        // Delete, Insert and Update all reach the database through this dao, so it must not be
        // null.
        super(dao);
    }

    /**
     * 删除符合条件的数据表行
     * 
     * @param whereClause SQLITE匹配条件<br/>
     * @return 删除数据表行数
     */
    public long delete2(String whereClause) {

        // 获取数据库
        SQLiteDatabase db = dao.getDatabase();

        // 删除数据
        return db.delete(dao.getTableName(), whereClause, null);
    }
}
