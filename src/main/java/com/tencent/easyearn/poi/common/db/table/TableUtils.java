/*
 * Reads an entity class's schema by reflection and caches each result by class name: the id, the
 * merged column map and the Table annotation proxy. Column maps and ids are built for the class
 * and then for each superclass up to Object, merging in the parent's entries and rejecting
 * duplicates. Unique group definitions are collected from the merged columns. Table name, version
 * and callback come from the annotation or from defaults.
 */
package com.tencent.easyearn.poi.common.db.table;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.component.db.annotation.Column.ConflictAction;
import com.tencent.easyearn.poi.common.db.annotation.Table.Proxy;
import com.tencent.easyearn.poi.common.db.callback.TableCallback;
import com.tencent.component.db.converter.ColumnConverterFactory;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

final class TableUtils {

	private static final ConcurrentHashMap<String, Id>	sIdCache		= new ConcurrentHashMap<String, Id>();
	/**
	 * Records classes known to have no id so the superclass walk is not repeated; each value
	 * equals its key, which is what contains looks for.
	 */
	private static final ConcurrentHashMap<String, String>	sNullIdCache	= new ConcurrentHashMap<String, String>();
	private static final ConcurrentHashMap<String, Map<String, Column>> sColumnMapCache	= new ConcurrentHashMap<String, Map<String, Column>>();

	private static final ConcurrentHashMap<String, Proxy>	sTableProxyCache	= new ConcurrentHashMap<String, Proxy>();

	/**
	 * Used for classes without a Table annotation: no callback, no name (so one is derived from
	 * the class) and version 1.
	 */
	private static final Proxy							sDefaultTableProxy	= new Proxy(null) {

												@Override
												public Class<? extends TableCallback> callback() {
													return null;
												}

												@Override
												public String name() {
													return null;
												}

												@Override
												public int version() {
													return 1;
												}
											};

	private TableUtils() {
	}

	private static Map<String, Column> createDeclaredColumnMap(Class<?> entityType) {
		// Object ends the superclass walk and contributes no columns.
		if (Object.class.equals(entityType)) {
			return Collections.emptyMap();
		}

		Field[] fieldArray = entityType.getDeclaredFields();
		// TreeMap keeps columns sorted by column name.
		Map<String, Column> columnMap = new TreeMap<String, Column>();
		for (Field field : fieldArray) {
			Column column = ColumnUtils.getColumn(field);
			if (column != null) {
				// Foreign fields pass without a converter for their own type, since they store the
				// referenced column's value; any other unsupported type throws.
				if (ColumnConverterFactory.isSupportColumnConverter(field.getType())
						|| column instanceof Foreign) {
					columnMap.put(column.getColumnName(), column);
				} else {
					throw new RuntimeException("Column " + column.getColumnField()
							+ " is not supported, and is not transient.");
				}
			}
		}

		return columnMap;
	}

	private static Id createId(Class<?> entityType) {
		if (Object.class.equals(entityType)) {
			return null;
		}

		Id id = null;
		Field[] fileArray = entityType.getDeclaredFields();
		// Stops at the first field that yields an Id and throws if its type has no converter; if
		// no field yields one, the result is null.
		for (Field field : fileArray) {
			id = ColumnUtils.getId(field);

			if (id != null) {
				if (ColumnConverterFactory.isSupportColumnConverter(field.getType())) {
					break;
				} else {
					throw new RuntimeException("Id " + id.getColumnField()
							+ " is not supported, and is not transient.");
				}
			}
		}

		return id;
	}

	public static Map<String, Pair<ConflictAction, Set<String>>> createUniqueGroupMap(
			Class<?> entityType) {
		Map<String, Pair<ConflictAction, Set<String>>> uniqueGroupMap = null;

		Map<String, Column> columnMap = getColumnMap(entityType);
		Collection<Column> columnCollection = columnMap.values();
		for (Column column : columnCollection) {
			// Columns without groups are skipped; group names and conflict actions are paired by
			// position, so both arrays must have the same length.
			if (column.getUniqueGroups() == null || column.getUniqueGroups().length == 0) {
				continue;
			}

			if (column.getUniqueGroupsConflict() == null
					|| column.getUniqueGroupsConflict().length != column.getUniqueGroups().length) {
				throw new RuntimeException("Unique groups and conflicts not match");
			}

			if (uniqueGroupMap == null) {
				uniqueGroupMap = new TreeMap<String, Pair<ConflictAction, Set<String>>>();
			}

			for (int i = 0; i < column.getUniqueGroups().length; i++) {
				String group = column.getUniqueGroups()[i];
				ConflictAction conflictAction = column.getUniqueGroupsConflict()[i];
				// For example, columns name and city both listing group g with action A give g
				// mapped to A with the set {city, name}, and a third column giving g another
				// action throws. The map stays null when no column declares a group.
				Pair<ConflictAction, Set<String>> p = uniqueGroupMap.get(group);
				if (p == null) {
					p = new Pair<ConflictAction, Set<String>>(conflictAction,
							new TreeSet<String>());
					uniqueGroupMap.put(group, p);
				}

				// Enum values, so an identity comparison is enough.
				if (p.first != conflictAction) {
					throw new RuntimeException("Multiple conflict actions for unique group "
							+ group + ": " + conflictAction + ", " + p.first);
				}

				p.second.add(column.getColumnName());
			}

		}

		return uniqueGroupMap;
	}

