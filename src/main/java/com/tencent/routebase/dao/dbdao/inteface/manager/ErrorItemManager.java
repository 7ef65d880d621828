/*
 * Singleton that stores error items through a DAO it fetches once from the shared DAO factory. On
 * insert, a unique-constraint violation becomes a return value of 0 instead of an exception.
 */
package com.tencent.routebase.dao.dbdao.inteface.manager;

import android.database.sqlite.SQLiteConstraintException;
import android.util.Log;

import com.tencent.easyearn.common.logic.dao.dbbase.DAOFactoryImpl;
import com.tencent.routebase.dao.dbdao.inteface.data.ErrorItem;
import com.tencent.routebase.dao.dbdao.logic.table.erroritem.ErrorItemDAO;

public class ErrorItemManager {

    private static ErrorItemManager instance = new ErrorItemManager();
    ErrorItemDAO dao;

    private ErrorItemManager() {
        dao = DAOFactoryImpl.getInstance().getDAO(ErrorItemDAO.class);

    }

    public static ErrorItemManager getInstance() {
        return instance;
    }

    /**
     * A constraint failure is logged and returns 0. Any other exception from the DAO reaches the
     * caller.
     */
    public long insertItem(ErrorItem erroritem) {
        long flag = 0;
        try {
            flag = dao.insertData(erroritem);
        } catch (SQLiteConstraintException e) {
            flag = 0;
            Log.v("DBTest", "data already exist");
        }
        return flag;
    }
}
