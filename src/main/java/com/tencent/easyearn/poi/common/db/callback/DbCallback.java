/*
 * Declares the hooks a database calls when it opens and when its version changes, each given the
 * config of the database concerned.
 */
package com.tencent.easyearn.poi.common.db.callback;

import com.tencent.easyearn.poi.common.db.DbConfig;

/**
 * Told when the database opens or changes version; returning true means the callback handled
 * the version change.
 */
public interface DbCallback {

    /**
     * Returns nothing, so unlike the version hooks it cannot report having handled anything.
     */
    void onPrepared(DbConfig dbConfig);

    boolean onUpgrade(DbConfig dbConfig, int oldVersion, int newVersion);

    boolean onDowngrade(DbConfig dbConfig, int oldVersion, int newVersion);
}
