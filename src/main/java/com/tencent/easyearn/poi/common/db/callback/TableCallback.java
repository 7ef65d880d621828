/*
 * Declares per-table hooks, each given the database config and the entity class of the table.
 */
package com.tencent.easyearn.poi.common.db.callback;

import com.tencent.easyearn.poi.common.db.DbConfig;

/**
 * Told when a table's schema or version changes; returning true means the callback handled it,
 * false lets the database drop and re-create the table.
 */
public interface TableCallback {

    /**
     * Gets the table's version; unlike the upgrade and downgrade hooks, no old version is passed.
     */
    boolean onSchemaChanged(DbConfig dbConfig, Class<?> table, int version);

    boolean onUpgrade(DbConfig dbConfig, Class<?> table, int oldVersion, int newVersion);

    boolean onDowngrade(DbConfig dbConfig, Class<?> table, int oldVersion, int newVersion);
}
