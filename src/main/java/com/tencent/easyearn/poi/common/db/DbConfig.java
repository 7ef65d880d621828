/*
 * Holds the directory, name and version of a SQLite database, plus two settable callbacks, for
 * DbContext to use when choosing where the file lives and which version to migrate to. Directory,
 * name and version are fixed at construction. Equality and hashing use only the directory and
 * name, so two configs for the same file are equal even when their versions or callbacks differ.
 */
package com.tencent.easyearn.poi.common.db;

import android.content.Context;

import com.tencent.easyearn.poi.common.db.callback.DbCallback;
import com.tencent.easyearn.poi.common.db.callback.TableCallback;
import com.tencent.component.db.util.DbAssertUtils;

/**
 * 数据库配置信息。
 */
public final class DbConfig {

    private final Context mAppContext;
    private final String mDbDir;
    private final String mDbName;
    private final int mDbVersion;
    private DbCallback mDbCallback;
    private TableCallback mTableCallback;

    public DbConfig(Context appContext, String name, int version) {
        this(appContext, null, name, version);
    }

    public DbConfig(Context appContext, String dir, String name, int version) {
        // The version must be positive, because DbContext reads a stored version of 0 as a freshly
        // created file that still needs onCreate.
        DbAssertUtils.assertTrue(version > 0);
        // Only the application context is kept, so holding a config never retains an activity.
        mAppContext = appContext.getApplicationContext();
        // Directory and name are trimmed, and null stays null. DbContext reads an empty name as an
        // in-memory database and an empty directory as the app's own database folder.
        mDbDir = dir == null ? null : dir.trim();
        mDbName = name == null ? null : name.trim();
        mDbVersion = version;
    }

    private static <T> boolean equals(T a, T b) {
        return (a != null) ? a.equals(b) : (b == null);
    }

    private static int hashCode(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof DbConfig && equals(mDbDir, ((DbConfig) obj).mDbDir)
                && equals(mDbName, ((DbConfig) obj).mDbName);
    }

    public final Context getAppContext() {
        return mAppContext;
    }

    public final DbCallback getDbCallback() {
        return mDbCallback;
    }

    public final String getDir() {
        return mDbDir;
    }

    public final String getName() {
        return mDbName;
    }

    public final TableCallback getTableCallback() {
        return mTableCallback;
    }

    public final int getVersion() {
        return mDbVersion;
    }

    @Override
    public int hashCode() {
        // Example: with dir null and name "a.db", the hash is (17*31 + 0)*31 + "a.db".hashCode().
        // Version is left out, as it is in equals.
        int hash = 17;
        hash = hash * 31 + hashCode(mDbDir);
        hash = hash * 31 + hashCode(mDbName);
        return hash;
    }

    public final void setDbCallback(DbCallback dbCallback) {
        mDbCallback = dbCallback;
    }

    public final void setTableCallback(TableCallback tableCallback) {
        mTableCallback = tableCallback;
    }

    @Override
    public String toString() {
        return new StringBuilder().append(mDbName).append(" ")
                .append(mDbVersion).append(" ").append(mDbDir).toString();
    }
}
