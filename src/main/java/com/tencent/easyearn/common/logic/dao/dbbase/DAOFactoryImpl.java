/*
 * Keeps one process-wide registry, keyed by DAO class, of table objects and of lazily built DAO
 * instances. register builds each table through its (BaseDB) constructor and maps the table's DAO
 * class to it. getDAO later builds the DAO through its (BaseDBTable) constructor on the first
 * request and caches it. Every method that touches the maps is synchronized on the single
 * instance.
 */
package com.tencent.easyearn.common.logic.dao.dbbase;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the DAO of each table. A database registers its tables when it is constructed (see
 * BaseDB); from then on getDAO gives the one DAO instance of each of its tables.
 */
public final class DAOFactoryImpl {
    private static final DAOFactoryImpl INSTANCE = new DAOFactoryImpl();

    /**
     * One table per DAO class: if two registered tables name the same DAO, the later registration
     * replaces the earlier one.
     */
    private final Map<Class<? extends BaseDAO>, BaseDBTable> tables = new HashMap<>();
    private final Map<Class<? extends BaseDAO>, BaseDAO> daos = new HashMap<>();

    private DAOFactoryImpl() {
    }

    public static DAOFactoryImpl getInstance() {
        return INSTANCE;
    }

    /** Registers the tables of a database (called by BaseDB). */
    synchronized void register(BaseDB database, Class<? extends BaseDBTable>[] tableClasses) {
        for (Class<? extends BaseDBTable> cls : tableClasses) {
            BaseDBTable table = newTable(cls, database);
            tables.put(table.getDAOClass(), table);
            // Drops any cached DAO, so the next getDAO builds a fresh one bound to the newly
            // registered table rather than the previous one.
            daos.remove(table.getDAOClass());
        }
    }

    private static BaseDBTable newTable(Class<? extends BaseDBTable> cls, BaseDB database) {
        try {
            // getDeclaredConstructor needs the exact parameter type, and setAccessible allows
            // non-public constructors; any failure is rethrown as IllegalStateException with its
            // cause.
            Constructor<? extends BaseDBTable> c = cls.getDeclaredConstructor(BaseDB.class);
            c.setAccessible(true);
            return c.newInstance(database);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create table " + cls.getName(), e);
        }
    }

    /**
     * The DAO of the given class, created on first use. The database holding its table must have
     * been constructed before.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends BaseDAO> T getDAO(Class<T> daoClass) {
        BaseDAO dao = daos.get(daoClass);
        if (dao == null) {
            BaseDBTable table = tables.get(daoClass);
            if (table == null) {
                throw new IllegalStateException("no open database holds the table of " + daoClass.getName());
            }
            try {
                Constructor<T> c = daoClass.getDeclaredConstructor(BaseDBTable.class);
                c.setAccessible(true);
                dao = c.newInstance(table);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + daoClass.getName(), e);
            }
            daos.put(daoClass, dao);
        }
        return (T) dao;
    }

    /** Creates every table of the database in db (called when the database file is new). */
    synchronized void createTables(BaseDB database, android.database.sqlite.SQLiteDatabase db,
                                   Class<? extends BaseDBTable>[] tableClasses) {
        for (Class<? extends BaseDBTable> cls : tableClasses) {
            // Builds throwaway table objects only to get their statements; the registry is not
            // changed here.
            db.execSQL(newTable(cls, database).getCreateTableString());
        }
    }
}
