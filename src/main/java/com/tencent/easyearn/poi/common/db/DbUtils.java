/*
 * Maps annotated entity classes onto tables of one SQLite database per DbConfig. It runs count,
 * exist, find, save, update, delete and drop operations built from the Count, Select, Update and
 * other statement objects. Most public operations first call prepareTable, which caches per-class
 * existence in a TableStatus and creates the table on demand for writes. Once a table exists,
 * prepareTable runs checkTable, which compares the class's declared version and generated schema
 * against a row kept in the table_info table. Inserts reuse one cached InsertHelper per class,
 * except while a database callback runs. Batch methods wrap their loop in a single transaction.
 */
package com.tencent.easyearn.poi.common.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.component.db.annotation.Column;
import com.tencent.easyearn.poi.common.db.callback.DbCallback;
import com.tencent.easyearn.poi.common.db.callback.TableCallback;
import com.tencent.easyearn.poi.common.db.sqlite.Count;
import com.tencent.easyearn.poi.common.db.sqlite.Create;
import com.tencent.easyearn.poi.common.db.sqlite.Delete;
import com.tencent.easyearn.poi.common.db.sqlite.Drop;
import com.tencent.easyearn.poi.common.db.sqlite.Exist;
import com.tencent.easyearn.poi.common.db.sqlite.Schema;
import com.tencent.easyearn.poi.common.db.sqlite.Select;
import com.tencent.easyearn.poi.common.db.sqlite.SqlUtils;
import com.tencent.easyearn.poi.common.db.sqlite.Update;
import com.tencent.easyearn.poi.common.db.table.Id;
import com.tencent.easyearn.poi.common.db.table.Table;
import com.tencent.component.db.util.DbListUtils;
import com.tencent.component.db.util.DbLogUtils;
import com.tencent.component.db.util.InsertHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class DbUtils {

	/**
	 * Library-level conflict codes; insert translates each into the matching SQLiteDatabase
	 * constant, and any unlisted value leaves the algorithm at 0.
	 */
	public static final int CONFLICT_ABORT = 2;
	public static final int CONFLICT_FAIL = 3;
	public static final int CONFLICT_IGNORE = 4;
	public static final int CONFLICT_NONE = 0;
	public static final int CONFLICT_REPLACE = 5;
	public static final int CONFLICT_ROLLBACK = 1;

	private static final String TAG = "DbUtils";
	/**
	 * One instance per DbConfig, looked up through the config's equals/hashCode and guarded by
	 * synchronizing on the map; entries are never removed, not even by close().
	 */
	private static final HashMap<DbConfig, DbUtils> sInstanceMap = new HashMap<DbConfig, DbUtils>();

	private final DbContextImpl mDbContext;
	/**
	 * Keyed by the entity's Java class name, not its SQL table name, and filled only with helpers
	 * bound to the regular database handle.
	 */
	private final ConcurrentHashMap<String, InsertHelper> mInsertHelpers = new ConcurrentHashMap<String, InsertHelper>();
	private final ConcurrentHashMap<String, TableStatus> mTableStatuses = new ConcurrentHashMap<String, TableStatus>();

	private DbUtils(DbConfig config) {
		mDbContext = new DbContextImpl(config);
	}

	/**
	 * Returns the shared instance for an equal config. If the stored config reports a different
	 * version, it throws instead of opening a second helper on the same database.
	 */
	public static DbUtils get(DbConfig config) {
		synchronized (sInstanceMap) {
			DbUtils dbUtils = sInstanceMap.get(config);
			if (dbUtils == null) {
				dbUtils = new DbUtils(config);
				sInstanceMap.put(config, dbUtils);
			} else {
				if (dbUtils.mDbContext.getConfig().getVersion() != config.getVersion()) {
					throw new RuntimeException("Same db exists with different version: " +
							"current is " + dbUtils.mDbContext.getConfig() + ", required is " + config);
				}
			}

			return dbUtils;
		}
	}

	public static void setDebug(boolean debug) {
		DbLogUtils.setDebug(debug);
	}

	public void close() {
		mDbContext.close();
	}

	/**
	 * Never creates the table: a missing table counts as 0 rows without running any SQL.
	 */
	public int count(Count count) {
		if (prepareTable(count.getType(), false)) {
			return (int) longQuery(count.toSql(), count.getArguments());
		} else {
			return 0;
		}
	}

	/**
	 * Only the cached statuses and insert helpers are cleared here; table_info went with the deleted file.
	 */
	public void delete() {
		mDbContext.deleteDatabase();
		resetAllTables(false);
		mInsertHelpers.clear();
	}

	public void delete(Delete delete) {
		if (prepareTable(delete.getType(), false)) {
			execSql(delete.toSql(), delete.getArguments());
		}
	}

	/**
	 * resetTable runs even when the table was absent, so the cached status and the table_info row
	 * are always cleared and the next access starts fresh.
	 */
	public void drop(Drop drop) {
		if (prepareTable(drop.getType(), false)) {
			execSql(drop.toSql(), null);
		}

		resetTable(drop.getType());
	}

	public boolean exist(Exist exist) {
		return prepareTable(exist.getType(), false)
				? longQuery(exist.toSql(), exist.getArguments()) > 0
				: false;
	}

	public <T> List<T> findAll(Select select) {
		return findAll(select, ArrayList.class);
	}

	/**
	 * A missing table yields a new empty list of the requested type rather than null, while
	 * findFirst returns null in the same case.
	 */
	public <T, L extends List<T>> L findAll(Select select, Class<L> listType) {
		return prepareTable(select.getType(), false)
				? this.<T, L>rawQuery(select.getType(), select.toSql(), select.getArguments(), listType)
				: DbListUtils.<T, L>newList(listType);
	}

	public <T> T findFirst(Select select) {
		return prepareTable(select.getType(), false)
				? this.<T>rawQueryFirst(select.getType(), select.toSql(), select.getArguments())
				: null;
	}

	/**
	 * Skips prepareTable, so the caller must already know the table exists; update(Update) is the
	 * checked entry point.
	 */
	public void performUpdate(Update update) {
		execSql(update.toSql(), update.getArguments());
	}

	public long save(Object entity) {
		return save(entity, CONFLICT_NONE);
	}

	/**
	 * @return row id of inserted row, or -1 if an error occurred
	 */
	public long save(Object entity, int conflictAlgorithm) {
		// The boolean from prepareTable is ignored here, so the insert is attempted even if table
		// creation failed.
		prepareTable(entity.getClass(), true);

		return performSave(entity, conflictAlgorithm);
	}

	/** save all in transaction */
	public void saveAll(List<?> entities) {
		saveAll(entities, CONFLICT_NONE);
	}

	/** save all in transaction */
	public void saveAll(List<?> entities, int conflictAlgorithm) {
		if (entities.isEmpty()) {
			return;
		}

		// Only the first element's class is prepared; every later element is assumed to map to the
		// same table.
		prepareTable(entities.get(0).getClass(), true);

		// Rows that fail with -1 do not stop the loop, but an exception skips
		// setTransactionSuccessful, so endTransaction rolls back the whole batch.
		beginTransaction();
		try {
			for (Object e : entities) {
				performSave(e, conflictAlgorithm);
			}

			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
	}

	public void saveOrUpdate(Object entity) {
		prepareTable(entity.getClass(), true);

		performSaveOrUpdate(entity);
	}

	/** save or update all in transaction */
	public void saveOrUpdateAll(List<?> entities) {
		if (entities.isEmpty()) {
			return;
		}

		prepareTable(entities.get(0).getClass(), true);

		beginTransaction();
		try {
			for (Object e : entities) {
				performSaveOrUpdate(e);
			}

			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
	}

	public void update(Update update) {
		if (prepareTable(update.getType(), true)) {
			performUpdate(update);
		}
	}

	/**
	 * update model.
	 *
	 * @throws SQLException if this entity's id value is null
	 */
	public void update(Object entity, String... columns) {
		if (prepareTable(entity.getClass(), true)) {
			performUpdate(entity, columns);
		}
	}

	/** update all models in transaction.
	 *
	 * @throws SQLException if any entity's id value is null
	 */
	public void updateAll(List<?> entities, String... columns) {
		if (entities.isEmpty()) {
			return;
		}

		// Unlike saveAll, this returns silently when the table cannot be made ready.
		if (!prepareTable(entities.get(0).getClass(), true)) {
			return;
		}

		beginTransaction();
		try {
			for (Object e : entities) {
				performUpdate(e, columns);
			}

			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
	}

	private void beginTransaction() {
		getDatabase().beginTransaction();
	}

	/** NOTE: check table version and schema for any modifications */
	private boolean checkTable(Class<?> table) {
		boolean result = true;

		Table tab = Table.get(table);
		TableInfo ti = getTableInfo(table);
		// First time this table is seen: its current version and schema are recorded as the
		// baseline with no comparison.
		if (ti == null) { // table info does not exist
			saveTableInfo(new TableInfo(tab.getName(), tab.getVersion(), getTableSchema(table)));
		} else {
			String schema = getTableSchema(table);
			if (tab.getVersion() != ti.version || !schema.equals(ti.schema)) {
				beginTransaction();
				try {
					TableCallback callback = tab.getCallback();
					// A callback declared on the table class takes precedence over the config-wide
					// one.
					if (callback == null) {
						callback = mDbContext.getConfig().getTableCallback();
					}

					boolean handled = false;
					// Version order decides the branch; a schema difference is only treated as a
					// change when the versions are equal.
					if (tab.getVersion() > ti.version) { // upgrade
						handled = callback != null && callback.onUpgrade(mDbContext.getConfig(), table, ti.version, tab.getVersion());
					} else if (tab.getVersion() < ti.version) { // downgrade
						handled = callback != null && callback.onDowngrade(mDbContext.getConfig(), table, ti.version, tab.getVersion());
					} else if (!schema.equals(ti.schema)) { // schema changed
						handled = callback != null && callback.onSchemaChanged(mDbContext.getConfig(), table, tab.getVersion());
					}

					if (!handled) {
						try {
							// If the drop fails, && skips the create and the result is false.
							result = deleteTable(table) && createTable(table);
						} catch (Throwable t) {
							DbLogUtils.w(TAG, "fail to re-create table for " + table, t);
							result = false;
						}
					}

					// The transaction is marked successful even when recreation failed; that
					// failure is carried in result instead.
					setTransactionSuccessful();
				} finally {
					endTransaction();
				}

				// table_info is only refreshed when the table now matches the class, so a failed
				// recreate keeps the old baseline.
				if (result) { // table is up to date
					saveTableInfo(new TableInfo(tab.getName(), tab.getVersion(), schema));
				}
			}
		}

		return result;
	}

	/**
	 * Failures are logged and reported as false rather than thrown, so checkTable and prepareTable
	 * can record them.
	 */
	private boolean createTable(Class<?> table) {
		boolean result = false;

		try {
			execSql(new Create(table).toSql(), null);

			result = true;
		} catch (Throwable t) {
			DbLogUtils.w(TAG, "fail to create table for " + table, t);
		}

		return result;
	}

	private boolean deleteTable(Class<?> table) {
		boolean result = false;

		try {
			execSql(new Drop(table).toSql(), null);

			result = true;
		} catch (Throwable t) {
			DbLogUtils.w(TAG, "fail to delete table for " + table, t);
		}

		return result;
	}

	/**
	 * Removes the stored version/schema row for this class's SQL table name; it goes through
	 * delete(Delete) and so prepares table_info under its own status lock.
	 */
	private void deleteTableInfo(Class<?> table) {
		delete(new Delete(TableInfo.class).where("name=?", Table.get(table).getName()));
	}

	private void dropTableInfo() {
		drop(new Drop(TableInfo.class));
	}

	private void endTransaction() {
		getDatabase().endTransaction();
	}

	private void execSql(String sql, Object[] bindArgs) {
		SqlUtils.execSql(mDbContext, sql, bindArgs);
	}

	private SQLiteDatabase getDatabase() {
		return mDbContext.getDatabase();
	}

	private TableInfo getTableInfo(Class<?> table) {
		return findFirst(new Select(TableInfo.class).where("name=?", Table.get(table).getName()));
	}

	private static String getTableSchema(Class<?> table) {
		return new Schema(table).toSql();
	}

	/**
	 * putIfAbsent ensures concurrent first callers end up sharing one TableStatus and one lock; a
	 * losing thread discards its temporary instance.
	 */
	private TableStatus getTableStatus(Class<?> table) {
		String tableName = table.getName();
		TableStatus ts = mTableStatuses.get(tableName);
		if (ts == null) {
			TableStatus tmp = new TableStatus();
			ts = mTableStatuses.putIfAbsent(tableName, tmp);
			if (ts == null) {
				ts = tmp;
			}
		}

		return ts;
	}

	private long insert(Object entity, int conflictAlgorithm) {
		int algorithm = CONFLICT_NONE;
		switch (conflictAlgorithm) {
		case CONFLICT_ABORT:
			algorithm = SQLiteDatabase.CONFLICT_ABORT;
			break;
		case CONFLICT_FAIL:
			algorithm = SQLiteDatabase.CONFLICT_FAIL;
			break;
		case CONFLICT_IGNORE:
			algorithm = SQLiteDatabase.CONFLICT_IGNORE;
			break;
		case CONFLICT_REPLACE:
			algorithm = SQLiteDatabase.CONFLICT_REPLACE;
			break;
		case CONFLICT_ROLLBACK:
			algorithm = SQLiteDatabase.CONFLICT_ROLLBACK;
			break;
		}

		return SqlUtils.insertWithHelper(mDbContext, obtainInsertHelper(entity.getClass()), entity, algorithm);
	}

	private long longQuery(String sql, Object[] bindArgs) {
		return SqlUtils.longQuery(mDbContext, sql, bindArgs);
	}

	/**
	 * While a database callback runs, a fresh helper bound to the temporary handle is built and
	 * not cached.
	 */
	private InsertHelper obtainInsertHelper(Class<?> table) {
		InsertHelper ih = null;

		// get non-cached insert helper while a database callback is running
		SQLiteDatabase db = mDbContext.getTmpDatabase();
		if (db != null) {
			ih = new InsertHelper(db, Table.get(table).getName());
		} else { // get cached insert helper
			String tableName = table.getName();

			ih = mInsertHelpers.get(tableName);
			if (ih == null) {
				InsertHelper tmp = new InsertHelper(getDatabase(), Table.get(table).getName());
				ih = mInsertHelpers.putIfAbsent(tableName, tmp);
				if (ih == null) {
					ih = tmp;
				}
			}
		}

		return ih;
	}

	/**
	 * @return row id of inserted row, or -1 (as long value) if an error occurred
	 */
	private long performSave(Object entity, int conflictAlgorithm) {
		long id = insert(entity, conflictAlgorithm);

		if (id != -1) {
			Id aId = Table.get(entity.getClass()).getId();
			if (aId != null && aId.getAutoIncrement()) {
				aId.setField2Entity(entity, id);
			}
		}

		return id;
	}

	/**
	 * A non-null id that already has a row leads to an update of all columns. Otherwise the entity
	 * is inserted with CONFLICT_REPLACE.
	 */
	private void performSaveOrUpdate(Object e) {
		Class<?> clz = e.getClass();
		Id aId = Table.get(clz).getId();
		Object idValue = null;
		if (aId != null) {
			idValue = aId.getColumnValue(mDbContext, e);
		}

		if (idValue != null) {
			String where = aId.getColumnName() + "=?";
			if (exist(new Exist(clz).where(where, idValue))) {
				performUpdate(new Update(e).where(where, idValue));
			} else {
				performSave(e, CONFLICT_REPLACE);
			}
		} else {
			performSave(e, CONFLICT_REPLACE);
		}
	}

	/**
	 * Throws RuntimeException for a class without an id column and SQLException when the id value
	 * is null; otherwise it updates the listed columns of the row matching that id.
	 */
	private void performUpdate(Object entity, String... updateColumns) {
		Class<?> clz = entity.getClass();
		Id aId = Table.get(clz).getId();
		if (aId == null) { // no id
			throw new RuntimeException("update without select cannot be performed for none-id table " + clz);
		}

		Object idValue = aId.getColumnValue(mDbContext, entity);
		if (idValue == null) {
			throw new SQLException("this entity[" + entity + "]'s id value is null");
		}

		Update update = new Update(entity, updateColumns)
				.where(aId.getColumnName() + "=?", idValue);

		performUpdate(update);
	}

	/**
	 * Reads the volatile flag without locking and only takes the lock when existence is unknown,
	 * or when creation is requested and the table is known to be missing. Example: a read on a
	 * missing table caches false without creating it; a later save then re-enters the lock and
	 * creates it.
	 */
	private boolean prepareTable(Class<?> table, boolean create) {
		TableStatus ts = getTableStatus(table);
		Boolean result = ts.exist;
		if (result == null || (!result && create)) { // first check or not created yet
			ts.lock();
			try {
				if (ts.exist == null) {
					ts.exist = tableExist(table);
				}

				if (!ts.exist && create) {
					// exist is set before checkTable runs. Nested prepareTable calls made from
					// inside checkTable, such as those for table_info, then see an existing table
					// and return without recursing; the lock is reentrant for the same thread.
					ts.exist = createTable(table);
				}

				// Only a table that exists is checked, and only until checked holds true.
				if (ts.exist && !(ts.checked != null && ts.checked.booleanValue())) {
					ts.checked = checkTable(table);
				}

				result = ts.exist;
			} finally {
				ts.unlock();
			}
		}

		return result;
	}

	private <T, L extends List<T>> L rawQuery(Class<?> table, String sql, Object[] bindArgs, Class<L> listType) {
		return SqlUtils.rawQuery(mDbContext, table, sql, bindArgs, listType);
	}

	private <T> T rawQueryFirst(Class<?> table, String sql, Object[] bindArgs) {
		return SqlUtils.rawQueryFirst(mDbContext, table, sql, bindArgs);
	}

	/**
	 * Clearing statuses forces the next access of every class to re-query sqlite_master; passing
	 * true also drops table_info.
	 */
	private void resetAllTables(boolean dropTableInfo) {
		mTableStatuses.clear();

		if (dropTableInfo) {
			dropTableInfo();
		}
	}

	/**
	 * Under the status lock, clears both cached flags and deletes the table_info row, so a
	 * recreated table is treated as new and re-baselined.
	 */
	private void resetTable(Class<?> table) {
		TableStatus ts = getTableStatus(table);
		ts.lock();
		try {
			ts.reset();
			deleteTableInfo(table);
		} finally {
			ts.unlock();
		}
	}

	private void saveTableInfo(TableInfo ti) {
		save(ti, CONFLICT_REPLACE);
	}

	private void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	/**
	 * Counts sqlite_master entries of type table with this class's SQL table name.
	 */
	private boolean tableExist(Class<?> table) {
		return longQuery(
				"SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='" +
						Table.get(table).getName() + "'",
				null) > 0;
	}

	/**
	 * During onOpen, onUpgrade and onDowngrade, holds the database handed to the callback, so
	 * getDatabase and obtainInsertHelper use it; it is cleared in finally once the callback
	 * returns.
	 */
	private static final class DbContextImpl extends DbContext {

		private SQLiteDatabase mTmpDatabase;

		DbContextImpl(DbConfig config) {
			super(config);
		}

		@Override
		public SQLiteDatabase getDatabase() {
			synchronized (this) {
				return mTmpDatabase != null ? mTmpDatabase : super.getDatabase();
			}
		}

		public SQLiteDatabase getTmpDatabase() {
			return mTmpDatabase;
		}

		@Override
		public boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Set before the user callback runs so any DbUtils call made from inside it uses this
			// handle; with no callback the result is false.
			mTmpDatabase = db;
			try {
				DbCallback callback = getConfig().getDbCallback();

				if (callback != null) {
					return callback.onDowngrade(getConfig(), oldVersion, newVersion);
				} else {
					return false;
				}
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

				if (callback != null) {
					return callback.onUpgrade(getConfig(), oldVersion, newVersion);
				} else {
					return false;
				}
			} finally {
				mTmpDatabase = null;
			}
		}
	}

	/**
	 * One row per SQL table name, enforced by the unique name column, holding the last version and
	 * Schema SQL that checkTable accepted.
	 */
	@com.tencent.easyearn.poi.common.db.annotation.Table(name = "table_info", version = 1)
	public static final class TableInfo {

		@Column(column = "name", unique = true)
		String name;

		@Column(column = "version")
		int version;

		@Column(column = "schema")
		String schema;

		public TableInfo() {}

		public TableInfo(String name, int version, String schema) {
			this.name = name;
			this.version = version;
			this.schema = schema;
		}
	}

	/**
	 * exist is null while unknown, false when missing and true when present; checked stays null
	 * until checkTable has run. The lock serializes changes to both flags.
	 */
	private static final class TableStatus {

		volatile Boolean exist = null; // null for first check
		volatile Boolean checked = null; // null for non-checked yet
		final ReentrantLock mLock = new ReentrantLock();

		public void lock() {
			mLock.lock();
		}

		public void reset() {
			exist = null;
			checked = null;
		}

		public void unlock() {
			mLock.unlock();
		}
	}
}
