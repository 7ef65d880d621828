package com.tencent.easyearn.common.logic.dao.dbbase.sql;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;

/**
 * Update更新数据库表格数据Dao基类
 * 
 */
public class Update  extends Sql {

    /**
     * 构造Update更新数据库表格数据Dao基类
     * 
     * @param dao 对应表格Dao类<br/>
     */
    public Update(BaseDAO dao) {
        // The dao supplies the database and table name for the update.
        super(dao);
    }

    /**
     * 更新对应条件行
     * 
     * @param cv 需要更新的数据表字段、对应值<br/>
     * @param whereClause SQLITE匹配条件<br/>
     * @return 更新数据表行数
     */
    public int update2(ContentValues cv, String whereClause) {

        // 获取数据库
        SQLiteDatabase db = dao.getDatabase();

        // 更新数据
        return db.update(dao.getTableName(), cv, whereClause, null);
    }
}
