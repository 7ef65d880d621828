/*
 * Only holds the DAO handed in; subclasses reach the database and table through this protected
 * field.
 */
package com.tencent.easyearn.common.logic.dao.dbbase.sql;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDAO;

/**
 * Base of the statement helpers (Insert, Update, Delete, Query) of one table's DAO; the DAO
 * supplies the database and the table name.
 */
public abstract class Sql {
    protected BaseDAO dao;

    public Sql(BaseDAO dao) {
        this.dao = dao;
    }
}
