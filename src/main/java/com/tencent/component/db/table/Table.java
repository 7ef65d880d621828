/*
 * Describes one entity class as a database table and caches that description per class. get builds
 * a Table on first request by asking TableUtils for the name, version, id, columns, unique groups
 * and callback, then validates the result. The column map excludes the id, so validation needs at
 * least one non-id column.
 */
package com.tencent.component.db.table;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.component.db.annotation.Column.ConflictAction;
import com.tencent.component.db.callback.TableCallback;
import com.tencent.component.db.util.DbAssertUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Table {

    // -------------------------------------------------------------------------------------------------------------------
    // static cache

    private static final ConcurrentHashMap<String, Table> sTableMap = new ConcurrentHashMap<String, Table>();

    // -------------------------------------------------------------------------------------------------------------------
    // DB Table, fields

    private final int mTableVersion;
    private final String mTableName;
    private final Id mId;
    private final Map<String, Column> mColumnMap;
    /**
     * Maps each unique group name to its conflict action and the sorted names of its columns; null
     * when no column declares a group.
     */
    private final Map<String, Pair<ConflictAction, Set<String>>> mUniqueGroupMap;
    private final TableCallback mCallback;

    // -------------------------------------------------------------------------------------------------------------------
    // constructors

    private Table(final Class<?> table) {
        super();
        this.mTableName = TableUtils.getTableName(table);
        this.mTableVersion = TableUtils.getTableVersion(table);
        this.mId = TableUtils.getId(table);
        this.mColumnMap = TableUtils.getColumnMap(table);
        this.mUniqueGroupMap = TableUtils.createUniqueGroupMap(table);
        // The callback class must have a public no-argument constructor; when there is no
        // callback, this stays null.
        this.mCallback = createCallback(TableUtils.getTableCallback(table));

        // Runs after every field is set, so a malformed entity class fails when its Table is first
        // built.
        validate();
    }

    private TableCallback createCallback(final Class<? extends TableCallback> callback) {
        try {
            return callback == null ? null : callback.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Unable to instantiate callback " + callback.getName()
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate callback " + callback.getName()
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public", e);
        }
    }

    public static Table get(final Class<?> table) {
        final String name = table.getName();
        Table ret = sTableMap.get(name);
        if (ret == null) {
            // Two threads may both build a Table here; putIfAbsent keeps the first one stored, and
            // both callers return it.
            ret = new Table(table);
            final Table old = sTableMap.putIfAbsent(name, ret);
            ret = old == null ? ret : old;
        }
        return ret;
    }

    private void validate() {
        DbAssertUtils.assertTrue(!TextUtils.isEmpty(mTableName), "table name is null!");
        // Zero and negative versions are rejected; a class without a @Table annotation gets the
        // default version 1.
        DbAssertUtils.assertTrue(mTableVersion > 0, "table version is invalid!");
        // A class whose only field is its id fails here, since the id is not in the column map.
        DbAssertUtils.assertTrue(!mColumnMap.isEmpty(), "table contains no columns!");
    }

    // -------------------------------------------------------------------------------------------------------------------
    // 3rd APIs

    public TableCallback getCallback() {
        return mCallback;
    }

    public Map<String, Column> getColumnMap() {
        return mColumnMap;
    }

    public Id getId() {
        return mId;
    }

    public String getName() {
        return mTableName;
    }

    public Map<String, Pair<ConflictAction, Set<String>>> getUniqueGroupMap() {
        return mUniqueGroupMap;
    }

    public int getVersion() {
        return mTableVersion;
    }

}
