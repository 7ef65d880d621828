/*
 * Owns one lazily opened SQLiteDatabase for a config, with all access guarded by this object's
 * monitor. getDatabase opens or creates the file and runs onConfigure. It then compares the stored
 * version with the configured one and calls onCreate, onUpgrade or onDowngrade inside a
 * transaction, followed by onOpen. Subclasses override these hooks. If the upgrade or downgrade
 * hook returns false, the file is deleted and rebuilt through onCreate. close and deleteDatabase
 * release the cached handle first.
 */
package com.tencent.component.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

/**
 * 数据库上下文
 *
 */
public class DbContext {
	private final Context mAppContext;
	
	private final DbConfig mDbConfig;
	private SQLiteDatabase mDatabase;
	/**
	 * Set only while getDatabaseLocked runs, so a hook that calls getDatabase or close fails fast
	 * instead of opening a second handle.
	 */
	private boolean mIsInitializing;// 初始化标志

	DbContext(DbConfig dbConfig) {
		mDbConfig = dbConfig;
		mAppContext = dbConfig.getAppContext();
	}
	
	private void closeLocked() {
		if (mIsInitializing) {
			throw new IllegalStateException("Closed during initialization");
		}

		if ((mDatabase != null) && (mDatabase.isOpen())) {
			mDatabase.close();
		}
		mDatabase = null;
	}

	/**
	 * Resolves the config in three cases: an empty name gives an in-memory database; a directory
	 * gives a file there, after creating the directory if needed; otherwise the app's private
	 * database folder is used through the context. Returns null if the directory cannot be made.
	 */
	private static SQLiteDatabase createDatabase(DbConfig config) {
		SQLiteDatabase db = null;
		String dbDir = config.getDir();
		String dbName = config.getName();

		if (TextUtils.isEmpty(dbName)) {
			db = SQLiteDatabase.create(null);
		} else if (!TextUtils.isEmpty(dbDir)) {
			File dir = new File(dbDir);
			if (dir.exists() || dir.mkdirs()) {
				db = SQLiteDatabase.openOrCreateDatabase(new File(dbDir, dbName), null);
			}
		} else {
			db = config.getAppContext().openOrCreateDatabase(dbName, 0, null);
		}

		return db;
	}
	
	@SuppressLint("NewApi")
	private static boolean deleteDatabase(DbConfig config) {
		boolean deleted = false;
		String dbDir = config.getDir();
		String dbName = config.getName();
		// An in-memory database has no file to delete.
		if (TextUtils.isEmpty(dbName)) {
			deleted = false;
		} else if (!TextUtils.isEmpty(dbDir)) {
			File databaseFile = new File(dbDir, dbName);
			if (Build.VERSION.SDK_INT >= 14) {
				deleted = SQLiteDatabase.deleteDatabase(databaseFile);
			} else {
				deleted = deleteDatabaseCompat(databaseFile);
			}
		} else {
			deleted = config.getAppContext().deleteDatabase(dbName);
		}
		return deleted;
	}
	
	/**
	 * 删除数据库
	 * @param file 数据库文件
	 * @return 至少删除了一个文件时为true
	 */
	private static boolean deleteDatabaseCompat(File file) {
		if (file == null) {
			throw new IllegalArgumentException("file must not be null");
		}

		// The result is true if at least one of the main file, its journal, shm or wal siblings,
		// or the -mj prefixed files was removed.
		boolean deleteSucceeded = file.delete();
		deleteSucceeded |= new File(file.getPath() + "-journal").delete();
		deleteSucceeded |= new File(file.getPath() + "-shm").delete();
		deleteSucceeded |= new File(file.getPath() + "-wal").delete();

		File parentDir = file.getParentFile();
		if (parentDir != null) {
			String prefix = file.getName() + "-mj";
			File[] files = parentDir.listFiles(new PrefixFileFilter(prefix));
			for (File gFile : files) {
				deleteSucceeded |= gFile.delete();
			}
		}
		return deleteSucceeded;
	}

