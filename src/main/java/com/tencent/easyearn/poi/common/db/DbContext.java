/*
 * Opens one SQLite database from a DbConfig on first request, runs schema creation or migration,
 * and caches the connection, in the manner of SQLiteOpenHelper but with a rebuild step.
 * getDatabase, close and deleteDatabase all lock on this instance. Subclasses override
 * onConfigure, onCreate, onUpgrade, onDowngrade and onOpen to define the schema. When onUpgrade or
 * onDowngrade returns false, the file is deleted and created again through onCreate.
 */
package com.tencent.easyearn.poi.common.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * 数据容器类，用于自动处理创建和打开数据库的工作。
 */
public class DbContext {

    private final DbConfig mDbConfig;
    private final Context mAppContext;
    /**
     * The cached connection. getDatabaseLocked assigns it only after opening, migration and onOpen
     * have all finished.
     */
    private SQLiteDatabase mDatabase;

    /** 当前数据库是否正在初始化过程中 */
    private boolean mIsInitializing;

    DbContext(DbConfig config) {
        mDbConfig = config;
        mAppContext = mDbConfig.getAppContext();
    }

    private void closeLocked() {
        if (mIsInitializing) {
            throw new IllegalStateException("Closed during initialization");
        }
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
        mDatabase = null;
    }

    private static SQLiteDatabase createDatabase(DbConfig config) {
        SQLiteDatabase database = null;
        final String dir = config.getDir();
        final String name = config.getName();
        // An empty name gives an in-memory database. A directory gives a file inside it, and null
        // is returned if that directory neither exists nor can be created. Otherwise the file is
        // placed in the app's private database folder.
        if (TextUtils.isEmpty(name)) {
            database = SQLiteDatabase.create(null);
        } else if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            if (file.exists() || file.mkdirs()) {
                database = SQLiteDatabase.openOrCreateDatabase(new File(dir, name), null);
            }
        } else {
            database = config.getAppContext().openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    @SuppressLint("NewApi")
    private static boolean deleteDatabase(DbConfig config) {
        boolean result;
        final String dir = config.getDir();
        final String name = config.getName();
        if (TextUtils.isEmpty(name)) {
            result = false;
        } else if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir, name);
            if (Build.VERSION.SDK_INT >= 14) {
                result = SQLiteDatabase.deleteDatabase(file);
            } else {
                result = deleteDatabaseCompat(file);
            }
        } else {
            result = config.getAppContext().deleteDatabase(name);
        }
        return result;
    }

    private static boolean deleteDatabaseCompat(File file) {
        if (file == null) {
            throw new IllegalArgumentException("file must not be null");
        }
        boolean deleted = false;
        // Each result is OR-ed in, so the method returns true if any of the main file or its
        // -journal, -shm, -wal or -mj* companions was removed.
        deleted |= file.delete();
        deleted |= new File(file.getPath() + "-journal").delete();
        deleted |= new File(file.getPath() + "-shm").delete();
        deleted |= new File(file.getPath() + "-wal").delete();
        File dir = file.getParentFile();
        if (dir != null) {
            final String prefix = file.getName() + "-mj";
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File candidate) {
                    return candidate.getName().startsWith(prefix);
                }
            });
            for (File masterJournal : files) {
                deleted |= masterJournal.delete();
            }
        }
        return deleted;
    }

    private SQLiteDatabase getDatabaseLocked() {
        // A cached connection that has been closed is dropped and reopened rather than returned.
        if (mDatabase != null) {
            if (mDatabase.isOpen()) {
                return mDatabase;
            }
            mDatabase = null;
        }
        // mIsInitializing is set while the hooks run. The lock is reentrant, so without this flag
        // a hook calling getDatabase or close on the same thread would get through.
        if (mIsInitializing) {
            throw new IllegalStateException("getDatabase called recursively");
        }
        SQLiteDatabase db = mDatabase;
        try {
            mIsInitializing = true;
            db = createDatabase(mDbConfig);
            onConfigure(db);
            final int newVersion = mDbConfig.getVersion();
            int version = db.getVersion();
            boolean invalid = false;
            // SQLite reports 0 for a new file, so that case runs onCreate, and otherwise the hook
            // for the direction of change runs. Example: stored version 2 with config version 3
            // calls onUpgrade(db, 2, 3), and its default false marks the database invalid.
            if (version != newVersion) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        if (version > newVersion) {
                            invalid = !onDowngrade(db, version, newVersion);
                        } else {
                            invalid = !onUpgrade(db, version, newVersion);
                        }
                    }
                    // The new version is stamped in the same transaction even when the hook
                    // returned false. A hook that throws ends the transaction without success,
                    // which rolls back its changes and the version.
                    db.setVersion(newVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            // 删除db文件，重建数据库
            if (invalid && deleteDatabase(mDbConfig)) {
                // This runs only when the file was deleted, and a failed delete keeps the database
                // already opened. The old handle is closed, then the new file gets onConfigure,
                // onCreate and the version in one transaction.
                try {
                    db.close();
                } catch (Throwable e) {
                    // ignore
                }
                db = createDatabase(mDbConfig);
                onConfigure(db);
                db.beginTransaction();
                try {
                    onCreate(db);
                    db.setVersion(newVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
            mDatabase = db;
        } finally {
            mIsInitializing = false;
            // If an exception struck before mDatabase was assigned, the half-opened handle is
            // closed here. On success db equals mDatabase and stays open.
            if (db != null && db != mDatabase) {
                db.close();
            }
        }
        return db;
    }

    /**
     * 关闭数据库
     */
    public void close() {
        synchronized (this) {
            // Throws IllegalStateException when reached from a hook while the database is being
            // opened.
            closeLocked();
        }
    }

    /**
     * 关闭并删除数据库
     */
    public boolean deleteDatabase() {
        synchronized (this) {
            // Closes first so the file is not held open while it is deleted. The next getDatabase
            // creates a new file.
            closeLocked();
            return deleteDatabase(mDbConfig);
        }
    }

    public final Context getAppContext() {
        return mAppContext;
    }

    public final DbConfig getConfig() {
        return mDbConfig;
    }

    /**
     * 获取数据库连接
     */
    public SQLiteDatabase getDatabase() {
        synchronized (this) {
            return getDatabaseLocked();
        }
    }

    /**
     * @see android.database.sqlite.SQLiteOpenHelper#onConfigure(android.database.sqlite.SQLiteDatabase)
     */
    public void onConfigure(SQLiteDatabase db) {

    }

    /**
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * @see android.database.sqlite.SQLiteOpenHelper#onDowngrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    public boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // By default a downgrade throws, which aborts getDatabase. An override that returns false
        // triggers the delete-and-rebuild path instead.
        throw new SQLiteException("Can't downgrade database from version " +
                oldVersion + " to " + newVersion);
    }

    /**
     * @see android.database.sqlite.SQLiteOpenHelper#onOpen(android.database.sqlite.SQLiteDatabase)
     */
    public void onOpen(SQLiteDatabase db) {

    }

    /**
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The default false means any version increase deletes the file and rebuilds it with
        // onCreate, which discards the stored rows.
        return false;
    }
}
