/*
 * Describes one database: an optional directory, a file name and the required schema version, plus
 * two callback slots that can be set later. Equality and hashing use only the directory and name,
 * so configs that differ only in version or callbacks compare equal and collide in hash-based
 * collections.
 */
package com.tencent.component.db;

import android.content.Context;

import com.tencent.component.db.callback.DbCallback;
import com.tencent.component.db.callback.TableCallback;
import com.tencent.component.db.util.DbAssertUtils;

/**
 * 数据库配置
 */
public final class DbConfig {
	private final Context mAppContext;
	
	private final String mDbDir;
	private final String mDbName;
	private final int mDbVersion;
	private DbCallback mDbCallback;
	private TableCallback mTableCallback;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文对象
	 * @param dbDir 数据库文件夹，可为空，为空的话默认放在app包名目录下
	 * @param dbName 数据库名称
	 * @param dbVersion 数据库版本号
	 */
	public DbConfig(Context context, String dbDir, String dbName, int dbVersion) {
		// The version must be positive, because DbContext reads a stored version of 0 as a
		// brand-new database.
		DbAssertUtils.assertTrue(dbVersion > 0);
		// Keeping the application context instead of the given one avoids holding a shorter-lived
		// context; a null context throws here.
		mAppContext = context.getApplicationContext();
		// Trimming makes " a " and "a" equal; null stays null, and DbContext treats a null or
		// empty value as absent.
		mDbDir = (dbDir != null) ? dbDir.trim() : null;
		mDbName = (dbName != null) ? dbName.trim() : null;
		mDbVersion = dbVersion;
	}
	
	/**
	 * 构造函数，数据库放在app包名目录下
	 * 
	 * @param context 上下文对象
	 * @param dbName 数据库名称
	 * @param dbVersion 数据库版本号
	 */
	public DbConfig(Context context, String dbName, int dbVersion) {
		this(context, null, dbName, dbVersion);
	}

	/**
	 * Null-tolerant equality: two nulls are equal, and a null never equals a non-null value.
	 */
	private static <T> boolean equals(T a, T b) {
		return (a != null) ? a.equals(b) : b == null;
	}

	private static int hashCode(Object a) {
		return (a == null) ? 0 : a.hashCode();
	}

	@Override
	public boolean equals(Object other) {
		boolean result = false;
		if ((other != null) && (other instanceof DbConfig)) {
			DbConfig otherConfig = (DbConfig) other;
			// Version and callbacks are deliberately left out of the comparison.
			result = equals(this.mDbDir, otherConfig.mDbDir) && equals(this.mDbName, otherConfig.mDbName);
		}
		return result;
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
		// A null field hashes as 0, which keeps hashCode consistent with equals for null
		// directories or names.
		int PRIME = 31;
		int result = 17;
		result = PRIME * result + hashCode(mDbDir);
		result = PRIME * result + hashCode(mDbName);
		return result;
	}

	public final void setDbCallback(DbCallback dbCallback) {
		mDbCallback = dbCallback;
	}

	public final void setTableCallback(TableCallback tableCallback) {
		mTableCallback = tableCallback;
	}

	@Override
	public String toString() {
		return mDbName + " " + mDbVersion + " " + mDbDir;
	}
}
