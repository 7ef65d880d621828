package com.tencent.easyearn.common.logic.dao.dbbase.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;

/**
 * Query查询数据库表格数据Dao基类
 * 
 */
public abstract class Query extends Sql{

    /**
     * 构造Query查询数据库表格数据Dao基类
     * 
     * @param dao 对应表格Dao类<br/>
     */
    public Query(BaseDAO dao) {
        // The dao supplies the database and table name for every query.
        super(dao);
    }

    //表格Dao类需要实现本方法将查询结果映射到表格实体类
    public abstract Object parseCursor(Cursor cursor);

    /**
     * 根据特定查询条件，获取一行对应实体类对象
     * 
     * @param columns 需要返回的数据表字段<br/>
     * @param selection SQLITE匹配条件<br/>
     * @param selectionArgs 匹配条件中 ? 的取值<br/>
     * @param orderBy 排序<br/>
     * @param limit 返回行数限制<br/>
     * @return 一行对应实体类对象
     */
    public Object queryObject(String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {

        // 查询数据
        Cursor cursor = null;
        Object result = null;

        // 获取数据库
        SQLiteDatabase db = dao.getDatabase(false);
        // Any exception is swallowed and null is returned, so null means either no result or a
        // failure.
        try{
            cursor = db.query(dao.getTableName(), columns, selection, selectionArgs, null, null, orderBy, limit);
            if (cursor != null) {
                // parseCursor receives the cursor before it is moved, so it must call moveToFirst
                // or moveToNext itself. The cursor is closed right after, so the result must not
                // keep it.
                result = parseCursor(cursor);
            }

            return result;
        }catch (final Exception ex){

        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // This is reached only when the query or parseCursor threw.
        return null;
    }

    /**
     * 根据特定查询条件，获取一行指定实体类对象
     * 
     * @param columns 需要返回的数据表字段<br/>
     * @param selection SQLITE匹配条件<br/>
     * @param selectionArgs 匹配条件中 ? 的取值<br/>
     * @param orderBy 排序<br/>
     * @param limit 返回行数限制<br/>
     * @param cls 实体类class
     * @return 一行指定实体类对象
     */
    public <T> T queryObjectAs(String[] columns, String selection, String[] selectionArgs, String orderBy, String limit, Class<T> cls) {

        // 查询数据
        Cursor cursor = null;
        Object result = null;

        // 获取数据库
        SQLiteDatabase db = dao.getDatabase(false);
        try{
            cursor = db.query(dao.getTableName(), columns, selection, selectionArgs, null, null, orderBy, limit);
            if (cursor != null) {
                result = parseCursor(cursor);
            }

            // This is an unchecked cast; a wrong type surfaces as a ClassCastException at the
            // caller's assignment, not here.
            return (T)result;
        }catch (final Exception ex){
            ex.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 根据特定查询条件，获取数据表记录集
     * 
     * @param columns 需要返回的数据表字段<br/>
     * @param selection SQLITE匹配条件<br/>
     * @param selectionArgs 匹配条件中 ? 的取值<br/>
     * @param orderBy 排序<br/>
     * @param limit 返回行数限制<br/>
     * @return 数据表记录集
     */
    public Cursor queryCursor(String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {

        // 查询数据
        Cursor cursor = null;

        // 获取数据库
        SQLiteDatabase db = dao.getDatabase(false);
        try{

            // The cursor is returned open and the caller must close it. On failure null is
            // returned.
            cursor = db.query(dao.getTableName(),
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    orderBy,
                    limit);
        }catch (final Exception ex){
            ex.printStackTrace();
        }
        return cursor;
    }
}
