/*
 * Keeps one data-access object per database config and maps entity classes to SQLite tables. Each
 * table is created and checked lazily, before its first read or write. Every public query or write
 * first calls prepareTable, which caches per-class existence and check results in TableStatus
 * objects. On first use it also compares the table's version and schema with a row kept in the
 * TableInfo table, and on a mismatch it hands the change to callbacks or rebuilds the table.
 * Inserts go through per-class InsertHelper objects and SqlUtils against the database of the
 * shared DbContextImpl, and batch methods run their loop inside one transaction.
 */
package com.tencent.component.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.component.db.callback.TableCallback;
import com.tencent.component.db.sqlite.Count;
import com.tencent.component.db.sqlite.Create;
import com.tencent.component.db.sqlite.Delete;
import com.tencent.component.db.sqlite.Drop;
import com.tencent.component.db.sqlite.Exist;
import com.tencent.component.db.sqlite.Schema;
import com.tencent.component.db.sqlite.Select;
import com.tencent.component.db.sqlite.SqlUtils;
import com.tencent.component.db.sqlite.Update;
import com.tencent.component.db.table.Id;
import com.tencent.component.db.table.Table;
import com.tencent.component.db.util.DbListUtils;
import com.tencent.component.db.util.DbLogUtils;
import com.tencent.component.db.util.InsertHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A core class for database operations.<br/>
 */
public final class DbUtils {
    private static final String TAG = "DbUtils";
    /**
     * Guarded by synchronizing on the map itself in get(). Lookups rely on DbConfig's equals and
     * hashCode.
     */
    private static final HashMap<DbConfig, DbUtils> sInstanceMap = new HashMap<DbConfig, DbUtils>();

    /**
     * Keyed by entity class name. Cleared by delete() because each helper is built on a specific
     * database handle.
     */
    private final ConcurrentHashMap<String, InsertHelper> mInsertHelpers = new ConcurrentHashMap<String, InsertHelper>();
    /**
     * Keyed by entity class name. putIfAbsent in getTableStatus makes every thread share one
     * status per class.
     */
    private final ConcurrentHashMap<String, TableStatus> mTableStatuses = new ConcurrentHashMap<String, TableStatus>();
    private final DbContextImpl mDbContext;

    /**
     * These values follow the numbering of SQLiteDatabase's CONFLICT_* constants, 0 to 5.
     */
    public static final int CONFLICT_NONE = 0;
    public static final int CONFLICT_ROLLBACK = 1;
    public static final int CONFLICT_ABORT = 2;
    public static final int CONFLICT_FAIL = 3;
    public static final int CONFLICT_IGNORE = 4;
    public static final int CONFLICT_REPLACE = 5;

    /**
     * Private, so instances are only obtained through get().
     */
    private DbUtils(final DbConfig daoConfig) {
        mDbContext = new DbContextImpl(daoConfig);
    }

    private void beginTransaction() {
        getDatabase().beginTransaction();
    }