	public static Map<String, Column> getColumnMap(Class<?> entityType) {
		return getOrCreateColumnMap(entityType);
	}

	/**
	 * @param columnName 字段名
	 */
	public static Column getColumnOrId(Class<?> entityType, String columnName) {
		Id id = getId(entityType);
		// The id is checked first because it is kept out of the column map.
		if (id != null && id.getColumnName().equals(columnName)) {
			return id;
		} else {
			return getColumnMap(entityType).get(columnName);
		}
	}

	public static Id getId(Class<?> entityType) {
		return getOrCreateId(entityType);
	}

	private static Map<String, Column> getOrCreateColumnMap(Class<?> entityType) {
		String entityTypeName = entityType.getName();
		Map<String, Column> columnMap = sColumnMapCache.get(entityTypeName);
		// Own declared columns come first, then the parent's are merged in; two fields in a class
		// and its superclass mapped to the same column name throw.
		if (columnMap == null) {
			columnMap = createDeclaredColumnMap(entityType);
			Class<?> parent = entityType.getSuperclass();
			if (parent != null//
					&& !Object.class.equals(entityType)) {
				Map<String, Column> parentColumnMap = getOrCreateColumnMap(parent);
				if (parentColumnMap != null) {
					Set<String> parentColumnNameSet = parentColumnMap.keySet();
					for (String parentColumnName : parentColumnNameSet) {
						if (columnMap.containsKey(parentColumnName)) {
							throw new RuntimeException("Same column " + parentColumnName
									+ " is found for " + entityType + " and it's parent " + parent);
						}
					}

					columnMap.putAll(parentColumnMap);
				}

				// Another thread may have stored a map first; that one is returned so all callers
				// share it.
				Map<String, Column> other = sColumnMapCache.putIfAbsent(entityTypeName, columnMap);
				if (other != null) {
					columnMap = other;
				}
			}
		}

		return columnMap;
	}

	private static Id getOrCreateId(Class<?> entityType) {
		final String entityTypeName = entityType.getName();
		// Classes already found to have no id return at once.
		if (sNullIdCache.contains(entityTypeName)) {
			return null;
		}

		Id id = sIdCache.get(entityTypeName);
		if (id == null) {
			id = createId(entityType);
			Class<?> parent = entityType.getSuperclass();
			if (parent != null
					&& !Object.class.equals(parent)) {
				Id parentId = getOrCreateId(parent);
				// At most one id is allowed along the hierarchy, and a class without its own id
				// inherits the parent's.
				if (id != null && parentId != null) {
					throw new RuntimeException("Multi id is found for class " + entityType
							+ " and it's parent " + parent);
				} else if (id == null) {
					id = parentId;
				}
			}

			if (id != null) {
				Id other = sIdCache.putIfAbsent(entityTypeName, id);
				if (other != null) {
					id = other;
				}
			} else {
				// Cached as a miss so later calls skip the walk.
				sNullIdCache.put(entityTypeName, entityTypeName);
			}
		}

		return id;
	}

	private static Proxy getOrCreateTableProxy(Class<?> entityType) {
		String entityTypeName = entityType.getName();
		Proxy table = sTableProxyCache.get(entityTypeName);
		if (table == null) {
			Proxy newTable = null;
			com.tencent.easyearn.poi.common.db.annotation.Table tableAnnotation = entityType
					.getAnnotation(com.tencent.easyearn.poi.common.db.annotation.Table.class);
			if (tableAnnotation != null) {
				newTable = new Proxy(tableAnnotation);
			} else {
				newTable = sDefaultTableProxy;
			}
			// Unannotated classes share the default proxy instance in the cache.
			table = sTableProxyCache.putIfAbsent(entityTypeName, newTable);
			if (table == null) {
				table = newTable;
			}
		}

		return table;
	}

	public static Class<? extends TableCallback> getTableCallback(Class<?> entityType) {
		Proxy table = getOrCreateTableProxy(entityType);
		return table.callback();
	}

	public static String getTableName(Class<?> entityType) {
		Proxy table = getOrCreateTableProxy(entityType);
		String tableName = table.name();
		if (TextUtils.isEmpty(tableName)) {
			// For example, class a.b.Poi with no table name gets table a_b_Poi.
			tableName = entityType.getName().replace('.', '_');
		}
		return tableName;
	}

	public static int getTableVersion(Class<?> entityType) {
		Proxy table = getOrCreateTableProxy(entityType);
		return table.version();
	}

}
