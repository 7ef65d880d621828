/*
 * Opens the database described by a DbConfig and forwards its open, upgrade and downgrade hooks to
 * the config's DbCallback. While a hook runs, the SQLiteDatabase handed to it is held in a field.
 * Any getDatabase() call made during the callback, including calls through DbUtils, gets that
 * handle instead of going back to the base class. The field is cleared in a finally block, so it
 * is set only for the length of one hook.
 */
package com.tencent.component.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.component.db.callback.DbCallback;

final class DbContextImpl extends DbContext {
    /**
     * Non-null only while onOpen, onUpgrade or onDowngrade is running. DbUtils reads it to avoid
     * caching insert helpers bound to this handle.
     */
    private SQLiteDatabase mTmpDatabase;

    DbContextImpl(DbConfig config) {
        super(config);
    }

    @Override
    public SQLiteDatabase getDatabase() {
        // Locks on this, so a caller never sees a half-finished choice between the temporary
        // handle and the base database.
        synchronized (this) {
            // if tmp database is not null, which means in DbCallback
            if (mTmpDatabase != null) {
                return mTmpDatabase;
            } else {
                return super.getDatabase();
            }
        }
    }

    /**
     * Returns the field without locking. Outside a hook it is null.
     */
    public SQLiteDatabase getTmpDatabase() {
        return mTmpDatabase;
    }

    @Override
    public boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mTmpDatabase = db;
        try {
            DbCallback callback = getConfig().getDbCallback();
            // With no callback configured, this returns false, which reports the downgrade as not
            // handled.
            return callback != null && callback.onDowngrade(getConfig(), oldVersion, newVersion);
        } finally {
            mTmpDatabase = null;
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        mTmpDatabase = db;
        try {
            DbCallback callback = getConfig().getDbCallback();
            if (callback != null) {
                // The callback's boolean result is not used here. onOpen only notifies.
                callback.onPrepared(getConfig());
            }
        } finally {
            mTmpDatabase = null;
        }
    }

    @Override
    public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mTmpDatabase = db;
        try {
            DbCallback callback = getConfig().getDbCallback();
            // The result is true only when a callback exists and reports that it handled the
            // version change. Example: old 1, new 2 and no callback gives false.
            return callback != null && callback.onUpgrade(getConfig(), oldVersion, newVersion);
        } finally {
            mTmpDatabase = null;
        }
    }
}
