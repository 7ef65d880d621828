/*
 * Holds the schema of one entity class (name, version, id, columns, unique groups and an optional
 * callback), all read once through TableUtils. get caches one Table per class name for the life of
 * the process. Construction fails at once when the name is empty, the version is not positive or
 * there are no columns.
 */
package com.tencent.easyearn.poi.common.db.table;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.component.db.annotation.Column.ConflictAction;
import com.tencent.easyearn.poi.common.db.callback.TableCallback;
import com.tencent.component.db.util.DbAssertUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Table {

	/**
	 * Keyed by the class's full name, so every later get for that class returns the same Table.
	 */
	private static final ConcurrentHashMap<String, Table>	sTableMap	= new ConcurrentHashMap<String, Table>();

	private final TableCallback								mCallback;
	private final Map<String, Column>						mColumnMap;
	private final Id										mId;
	private final String									mTableName;
	private final Map<String, Pair<ConflictAction, Set<String>>>	mUniqueGroupMap;
	private final int										mTableVersion;

	private Table(Class<?> entityType) {
		mTableName = TableUtils.getTableName(entityType);
		mTableVersion = TableUtils.getTableVersion(entityType);
		mId = TableUtils.getId(entityType);
		mColumnMap = TableUtils.getColumnMap(entityType);
		mUniqueGroupMap = TableUtils.createUniqueGroupMap(entityType);

		// The callback class is instantiated once here through its no-argument constructor; a
		// class without a public one makes construction throw.
		mCallback = createCallback(TableUtils.getTableCallback(entityType));

		validate();
	}

	private TableCallback createCallback(Class<? extends TableCallback> classType) {
		try {
			// A class that declares no callback gets a null callback.
			return classType != null ? classType.newInstance() : null;
		} catch (InstantiationException e) {
			throw new RuntimeException("Unable to instantiate callback "
					+ classType.getName()
					+ ": make sure class name exists, is public, and has an"
					+ " empty constructor that is public", e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Unable to instantiate callback "
					+ classType.getName()
					+ ": make sure class name exists, is public, and has an"
					+ " empty constructor that is public", e);
		}
	}

	public static Table get(Class<?> entityType) {
		String entityTypeName = entityType.getName();
		Table table = sTableMap.get(entityTypeName);
		if (table == null) {
			Table newTable = new Table(entityType);
			// Two threads may both build a Table; putIfAbsent keeps the first one stored and both
			// callers receive it.
			table = sTableMap.putIfAbsent(entityTypeName, newTable);
			if (table == null) {
				table = newTable;
			}
		}

		return table;
	}

	private void validate() {
		DbAssertUtils.assertTrue(!TextUtils.isEmpty(mTableName), "table name is null!");
		// A version of 0 or below fails here; classes without a Table annotation get version 1
		// from the default proxy.
		DbAssertUtils.assertTrue(mTableVersion > 0, "table version is invalid!");
		DbAssertUtils.assertTrue(!mColumnMap.isEmpty(), "table contains no columns!");
	}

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