    /**
     * Returns false only when a needed drop or re-create fails. When no TableInfo row exists yet,
     * the current version and schema are recorded and nothing else happens.
     */
    private boolean checkTable(Class<?> table) {
        boolean success = true;
        Table tableObj = Table.get(table);
        TableInfo tableInfo = getTableInfo(table);
        if (tableInfo == null) {
            saveTableInfo(new TableInfo(tableObj.getName(), tableObj.getVersion(), getTableSchema(table)));
        } else {
            String schema = getTableSchema(table);
            if (tableObj.getVersion() != tableInfo.version || !schema.equals(tableInfo.schema)) {
                // The callback and any rebuild run in one transaction on the database from
                // getDatabase(). During a DbContextImpl hook that is the temporary handle.
                beginTransaction();
                try {
                    boolean handled = false;
                    TableCallback callback = tableObj.getCallback();
                    if (callback == null) {
                        // A table-level callback takes precedence. The config-wide callback is
                        // used only when the table has none.
                        callback = mDbContext.getConfig().getTableCallback();
                    }
                    // Example: stored version 2 and class version 3 calls onUpgrade(config, table,
                    // 2, 3). Stored 3 and class 2 calls onDowngrade(config, table, 3, 2).
                    if (tableObj.getVersion() > tableInfo.version) {
                        handled = callback != null && callback.onUpgrade(mDbContext.getConfig(), table, tableInfo.version, tableObj.getVersion());
                    } else if (tableObj.getVersion() < tableInfo.version) {
                        handled = callback != null && callback.onDowngrade(mDbContext.getConfig(), table, tableInfo.version, tableObj.getVersion());
                    } else {
                        // Only reached when the versions are equal, so here the schema must differ
                        // and onSchemaChanged decides.
                        if (!schema.equals(tableInfo.schema)) {
                            handled = callback != null && callback.onSchemaChanged(mDbContext.getConfig(), table, tableObj.getVersion());
                        }
                    }

                    // When no callback exists or a callback returns false, the table is dropped
                    // and created again from the class. Rows already in it do not survive this.
                    if (!handled) {
                        try {
                            if (!deleteTable(table) || !createTable(table)) {
                                success = false;
                            }
                        } catch (Throwable e) {
                            success = false;
                            DbLogUtils.w(TAG, "fail to re-create table for " + table, e);
                        }
                    }
                    // Marked successful even when the rebuild failed, so a callback's changes are
                    // committed.
                    setTransactionSuccessful();
                } finally {
                    endTransaction();
                }

                // save new status
                if (success) {
                    saveTableInfo(new TableInfo(tableObj.getName(), tableObj.getVersion(), schema));
                }
            }
        }
        return success;
    }

    /**
     * Exceptions are logged and turned into false, so callers decide what a failed create means.
     */
    private boolean createTable(Class<?> table) {
        boolean success = true;
        try {
            Create create = new Create(table);
            execSql(create.toSql(), null);
        } catch (Throwable throwable) {
            success = false;
            DbLogUtils.w(TAG, "fail to create table for " + table, throwable);
        }
        return success;
    }

    private boolean deleteTable(Class<?> table) {
        boolean success = true;
        try {
            Drop drop = new Drop(table);
            execSql(drop.toSql(), null);
        } catch (Throwable throwable) {
            success = false;
            DbLogUtils.w(TAG, "fail to delete table for " + table, throwable);
        }
        return success;
    }

    private void deleteTableInfo(Class<?> table) {
        // Goes through delete(), which does nothing when the TableInfo table itself does not exist
        // yet.
        Delete delete = new Delete(TableInfo.class).where("name=?", Table.get(table).getName());
        delete(delete);
    }

    private void dropTableInfo() {
        Drop drop = new Drop(TableInfo.class);
        drop(drop);
    }

    private void endTransaction() {
        getDatabase().endTransaction();
    }

    private void execSql(String sql, Object[] params) {
        SqlUtils.execSql(mDbContext, sql, params);
    }