	/**
	 * A cached handle is returned only while it is open; a closed one is discarded and the
	 * database is reopened.
	 */
	private SQLiteDatabase getDatabaseLocked() {
		if (mDatabase != null) {
			if (mDatabase.isOpen()) {
				return mDatabase;
			}
			
			mDatabase = null;
		}

		if (mIsInitializing) {
			throw new IllegalStateException("getDatabase called recursively");
		}

		SQLiteDatabase db = mDatabase;
		
		try {
			mIsInitializing = true;

			// 创建数据库
			if(db == null){
				db = createDatabase(mDbConfig);
			}

			// 配置数据库
			onConfigure(db);

			boolean needCreateTable = false;
			final int version = mDbConfig.getVersion();
			// A freshly created file reports version 0, which selects the onCreate branch below.
			// For example, stored 2 with configured 3 calls onUpgrade(db, 2, 3).
			final int oldVersion = db.getVersion();
			// 数据库版本处理
			if (oldVersion != version) {
				// The hook's schema changes and the version bump commit together; an exception in
				// a hook rolls both back and leaves the old version stored.
				db.beginTransaction();
				try { 
					if (oldVersion == 0) { // 新建的数据库
						onCreate(db);
					} else if (oldVersion > version) { // 降级版本
						if (!onDowngrade(db, oldVersion, version)) {
							needCreateTable = true;
						}
					} else { // 升级版本
						if (!onUpgrade(db, oldVersion, version)) {
							needCreateTable = true;
						}
					}
					// The version is written even when the hook returned false; in that case the
					// rebuild below replaces the file.
					db.setVersion(version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			
			// 版本未处理时删除数据库并重新创建
			if(needCreateTable && deleteDatabase(mDbConfig)){
				try {
					// Close errors are ignored because the file has already been removed.
					db.close();
				} catch (Throwable e) {
				}
				db = createDatabase(mDbConfig);
				onConfigure(db);
				db.beginTransaction();
				try {
					onCreate(db);
					db.setVersion(version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			
			onOpen(db);

			// The handle is published only after onOpen returns, so a failure anywhere above
			// leaves mDatabase unset.
			mDatabase = db;
		} finally {
			mIsInitializing = false;
			// Any handle that was not published, for example after a hook threw, is closed here so
			// it does not stay open.
			if ((db != null) && (db != mDatabase)) {
				db.close();
			}
		}
		return db;
	}

	public final Context getAppContext() {
		return mAppContext;
	}

	public final DbConfig getConfig() {
		return mDbConfig;
	}

	public SQLiteDatabase getDatabase() {
		synchronized (this) {
			return getDatabaseLocked();
		}
	}

	public void close() {
		synchronized (this) {
			closeLocked();
		}
	}
	
	/**
	 * Closes the cached handle before deleting the files; like close, it throws if reached during
	 * initialization.
	 */
	public boolean deleteDatabase() {
		synchronized (this) {
			closeLocked();
			return deleteDatabase(mDbConfig);
		}
	}

	/**
	 * 配置数据库信息
	 * 
	 * @param db 数据库实例
	 */
	public void onConfigure(SQLiteDatabase db) {
	}

	/**
	 * 创建数据表（数据库文件被删除的情况也会执行）
	 * 
	 * @param db 数据库实例
	 */
	public void onCreate(SQLiteDatabase db) {
	}
	
	/**
	 * 版本退回处理
	 * 
	 * @param db 数据库对象
	 * @param oldVersion 旧版本号
	 * @param newVersion 新版本号
	 * @return true为执行了处理，false为没有进行处理
	 */
	public boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// By default a downgrade always fails with this exception unless a subclass overrides it.
		throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
	}

	/**
	 * 打开数据库后初始化处理
	 * 
	 * @param db 数据库实例
	 */
	public void onOpen(SQLiteDatabase db) {
	}
	
	/**
	 * 版本更新时处理
	 * 
	 * @param db 数据库对象
	 * @param oldVersion 旧版本号
	 * @param newVersion 新版本号
	 * @return true为执行了处理，false为没有进行处理
	 */
	public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// By default this returns false, so every version increase deletes the database and
		// recreates it through onCreate.
		return false;
	}
}