    /**
     * Returns the cached instance for an equal config, or creates one. Asking again with a config
     * whose version differs from the cached one throws instead of sharing a mismatched database.
     */
    public static DbUtils get(DbConfig dbConfig) {
        DbUtils instance;
        synchronized (sInstanceMap) {
            instance = sInstanceMap.get(dbConfig);
            if (instance == null) {
                instance = new DbUtils(dbConfig);
                sInstanceMap.put(dbConfig, instance);
            } else {
                if (instance.mDbContext.getConfig().getVersion() != dbConfig.getVersion()){
                    throw new RuntimeException("Same db exists with different version: current is " + instance.mDbContext.getConfig() + ", required is " + dbConfig);
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase getDatabase() {
        return mDbContext.getDatabase();
    }

    private TableInfo getTableInfo(Class<?> table) {
        Select select = new Select(TableInfo.class).where("name=?", Table.get(table).getName());
        // findFirst prepares the TableInfo table itself without forcing creation, so a missing
        // bookkeeping table yields null here.
        return findFirst(select);
    }

    private static String getTableSchema(Class<?> table) {
        Schema schema = new Schema(table);
        return schema.toSql();
    }

    private TableStatus getTableStatus(Class<?> table) {
        // Lock-free lookup first. If two threads race, putIfAbsent keeps whichever status was
        // stored first, and the loser adopts it.
        String key = table.getName();
        TableStatus status = mTableStatuses.get(key);
        if (status == null) {
            status = new TableStatus();
            TableStatus oldStatus = mTableStatuses.putIfAbsent(key, status);
            if (oldStatus != null) {
                status = oldStatus;
            }
        }
        return status;
    }

    private long insert(Object entity, int conflictAlgorithm) {
        // Any value outside 0 to 5 falls through the switch and leaves CONFLICT_NONE. Example: 7
        // is sent as 0.
        int algorithm = CONFLICT_NONE;
        switch (conflictAlgorithm) {
            case CONFLICT_NONE:
                algorithm = CONFLICT_NONE;
                break;
            case CONFLICT_ROLLBACK:
                algorithm = CONFLICT_ROLLBACK;
                break;
            case CONFLICT_ABORT:
                algorithm = CONFLICT_ABORT;
                break;
            case CONFLICT_FAIL:
                algorithm = CONFLICT_FAIL;
                break;
            case CONFLICT_IGNORE:
                algorithm = CONFLICT_IGNORE;
                break;
            case CONFLICT_REPLACE:
                algorithm = CONFLICT_REPLACE;
                break;
        }
        return SqlUtils.insertWithHelper(mDbContext, obtainInsertHelper(entity.getClass()), entity, algorithm);
    }

    private long longQuery(String sql, Object[] param) {
        return SqlUtils.longQuery(mDbContext, sql, param);
    }

    private InsertHelper obtainInsertHelper(Class<?> table) {
        InsertHelper insertHelper;
        // Inside a DbContextImpl hook, a fresh helper is built on the temporary handle and never
        // cached. The cache keeps only helpers tied to the normal database.
        SQLiteDatabase db = mDbContext.getTmpDatabase();
        if (db != null) {
            insertHelper = new InsertHelper(db, Table.get(table).getName());
        } else {
            String key = table.getName();
            insertHelper = mInsertHelpers.get(key);
            if (insertHelper == null) {
                insertHelper = new InsertHelper(getDatabase(), Table.get(table).getName());
                InsertHelper helper = mInsertHelpers.putIfAbsent(key, insertHelper);
                if (helper != null) {
                    insertHelper = helper;
                }
            }
        }
        return insertHelper;
    }

    private long performSave(Object entity, int conflictAlgorithm) {

        // An insert result of -1 is treated as failure, and the entity is then left unchanged.
        long id = insert(entity, conflictAlgorithm);
        if (id != -1) {
            Table tableObj = Table.get(entity.getClass());
            Id idColumn = tableObj.getId();
            // Only auto-increment ids are written back. Example: an insert returning row id 42
            // sets the entity's id field to 42.
            if (idColumn != null && idColumn.getAutoIncrement()) {
                idColumn.setField2Entity(entity, id);
            }
        }

        return id;
    }

    private void performSaveOrUpdate(Object entity)  {
        Class<?> table = entity.getClass();
        Table tableObj = Table.get(table);
        Id idColumn = tableObj.getId();
        Object idValue = null;
        if (idColumn != null) {
            // idValue stays null when the class has no id column, which leads straight to an
            // insert.
            idValue = idColumn.getColumnValue(mDbContext, entity);
        }

        if (idValue != null) {
            String where = idColumn.getColumnName() + "=?";
            Exist exist = new Exist(table).where(where, idValue);
            // A row with this id gets a full update. Otherwise the entity is inserted with
            // REPLACE, which also covers an id that is set but not stored yet.
            if (exist(exist)) {
                Update update = new Update(entity).where(where, idValue);
                performUpdate(update);
            } else {
                performSave(entity, CONFLICT_REPLACE);
            }
        } else {
            performSave(entity, CONFLICT_REPLACE);
        }
    }

    /**
     * Updates the row whose id equals the entity's id, limited to the given columns. A class with
     * no id column throws RuntimeException, and a null id value throws SQLException.
     */
    private void performUpdate(Object entity, String... columns) {
        Class<?> table = entity.getClass();
        Table tableObj = Table.get(table);
        Id idColumn = tableObj.getId();
        if (idColumn == null) {
            throw new RuntimeException("update without select cannot be performed for none-id table " + table);
        }

        Object idValue = idColumn.getColumnValue(mDbContext, entity);
        if (idValue == null) {
            throw new SQLException("this entity[" + entity + "]'s id value is null");
        }

        String where = idColumn.getColumnName() + "=?";
        Update update = new Update(entity, columns).where(where, idValue);
        performUpdate(update);
    }

    /**
     * Returns whether the table exists, creating it first when force is true. The unlocked read of
     * the volatile exist field is a fast path, and the values are rechecked under the table's
     * lock. Example: a read on a missing table stores exist=false and returns false. A later save
     * passes force=true, takes the locked path because exist is false, creates the table and then
     * checks it.
     */
    private boolean prepareTable(Class<?> table, boolean force) {
        TableStatus status = getTableStatus(table);
        Boolean exist = status.exist;
        if (exist == null || (force && !exist)) {
            status.lock();

            try {
                if (status.exist == null) {
                    status.exist = tableExist(table);
                }
                if (!status.exist && force) {
                    status.exist = createTable(table);
                }
                // The version and schema check runs only once per status. After that it runs again
                // only through the locked path, once the status has been reset.
                if (status.exist && (status.checked == null || !status.checked)) {
                    status.checked = checkTable(table);
                }
                return status.exist;
            } finally {
                status.unlock();
            }
        } else {
            return exist;
        }
    }

    private <T, L extends List<T>> L rawQuery(Class<?> table, String sql, Object[] params, Class<L> listType) {
        return SqlUtils.rawQuery(mDbContext, table, sql, params, listType);
    }

    private <T> T rawQueryFirst(Class<?> table, String sql, Object[] params) {
        return SqlUtils.rawQueryFirst(mDbContext, table, sql, params);
    }

    private void resetAllTables(boolean deleteTableInfo) {
        // Forgetting every cached status makes the next access of each class query sqlite_master
        // again.
        mTableStatuses.clear();
        if (deleteTableInfo) {
            dropTableInfo();
        }
    }

    /**
     * Under the table's lock, the cached status and that table's TableInfo row are cleared. The
     * next prepareTable therefore detects the table again and records a fresh version and schema.
     */
    private void resetTable(Class<?> table) {
        TableStatus status = getTableStatus(table);
        status.lock();
        try {
            status.reset();
            deleteTableInfo(table);
        } finally {
            status.unlock();
        }
    }

    private void saveTableInfo(TableInfo tableInfo) {
        save(tableInfo, CONFLICT_REPLACE);
    }

    public static void setDebug(boolean debug) {
        DbLogUtils.setDebug(debug);
    }

    private void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    private boolean tableExist(Class<?> table) {
        StringBuilder sb = new StringBuilder();
        // Counts the sqlite_master entries of type table with this name. The table name is placed
        // inside the SQL string literal, not bound as a parameter.
        sb.append("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='");
        sb.append(Table.get(table).getName());
        sb.append("'");
        return longQuery(sb.toString(), null) > 0;
    }

    /**
     * Close the database.
     */
    public void close() {
        mDbContext.close();
    }

    /**
     * Run the count sql and return the result.
     */
    public int count(Count count) {
        // A missing table counts as 0 rows and is not created. The long result is narrowed to int.
        if (prepareTable(count.getType(), false)) {
            return (int) longQuery(count.toSql(), count.getArguments());
        } else {
            return 0;
        }
    }

    /**
     * Delete the whole database.
     */
    public void delete() {
        // After the database is removed, cached statuses and insert helpers tied to the old handle
        // are cleared. TableInfo is not dropped separately here.
        mDbContext.deleteDatabase();
        resetAllTables(false);
        mInsertHelpers.clear();
    }

    /**
     * Delete selected entities.
     */
    public void delete(Delete delete) {
        if (prepareTable(delete.getType(), false)) {
            execSql(delete.toSql(), delete.getArguments());
        }
    }

    /**
     * Delete a table with name {@link Table#getName()} represents. The table will be re-created if it will store entities after this call.
     */
    public void drop(Drop drop) {
        // Executes the drop only when the table exists, but always resets its status so a later
        // save creates it again.
        if (prepareTable(drop.getType(), false)) {
            execSql(drop.toSql(), null);
        }
        resetTable(drop.getType());
    }

    /**
     * Check if any entity matches the select statement.
     */
    public boolean exist(Exist exist) {
        // Short-circuits, so no query runs against a missing table.
        return prepareTable(exist.getType(), false) && longQuery(exist.toSql(), exist.getArguments()) > 0;
    }

    /**
     * Find all entities by the given select statement which extends {@link Select}.
     */
    public <T> List<T> findAll(Select select) {
        // Passes the raw ArrayList class, so the list's element type is unchecked.
        return findAll(select, ArrayList.class);
    }

    /**
     * Find all entities by the given select statement which extends {@link Select}.
     */
    public <T, L extends List<T>> L findAll(Select select, Class<L> listType) {
        if (!prepareTable(select.getType(), false)) {
            // A missing table gives an empty list of the requested type and does not create the
            // table.
            return DbListUtils.newList(listType);
        } else {
            return rawQuery(select.getType(), select.toSql(), select.getArguments(), listType);
        }
    }

    /**
     * Find one entity by the given select statement which extends {@link Select}.
     */
    public <T> T findFirst(Select select) {
        if (!prepareTable(select.getType(), false)) {
            return null;
        } else {
            return rawQueryFirst(select.getType(), select.toSql(), select.getArguments());
        }
    }

    /**
     * Perform a update action to one or more rows in one table.
     */
    public void performUpdate(Update update) {
        // Runs without prepareTable, so the caller must make sure the table exists.
        execSql(update.toSql(), update.getArguments());
    }

    /**
     * Save an entity to the corresponding table.
     */
    public long save(Object entity) {
        return save(entity, CONFLICT_NONE);
    }

    /**
     * Save an entity to the corresponding table.
     */
    public long save(Object entity, int conflictAlgorithm) {
        // for checking
        prepareTable(entity.getClass(), true);
        return performSave(entity, conflictAlgorithm);
    }

    /**
     * Save a list of entities to the corresponding table.
     */
    public void saveAll(List<?> entities) {
        saveAll(entities, CONFLICT_NONE);
    }

    /**
     * Save a list of entities to the corresponding table.
     */
    public void saveAll(List<?> entities, int conflictAlgorithm)  {
        if (!entities.isEmpty()) {
            // Only the first element's class is prepared. All entities are expected to map to that
            // same table.
            prepareTable(entities.get(0).getClass(), true);
            beginTransaction();
            try {
                // An exception from any entity leaves the transaction unmarked, so endTransaction
                // rolls back the whole batch.
                for (Object entity : entities) {
                    performSave(entity, conflictAlgorithm);
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * Save or update an entity to the corresponding table. An entity will be updated only if one or more rows match the where
     * clause. Otherwise, save action will be performed.
     */
    public void saveOrUpdate(Object entity) {
        prepareTable(entity.getClass(), true);
        performSaveOrUpdate(entity);
    }

    /**
     * Save or update a list of entities to the corresponding table. An entity will be updated only if one or more rows match the where
     * clause. Otherwise, save action will be performed.
     */
    public void saveOrUpdateAll(List<?> entities) {
        if (!entities.isEmpty()) {
            // Each entity in the batch makes its own existence query before choosing update or
            // insert, all inside one transaction.
            prepareTable(entities.get(0).getClass(), true);
            beginTransaction();
            try {
                for (Object entity : entities) {
                    performSaveOrUpdate(entity);
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * Update one entity to the corresponding table, i.e. the table is specified by {@link Update#getType()}. If no rows match the where clause,
     * then the entity will not be saved.
     */
    public void update(Update update) {
        // Forcing creation means a missing table is created empty, so the update then affects no
        // rows.
        if (prepareTable(update.getType(), true)) {
            performUpdate(update);
        }
    }

    /**
     * Update one entity to the corresponding table, i.e. the table is specified by {@link Object#getClass()}. If no rows match the where clause,
     * then the entity will not be saved. Only fields indicated by columns will be updated.
     */
    public void update(Object entity, String... columns) {
        if (prepareTable(entity.getClass(), true)) {
            performUpdate(entity, columns);
        }
    }

    /**
     * Update a list of entities to the corresponding table. If no rows match the where clause,
     * then the corresponding entity will not be saved. Only fields indicated by columns will be updated.
     */
    public void updateAll(List<?> entities, String... columns) {
        // One entity without an id value throws and rolls back every update in the batch. An empty
        // list does nothing.
        if (!entities.isEmpty() && prepareTable(entities.get(0).getClass(), true)) {
            beginTransaction();
            try {
                for (Object entity : entities) {
                    performUpdate(entity, columns);
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }

}
